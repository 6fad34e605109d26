/*
 * Stand-in for the Google Mobile Ads SDK (AdMob): a plain grey box where the banner would be; no
 * ad loads into it.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMinimumHeight((int) (50 * getResources().getDisplayMetrics().density));
        setBackgroundColor(Color.LTGRAY);
    }

    /**
     * Loads nothing, unlike AdMob's loadAd.
     */
    public void loadAd(AdRequest request) {
    }
}
