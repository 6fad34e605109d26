/*
 * Drives MainActivity through TestApp. Each test writes a database of n menu entries, lets the
 * splash store them and start main, then inspects the drawer, the toolbar and the fragment in
 * fragment_container. Selection goes through onNavigationItemSelected followed by an idle, so
 * fragment transactions and loads finish before any view is read.
 */
package jn.com.tamilastroapp.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import jn.com.tamilastroapp.R;
import jn.com.tamilastroapp.TestApp;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static Menu menu(MainActivity main) {
        return ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
    }

    private static void select(MainActivity main, int id) {
        // Calls the listener directly instead of tapping the drawer, so no drawer animation is
        // involved.
        main.onNavigationItemSelected(menu(main).findItem(id));
        TestApp.idle();
    }

    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static String baseUrl(MainActivity main) {
        // Casts to ZodaicGridFragment, so it can only be used while a palangal entry is shown.
        return ((ZodaicGridFragment) shown(main)).getBaseUrl();
    }

    /**
     * A view of the shown fragment: the one it replaced may still be sliding out.
     */
    private static View shownView(MainActivity main, int id) {
        return shown(main).getView().findViewById(id);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void drawerAndTitleComeFromTheStoredItems() throws Exception {
        // TestApp writes the entries as 3, 2, 1, so the title Palan 1 shows that their order
        // field, not their place in the file, picks the first item.
        MainActivity main = TestApp.main(3).get();

        assertEquals("Palan 1", main.getSupportActionBar().getTitle());
        assertEquals("Palan 3", menu(main).findItem(R.id.nav_palangal03).getTitle());
        assertTrue(menu(main).findItem(R.id.nav_palangal03).isVisible());
        // With three entries, row 4 stays hidden.
        assertFalse(menu(main).findItem(R.id.nav_palangal04).isVisible());
        assertEquals("http://localhost/p1/", baseUrl(main));
    }

    @Test
    public void fifteenStoredEntriesGiveFifteenRows() throws Exception {
        // The last row, nav_palangal15, must also be filled and visible when fifteen entries are
        // stored.
        MainActivity main = TestApp.main(15).get();

        assertEquals("Palan 15", menu(main).findItem(R.id.nav_palangal15).getTitle());
        assertTrue(menu(main).findItem(R.id.nav_palangal15).isVisible());
    }

    @Test
    public void selectionSurvivesRecreation() throws Exception {
        ActivityController<MainActivity> controller = TestApp.main(3);
        select(controller.get(), R.id.nav_palangal02);
        // recreate rebuilds the activity from its saved state, so the second entry must come back
        // rather than the default first one.
        controller.recreate();
        TestApp.idle();

        assertEquals("Palan 2", controller.get().getSupportActionBar().getTitle());
        assertEquals("http://localhost/p2/", baseUrl(controller.get()));
    }

    @Test
    public void gridShowsTwelveSignsAndATapOpensItsPage() throws Exception {
        MainActivity main = TestApp.main(1).get();
        RecyclerView grid = (RecyclerView) shownView(main, R.id.list);
        // All twelve signs are laid out at once, so child index matches adapter position: child 11
        // is the twelfth sign.
        assertEquals(12, grid.getChildCount());
        assertEquals(main.getString(R.string.meenam), text(grid.getChildAt(11), R.id.tv_primary));

        // Child 2 is the third sign, hence id 3 with mithunam and gemini. The page gets the base
        // URL of the shown entry, here the first.
        grid.getChildAt(2).performClick();
        // The tap must have been logged to analytics; the first log under that tag is checked.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.contains("content_type=zodaic_sign"));
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(PredictionsWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(3, page.getIntExtra(PredictionsWebActivity.ARG_ZODAIC_ID, 0));
        assertEquals(R.string.mithunam, page.getIntExtra(PredictionsWebActivity.ARG_ZODAIC_NAME, 0));
        assertEquals(R.drawable.gemini, page.getIntExtra(PredictionsWebActivity.ARG_ZODAIC_ICON, 0));
        assertEquals("http://localhost/p1/", page.getStringExtra(PredictionsWebActivity.ARG_BASE_URL));
        assertNotNull(page.getIntArrayExtra(PredictionsWebActivity.ARG_REVEAL_START_LOCATION));
    }

    @Test
    public void guruBhagawanShowsSixteenRows() throws Exception {
        MainActivity main = TestApp.main(1).get();
        select(main, R.id.nav_guru_bhagawan);

        RecyclerView details = (RecyclerView) shownView(main, R.id.rv_details);
        // The adapter's count is checked because rows off screen need not be laid out as children.
        assertEquals(16, details.getAdapter().getItemCount());
        assertEquals(main.getString(R.string.detail_val1), text(details.getChildAt(0), R.id.tv_detail_value));
    }

    @Test
    public void shareAndRateOpenTheAppUrl() throws Exception {
        MainActivity main = TestApp.main(1).get();
        // Share and rate must both point at this store URL. Share wraps an ACTION_SEND intent in a
        // chooser, which is read back through EXTRA_INTENT.
        String appUrl = "https://play.google.com/store/apps/details?id=jn.com.tamilastroapp";
        select(main, R.id.nav_share);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("Rasi Palan (Tamil) application\n\n" + appUrl));

        select(main, R.id.nav_rate);
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(appUrl, rate.getDataString());
    }

    @Test
    public void contactCardShowsTheAstrologer() throws Exception {
        MainActivity main = TestApp.main(1).get();
        select(main, R.id.nav_jothidar);

        String card = ((TextView) shownView(main, R.id.tvContactAddress)).getText().toString();
        // Only fixed parts of the card are checked: its first two lines, one address line followed
        // by a period, and the email line padded with non-breaking spaces.
        assertTrue(card.startsWith(main.getString(R.string.name) + "\n" + main.getString(R.string.jothidar_name)));
        assertTrue(card.contains(main.getString(R.string.jothidar_contact_address_line3).trim() + "."));
        assertTrue(card.endsWith("Email\u00a0\u00a0\u00a0: contact@mail.example"));
    }

    @Test
    public void slogamListLoadsOnlineAndOffersReloadOffline() throws Exception {
        MainActivity main = TestApp.main(1).get();
        select(main, R.id.nav_slogam);
        RecyclerView list = (RecyclerView) shownView(main, R.id.list);
        // Two rows, matching the two slogam entries TestApp writes.
        assertEquals(2, list.getChildCount());
        assertEquals("தக்ஷிணாமூர்த்தி காயத்ரி", text(list.getChildAt(1), R.id.primaryTextView));
        assertEquals(View.GONE, shownView(main, R.id.pbLoading).getVisibility());

        TestApp.online(false);
        // Switching away and back creates the list again, so it loads while offline.
        select(main, R.id.nav_guru_bhagawan);
        select(main, R.id.nav_slogam);
        assertEquals(View.VISIBLE, shownView(main, R.id.ll_reload_container).getVisibility());
        assertEquals(View.GONE, shownView(main, R.id.list).getVisibility());

        TestApp.online(true);
        // The reload is tried after connectivity returns. The idle lets the load finish before the
        // views are read.
        shownView(main, R.id.btn_reload).performClick();
        TestApp.idle();
        assertEquals(View.GONE, shownView(main, R.id.ll_reload_container).getVisibility());
        assertEquals(View.VISIBLE, shownView(main, R.id.list).getVisibility());
        assertEquals(2, ((RecyclerView) shownView(main, R.id.list)).getChildCount());
    }

    @Test
    public void slogamListStopsListeningWhenItsViewGoes() throws Exception {
        MainActivity main = TestApp.main(1).get();
        SlogamListFragment slogam = new SlogamListFragment();
        main.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, slogam).commitNow();
        // The fragment is removed right after being added, so its view is gone before anything it
        // started can return.
        main.getSupportFragmentManager().beginTransaction().remove(slogam).commitNow();
        // Logs from startup are cleared so that only output after the removal counts.
        ShadowLog.clear();
        TestApp.idle();
        assertTrue(ShadowLog.getLogsForTag("ASD").isEmpty());
    }

    @Test
    public void backClosesTheDrawerBeforeTheActivity() throws Exception {
        MainActivity main = TestApp.main(1).get();
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);

        // The first back press must only close the open drawer. The second, with the drawer
        // closed, finishes the activity.
        main.onBackPressed();
        TestApp.idle();
        // Robolectric does not draw, so the drawer's slide is stepped by hand.
        drawer.computeScroll();
        TestApp.idle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
