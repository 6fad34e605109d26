package jn.com.tamilastroapp.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import jn.com.tamilastroapp.R;

public class UtilsTest {

    @Test
    public void startResourceMapsTheTwelveSignsOnly() {
        assertEquals(R.string.mesham_natchathram, Utils.getStartResource(1));
        assertEquals(R.string.meenam_natchathram, Utils.getStartResource(12));
        assertEquals(-1, Utils.getStartResource(13));
    }
}
