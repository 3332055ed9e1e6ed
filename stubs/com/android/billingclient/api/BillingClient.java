/*
 * Fakes Play billing without contacting Play, using one static purchase list shared by every
 * instance.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain stand-in for the Play billing client (the Play billing library is not served here), with
 * only the members this app calls. It connects at once, answers a SKU query with details for the
 * ids asked, reports no purchases and its purchase flow buys nothing (ITEM_UNAVAILABLE). Only a
 * test's own call to recordTestPurchase makes later queries report a purchase. Callbacks are
 * posted to the main looper, as the real client delivers them.
 */
public class BillingClient {

    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class FeatureType {
        public static final String SUBSCRIPTIONS = "subscriptions";
    }

    // purchases recorded by tests, per SKU type: {type, sku}
    private static final List<String[]> testPurchases = new ArrayList<>();

    private final PurchasesUpdatedListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * For tests only: records a purchase of sku that later queryPurchases(skuType) calls report.
     */
    public static void recordTestPurchase(String skuType, String sku) {
        testPurchases.add(new String[]{skuType, sku});
    }

    /**
     * The context is ignored. build also accepts a client with no listener and without
     * enablePendingPurchases, both of which the real builder refuses.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public void startConnection(final BillingClientStateListener stateListener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        ready = false;
    }

    /**
     * Every feature is reported supported here, unlike the real client, which asks Play.
     */
    public BillingResult isFeatureSupported(String feature) {
        return new BillingResult(BillingResponseCode.OK);
    }

    /**
     * Details are returned for every id asked for, even ones that are not defined, whereas Play
     * only returns products that exist.
     */
    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener responseListener) {
        final List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.skusList) {
            details.add(new SkuDetails(sku, params.type));
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), details);
            }
        });
    }

    /**
     * Nothing can be bought: the flow answers ITEM_UNAVAILABLE, and the listener hears the same.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.ITEM_UNAVAILABLE), null);
            }
        });
        return new BillingResult(BillingResponseCode.ITEM_UNAVAILABLE);
    }

    /**
     * This call works before startConnection, unlike the real client.
     */
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        List<Purchase> purchases = new ArrayList<>();
        for (String[] p : testPurchases) {
            if (p[0].equals(skuType)) purchases.add(new Purchase(p[1]));
        }
        return new Purchase.PurchasesResult(new BillingResult(BillingResponseCode.OK), purchases);
    }

    /**
     * Removes the recorded purchase with this token; ITEM_NOT_OWNED when there is none.
     */
    public void consumeAsync(ConsumeParams params, final ConsumeResponseListener responseListener) {
        final String token = params.purchaseToken;
        int code = BillingResponseCode.ITEM_NOT_OWNED;
        for (int i = 0; i < testPurchases.size(); i++) {
            if (new Purchase(testPurchases.get(i)[1]).getPurchaseToken().equals(token)) {
                testPurchases.remove(i);
                code = BillingResponseCode.OK;
                break;
            }
        }
        final BillingResult result = new BillingResult(code);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                responseListener.onConsumeResponse(result, token);
            }
        });
    }
}
