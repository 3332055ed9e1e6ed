package com.android.billingclient.api;

/**
 * Plain stand-in for the Play billing consume listener (see BillingClient).
 */
public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
