/*
 * Wraps a Play Billing client for one activity. It connects on construction, loads subscription
 * and in-app product details, queries owned purchases, launches purchase flows and consumes
 * purchases, and reports each result to a BillingUpdatesListener. Every request goes through
 * executeServiceRequest, which runs it at once when connected or after a fresh connection attempt.
 * Purchases from a query or from a completed flow both pass through onPurchasesUpdatedOk. It
 * records each one in the public purchases list, maps its SKU to an entitlement flag in
 * BillingManagerHelper, then notifies the listener. mBillingClientResponseCode keeps the last
 * setup result so callers can hold back requests until setup succeeds.
 */
package com.talmeza.sentencemaster.sm.billing;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Handles all the interactions with Play Store (via Billing library), maintains connection to it
 * through BillingClient and caches temporary states/data if needed
 */

public class BillingManager implements PurchasesUpdatedListener {
    // Default value of mBillingClientResponseCode until BillingManager was not yeat initialized
    private static final int BILLING_MANAGER_NOT_INITIALIZED = -1;

    private final Activity activity;
    /**
     * Collects details from both the subscription and the in-app queries. It is never cleared, so
     * each response adds to it and the listener always receives the combined list.
     */
    ArrayList<SkuDetails> skuDetails = new ArrayList<>();
    private final BillingUpdatesListener billingUpdatesListener;
    private BillingClient billingClient;
    /**
     * True between a successful setup and a disconnect. It decides whether executeServiceRequest
     * runs a request now or reconnects first.
     */
    private boolean mIsServiceConnected;
    /**
     * Tokens already sent for consumption. The set is created on first use and never pruned, so
     * one manager sends each token at most once.
     */
    private Set<String> mTokensToBeConsumed;
    /**
     * Holds -1 until the first setup callback, then that callback's response code.
     */
    private int mBillingClientResponseCode = BILLING_MANAGER_NOT_INITIALIZED;

    /**
     * Verified purchases seen so far. A full query clears and rebuilds it, while purchases from a
     * completed flow are appended.
     */
    @NonNull
    public final List<Purchase> purchases = new ArrayList<>();

    /**
     * Read by the activity so it can skip purchase queries before setup has succeeded.
     */
    int getBillingClientResponseCode() {
        return mBillingClientResponseCode;
    }

    public BillingManager(final Activity activity, final BillingUpdatesListener billingUpdatesListener) {
        this.activity = activity;
        // purchasesUpdatedListener: notify to use
        this.billingUpdatesListener = billingUpdatesListener;

        // Pending purchases are enabled, and this manager is the purchases-updated listener, so
        // completed flows come back through onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(this.activity)
                .enablePendingPurchases()
                .setListener(this)
                .build();

        // The success runnable runs inside the setup callback after mIsServiceConnected is set to
        // true, so the requests it issues execute at once instead of reconnecting.
        startServiceConnection(new Runnable() {
            @Override
            public void run() {

                billingUpdatesListener.onBillingClientSetupFinished();

                // Subscription and in-app details are requested separately. The two responses may
                // arrive in either order, and each one forwards the combined list so far.
                actionQuerySkuDetailsAsync(BillingClient.SkuType.SUBS, BillingManagerHelper.getSkuStrings(BillingClient.SkuType.SUBS), new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                        // Process the result.
                        if (skuDetailsList != null) {
                            skuDetails.addAll(skuDetailsList);

                            // notify the UI
                            billingUpdatesListener.actionOnGetSkuDetails(skuDetails);

                            // Stores true once at least one product detail is known.
                            BillingManagerHelper.setApplyChargeFromSkuDeclarationExist(
                                    activity, skuDetails != null && !skuDetails.isEmpty());
                        }
                    }

                });
                actionQuerySkuDetailsAsync(BillingClient.SkuType.INAPP, BillingManagerHelper.getSkuStrings(BillingClient.SkuType.INAPP), new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                        // Process the result.
                        if (skuDetailsList != null) {
                            skuDetails.addAll(skuDetailsList);

                            // notify the UI
                            billingUpdatesListener.actionOnGetSkuDetails(skuDetails);

                            BillingManagerHelper.setApplyChargeFromSkuDeclarationExist(
                                    activity, skuDetails != null && !skuDetails.isEmpty());
                        }
                    }

                });

