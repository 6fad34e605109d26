/*
 * Checks the prediction page against the reveal and connectivity. The page loads only once it is
 * visible and the reveal has run. Offline, a reload message shows instead. A start with no extras
 * closes the page. open() passes sign 5 with a reveal start point, so every expected URL is the
 * base URL plus 5.html.
 */
package jn.com.tamilastroapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import jn.com.tamilastroapp.R;
import jn.com.tamilastroapp.TestApp;

@RunWith(RobolectricTestRunner.class)
public class PredictionsWebActivityTest {

    /**
     * Created and resumed, not yet shown: nothing has been drawn, so the reveal has not run.
     */
    private static ActivityController<PredictionsWebActivity> open() {
        Intent intent = new Intent()
                .putExtra(PredictionsWebActivity.ARG_ZODAIC_ID, 5)
                .putExtra(PredictionsWebActivity.ARG_ZODAIC_NAME, R.string.simmam)
                .putExtra(PredictionsWebActivity.ARG_ZODAIC_ICON, R.drawable.leo)
                .putExtra(PredictionsWebActivity.ARG_BASE_URL, "http://localhost/p1/")
                .putExtra(PredictionsWebActivity.ARG_REVEAL_START_LOCATION, new int[]{40, 200});
        // visible() is left out so that each test decides when the page is shown.
        return Robolectric.buildActivity(PredictionsWebActivity.class, intent).create().start().resume();
    }

    private static String loadedUrl(PredictionsWebActivity page) {
        return shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void pageLoadsOnlyAfterTheRevealFinishes() {
        ActivityController<PredictionsWebActivity> controller = open();
        PredictionsWebActivity page = controller.get();
        TestApp.idle();
        // Idling alone loads nothing, since the view has not been attached and drawn.
        assertNull(loadedUrl(page));

        controller.visible();
        TestApp.idle();
        assertEquals("http://localhost/p1/5.html", loadedUrl(page));
        assertEquals(page.getString(R.string.simmam), ((TextView) page.findViewById(R.id.tvZodaicName)).getText());
        // tvStart shows the natchathram resource of sign 5.
        assertEquals(page.getString(R.string.simmam_natchathram), ((TextView) page.findViewById(R.id.tvStart)).getText());
    }

    @Test
    public void offlineShowsTheReloadMessageAndReloadLoadsOnline() {
        TestApp.online(false);
        PredictionsWebActivity page = open().visible().get();
        TestApp.idle();
        // Offline, nothing is loaded even after the page is shown.
        assertNull(loadedUrl(page));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_reload_container).getVisibility());
        assertEquals("Please check your internet connectivity and try again.",
                ((TextView) page.findViewById(R.id.tv_failure_msg)).getText().toString());

        TestApp.online(true);
        page.findViewById(R.id.btn_reload).performClick();
        // The reload loads on the click itself: no idle is needed before the URL is read.
        assertEquals("http://localhost/p1/5.html", loadedUrl(page));
        assertEquals(View.GONE, page.findViewById(R.id.ll_reload_container).getVisibility());
    }

    @Test
    public void noExtrasClosesTheScreen() {
        PredictionsWebActivity page = Robolectric.buildActivity(PredictionsWebActivity.class).create().get();
        // Without extras the page finishes during create.
        assertTrue(page.isFinishing());
    }
}
