package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Plain stand-in for a banner ad view (see MobileAds): an empty view that loads no ad.
 */
public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing in this stub, while the real AdView fetches a banner and reports to its
     * listener.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
