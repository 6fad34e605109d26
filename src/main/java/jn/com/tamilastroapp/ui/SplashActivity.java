/*
 * Shows the splash layout, then either handles a promotional push message or subscribes to push
 * and caches the ordered menu_palangal entries in shared preferences before opening MainActivity.
 * When the intent has msg_type new_app_promo, Utils.rate gets the app_url extra and the activity
 * finishes without loading anything. Otherwise loadData waits 100 ms, reads the node once ordered
 * by its order child, stores each entry as JSON and starts MainActivity. A missing network or a
 * cancelled read opens a dialog whose Yes calls loadData again and whose No finishes the activity.
 */
package jn.com.tamilastroapp.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;

import jn.com.tamilastroapp.R;
import jn.com.tamilastroapp.common.Utils;
import jn.com.tamilastroapp.model.PalangalMenuItem;

/**
 * Splash page activity.
 */

public class SplashActivity extends AppCompatActivity {

    private Context context;
    private final int FLASH_SCREEN_VISIBLE_TIME = 2000;
    private Handler handler;
    /**
     * Private preferences file that receives the cached menu item count and the item JSON strings.
     */
    private SharedPreferences mAppPreferences;
    /**
     * Points at menu_palangal; it is read once for each successful loadData attempt.
     */
    private DatabaseReference mPalangalDbRef;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        context = this;
        handler = new Handler();
        mAppPreferences = context.getSharedPreferences(
                "tamil_astro_app", Context.MODE_PRIVATE);

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mPalangalDbRef = FirebaseDatabase.getInstance().
                getReference("menu_palangal");

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String type = extras.getString("msg_type");
            // Calling equals on the constant means a missing msg_type, which gives null, falls
            // through to the normal start.
            if ("new_app_promo".equals(type)) {
                String appUrl = extras.getString("app_url");
                Utils.rate(context, appUrl);
                finish();
                // Returning skips the push subscription and the data load, because the activity is
                // already finishing.
                return;
            }
        }

        subscribeToPushService();
        loadData(100);
    }

    private void subscribeToPushService() {
        // Every install that passes the promo check subscribes to the topic "all".
        FirebaseMessaging.getInstance().subscribeToTopic("all");
        FirebaseInstanceId.getInstance().getToken();
    }

    /**
     * Checks the network first; when it is down, or the read fails, the dialog lets the user retry,
     * which calls this method again.
     */
    private void loadData(long delay) {

        boolean isInternetAvail = Utils.isNetworkConnectionAvailable(context);
        if (!isInternetAvail) {
            showNetworkErrorDialog();
        } else {
            // The Handler was created on the main thread in onCreate, so the query starts on that
            // thread once the delay has elapsed.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // orderByChild("order") makes getChildren iterate entries sorted by their
                    // order value, so index i follows that order rather than key order.
                    mPalangalDbRef.orderByChild("order").
                            addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(DataSnapshot snapshot) {
                                    Gson gson = new Gson();
                                    int i = 0;
                                    SharedPreferences.Editor editor = mAppPreferences.edit();
                                    // The count goes in first, and the entries go under
                                    // palangal_menu_item_0 up to count minus one; for example, 3
                                    // children give a count of 3 and keys ending _0, _1 and _2.
                                    editor.putLong("palangal_menu_item_count", snapshot.getChildrenCount());
                                    for (DataSnapshot ss : snapshot.getChildren()) {
                                        PalangalMenuItem item = ss.getValue(PalangalMenuItem.class);
                                        // dsIndex records the item's position in the ordered
                                        // result, which matches the suffix of its preference key.
                                        item.setDsIndex(i);
                                        editor.putString("palangal_menu_item_"
                                                + i, gson.toJson(item));
                                        i++;
                                    }
                                    // commit writes synchronously, so all values are saved before
                                    // MainActivity is started.
                                    editor.commit();
                                    launchNextActivity();
                                }

                                @Override
                                public void onCancelled(DatabaseError databaseError) {
                                    // On failure the error is printed and the dialog lets the
                                    // user retry or close the app.
                                    databaseError.toException().printStackTrace();
                                    // Reuses the network dialog, so a failed read also offers
                                    // retry or close.
                                    showNetworkErrorDialog();
                                }
                            });
                }
            }, delay);
        }
    }

    private void showNetworkErrorDialog() {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
        alertBuilder.setTitle("No Internet");
        alertBuilder.setMessage("No Internet connection available. Do you want to try again?");
        alertBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // A retry goes back into loadData with the same 100 ms delay and checks the
                // network again first.
                loadData(100);
            }
        });
        alertBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        AlertDialog dialog = alertBuilder.create();
        // Touches outside the dialog do not dismiss it, so the choice is made with the buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void launchNextActivity() {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
        // Finishing removes the splash from the back stack, so Back from MainActivity does not
        // return here.
        finish();
    }
}
