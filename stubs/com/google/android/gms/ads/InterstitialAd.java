/*
 * Stand-in for the Google Mobile Ads SDK (AdMob): an interstitial that never loads, so it is never
 * shown.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest request) {
    }

    /**
     * Always false, unlike AdMob's.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
