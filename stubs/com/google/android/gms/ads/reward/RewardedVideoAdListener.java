package com.google.android.gms.ads.reward;

/**
 * Plain stand-in for the rewarded video listener (see com.google.android.gms.ads.MobileAds).
 */
public interface RewardedVideoAdListener {
    void onRewardedVideoAdFailedToLoad(int errorCode);
}
