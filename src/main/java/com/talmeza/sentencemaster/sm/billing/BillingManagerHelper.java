/*
 * Reads and writes the premium flags in SharedPreferencesUtils under fixed keys; BillingManager's
 * results come in through the setters and the screens ask through the isPremium checks. The
 * subscription is stored as the time it was last reported, and isPremium compares that against a
 * fixed period, so it lapses on its own unless reported again. Package access is a static field,
 * not a stored preference.
 */
package com.talmeza.sentencemaster.sm.billing;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.talmeza.sentencemaster.sm.helper.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Premium state as BillingManager records it from the store's purchases: a lifetime purchase is
 * kept, a subscription counts for a month after the store last reported it, package access lasts
 * while the app runs.
 */
public class BillingManagerHelper {
    private static final String PREF_KEY_PREMIUM_LIFETIME = "pref key premium lifetime";
    private static final String PREF_KEY_PREMIUM_SUBSCRIPTION_TIME = "pref key premium subscription time";
    private static final String PREF_KEY_FREE_PREMIUM = "pref key free premium";
    private static final String PREF_KEY_APPLY_CHARGE = "pref key apply charge";
    /**
     * 31 days in ms, which is 2,678,400,000. The 31L keeps the product in long, since in int it
     * would pass Integer.MAX_VALUE.
     */
    private static final long SUBSCRIPTION_PERIOD = 31L * 24 * 60 * 60 * 1000;

    /**
     * In memory only: false again in every new process until setIsPackageAccess is called.
     */
    private static boolean isPackageAccess;

    // paid premium: a lifetime purchase or a subscription still in its period
    public static boolean isPremium(Context context) {
        // 0 means no subscription was ever recorded. Example: a time recorded 10 days ago gives an
        // elapsed value below the period, so the user counts as premium.
        long subscriptionTime = SharedPreferencesUtils.getLong(context, PREF_KEY_PREMIUM_SUBSCRIPTION_TIME, 0);
        return SharedPreferencesUtils.getBoolean(context, PREF_KEY_PREMIUM_LIFETIME, false)
                || (subscriptionTime > 0 && System.currentTimeMillis() - subscriptionTime < SUBSCRIPTION_PERIOD);
    }

    // premium given by the "free premium" switch of ActivityPremium / ActivityPurchaseManage, or paid
    public static boolean isFreePremiumOrPaidPremium(Context context) {
        // The free premium flag is checked first, so the paid check runs only when that flag is
        // false.
        return SharedPreferencesUtils.getBoolean(context, PREF_KEY_FREE_PREMIUM, false) || isPremium(context);
    }

    public static boolean isPackageAccess() {
        return isPackageAccess;
    }

    public static void setIsPackageAccess() {
        // One way only: nothing here sets it back to false.
        isPackageAccess = true;
    }

    public static void setIsPremiumLifetime(Context context) {
        SharedPreferencesUtils.setBoolean(context, PREF_KEY_PREMIUM_LIFETIME, true);
    }

    public static void setIsPremiumSubscription(Context context) {
        // Each report stores the current time, which restarts the 31-day window.
        SharedPreferencesUtils.setLong(context, System.currentTimeMillis(), PREF_KEY_PREMIUM_SUBSCRIPTION_TIME);
    }

    // whether the store declares the products, i.e. the app charges for premium
    public static void setApplyChargeFromSkuDeclarationExist(Activity activity, boolean exist) {
        // Stored under the apply charge key.
        SharedPreferencesUtils.setBoolean(activity, PREF_KEY_APPLY_CHARGE, exist);
    }

    // the product ids that BillingManager handles, per type
    public static List<String> getSkuStrings(String skuType) {
        // Any type other than SUBS, including null, gets the in-app list; the constant is on the
        // left, so a null type does not throw.
        if (BillingClient.SkuType.SUBS.equals(skuType)) {
            // A new ArrayList on each call, so callers may change the list.
            return new ArrayList<>(Arrays.asList("premium_subscription", "premium_subscription_discount"));
        }
        return new ArrayList<>(Arrays.asList("premium", "premium_discount", "package_access"));
    }
}
