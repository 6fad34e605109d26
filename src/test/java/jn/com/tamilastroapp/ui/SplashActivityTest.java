/*
 * Checks each branch of the splash. With a readable database it stores the menu in
 * SharedPreferences and opens MainActivity. With a missing data file it stays open and stores
 * nothing. Offline, it shows a retry dialog. A promo intent opens the promo URL and skips loading.
 * Preferences are read from tamil_astro_app, both raw and through DataStore.
 */
package jn.com.tamilastroapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import jn.com.tamilastroapp.TestApp;
import jn.com.tamilastroapp.common.DataStore;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static SharedPreferences preferences(SplashActivity splash) {
        return splash.getSharedPreferences("tamil_astro_app", 0);
    }

    @Test
    public void storesTheMenuInItsOrderAndOpensMain() throws Exception {
        // Entries are written from 3 down to 1, so the stored order has to come from their order
        // field.
        TestApp.database(3);
        SplashActivity splash = TestApp.splash(null);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The count is stored as a long.
        assertEquals(3, preferences(splash).getLong("palangal_menu_item_count", 0));
        // Each entry is stored as JSON under its index key. Item 2 is the third in query order and
        // carries dsIndex 2.
        assertTrue(preferences(splash).getString("palangal_menu_item_2", "").contains("\"dsIndex\":2"));
        DataStore store = new DataStore(preferences(splash));
        assertEquals("Palan 1", store.getPalangalMenuItem(0).getDisplayText());
        assertEquals("http://localhost/p3/", store.getPalangalMenuItem(2).getBaseUrl());
        // Index 3 is past the three stored items, so DataStore returns null.
        assertNull(store.getPalangalMenuItem(3));
        // The subscription to the all topic must be the first messaging log.
        assertEquals("subscribeToTopic all", ShadowLog.getLogsForTag("FirebaseMessaging").get(0).msg);
    }

    @Test
    public void unreadableDatabaseKeepsTheSplashOpen() {
        // Pointing the data file at a path that does not exist makes the load fail.
        System.setProperty(FirebaseDatabase.DATA_FILE_PROPERTY, "target/no-such-database.json");
        SplashActivity splash = TestApp.splash(null);

        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        assertFalse(preferences(splash).contains("palangal_menu_item_count"));
    }

    @Test
    public void offlineDialogRetriesOnYesAndClosesOnNo() throws Exception {
        TestApp.database(1);
        TestApp.online(false);
        // Offline, the splash shows a dialog and starts nothing.
        SplashActivity retried = TestApp.splash(null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(retried).getNextStartedActivity());
        TestApp.online(true);
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.idle();
        assertEquals(MainActivity.class.getName(),
                shadowOf(retried).getNextStartedActivity().getComponent().getClassName());

        TestApp.online(false);
        SplashActivity closed = TestApp.splash(null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestApp.idle();
        assertTrue(closed.isFinishing());
    }

    @Test
    public void promoMessageOpensItsUrlWithoutLoading() throws Exception {
        TestApp.database(1);
        Intent promo = new Intent().putExtra("msg_type", "new_app_promo")
                .putExtra("app_url", "http://localhost/app");
        // msg_type new_app_promo with an app_url makes the splash open that URL in a view intent
        // and finish.
        SplashActivity splash = TestApp.splash(promo);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("http://localhost/app", next.getDataString());
        assertTrue(splash.isFinishing());
        // No menu is stored and no topic subscription is logged, so the promo path skips loading
        // entirely.
        assertFalse(preferences(splash).contains("palangal_menu_item_count"));
        assertTrue(ShadowLog.getLogsForTag("FirebaseMessaging").isEmpty());
    }
}
