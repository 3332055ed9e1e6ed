package com.google.android.gms.ads;

/**
 * Plain stand-in for the Mobile Ads listener (the ads SDK is not served here; see MobileAds).
 */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }
}
