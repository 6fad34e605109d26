/*
 * Stand-in for the AppBrain SDK: serves no interstitial.
 */
package com.appbrain;

import android.content.Context;

public class AppBrain {

    private static final Ads ADS = new Ads();

    public static void init(Context context) {
    }

    public static Ads getAds() {
        return ADS;
    }

    public static class Ads {
        /**
         * Returns whether an interstitial was shown: never here.
         */
        public boolean maybeShowInterstitial(Context context) {
            // Always false here, while AppBrain's can show an interstitial.
            return false;
        }
    }
}
