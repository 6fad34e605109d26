/*
 * Checks the states a RevealBackgroundView reports. A started reveal reports 1 at once and 2 after
 * its animator runs. setToFinishedFrame reports 2 alone, never 1.
 */
package jn.com.tamilastroapp.view;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jn.com.tamilastroapp.TestApp;

@RunWith(RobolectricTestRunner.class)
public class RevealBackgroundViewTest {

    @Test
    public void revealReportsFillingThenFinishedAndTheFinishedFrameAtOnce() {
        final List<Integer> states = new ArrayList<>();
        RevealBackgroundView.OnStateChangeListener listener = new RevealBackgroundView.OnStateChangeListener() {
            @Override
            public void onStateChange(int state) {
                states.add(state);
            }
        };
        RevealBackgroundView reveal = new RevealBackgroundView(RuntimeEnvironment.getApplication(), null);
        reveal.setOnStateChangeListener(listener);
        // Laying out at 300 by 500 gives the animator a radius range of 0 to 800.
        reveal.layout(0, 0, 300, 500);
        reveal.startFromLocation(new int[]{150, 20});
        // Only the filling state is reported until the looper runs the animator.
        assertEquals(Arrays.asList(1), states);
        // One second of looper time runs the 400 ms animation to its end.
        TestApp.idle();
        assertEquals(Arrays.asList(1, 2), states);

        states.clear();
        RevealBackgroundView finished = new RevealBackgroundView(RuntimeEnvironment.getApplication(), null);
        finished.setOnStateChangeListener(listener);
        // The view is never laid out here: the state change alone is checked.
        finished.setToFinishedFrame();
        assertEquals(Arrays.asList(2), states);
    }
}
