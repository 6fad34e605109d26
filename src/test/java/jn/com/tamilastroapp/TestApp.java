package jn.com.tamilastroapp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.google.firebase.database.FirebaseDatabase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import jn.com.tamilastroapp.ui.MainActivity;
import jn.com.tamilastroapp.ui.SplashActivity;

/**
 * Runs the app as its launcher does, on a database data file that the test writes.
 */
public final class TestApp {

    /**
     * Points the database at a data file whose menu_palangal node holds count entries, written in
     * the reverse of their order: entry n shows "Palan n" with base URL http://localhost/pn/.
     */
    public static void database(int count) throws IOException {
        StringBuilder menu = new StringBuilder();
        // Entries are written last-to-first, so only each one's order value can put them back in
        // sequence. For count 3 the file holds k3, then k2, then k1.
        for (int order = count; order >= 1; order--) {
            // The first entry written, whose order equals count, gets no leading comma.
            menu.append(order == count ? "" : ",").append("\"k").append(order).append("\":{\"order\":")
                    .append(order).append(",\"displayText\":\"Palan ").append(order)
                    .append("\",\"baseUrl\":\"http://localhost/p").append(order).append("/\"}");
        }
        File file = new File("target/test-database.json");
        String json = "{\"menu_palangal\":{" + menu + "},\"slogam\":{\"1\":{\"name\":\"a\"},\"2\":{\"name\":\"b\"}}}";
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        // The property is global to the JVM, so later tests read this file until one of them sets
        // another.
        System.setProperty(FirebaseDatabase.DATA_FILE_PROPERTY, file.getPath());
    }

    /**
     * setup() creates, starts, resumes and shows the splash. A second of posted work then runs.
     */
    public static SplashActivity splash(Intent intent) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        idle();
        return splash;
    }

    /**
     * The splash on a database of count entries, followed into the MainActivity it starts.
     */
    public static ActivityController<MainActivity> main(int count) throws IOException {
        database(count);
        // Expects the splash to have gone on to MainActivity; offline or on unreadable data, next
        // is null.
        Intent next = shadowOf(splash(null)).getNextStartedActivity();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        idle();
        return main;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * With false, the active network is removed entirely rather than marked as disconnected.
     */
    public static void online(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED) : null);
    }
}
