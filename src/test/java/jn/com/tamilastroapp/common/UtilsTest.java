/*
 * Checks both ends of getStarResource's range, 1 and 12, and that 13, just past it, yields -1.
 */
package jn.com.tamilastroapp.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import jn.com.tamilastroapp.R;

public class UtilsTest {

    @Test
    public void starResourceMapsTheTwelveSignsOnly() {
        assertEquals(R.string.mesham_natchathram, Utils.getStarResource(1));
        assertEquals(R.string.meenam_natchathram, Utils.getStarResource(12));
        assertEquals(-1, Utils.getStarResource(13));
    }
}