                // Loads owned purchases in the same connection, so the UI and entitlement flags
                // are refreshed at startup.
                actionQueryPurchases();


            }
        }, new Runnable() {
            @Override
            public void run() {
                billingUpdatesListener.onBillingClientSetupUnSuccess();
            }
        });
    }

    /**
     * Handle a callback that purchases were updated from the Billing library
     */
    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // Only OK results are applied. A cancelled flow or any other code is logged and otherwise
        // ignored, and the listener is not called.
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            onPurchasesUpdatedOk(purchases);
        } else if (result.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            Log.d("BillingManager", "onPurchasesUpdated() - user cancelled the purchase flow - skipping");

        } else {
            Log.d("BillingManager", "onPurchasesUpdated() got unknown resultCode: " + result.getResponseCode());
        }
    }

    // update UI and logic data after purchases is updated
    private void onPurchasesUpdatedOk(@Nullable List<Purchase> purchases) {
        // A null list stops here without notifying the listener, so the UI keeps its previous
        // purchases.
        if (purchases == null) {
            return;
        }
        // apply each purchase
        for (final Purchase purchase : purchases) {
            // Each purchase is recorded and mapped to an entitlement before the listener is told,
            // so the flags are set by the time the UI reacts.
            actionHandlePurchase(activity, purchase);
        }

        // notify the UI
        billingUpdatesListener.onPurchasesUpdated(purchases);
    }

    // verify (if possible) and save SKU to SharedPreferences
    private void actionHandlePurchase(Context context, Purchase purchase) {
        // Purchases that fail the check are neither recorded nor mapped to an entitlement.
        if (!verifyValidSignature(purchase.getOriginalJson(), purchase.getSignature())) {
            // Invalid purchase
            Log.d("BillingManager", "Got a purchase: " + purchase + "; but signature is bad. Skipping...");
            return;
        }
        Log.d("BillingManager", "Got a verified purchase: " + purchase);

        // Appended as received; the next full query clears and rebuilds the list.
        purchases.add(purchase);

        int purchaseState = -1;

        // Maps the SKU to a state: the two lifetime SKUs give 0 or 1, the two subscription SKUs
        // give 2 or 3, and package access gives 4. Any other SKU leaves -1 and sets no flag,
        // though the purchase stays recorded.
        switch (purchase.getSku()) {
            case "premium":
                purchaseState = 0;
                break;
            case "premium_discount":
                purchaseState = 1;
                break;
            case "premium_subscription":
                purchaseState = 2;
                break;
            case "premium_subscription_discount":
                purchaseState = 3;
                break;
            case "package_access":
                purchaseState = 4;
                break;
        }

        // Example: "premium_discount" gives 1, which shares the lifetime branch with 0 and calls
        // setIsPremiumLifetime.
        switch (purchaseState) {
            case 0:
            case 1:
                BillingManagerHelper.setIsPremiumLifetime(context);
                break;
            case 2:
            case 3:
                BillingManagerHelper.setIsPremiumSubscription(context);
                break;
            case 4:
                BillingManagerHelper.setIsPackageAccess();
                break;
        }
    }

    // call purchase action with provided SKU
    void actionInitiatePurchaseFlow(final SkuDetails skuDetail) {
        // Wrapped in a runnable so executeServiceRequest can reconnect first when needed. The
        // flow's outcome arrives later in onPurchasesUpdated; the code returned here is only
        // logged.
        Runnable purchaseFlowRequest = new Runnable() {
            @Override
            public void run() {
                BillingFlowParams purchaseParams = BillingFlowParams.newBuilder()
                        .setSkuDetails(skuDetail)
                        .build();

                BillingResult responseCode = billingClient.launchBillingFlow(activity, purchaseParams);
                Log.d("BillingManager", "purchasePremium responseCode: " + responseCode.getResponseCode());
            }
        };

        executeServiceRequest(purchaseFlowRequest);
    }

    // get SKU with provided type
    private void actionQuerySkuDetailsAsync(@NonNull final String itemType,
                                            @NonNull final List<String> skuList,
                                            @NonNull final SkuDetailsResponseListener listener) {
        // Wrapped in a runnable for the same reconnect handling; the inner listener just forwards
        // the result to the caller's listener.
        Runnable queryRequest = new Runnable() {
            @Override
            public void run() {
                SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                params.setSkusList(skuList).setType(itemType);
                billingClient.querySkuDetailsAsync(params.build(),
                        new SkuDetailsResponseListener() {
                            @Override
                            public void onSkuDetailsResponse(BillingResult billingResult,
                                                             List<SkuDetails> skuDetailsList) {
                                // Process the result.
                                listener.onSkuDetailsResponse(billingResult, skuDetailsList);
                            }
                        });
            }
        };

        executeServiceRequest(queryRequest);
    }

    // [CONSUME PURCHASE]
    public void actionConsumeAsync(@NonNull final String purchaseToken) {
        // Repeated tokens are rejected before anything is scheduled. Example: with two long
        // presses on the same purchase, the first creates the set and adds the token, and the
        // second finds it and returns here.
        if (mTokensToBeConsumed == null) {
            mTokensToBeConsumed = new HashSet<>();
        } else if (mTokensToBeConsumed.contains(purchaseToken)) {
            Log.i("BillingManager", "Token was already scheduled to be consumed - skipping...");
            return;
        }
        mTokensToBeConsumed.add(purchaseToken);

        final ConsumeResponseListener onConsumeListener =
                new ConsumeResponseListener() {
                    // Reports the token that was passed in, not the callback's token, together
                    // with the response code.
                    @Override
                    public void onConsumeResponse(BillingResult result, String token) {
                        // notify the UI
                        billingUpdatesListener.onConsumeFinished(purchaseToken, result.getResponseCode());
                    }
                };

        Runnable consumeRequest = new Runnable() {
            @Override
            public void run() {
                // Consume the purchase async
                ConsumeParams consumParams = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();

                billingClient.consumeAsync(consumParams, onConsumeListener);
            }
        };

        // Runs now or after reconnecting. If the reconnect fails there is no failure runnable, so
        // the listener is never called.
        executeServiceRequest(consumeRequest);
    }

    private boolean areSubscriptionsSupported() {
        // Subscription purchases are queried only after this feature check; any code other than OK
        // counts as unsupported.
        BillingResult billingResult = billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS);
        int responseCode = billingResult.getResponseCode();
        if (responseCode != BillingClient.BillingResponseCode.OK) {
            Log.w("BillingManager", "areSubscriptionsSupported() got an error response: " + responseCode);
        }
        return responseCode == BillingClient.BillingResponseCode.OK;
    }


    /**
     * Query purchases across various use cases and deliver the result in a formalized way through
     * a listener.
     *
     * <p>Note: finish a purchase will occur only if responseCode == {@link
     * BillingClient.BillingResponseCode#OK} for {@link BillingClient#queryPurchases(String)} calls.
     */
    void actionQueryPurchases() {
        Runnable queryToExecute =
                new Runnable() {
                    @Override
                    public void run() {
                        // The elapsed time is only logged.
                        long time = System.currentTimeMillis();
                        // queryPurchases returns its result directly, so the whole query finishes
                        // inside this runnable.
                        Purchase.PurchasesResult purchasesResult =
                                billingClient.queryPurchases(BillingClient.SkuType.INAPP);
                        Log.i(
                                "BillingManager",
                                "Querying purchases elapsed time: " + (System.currentTimeMillis() - time) + "ms");
                        // If there are subscriptions supported, we add subscription rows as well
                        if (areSubscriptionsSupported()) {
                            Purchase.PurchasesResult subscriptionResult =
                                    billingClient.queryPurchases(BillingClient.SkuType.SUBS);
                            if (subscriptionResult.getPurchasesList() != null) {
                                Log.i(
                                        "BillingManager",
                                        "Querying purchases and subscriptions elapsed time: "
                                                + (System.currentTimeMillis() - time)
                                                + "ms");
                                Log.i(
                                        "BillingManager", "Querying subscriptions result code: "
                                        + subscriptionResult.getResponseCode()
                                        + " res: "
                                        + subscriptionResult.getPurchasesList().size());
                            }


                            // Subscription purchases are merged into the in-app list, so
                            // onQueryPurchasesFinished sees one combined list. A failed
                            // subscription query leaves only the in-app purchases.
                            if (subscriptionResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                // the in-app list is missing when its own query failed
                                if (purchasesResult.getPurchasesList() != null) {
                                    purchasesResult.getPurchasesList().addAll(subscriptionResult.getPurchasesList());
                                }
                            } else {
                                Log.e("BillingManager", "Got an error response trying to query subscription purchases");
                            }
                        } else if (purchasesResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            Log.i(
                                    "BillingManager", "Skipped subscription purchases query since they are not supported");
                        } else {
                            Log.w(
                                    "BillingManager",
                                    "actionQueryPurchases() got an error response code: "
                                            + purchasesResult.getResponseCode());
                        }
                        // Always called, but only the in-app result code decides whether anything
                        // is applied. Example: in-app OK with subscriptions failed still applies
                        // the in-app purchases, while in-app failed discards everything.
                        onQueryPurchasesFinished(purchasesResult);
                    }
                };

        executeServiceRequest(queryToExecute);
    }


    // update purchase to SharePreferences
    private void onQueryPurchasesFinished(Purchase.PurchasesResult result) {
        // Have we been disposed of in the meantime? If so, or bad result code, then quit
        if (billingClient == null || result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            // billingClient is null only after destroy, so a query that finishes after teardown is
            // dropped.
            Log.w(
                    "BillingManager",
                    "Billing client was null or result code (" + result.getResponseCode() + ") was bad - quitting");
            return;
        }

        Log.d("BillingManager", "Query inventory was successful.");

        // Update the UI and purchases inventory with new list of purchases
        purchases.clear();
        // The list was cleared just before this, so each successful query rebuilds purchases and
        // re-applies every entitlement before the listener is notified.
        onPurchasesUpdatedOk(result.getPurchasesList());
    }

    /**
     * Start a connection to the Google Billing and setup state
     */
    private void startServiceConnection(final Runnable executeOnSuccess,
                                        final Runnable executeOnUnSuccess) {

        // The setup result comes back asynchronously. The matching runnable runs first and the
        // response code is recorded only afterwards, so code inside a runnable still sees the
        // previous value.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {

                Log.d("BillingManager", "Setup finished. Response code: " + billingResult.getResponseCode());

                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    mIsServiceConnected = true;
                    if (executeOnSuccess != null) {
                        executeOnSuccess.run();
                    }
                } else {
                    mIsServiceConnected = false;
                    if (executeOnUnSuccess != null) {
                        executeOnUnSuccess.run();
                    }
                }
                mBillingClientResponseCode = billingResult.getResponseCode();
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Only the flag is reset; the next request reconnects through
                // executeServiceRequest.
                mIsServiceConnected = false;
            }
        });
    }

    /**
     * Example: after a disconnect, a consume request starts a new connection and runs only if that
     * setup returns OK. Otherwise it is dropped.
     */
    private void executeServiceRequest(Runnable runnable) {
        if (mIsServiceConnected) {
            runnable.run();
        } else {
            // If billing service was disconnected, we try to reconnect 1 time.
            startServiceConnection(runnable, null);
        }
    }

    /**
     * Clear the resources
     */
    public void destroy() {
        Log.d("BillingManager", "Destroying the manager.");

        // The client is ended and cleared only when it is ready. After that,
        // onQueryPurchasesFinished treats the null client as disposed.
        if (billingClient != null && billingClient.isReady()) {
            billingClient.endConnection();
            billingClient = null;
        }
    }

    // [verify]
    // The signature is not checked; every purchase is accepted.
    private boolean verifyValidSignature(String signedData, String signature) {
        return true;
    }

    // for ActivityPurchaseManage
    public SkuDetails getSkuDetail(String sku) {
        // Linear search over the collected details. It returns null when the SKU was never
        // received, for example before the queries finish.
        for (SkuDetails s : skuDetails) {
            if (s.getSku().equals(sku))
                return s;
        }
        return null;
    }
}
