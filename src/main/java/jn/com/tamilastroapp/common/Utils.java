/*
 * Static helpers for the screens: a connectivity check, share and rate actions that start
 * activities from a given context, and a map from zodiac id to a star-list string resource.
 */
package jn.com.tamilastroapp.common;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import jn.com.tamilastroapp.R;

public class Utils {


    public static boolean isNetworkConnectionAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A null active network is reported as false, and a network that is still connecting
        // counts as available.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    public static void share(Context context, String appUrl) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name));
        // The shared text is this fixed message followed by appUrl, with the app name as the
        // subject.
        String shareText = "\nHi folks, Check this free Rasi Palan (Tamil) application\n\n";
        shareText = shareText + appUrl;
        intent.putExtra(Intent.EXTRA_TEXT, shareText);
        // The chooser lets the user pick which app receives the text.
        context.startActivity(Intent.createChooser(intent, "Choose"));
    }

    public static void rate(Context context, String appUrl) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // appUrl is parsed as given; startActivity throws if no installed app handles that URI.
        intent.setData(Uri.parse(appUrl));
        context.startActivity(intent);
    }

    /**
     * Ids 1 to 12 map in order to the twelve sign star strings, e.g. 5 gives simmam_natchathram.
     */
    public static int getStarResource(int zodaicId) {
        int res;
        switch (zodaicId) {
            case 1:
                res = R.string.mesham_natchathram;
                break;
            case 2:
                res = R.string.rishabam_natchathram;
                break;
            case 3:
                res = R.string.mithunam_natchathram;
                break;
            case 4:
                res = R.string.kadagam_natchathram;
                break;
            case 5:
                res = R.string.simmam_natchathram;
                break;
            case 6:
                res = R.string.kanni_natchathram;
                break;
            case 7:
                res = R.string.thulam_natchathram;
                break;
            case 8:
                res = R.string.viruchigam_natchathram;
                break;
            case 9:
                res = R.string.thanushu_natchathram;
                break;
            case 10:
                res = R.string.magaram_natchathram;
                break;
            case 11:
                res = R.string.kumbam_natchathram;
                break;
            case 12:
                res = R.string.meenam_natchathram;
                break;

            // Any other id, including 0, returns -1, which is not a resource id, so callers must
            // check the value before passing it to resource lookups.
            default:
                res = -1;
        }
        return res;
    }

}
