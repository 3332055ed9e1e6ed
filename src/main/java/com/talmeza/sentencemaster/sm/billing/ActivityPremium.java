/*
 * Shows the premium upgrade screen. It has a ViewPager of four description pages that turns by
 * itself, price rows filled from billing product details, buy buttons that start a purchase flow,
 * and developer-only tools that grant or remove premium. onCreate builds the views and listeners,
 * then creates the BillingManager. Its listener callbacks call actionCheckPurchaseState, which
 * redraws the prices and the premium banner each time purchases or product details arrive.
 * onResume starts a 3-second page rotation on the Handler and, for series code 4, a Timer that
 * animates the background gradient; onPause stops both. The developer tools write a local
 * free-premium preference flag and then query purchases again.
 */
package com.talmeza.sentencemaster.sm.billing;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.helper.DevModeHelper;
import com.talmeza.sentencemaster.sm.helper.DialogUtils;
import com.talmeza.sentencemaster.sm.helper.DrawableUtils;
import com.talmeza.sentencemaster.sm.helper.MultiAppManager;
import com.talmeza.sentencemaster.sm.helper.SharedPreferencesUtils;
import com.talmeza.sentencemaster.sm.helper.ThemeUtils;
import com.talmeza.sentencemaster.sm.helper.ToastUtil;
import com.talmeza.sentencemaster.sm.helper.ViewUtil;
import com.talmeza.sentencemaster.sm.interfaces.ListSelectListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ActivityPremium extends FragmentActivity {
    /**
     * Created once in iniBillingManager. Its skuDetails and purchases lists are read directly by
     * this activity, so every price and buy decision depends on what the billing callbacks have
     * loaded so far.
     */
    private BillingManager billingManager;
    /**
     * The five page-indicator dots, kept in layout order so that a ViewPager position can be used
     * as an index into this list in updateTabIndicator.
     */
    private ArrayList<View> mNavViews = new ArrayList<>();
    private ViewPager viewPager;
    /**
     * Bundle key that carries the page index from CustomFragmentPagerAdapter to FragmentPremium.
     * Both nested classes are static and read this one constant, so the writer and reader always
     * agree on the key.
     */
    private static final String FRAGMENT_PREMIUM_EXTRA = "extra fragment premium";
    /**
     * Non-null only while the background animation runs; destroyTimerAnimateBackground cancels it
     * and sets it back to null.
     */
    private Timer timer;
    /**
     * Gradient orientation returned by the previous animation step and passed into the next one;
     * it is null before the first step.
     */
    private GradientDrawable.Orientation currentOrient;
    /**
     * Colors the previous gradient step ended on, used as the start of the next transition so that
     * steps follow on without a jump; null until the first step sets it.
     */
    private int[] currentColors;
    /**
     * Counts long presses on the menu icon. Because the check is an exact match on 10, only the
     * tenth press grants premium, and later presses do nothing.
     */
    private int count;
    /**
     * Counts taps on the app name while dev mode is on. Every tap from the 20th onward calls
     * actionGetFreePremium(true) again.
     */
    private int tapCount;
    /**
     * Created while the activity is constructed on the main thread, so the page-rotation runnables
     * it posts run on the UI thread. onPause clears all of its callbacks at once.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium);
        // The status bar color setters exist only from API 21, so older devices keep the default
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.background_similar_app));
        }
        // Views and listeners are set up before billing starts, so the billing callbacks redraw
        // views that are already configured.
        iniViewAndListener();
        iniBillingManager();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Moves one page forward at once and then reschedules itself every 3 seconds. Each resume
        // starts a new chain, so onPause must clear the handler or the chains would stack and
        // pages would turn faster.
        actionScrollView();
        // The animated background is used only in the series-4 layout, where the pager is hidden.
        if (MultiAppManager.defineSeriesCode(this) == 4) {
            startTimerAnimateBackground();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        destroyTimerAnimateBackground();
        // Passing null removes every pending runnable, which ends the actionScrollView chain until
        // the next resume.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applied after super.onBackPressed finishes the activity, so the screen slides out to the
        // right.
        overridePendingTransition(R.anim.slide_in_from_left_activity, R.anim.slide_out_to_right_activity);
    }

    private void iniBillingManager() {
        // Each callback ends in actionQueryPurchase or actionCheckPurchaseState, so the screen
        // always redraws from the manager's current lists and is not patched piece by piece.
        billingManager = new BillingManager(this, new BillingUpdatesListener() {
            @Override
            public void onBillingClientSetupFinished() {
                Log.d("billing", "onBillingClientSetupFinished");
                // After setup, existing purchases are queried; the results come back through
                // onPurchasesUpdated, which redraws the screen.
                actionQueryPurchase();
            }

            @Override
            public void onBillingClientSetupUnSuccess() {
            }

            @Override
            public void onConsumeFinished(String token, int result) {
                Log.d("billing", "onConsumeFinished");
                // A successful consume shows a confirmation, and dismissing it queries purchases
                // again so the premium state no longer includes the removed purchase. Any other
                // code is shown only as a toast.
                if (result == BillingClient.BillingResponseCode.OK) {
                    // Handle the success of the consume operation.
                    DialogUtils.showMessageDialog(ActivityPremium.this, "Success!", "This purchase has been removed!", "Ok", "", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            d.cancel();
                            actionQueryPurchase();
                        }
                    }, null);

                } else {
                    ToastUtil.toast("Error! Code #" + result, false, ActivityPremium.this);
                }
            }

            @Override
            public void onPurchasesUpdated(List<Purchase> purchases) {
                Log.d("billing", "onPurchaseUpdated");
                // The purchase list itself is ignored; premium state is read again through
                // BillingManagerHelper.isPremium.
                actionCheckPurchaseState();
            }

            @Override
            public void actionOnGetSkuDetails(ArrayList<SkuDetails> skuDetailsList) {
                // New product details can change which options and prices are shown, so the same
                // full redraw runs here.
                actionCheckPurchaseState();
            }
        });
    }

    /**
     * Redraws the upgrade area. Premium users get the banner and no buttons. Everyone else gets
     * the discount badges and struck prices reset to hidden first, and then only the elements that
     * the loaded product details support.
     */
    private void actionCheckPurchaseState() {

        if (BillingManagerHelper.isPremium(this)) {
            ((TextView) ActivityPremium.this.findViewById(R.id.tvPremium)).setVisibility(View.VISIBLE);
            ActivityPremium.this.findViewById(R.id.view_upgradeButtons).setVisibility(View.GONE);
            ((TextView) ActivityPremium.this.findViewById(R.id.tvPremium)).setText("PREMIUM VERSION\nCongratulation!\nYou're premium user now.");
        } else {
            ((TextView) ActivityPremium.this.findViewById(R.id.tvPremium)).setVisibility(View.GONE);
            ((TextView) ActivityPremium.this.findViewById(R.id.tvUpgradeTitle1)).setText("GET PREMIUM VERSION!");
            // These resets make the method repeatable: a badge or struck price from an earlier
            // call does not remain unless the discount branch below turns it on again.
            findViewById(R.id.imv_1).setVisibility(View.GONE);
            findViewById(R.id.imv_2).setVisibility(View.GONE);

            findViewById(R.id.tvPrice1b).setVisibility(View.GONE);
            findViewById(R.id.tvPrice2b).setVisibility(View.GONE);

            ((TextView) ActivityPremium.this.findViewById(R.id.tv1B)).setText("UPGRADE");
            ActivityPremium.this.findViewById(R.id.imv_1B).setVisibility(View.GONE);

            findViewById(R.id.tv3B).setVisibility(View.GONE);

            // An empty skuDetails list means no product details have loaded, so both the series-1
            // layout and the series-4 layout show a connection hint in place of a price.
            if (billingManager.skuDetails.isEmpty()) {
                ((TextView) ActivityPremium.this.findViewById(R.id.tvCheckConnection)).setText("Check your connection to process upgrading");
                findViewById(R.id.tvCheckConnection).setVisibility(View.VISIBLE);
                ((TextView) ActivityPremium.this.findViewById(R.id.tv2B)).setText("Check your connection to process upgrading");
                findViewById(R.id.tv4B).setVisibility(View.GONE);
            } else {
                findViewById(R.id.tvCheckConnection).setVisibility(View.GONE);
                ((TextView) ActivityPremium.this.findViewById(R.id.tvRefund1)).setText("(Monthly payment)");
                ((TextView) ActivityPremium.this.findViewById(R.id.tvRefund2)).setText("(One-time payment)");

                // The subscription row stays visible if either the regular or the discounted
                // subscription product loaded.
                if (billingManager.getSkuDetail("premium_subscription") == null && billingManager.getSkuDetail("premium_subscription_discount") == null) {
                    ActivityPremium.this.findViewById(R.id.acPre_ll_goPremiumSeries1_option1).setVisibility(View.GONE);
                } else {
                    ActivityPremium.this.findViewById(R.id.acPre_ll_goPremiumSeries1_option1).setVisibility(View.VISIBLE);
                }

                // Same rule for the one-time purchase row, using the premium and premium_discount
                // products.
                if (billingManager.getSkuDetail("premium") == null && billingManager.getSkuDetail("premium_discount") == null) {
                    ActivityPremium.this.findViewById(R.id.acPre_ll_goPremiumSeries1_option2).setVisibility(View.GONE);
                } else {
                    ActivityPremium.this.findViewById(R.id.acPre_ll_goPremiumSeries1_option2).setVisibility(View.VISIBLE);
                }
                // In discount mode, the discounted price is the main text and the regular price is
                // shown in brackets with a strike-through. For example, with discount "$1.99" and
                // regular "$3.99", tvPrice1 reads "$1.99" and tvPrice1b reads "($3.99)" crossed
                // out, with the badge image shown.
                if (PremiumHelper.showDiscount(this)) {
                    if (billingManager.getSkuDetail("premium_subscription_discount") != null) {
                        ((TextView) ActivityPremium.this.findViewById(R.id.tvPrice1)).setText(billingManager.getSkuDetail("premium_subscription_discount").getPrice());
                        ((TextView) ActivityPremium.this.findViewById(R.id.tvPrice1b)).setText("(" + billingManager.getSkuDetail("premium_subscription").getPrice() + ")");
                        ((TextView) ActivityPremium.this.findViewById(R.id.tvPrice1b)).setPaintFlags(((TextView) ActivityPremium.this.findViewById(R.id.tvPrice1b)).getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        findViewById(R.id.tvPrice1b).setVisibility(View.VISIBLE);
                        findViewById(R.id.imv_1).setVisibility(View.VISIBLE);
                    }
                    if (billingManager.getSkuDetail("premium_discount") != null) {
                        ((TextView) ActivityPremium.this.findViewById(R.id.tvPrice2)).setText(billingManager.getSkuDetail("premium_discount").getPrice());
                        ((TextView) ActivityPremium.this.findViewById(R.id.tvPrice2b)).setText("(" + billingManager.getSkuDetail("premium").getPrice() + ")");
                        ((TextView) ActivityPremium.this.findViewById(R.id.tvPrice2b)).setPaintFlags(((TextView) ActivityPremium.this.findViewById(R.id.tvPrice2b)).getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        findViewById(R.id.tvPrice2b).setVisibility(View.VISIBLE);
                        findViewById(R.id.imv_2).setVisibility(View.VISIBLE);
                    }
                } else {
                    // Without the discount, only regular prices are written; if a product is
                    // missing, its price view keeps whatever text it had before.
                    if (billingManager.getSkuDetail("premium_subscription") != null) {
                        ((TextView) ActivityPremium.this.findViewById(R.id.tvPrice1)).setText(billingManager.getSkuDetail("premium_subscription").getPrice());
                    }
                    if (billingManager.getSkuDetail("premium") != null) {
                        ((TextView) ActivityPremium.this.findViewById(R.id.tvPrice2)).setText(billingManager.getSkuDetail("premium").getPrice());
                    }
                }


                // tv4B is made visible but emptied, so it takes up space without text.
                findViewById(R.id.tv4B).setVisibility(View.VISIBLE);
                ((TextView) ActivityPremium.this.findViewById(R.id.tv4B)).setText("");

                // The series-4 button reads prices by list position, not by product id. With the
                // discount on and at least two details, index 1 is the price and index 0 is the
                // struck-through price; otherwise index 0 alone is shown. The result therefore
                // depends on the order of BillingManager's list.
                if (PremiumHelper.showDiscount(this) && billingManager.skuDetails.size() > 1) {
                    ((TextView) ActivityPremium.this.findViewById(R.id.tv2B)).setText(billingManager.skuDetails.get(1).getPrice());
                    ((TextView) ActivityPremium.this.findViewById(R.id.tv3B)).setText("(" + billingManager.skuDetails.get(0).getPrice() + ")");
                    ((TextView) ActivityPremium.this.findViewById(R.id.tv3B)).setPaintFlags(((TextView) ActivityPremium.this.findViewById(R.id.tv3B)).getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    findViewById(R.id.tv3B).setVisibility(View.VISIBLE);
                    findViewById(R.id.imv_1).setVisibility(View.VISIBLE);
                } else {
                    ((TextView) ActivityPremium.this.findViewById(R.id.tv2B)).setText(billingManager.skuDetails.get(0).getPrice());
                }
            }
        }
    }

    /**
     * Configures every view whose content does not depend on billing. It chooses layout parts by
     * language and series code, wires the pager and its dots, and attaches the buy, close and
     * developer-menu listeners.
     */
    private void iniViewAndListener() {

        ((TextView) ActivityPremium.this.findViewById(R.id.tvPremiumAppName)).setText(getResources().getString(R.string.app_name).concat(" ").concat("Pro"));
        ActivityPremium.this.findViewById(R.id.tvPremiumAppName).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are counted only in dev mode; otherwise the click is ignored and tapCount
                // stays unchanged.
                if (!DevModeHelper.isOnDevMode(ActivityPremium.this)) {
                    return;
                }
                tapCount++;
                if (tapCount >= 20) {
                    actionGetFreePremium(true);
                }
            }
        });

        // Hide the extra premium rows for these language apps
        switch (MultiAppManager.getLanguage()) {
            // These labels are compared against MultiAppManager.getLanguage() exactly as written;
            // any other language falls to the default and shows both rows.
            case "english idioms":
            case "english phrasal verbs":
            case "korean 3000 words":
                findViewById(R.id.view_premium_1).setVisibility(View.GONE);
                findViewById(R.id.view_premium_5).setVisibility(View.GONE);
                break;
            default:
                findViewById(R.id.view_premium_1).setVisibility(View.VISIBLE);
                findViewById(R.id.view_premium_5).setVisibility(View.VISIBLE);
                break;
        }

        viewPager = (ViewPager) findViewById(R.id.pager);

        // The series code picks one of three header views. Code 4 also hides the pager and the
        // subscription row and turns the title text white for the animated background. A code with
        // no case leaves the layout defaults.
        switch (MultiAppManager.defineSeriesCode(this)) {
            case 1:
            case 2:
                findViewById(R.id.view_1).setVisibility(View.VISIBLE);
                findViewById(R.id.view_2).setVisibility(View.INVISIBLE);
                findViewById(R.id.view_3).setVisibility(View.INVISIBLE);
                break;
            case 4:
                findViewById(R.id.view_1).setVisibility(View.INVISIBLE);
                findViewById(R.id.view_2).setVisibility(View.INVISIBLE);
                findViewById(R.id.view_3).setVisibility(View.VISIBLE);
                findViewById(R.id.acPre_ll_goPremiumSeries1_option1).setVisibility(View.GONE);

                ((TextView) findViewById(R.id.tvPremiumAppName)).setTextColor(Color.WHITE);
                ((TextView) findViewById(R.id.tvPremiumAppName1)).setTextColor(Color.WHITE);
                viewPager.setVisibility(View.GONE);
                break;
            case 3:
                findViewById(R.id.view_1).setVisibility(View.INVISIBLE);
                findViewById(R.id.view_3).setVisibility(View.INVISIBLE);
                findViewById(R.id.view_2).setVisibility(View.VISIBLE);
                // Series 3 gives the subscription row an orange rounded background in place of the
                // layout default.
                findViewById(R.id.acPre_ll_goPremiumSeries1_option1).setBackground(getResources().getDrawable(R.drawable.round_button_small_rad_orange));
                break;
        }

        // Dot order here must match page order, because updateTabIndicator indexes this list by
        // pager position.
        View[] navViews = {findViewById(R.id.v_nav1), findViewById(R.id.v_nav2), findViewById(R.id.v_nav3), findViewById(R.id.v_nav4), findViewById(R.id.v_nav5)};
        Collections.addAll(mNavViews, navViews);


        CustomFragmentPagerAdapter adapter = new CustomFragmentPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        // The first dot is highlighted directly here; after that, onPageSelected keeps the dots in
        // step with swipes and with the automatic rotation.
        updateTabIndicator(0);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                updateTabIndicator(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        findViewById(R.id.iconClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing goes through onBackPressed so that it uses the same slide-out animation
                // as the back key.
                onBackPressed();
            }
        });

        // Option 1 is the subscription. This one listener is shared by the series-1 subscription
        // row and the series-4 button below.
        View.OnClickListener buyListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionRequestUpgrade(1);
            }
        };

        findViewById(R.id.acPre_ll_goPremiumSeries1_option1).setOnClickListener(buyListener);
        findViewById(R.id.acPre_ll_goPremiumSeries1_option2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionRequestUpgrade(2);
            }
        });

        findViewById(R.id.acPre_ll_goPremiumSeries4).setOnClickListener(buyListener);


        // An invisible view receives no clicks, so the developer menu and the long-press listener
        // set inside it can only be reached in dev mode.
        findViewById(R.id.iconMenu).setVisibility(DevModeHelper.isOnDevMode(this)?View.VISIBLE:View.INVISIBLE);
        findViewById(R.id.iconMenu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewUtil.showMenu(view, ActivityPremium.this, null, R.menu.menu_premium, new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(@NonNull MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.item_consume_purchase: {
                                // The list dialog shows the SKU of each purchase in the same order
                                // as billingManager.purchases, so the selected index maps straight
                                // back to a Purchase.
                                if (billingManager.purchases.isEmpty()) {
                                    ToastUtil.toast("There is no purchase", false, ActivityPremium.this);
                                } else {
                                    String[] arrSku = new String[billingManager.purchases.size()];
                                    for (int i = 0; i < billingManager.purchases.size(); i++) {
                                        arrSku[i] = billingManager.purchases.get(i).getSku();
                                    }
                                    DialogUtils.showCustomListDialog(ActivityPremium.this, true, "Select purchase to consume", arrSku, (byte) 1, false, new ListSelectListener() {
                                        @Override
                                        public void action(DialogInterface d, String text, int index1) {
                                            final Purchase p = billingManager.purchases.get(index1);
                                            // The confirmation shows the SKU, order id and token
                                            // so the developer can check which purchase will be
                                            // consumed.
                                            DialogUtils.showMessageDialog(ActivityPremium.this, "Remove this purchase? ", "This will be removed: \n"+ p.getSku()+"\n"+p.getOrderId()+"\n"+p.getPurchaseToken(), "Yes", "No", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            // Consuming is asynchronous; its result arrives in
                                                            // onConsumeFinished, which reports it and queries
                                                            // purchases again.
                                                            billingManager.actionConsumeAsync(p.getPurchaseToken());
                                                            dialog.cancel();
                                                        }
                                                    },
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.cancel();
                                                        }
                                                    });
                                        }
                                    },null);
                                }
                                break;
                            }
                            case R.id.item_become_premium: {
                                boolean isChecked;
                                String title, mess;
                                // Offers to toggle the free-premium flag. isChecked holds the new
                                // value: true when the flag is currently unset, false when it is
                                // set. It is assigned exactly once in each branch, so it is
                                // effectively final and the click listener can capture it.
                                if (!SharedPreferencesUtils.getBoolean(ActivityPremium.this, "pref key free premium", false)) {
                                    isChecked=true;
                                    title = "You are not in premium version";
                                    mess = "Do you want to be premium, for free?";
                                } else {
                                    isChecked=false;
                                    title = "You're premium user";
                                    mess = "Do you want to cancel?";
                                }
                                DialogUtils.showMessageDialog(ActivityPremium.this, title, mess, "Yes", "No", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                        actionGetFreePremium(isChecked);
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                });
                                break;
                            }
                        }
                        // Returning false reports the menu click as not consumed.
                        return false;
                    }
                });

                // This long-press listener is installed only after the menu icon is first clicked,
                // and each click replaces it. The count lives in the activity field, so it carries
                // over between replacements.
                ActivityPremium.this.findViewById(R.id.iconMenu).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        count++;
                        if (count == 10) {
                            ToastUtil.toast("Congrat! You're premium user now.", true, ActivityPremium.this);
                            // Unlike actionGetFreePremium, this only sets the flag: it does not
                            // query purchases or close the screen.
                            SharedPreferencesUtils.setBoolean(ActivityPremium.this, "pref key free premium", true);
                        }
                        return false;
                    }
                });

            }
        });


    }

    /**
     * Maps a button to a product. Option 1 is the subscription and option 2 is the one-time
     * purchase, and the discounted product is preferred when discounts are on and it has loaded.
     * If the chosen product is missing, nothing happens; if no details loaded at all, a connection
     * toast is shown.
     */
    private void actionRequestUpgrade(int option) {
        if (billingManager.skuDetails.isEmpty()) {
            ToastUtil.toast("Let's check your connection", true, ActivityPremium.this);
        } else {
            SkuDetails sku = null;
            switch (option) {
                case 1:
                    if (PremiumHelper.showDiscount(ActivityPremium.this) && billingManager.getSkuDetail("premium_subscription_discount") != null) {
                        sku = billingManager.getSkuDetail("premium_subscription_discount");
                    } else
                        sku = billingManager.getSkuDetail("premium_subscription");
                    break;
                case 2:
                    if (PremiumHelper.showDiscount(ActivityPremium.this) && billingManager.getSkuDetail("premium_discount") != null) {
                        sku = billingManager.getSkuDetail("premium_discount");
                    } else
                        sku = billingManager.getSkuDetail("premium");
                    break;
            }
            if (sku != null)
                actionClickToQueryPurchase(this, sku);
        }
    }

    /**
     * Stores the flag and queries purchases so the billing state refreshes. Granting premium also
     * returns RESULT_OK to the caller and closes the screen; revoking it leaves the screen open.
     */
    private void actionGetFreePremium(boolean isChecked) {
        SharedPreferencesUtils.setBoolean(ActivityPremium.this, "pref key free premium", isChecked);
        actionQueryPurchase();
        if (isChecked) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Paints every dot with the inactive drawable, then paints the dot at position with the active
     * one. position must be below the list size of five; the adapter only produces positions 0 to
     * 3.
     */
    private void updateTabIndicator(int position) {
        for (View target : mNavViews) {
            target.setBackground(getResources().getDrawable(R.drawable.circle_nav_2));
        }
        mNavViews.get(position).setBackground(getResources().getDrawable(R.drawable.circle_nav_1));
    }

    /**
     * Creates a new FragmentPremium for each position and passes the position as an argument.
     * FragmentPagerAdapter calls getItem only when the fragment manager does not already hold a
     * fragment for that position.
     */
    private static class CustomFragmentPagerAdapter extends FragmentPagerAdapter {
        CustomFragmentPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            Fragment myFragment = new FragmentPremium();
            Bundle args = new Bundle();
            args.putInt(FRAGMENT_PREMIUM_EXTRA, position);
            myFragment.setArguments(args);
            return myFragment;
        }

        @Override
        public int getCount() {
            // Four pages, matching both the wrap point in actionScrollView and the cases in
            // FragmentPremium.
            return 4;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // With four pages, only position 3 reaches the default, giving the title "OBJECT 4";
            // the other pages have empty titles.
            switch (position) {
                case 0:
                case 1:
                case 2:
                    return "";
                default:
                    return "OBJECT " + (position + 1);
            }
        }
    }

    /**
     * Public and static so the framework can recreate it from the back stack through its
     * no-argument constructor; all its state comes from the arguments Bundle.
     */
    public static class FragmentPremium extends Fragment {

        private int mExtraInt;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // If there are no arguments, mExtraInt stays 0 and the first description is shown.
            if (getArguments() != null) {
                mExtraInt = getArguments().getInt(FRAGMENT_PREMIUM_EXTRA, 0);
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fm_premium, container, false);

            TextView tv1 = ((TextView) view.findViewById(R.id.fmPre_tv1));
            TextView tv2 = ((TextView) view.findViewById(R.id.fmPre_tv2));

            // Each index picks a pair of description strings; a value outside 0 to 3 leaves the
            // layout's own text.
            switch (mExtraInt) {
                case 0:
                    tv1.setText(this.getResources().getString(R.string.premiumDes1));
                    tv2.setText(this.getResources().getString(R.string.premiumDes1b));

                    break;
                case 1:
                    tv1.setText(this.getResources().getString(R.string.premiumDes2));
                    tv2.setText(this.getResources().getString(R.string.premiumDes2b));
                    break;
                case 2:
                    tv1.setText(this.getResources().getString(R.string.premiumDes3));
                    tv2.setText(this.getResources().getString(R.string.premiumDes3b));
                    break;
                case 3:
                    tv1.setText(this.getResources().getString(R.string.premiumDes4));
                    tv2.setText(this.getResources().getString(R.string.premiumDes4b));
                    break;

            }


            return view;
        }
    }

    /**
     * Only the "premium" product can be bought once the user is premium or has package access; any
     * other product shows an explanation dialog. For example, a premium user who taps the
     * discounted one-time option gets "premium_discount", which is not "premium", so the dialog
     * appears and no purchase flow starts.
     */
    private void actionClickToQueryPurchase(Context context, SkuDetails skuDetails) {
        if (BillingManagerHelper.isPremium(context) && !skuDetails.getSku().equals("premium")) {
            DialogUtils.showMessageDialog(context, "Oop! You don't need to do this.", "You are in 'Premium' now, so you don't need to buy anything else.", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    d.cancel();
                }
            });
        } else if (BillingManagerHelper.isPackageAccess()) {
            if (skuDetails.getSku().equals("premium")) {
                billingManager.actionInitiatePurchaseFlow(skuDetails);
            } else
                DialogUtils.showMessageDialog(context, "Oop! You don't need to do this.", "You are in 'Package Access' now, so you are able to access to any package.", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        d.cancel();
                    }
                });
        } else {
            billingManager.actionInitiatePurchaseFlow(skuDetails);
        }
    }

    private void actionScrollView() {
        int currentItem = viewPager.getCurrentItem();
        // Wraps after the last page: 0→1→2→3→0.
        currentItem = currentItem < 3 ? currentItem + 1 : 0;
        viewPager.setCurrentItem(currentItem);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ActivityPremium.this.actionScrollView();
            }
        }, 3000);
    }


    private void actionQueryPurchase() {
        // The query is skipped without notice if the manager does not exist yet or the client did
        // not report OK.
        if (billingManager != null && billingManager.getBillingClientResponseCode() == BillingClient.BillingResponseCode.OK) {
            // Query purchase
            billingManager.actionQueryPurchases();
        }
    }

    /**
     * Any earlier timer is cancelled first, so a second resume cannot run two timers at once. The
     * first step runs after 100 ms and then every 15 s. The Timer thread hands each step to the UI
     * thread because views can only be changed there.
     */
    void startTimerAnimateBackground() {
        destroyTimerAnimateBackground();

        timer = new Timer();

        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // Animate on the UI thread
                ActivityPremium.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        animateBackgroundColors();
                    }
                });
            }
        };

        timer.schedule(timerTask, 100, 15000);
    }

    /**
     * A cancelled Timer cannot be rescheduled, so the field is cleared and
     * startTimerAnimateBackground always creates a new one.
     */
    void destroyTimerAnimateBackground() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Chooses the target colors and runs one 2-second gradient transition. For non-series-4 apps
     * the target is the theme's two gradient colors, and on the first call the start equals the
     * target. Series 4 picks a random color pair each step. The helper returns the final colors
     * and orientation, which are stored so the next step starts where this one ends.
     */
    private void animateBackgroundColors() {
        int colorTo1[];
        if (MultiAppManager.defineSeriesCode(this) != 4) {
            colorTo1 = new int[]{getResources().getColor(ThemeUtils.getCurrentThemeColorModel(this).gradientColors[0]), getResources().getColor(ThemeUtils.getCurrentThemeColorModel(this).gradientColors[1])};
            if (currentColors == null)
                currentColors = colorTo1;
        } else {
            if (currentColors == null)
                currentColors = DrawableUtils.getRandomBackgroundDropStyleCoupleColors(this, 0, false);
            colorTo1 = DrawableUtils.getRandomBackgroundDropStyleCoupleColors(this, 0, false);
        }

        DrawableUtils.CustomInfo1 newInfo = DrawableUtils.animateBackgroundGradient(findViewById(R.id.layout), currentColors, colorTo1, 2000, currentOrient);
        currentColors = newInfo.getColor();
        currentOrient = newInfo.getOrient();
    }
}
