/*
 * Checks the premium screen against the billing stub, first with nothing bought and then after the
 * test records an in-app "premium" purchase. The first test checks that the stub's purchase flow
 * leaves the user non-premium. It then checks that the recorded purchase unlocks the premium text,
 * the Progress tab and the owned row of the purchase list. The purchase sits in the stub's static
 * list, so the finally block consumes it to keep it out of later tests. The second test checks the
 * timed page turn of the pitch pager.
 */
package com.talmeza.sentencemaster.sm.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.BillingClient;
import com.talmeza.sentencemaster.sm.AppDriver;
import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.billing.ActivityPremium;
import com.talmeza.sentencemaster.sm.billing.ActivityPurchaseManage;
import com.talmeza.sentencemaster.sm.billing.BillingManagerHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The premium screen on the billing stand-in, before and after a purchase that the test records. */
@RunWith(RobolectricTestRunner.class)
public class PremiumJobTest {
    /**
     * JUnit makes a new instance for each test method, so every test drives its own AppDriver.
     */
    private final AppDriver driver = new AppDriver();

    /**
     * Reads from whatever activity is in front now; the cast fails if the id is not a TextView.
     */
    private String text(int id) {
        return ((TextView) driver.current().findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return driver.current().findViewById(id).getVisibility();
    }

    /**
     * Fails at once if the menu item opened some other screen, so later lookups never run against
     * the wrong activity.
     */
    private void openPremium() {
        driver.click("btnMenu");
        driver.menu("Premium");
        assertEquals(ActivityPremium.class, driver.current().getClass());
    }

    @Test
    public void pricesAndAFlowThatBuysNothingThenARecordedPurchaseShowsPremium() {
        driver.launchLater();
        openPremium();
        // Before any purchase both price labels read Unavailable, while the payment-kind labels
        // beside them stay fixed text.
        assertEquals("Unavailable", text(R.id.tvPrice1));
        assertEquals("(Monthly payment)", text(R.id.tvRefund1));
        assertEquals("Unavailable", text(R.id.tvPrice2));
        assertEquals("(One-time payment)", text(R.id.tvRefund2));
        // The stub's flow answers ITEM_UNAVAILABLE, so this click must leave the user non-premium
        // with the upgrade buttons still shown.
        driver.click("acPre_ll_goPremiumSeries1_option2");
        assertFalse(BillingManagerHelper.isPremium(driver.app));
        assertEquals(View.VISIBLE, visibility(R.id.view_upgradeButtons));
        assertEquals(View.GONE, visibility(R.id.tvPremium));
        driver.click("iconClose");

        // Every later queryPurchases(INAPP) reports this purchase until it is consumed, hence the
        // try/finally.
        BillingClient.recordTestPurchase(BillingClient.SkuType.INAPP, "premium");
        try {
            openPremium();
            assertEquals("PREMIUM VERSION\nCongratulation!\nYou're premium user now.", text(R.id.tvPremium));
            assertEquals(View.GONE, visibility(R.id.view_upgradeButtons));
            driver.click("iconClose");
            driver.click("bottomTab3");
            // A null dialog means the premium gate let the Progress tab open.
            assertEquals(null, driver.dialog());
            assertEquals("PROGRESS", text(R.id.tvAppBar));

            // the purchase list: the premium row is owned; buying a subscription on top is refused
            driver.open(new Intent(driver.app, ActivityPurchaseManage.class));
            assertEquals(5, ((RecyclerView) driver.find("recyclerView")).getAdapter().getItemCount());
            // find returns the label, and two getParent calls climb to the row root that holds
            // icCheck and tvBuy.
            View premiumRow = (View) driver.find("premium").getParent().getParent();
            assertEquals(View.VISIBLE, premiumRow.findViewById(R.id.icCheck).getVisibility());
            assertEquals(View.INVISIBLE, premiumRow.findViewById(R.id.tvBuy).getVisibility());
            View subscriptionRow = (View) driver.find("premium subscription").getParent().getParent();
            subscriptionRow.findViewById(R.id.tvBuy).performClick();
            // settle lets the posted work run; the bare find then serves as the check that the
            // refusal is on screen.
            driver.settle();
            driver.find("Oop! You don't need to do this.");
        } finally {
            driver.consumePurchases();
        }
    }

    @Test
    public void pitchScrollsOnePageEveryThreeSecondsAfterTheScreenIsResumed() {
        driver.launchLater();
        openPremium();
        // Two pause and resume cycles are run because, if each resume added its own timer, the
        // pager would move more than one page in three seconds.
        ActivityController<? extends Activity> premium = driver.stack.peek();
        premium.pause().resume();
        premium.pause().resume();
        ViewPager pager = (ViewPager) driver.find("pager");
        int page = pager.getCurrentItem();
        driver.waitFor(3);
        // The pager wraps over four pages: from page 3 the expected item is 0.
        assertEquals((page + 1) % 4, pager.getCurrentItem());
    }
}
