package com.android.billingclient.api;

/**
 * Plain stand-in for Play billing product details (see BillingClient): the id asked for, with a
 * price text that says it cannot be bought here.
 */
public class SkuDetails {
    private final String sku;
    private final String type;

    SkuDetails(String sku, String type) {
        this.sku = sku;
        this.type = type;
    }

    public String getSku() {
        return sku;
    }

    public String getPrice() {
        return "Unavailable";
    }

    /**
     * Derived from the SKU here, whereas Play Billing returns the product's configured title.
     */
    public String getTitle() {
        return sku.replace('_', ' ');
    }

    public String getDescription() {
        return (BillingClient.SkuType.SUBS.equals(type) ? "Subscription" : "One-time purchase") + " (not sold in this build)";
    }
}
