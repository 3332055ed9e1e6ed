/*
 * Exercises the premium gate, a recorded purchase and the free-time lock against a bare
 * Robolectric activity. Every callback appends a string to one shared list, so each test checks
 * which callbacks fired, and in what order, with a single comparison of the list's text. Dialog
 * buttons are clicked on the latest AlertDialog, and the main looper is idled afterwards so posted
 * work has run before the assertions.
 */
package com.talmeza.sentencemaster.sm.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.talmeza.sentencemaster.sm.helper.DevModeHelper;
import com.talmeza.sentencemaster.sm.helper.TimeLimitHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Premium gate, billing stand-in purchase and free-time lock. */
@RunWith(RobolectricTestRunner.class)
public class PremiumTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Callbacks in the order they arrive; JUnit builds a new instance for each test, so the list
     * always starts empty.
     */
    private final List<String> heard = new ArrayList<>();

    private final PremiumHelper.PremiumHelperListener gateListener = new PremiumHelper.PremiumHelperListener() {
        @Override
        public void takeAction(boolean isGranted) {
            heard.add("take " + isGranted);
        }

        @Override
        public void actionReject() {
            heard.add("reject");
        }
    };

    /**
     * Clicks one button of the most recently shown AlertDialog, then drains the main looper so
     * listener work posted by the click has run.
     */
    private void click(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newUserIsRefusedOrSpendsATrialUse() {
        assertFalse(BillingManagerHelper.isPremium(activity));

        PremiumHelper.askForUpgrade(false, activity, true, gateListener);
        // The negative button reaches only actionReject.
        click(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("[reject]", heard.toString());

        PremiumHelper.askForUpgrade(false, activity, false, gateListener);
        // The neutral button grants the action, and it spends one trial use, leaving the two uses
        // the next assertion expects for the premium feature key.
        click(AlertDialog.BUTTON_NEUTRAL);
        assertEquals("[reject, take true]", heard.toString());
        assertEquals(2, PremiumHelper.getRemainingTrialUse(activity, "premium feature"));
    }

    @Test
    public void purchaseRecordedThroughStandInMakesPremium() {
        // The purchase is recorded before BillingManager is built, so it is found once the looper
        // is idled after construction.
        BillingClient.recordTestPurchase(BillingClient.SkuType.INAPP, "premium");
        BillingManager billingManager = new BillingManager(activity, new BillingUpdatesListener() {
            public void onBillingClientSetupFinished() {
            }

            public void onBillingClientSetupUnSuccess() {
            }

            public void onConsumeFinished(String token, int result) {
                heard.add("consumed " + result);
            }

            public void onPurchasesUpdated(List<Purchase> purchases) {
            }

            public void actionOnGetSkuDetails(ArrayList<SkuDetails> skuDetailsList) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        try {
            assertTrue(BillingManagerHelper.isPremium(activity));
            // Once premium, the gate calls takeAction(true) at once, with no dialog to click.
            PremiumHelper.askForUpgrade(false, activity, true, gateListener);
            assertEquals("[take true]", heard.toString());
            assertEquals("Unavailable", billingManager.getSkuDetail("premium").getPrice());
        } finally {
            // Consuming in finally leaves the recorded purchase consumed even if an assertion
            // above fails; idling lets onConsumeFinished run before the last check.
            billingManager.actionConsumeAsync(billingManager.purchases.get(0).getPurchaseToken());
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("consumed " + BillingClient.BillingResponseCode.OK, heard.get(heard.size() - 1));
    }

    @Test
    public void freeTimeRunsOutAndLocks() {
        // The loop below allows at most 120 simulated seconds, and the test expects the free time
        // to end within them.
        DevModeHelper.setOtherMode(activity, DevModeHelper.TEST_TIME_LIMIT, true);
        boolean available = true;
        // Each pass checks availability and then advances the main looper's clock by one second,
        // stopping at the first false; the end callback must fire exactly once and reset never.
        for (int second = 0; second < 120 && available; second++) {
            available = TimeLimitHelper.checkFreeLearningTimeAvailable(activity, b -> heard.add("end"), b -> heard.add("reset"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals("[end]", heard.toString());
        // Once locked, the check stays false even with null callbacks, usage reads 100 percent,
        // and the lock countdown has not reached zero.
        assertFalse(TimeLimitHelper.checkFreeLearningTimeAvailable(activity, null, null));
        assertEquals(100f, TimeLimitHelper.getPercentage(activity), 0f);
        assertNotEquals("00:00:00", TimeLimitHelper.getLockRemainingTime(activity));
    }
}
