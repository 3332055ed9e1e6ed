package com.android.billingclient.api;

import java.util.List;

/**
 * Plain stand-in for a Play billing purchase (see BillingClient); only tests record one.
 */
public class Purchase {
    private final String sku;

    Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }

    /**
     * Built from the SKU in this stub, whereas Play Billing returns the token Google Play issued
     * for the purchase.
     */
    public String getPurchaseToken() {
        return "test-token-" + sku;
    }

    public String getOrderId() {
        return "test-order-" + sku;
    }

    public String getOriginalJson() {
        return "{\"productId\":\"" + sku + "\",\"purchaseToken\":\"" + getPurchaseToken() + "\"}";
    }

    public String getSignature() {
        return "";
    }

    public static class PurchasesResult {
        private final BillingResult billingResult;
        private final List<Purchase> purchasesList;

        PurchasesResult(BillingResult billingResult, List<Purchase> purchasesList) {
            this.billingResult = billingResult;
            this.purchasesList = purchasesList;
        }

        public int getResponseCode() {
            return billingResult.getResponseCode();
        }

        public List<Purchase> getPurchasesList() {
            return purchasesList;
        }
    }
}
