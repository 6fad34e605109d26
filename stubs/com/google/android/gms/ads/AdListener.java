/*
 * Stand-in for the Google Mobile Ads SDK (AdMob): an ad's callbacks.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
