/*
 * Static helpers that decide whether ads are shown and set up banner, interstitial and rewarded
 * ads. isShowAd gates the banner, and isShowTestInsteadOfRealAd chooses between the configured and
 * the test interstitial unit id; switchUsingRealOrTestId flips the stored preference behind that
 * choice. Ad frequency steps come from the app series reported by MultiAppManager.
 */
package com.talmeza.sentencemaster.sm.helper;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.billing.BillingManagerHelper;

public class AdUtils {
    private static final boolean APPLY_BILLING = true;
    private static final boolean SHOW_AD = true;
    private static String TAG = AdUtils.class.getSimpleName();

    /**
     * Returns false only when the developer mode "disable ads" is on; otherwise it returns
     * SHOW_AD.
     */
    public static boolean isShowAd(Context context) {
        if (DevModeHelper.isOnOtherMode(context, "disable ads")) {
            return false;
        }
        // Premium status is queried but does not hide ads
        if (APPLY_BILLING && BillingManagerHelper.isPremium(context)) {
        }
        return SHOW_AD;
    }

    static void iniBannerAd(final String adAppId, final Context context, final AdView adView) {
        // When ads are off the banner is hidden and nothing is initialised or requested.
        if (!isShowAd(context)) {
            adView.setVisibility(View.GONE);
            return;
        }

        // Initialisation or load errors are printed and swallowed, so the banner simply stays
        // empty instead of crashing the caller.
        try {
            MobileAds.initialize(context, adAppId);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static InterstitialAd iniInterstitialAd(final Context context, final String adId, final AdListener listenerToCloseAd) {
        String id = isShowTestInsteadOfRealAd(context) ? context.getResources().getString(R.string.interstitial_ad_unit_test_id) : adId;
        InterstitialAd mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(id);
        mInterstitialAd.setAdListener(listenerToCloseAd);
        // A request is sent only if this instance is not already loading or loaded; the ad is
        // returned right away and the listener hears about the load result.
        if (!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }
        return mInterstitialAd;
    }

    /**
     * @param listenerAfterCloseAd thing do after close ad
     */
    public static RewardedVideoAd iniRewardAd(String adId, Context context, RewardedVideoAdListener listenerAfterCloseAd) {
        // Initialises the ads SDK, takes the shared rewarded video instance, attaches the listener
        // and starts loading with the given id.
        MobileAds.initialize(context, adId);
        RewardedVideoAd mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
        mRewardedVideoAd.setRewardedVideoAdListener(listenerAfterCloseAd);
        mRewardedVideoAd.loadAd(adId, new AdRequest.Builder().build());
        return mRewardedVideoAd;
    }

    public static final int INTER_AD_LIMITED_STEP = 2;

    /**
     * Series 4 (DP) uses a step of 5; every other series uses 2.
     */
    public static int getAdStep(Context context) {
        switch (MultiAppManager.defineSeriesCode(context)) {
            case MultiAppManager.SERIES_4_DP:
                return 5;
            default:
                return 2;
        }
    }

    public interface OnCloseAdListener {
        void action();
    }

    private static final String PREF_KEY_USE_TEST_OR_AD_ID = "pref key use test or real ad id";

    /**
     * Toggles the stored flag (false when unset) and toasts the new state, e.g. false becomes true
     * and shows "Show real ad".
     */
    public static void switchUsingRealOrTestId(Context context) {
        boolean isUsingRealId = SharedPreferencesUtils.getBoolean(context, PREF_KEY_USE_TEST_OR_AD_ID, false);
        SharedPreferencesUtils.setBoolean(context, PREF_KEY_USE_TEST_OR_AD_ID, !isUsingRealId);
        ToastUtil.toast(!isUsingRealId ? "Show real ad" : "Show test ad", false, context);
    }

    public static boolean isShowTestInsteadOfRealAd(Context context) {
        // The stored preference is read but test ads stay disabled
        SharedPreferencesUtils.getBoolean(context, PREF_KEY_USE_TEST_OR_AD_ID, false);
        return false;
    }
}
