/*
 * Shows the store's products in a list, marks the ones the user already owns, and starts purchases
 * or, in developer mode, consumes owned ones. onCreate sets up an empty adapter and then a
 * BillingManager. Each listener callback replaces adapterData or purchaseList and installs a fresh
 * CustomPurchaseAdapter built from both, so the list always reflects the latest pair. Product
 * details arrive after the billing connection succeeds, and owned purchases arrive then and again
 * on each onResume once the setup code is OK. Tapping a price goes through
 * actionClickToQueryPurchase, which uses the stored entitlement flags to decide whether to launch
 * the purchase flow or explain why none is needed.
 */
package com.talmeza.sentencemaster.sm.billing;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.helper.DialogUtils;
import com.talmeza.sentencemaster.sm.helper.SharedPreferencesUtils;
import com.talmeza.sentencemaster.sm.helper.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ActivityPurchaseManage extends AppCompatActivity {

    // billing data
    private BillingManager mBillingManager;
    /**
     * Purchases reported by BillingManager. The list is replaced wholesale in onPurchasesUpdated
     * and never edited in place, so an adapter holding the old list keeps showing the old contents
     * until a new adapter is set.
     */
    private ArrayList<Purchase> purchaseList = new ArrayList<>();
    /**
     * Product details to list, one row each. The list starts empty in onCreate and is replaced on
     * each actionOnGetSkuDetails.
     */
    private ArrayList<SkuDetails> adapterData;

    // view
    private CustomPurchaseAdapter customAdapter;
    private RecyclerView recyclerView;

    // UI
    private TextView tvFreePremium;

    // misc
    private int becomeDev = 0;
    /**
     * Set once ten title taps are counted, and only then does a long press on an owned row offer
     * to consume it. It is an ordinary field, so it resets whenever the activity is created again.
     */
    private boolean enableDevMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_manage);

        // iniUI must run first, because iniListener attaches a click listener to tvFreePremium,
        // which stays null until iniUI looks it up.
        iniUI();
        iniListener();

        // setup view
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // No rows at first; the list stays empty until product details come back over the billing
        // connection.
        adapterData = new ArrayList<>();
        customAdapter = new CustomPurchaseAdapter(this,
                adapterData,
                purchaseList);
        recyclerView.setAdapter(customAdapter);


        // setup Google Play Billing Client
        this.mBillingManager = new BillingManager(this,
                new BillingUpdatesListener() {
                    @Override
                    public void onBillingClientSetupFinished() {
                        Log.d("billing", "onBillingClientSetupFinished");
                    }

                    @Override
                    public void onBillingClientSetupUnSuccess() {
                    }

                    @Override
                    public void onConsumeFinished(String token, int result) {
                        Log.d("billing", "onConsumeFinished");
                        // On success, the dialog's OK button re-queries purchases so the consumed
                        // item loses its check mark. On failure, only the response code is shown.
                        if (result == BillingClient.BillingResponseCode.OK) {
                            // Successfully consumed, so refresh the purchase list
                            DialogUtils.showMessageDialog(ActivityPurchaseManage.this,
                                    "Success!",
                                    "This purchase has been removed!",
                                    "Ok",
                                    "",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(final DialogInterface dialog, int which) {
                                            dialog.cancel();
                                            actionQueryPurchase();
                                        }
                                    }, null);
                        } else {
                            ToastUtil.toast("Error! Code #" + result, false, ActivityPurchaseManage.this);
                        }

                    }

                    @Override
                    public void onPurchasesUpdated(List<Purchase> purchases) {
                        Log.d("billing", "onPurchaseUpdated");
                        // A new list rather than clear(): the current adapter keeps its own
                        // reference, so the fresh list takes effect only through the new adapter
                        // built below.
                        purchaseList = new ArrayList<>();
                        purchaseList.addAll(purchases);

                        customAdapter = new CustomPurchaseAdapter(ActivityPurchaseManage.this,
                                adapterData,
                                purchaseList);
                        recyclerView.setAdapter(customAdapter);
                        Log.d("billing", "onPurchasesUpdated purchased size: " + purchases.size());
                    }

                    @Override
                    public void actionOnGetSkuDetails(ArrayList<SkuDetails> skuDetailsList) {
                        // BillingManager passes its accumulated list of subscription and in-app
                        // details, so this copy holds everything received so far. The second
                        // response simply supersedes the first.
                        adapterData = new ArrayList<>();
                        adapterData.addAll(skuDetailsList);
                        customAdapter = new CustomPurchaseAdapter(ActivityPurchaseManage.this,
                                adapterData,
                                purchaseList);
                        recyclerView.setAdapter(customAdapter);
                        Log.d("billing", "onSkuDetailsResponse skuDetailsList size: " + skuDetailsList.size());

                        // The connection notice shows whenever no product details are known, for
                        // example when both queries return empty lists.
                        findViewById(R.id.check_connection_view).setVisibility(adapterData.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refreshes ownership each time the screen returns, such as after the purchase flow
        // closes. On the first resume this usually does nothing because the setup code is still
        // unset; the manager queries purchases itself once setup succeeds.
        actionQueryPurchase();
    }

    // region press button
    private void actionQueryPurchase() {
        // Needs a recorded OK setup code. Until setup finishes, the code holds the not-initialized
        // value, and the call is skipped instead of starting a reconnect.
        if (mBillingManager != null && mBillingManager.getBillingClientResponseCode() == BillingClient.BillingResponseCode.OK) {
            mBillingManager.actionQueryPurchases();
        }
    }

    // UI
    private void iniListener() {
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        findViewById(R.id.textView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Counts title taps. The tenth tap (becomeDev reaches 10) resets the counter,
                // enables developer mode and reveals the freePremium section; each later round of
                // ten just repeats this.
                becomeDev++;
                if (becomeDev >= 10) {
                    becomeDev = 0;
                    ToastUtil.toast("Developer mode is enabled!", true, ActivityPurchaseManage.this);
                    enableDevMode = true;

                    findViewById(R.id.freePremium).setVisibility(View.VISIBLE);
                }
            }
        });

        tvFreePremium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stored under the same key that iniUI reads, so the section and message reappear
                // on later launches without developer mode.
                SharedPreferencesUtils.setBoolean(ActivityPurchaseManage.this, "pref key free premium", true);
                tvFreePremium.setText("You got premium for free from Sam Rivers.");
            }
        });
    }

    private void iniUI() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        recyclerView = findViewById(R.id.recyclerView);

        tvFreePremium = findViewById(R.id.tvFreePremium);

        // Restores the section and message when the preference was set earlier, without requiring
        // the tap sequence again.
        if (SharedPreferencesUtils.getBoolean(ActivityPurchaseManage.this, "pref key free premium", false)) {
            findViewById(R.id.freePremium).setVisibility(View.VISIBLE);
            tvFreePremium.setText("You got premium for free from Sam Rivers.");
        }
    }

    // action after user choose an item
    private void actionClickToQueryPurchase(Context context, SkuDetails skuDetails) {

        // Decides from the stored entitlement flags. Example: a premium user tapping any product
        // other than "premium" gets only the explanatory dialog. Tapping "premium" skips this
        // branch and falls through to the next checks.
        if (BillingManagerHelper.isPremium(context)
                && !skuDetails.getSku().equals("premium")) {
            // already purchased
            DialogUtils.showMessageDialog(context,
                    "Oop! You don't need to do this.",
                    "You are in 'Premium' now, so you don't need to buy anything else.",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });

        } else if (BillingManagerHelper.isPackageAccess()) {
            // With package access, only the "premium" product can still be bought; every other
            // product shows a dialog instead.
            if (skuDetails.getSku().equals("premium")) {
                mBillingManager.actionInitiatePurchaseFlow(skuDetails);
            }
            else {
                // already purchased
                DialogUtils.showMessageDialog(context,
                        "Oop! You don't need to do this.",
                        "You are in 'Package Access' now, so you are able to access to any package.",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
            }

        } else {
            // No entitlement recorded, so any listed product starts the purchase flow.
            mBillingManager.actionInitiatePurchaseFlow(skuDetails);
        }
    }
    // endregion

    // region Adapter

    private class CustomPurchaseAdapter extends RecyclerView.Adapter<CustomPurchaseAdapter.OwnerViewHolder> {
        private Context context;
        /**
         * The adapter keeps the exact lists it was given. The activity swaps in a new adapter
         * rather than changing these lists.
         */
        private final ArrayList<SkuDetails> skuDetails;
        private final ArrayList<Purchase> purchases;

        CustomPurchaseAdapter(Context context, ArrayList<SkuDetails> skuDetails, ArrayList<Purchase> purchases) {
            this.context = context;
            this.skuDetails = skuDetails;
            this.purchases = purchases;

            Log.d("billing", "CustomPurchaseAdapter()");
        }

        @NonNull
        @Override
        public OwnerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(context).inflate(R.layout.custom_list_item_purchase_manage, parent, false);
            return new OwnerViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull OwnerViewHolder holder, int position) {

            // One row per SkuDetails entry, indexed by the holder's adapter position.
            final SkuDetails skuDetails = this.skuDetails.get(holder.getAdapterPosition());

            holder.tvBuy.setText(skuDetails.getPrice());
            // Removes the app name in parentheses from the store title. For example, "Premium
            // (AppName)" becomes "Premium " with a trailing space. Only that exact parenthesized
            // text is removed.
            holder.tv1.setText(skuDetails.getTitle().replace("(" + getResources().getString(R.string.app_name) + ")", ""));
            holder.tv2.setText(skuDetails.getDescription());

            Log.d("billing", "onBindViewHolder");

            // Linear scan for an owned purchase with the same SKU. The first match hides the
            // price, shows the check icon and attaches the long-press consume option, then the
            // loop stops.
            for (final Purchase p : purchases) {
                Log.d("billing", "p: "+p.getSku());
                if (skuDetails.getSku().equals(p.getSku())) {
                    Log.d("billing", "sku: "+skuDetails.getSku());
                    holder.tvBuy.setVisibility(View.INVISIBLE);
                    holder.icCheck.setVisibility(View.VISIBLE);

                    holder.layout.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {

                            // Outside developer mode the long press does nothing. Either way,
                            // returning false leaves the event unconsumed.
                            if (enableDevMode) {

                                DialogUtils.showMessageDialog(ActivityPurchaseManage.this,
                                        "Remove this purchase?",
                                        "This purchase will be removed",
                                        "Yes",
                                        "No",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // consume purchase in developer mode
                                                mBillingManager.actionConsumeAsync(p.getPurchaseToken());
                                                // The result arrives later through
                                                // onConsumeFinished, which shows success or the
                                                // error code.
                                                dialog.cancel();
                                            }
                                        }, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.cancel();
                                            }
                                        });
                            }
                            return false;
                        }
                    });
                    break;
                }
            }

            // The buy handler is attached to every row, owned or not; actionClickToQueryPurchase
            // decides what happens.
            holder.tvBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionClickToQueryPurchase(context, skuDetails);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The row count follows the product details only, so purchases with no matching
            // details never get a row.
            return skuDetails.size();
        }

        class OwnerViewHolder extends RecyclerView.ViewHolder {

            private final View layout;
            private TextView tv1;
            private TextView tv2;
            private TextView tvBuy;
            private ImageView imv1;
            private final View icCheck;

            OwnerViewHolder(View itemView) {
                super(itemView);
                layout = itemView.findViewById(R.id.layout);
                tv1 = itemView.findViewById(R.id.tv1);
                tv2 = itemView.findViewById(R.id.tv2);
                tvBuy = itemView.findViewById(R.id.tvBuy);
                icCheck = itemView.findViewById(R.id.icCheck);
                imv1 = itemView.findViewById(R.id.imv_1);

                // Hidden by default; onBindViewHolder shows it only for owned products.
                icCheck.setVisibility(View.INVISIBLE);
            }
        }
    }
    // endregion
}
