package com.android.billingclient.api;

/**
 * Plain stand-in for the Play billing connection listener (see BillingClient).
 */
public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
