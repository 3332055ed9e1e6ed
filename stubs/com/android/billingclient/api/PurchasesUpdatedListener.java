package com.android.billingclient.api;

import java.util.List;

/**
 * Plain stand-in for the Play billing purchase listener (see BillingClient).
 */
public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
