/*
 * A screen implements this to follow BillingManager's connection and purchase flow, one method for
 * each stage it reports.
 */
package com.talmeza.sentencemaster.sm.billing;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * What BillingManager tells its screen: connection set up or failed, a consume finished, the
 * purchases were updated, the product details arrived.
 */
public interface BillingUpdatesListener {
    void onBillingClientSetupFinished();

    void onBillingClientSetupUnSuccess();

    /**
     * Gets the purchase token that was consumed and the result code of that consume.
     */
    void onConsumeFinished(String token, int result);

    void onPurchasesUpdated(List<Purchase> purchases);

    /**
     * Gets the product details that were fetched.
     */
    void actionOnGetSkuDetails(ArrayList<SkuDetails> skuDetailsList);
}
