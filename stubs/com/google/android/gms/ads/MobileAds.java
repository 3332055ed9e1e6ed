package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

/**
 * Plain stand-in for the Google Mobile Ads SDK (pre-20 API), which is not served here and is not
 * rebuilt: it loads no ad (listeners hear that loading failed) and shows nothing.
 */
public class MobileAds {
    /**
     * Does nothing in this stub, while the real call initializes the SDK.
     */
    public static void initialize(Context context, String applicationCode) {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd();
    }
}
