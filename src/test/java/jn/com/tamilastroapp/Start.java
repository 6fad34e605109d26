/*
 * Walks the launch path once and prints what it finds instead of asserting. The splash is built
 * from a launcher intent, the main looper is idled so its work can finish, and the activity it
 * starts is built next. A null next intent means the splash never moved on, and the run stops
 * there.
 */
package jn.com.tamilastroapp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import jn.com.tamilastroapp.ui.MainActivity;
import jn.com.tamilastroapp.ui.SplashActivity;

/**
 * The app's start under Robolectric, its host here (README: mvn test -Dtest=Start): launches
 * SplashActivity as the launcher does, follows it into MainActivity and prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // Robolectric runs work posted to the main thread only when the looper is advanced, so
        // this lets it run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        if (next == null) {
            System.out.println("The splash stays open and offers a retry: the menu could not be loaded.");
            return;
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Idled again so the first fragment and its data are in place before the views are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        System.out.println("Toolbar: " + main.getSupportActionBar().getTitle());
        NavigationView drawer = (NavigationView) main.findViewById(R.id.nav_view);
        for (int i = 0; i < drawer.getMenu().size(); i++) {
            MenuItem row = drawer.getMenu().getItem(i);
            // Hidden rows are skipped, so only the menu entries that were filled get printed.
            if (row.isVisible()) {
                System.out.println("Drawer: " + row.getTitle());
            }
        }
        RecyclerView grid = (RecyclerView) main.findViewById(R.id.list);
        // Only laid-out children are counted, so this prints the rows on screen rather than every
        // adapter item.
        for (int i = 0; i < grid.getChildCount(); i++) {
            System.out.println("Sign: " + ((TextView) grid.getChildAt(i).findViewById(R.id.tv_primary)).getText());
        }
    }
}
