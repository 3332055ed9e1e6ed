package com.android.billingclient.api;

import java.util.List;

/**
 * Plain stand-in for the Play billing SKU query listener (see BillingClient).
 */
public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
