/*
 * Every gated action goes through askForUpgrade, which grants at once for paid premium and
 * otherwise shows a dialog with up to three buttons. Trial uses are counted per feature in
 * SharedPreferencesUtils under a key built from a fixed prefix and the feature name, and each Try
 * press spends one. The listener reports the outcome: takeAction with true when granted,
 * takeAction with false when a free action goes ahead without premium, and actionReject when the
 * action must not run now.
 */
package com.talmeza.sentencemaster.sm.billing;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.talmeza.sentencemaster.sm.helper.DialogUtils;
import com.talmeza.sentencemaster.sm.helper.SharedPreferencesUtils;
import com.talmeza.sentencemaster.sm.utils.FeedbackUtils;

/**
 * The premium gate. A premium user is let through at once; anyone else is offered the upgrade,
 * and where the feature allows a trial, one of a few free trial uses.
 */
public class PremiumHelper {
    /**
     * Each feature key gets this many trial uses.
     */
    private static final int TRIAL_USE_LIMIT = 3;
    /**
     * Callers that use the shorter overload all share this one trial count.
     */
    private static final String TRIAL_FEATURE = "premium feature";
    /**
     * The feature name is appended after the trailing space, which gives each feature its own
     * counter.
     */
    private static final String PREF_KEY_TRIAL_USE = "pref key trial use ";

    public interface PremiumHelperListener {
        void takeAction(boolean isGranted);

        void actionReject();
    }

    /**
     * @param isFreeAction the action is free: declining the upgrade still runs it, with takeAction(false)
     * @param premiumOnly  no trial use is offered
     */
    public static void askForUpgrade(boolean isFreeAction, final Context context, boolean premiumOnly, final PremiumHelperListener listener) {
        askForUpgrade(isFreeAction, context, premiumOnly, TRIAL_FEATURE, listener);
    }

    /** @param feature the feature whose own trial uses are offered and spent */
    public static void askForUpgrade(boolean isFreeAction, final Context context, boolean premiumOnly, final String feature, final PremiumHelperListener listener) {
        // Only paid premium skips the dialog; the free premium flag is not checked here.
        if (BillingManagerHelper.isPremium(context)) {
            listener.takeAction(true);
            return;
        }
        final int remainingTrialUse = getRemainingTrialUse(context, feature);
        // Example: a used count of 3 leaves 0, so no Try button is offered even for a paid-only
        // action.
        boolean offerTrial = !isFreeAction && !premiumOnly && remainingTrialUse > 0;
        // When no trial is offered, the third label is null, and the Cancel text becomes No,
        // thanks for free actions.
        DialogUtils.showMessageDialogWithImage(context, 0, "Premium feature",
                "Upgrade to the premium version to use this." + (offerTrial ? "\nFree trial uses left: " + remainingTrialUse : ""),
                "Upgrade", isFreeAction ? "No, thanks" : "Cancel", offerTrial ? "Try" : null,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opening the premium screen still reports a rejection, so the caller does
                        // not go ahead now.
                        context.startActivity(new Intent(context, ActivityPremium.class));
                        listener.actionReject();
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (isFreeAction) listener.takeAction(false);
                        else listener.actionReject();
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The count goes up before access is granted, so the use is spent even if
                        // the action then fails.
                        SharedPreferencesUtils.setInt(context, PREF_KEY_TRIAL_USE + feature,
                                SharedPreferencesUtils.getInt(context, PREF_KEY_TRIAL_USE + feature, 0) + 1);
                        listener.takeAction(true);
                    }
                });
    }

    // free trial uses left for a feature
    public static int getRemainingTrialUse(Context context, String feature) {
        // Clamped at 0, so a count above the limit never gives a negative number.
        return Math.max(0, TRIAL_USE_LIMIT - SharedPreferencesUtils.getInt(context, PREF_KEY_TRIAL_USE + feature, 0));
    }

    // no discount campaign is defined in this app: the regular prices are shown
    public static boolean showDiscount(Context context) {
        // The context is not read.
        return false;
    }

    public static void actionOpenEmail(Context context) {
        // The mail is handled entirely by FeedbackUtils.
        FeedbackUtils.send(context);
    }
}
