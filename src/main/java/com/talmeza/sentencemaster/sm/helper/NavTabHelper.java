/*
 * Drives a three-tab bottom navigation bar kept in static state. iniView picks titles and icon
 * pairs for the app series that MultiAppManager reports, stores the bar and the listener, and
 * wires click handlers to each tab's container and icon. Clicks and the switchTo methods go
 * through actionSelectTab, which repaints the bar with updateUITab, notifies the
 * NavTabHelperListener and records currentTab. In series 1 and 2, tab 3 sits behind an upgrade
 * prompt unless dev mode allows it. iniView must run first, because the other methods read the
 * bar, the listener and the arrays it sets.
 */
package com.talmeza.sentencemaster.sm.helper;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.billing.PremiumHelper;
import com.talmeza.sentencemaster.sm.interfaces.CustomActionListener;
import com.talmeza.sentencemaster.sm.views.CustomFontTextView;

public class NavTabHelper {
    /**
     * 1-based index of the selected tab, starting at 1. It is written only after a selection has
     * been applied, so a declined upgrade prompt leaves it unchanged.
     */
    public static int currentTab=1;
    private static NavTabHelperListener navTabHelperListener;
    /**
     * Titles for tabs 1 to 3 at indices 0 to 2. Null in series 4, which hides the labels.
     */
    public static String[] tabTittle;

    /**
     * One icon pair per tab: [i][0] is shown when tab i+1 is selected, [i][1] otherwise.
     */
    public static int[][] tabIcons;

    public static final String SR1_TAB1 = "Play List";
    public static final String SR1_TAB2 = "Practice";
    public static final String SR1_TAB3 = "Progress";

    public static final String SR3_TAB1 = "New";
    public static final String SR3_TAB2 = "Learn";
    public static final String SR3_TAB3 = "Remember";

    /**
     * Bar from the last iniView call; switchToPractiseTab and switchToListeningTab act on it.
     */
    private static View navTabView;

    public static void iniView(Context context, View navView, NavTabHelperListener navTabHelperListener) {
        NavTabHelper.navTabHelperListener = navTabHelperListener;
        navTabView = navView;

        int seriesCode = MultiAppManager.defineSeriesCode(context);
        // A series code matching no case leaves tabTittle and tabIcons as an earlier call set
        // them.
        switch (seriesCode) {
            case MultiAppManager.SERIES_1_SM:
            case MultiAppManager.SERIES_2_WIP:
                tabTittle = new String[]{SR1_TAB1, SR1_TAB2, SR1_TAB3};
                tabIcons = new int[][]{
                        {R.drawable.ic_playlist_48_dg, R.drawable.ic_playlist_48_lg},
                        {R.drawable.ic_practice_48_dg, R.drawable.ic_practice_48_lg},
                        {R.drawable.ic_progress_48_dg, R.drawable.ic_progress_48_lg}
                };
                break;
            case MultiAppManager.SERIES_3_GK:
                tabTittle = new String[]{SR3_TAB1, SR3_TAB2, SR3_TAB3};
                tabIcons = new int[][]{
                        {R.drawable.ic_tag_yellow, R.drawable.ic_tag_grey},
                        {R.drawable.ic_tag_blue, R.drawable.ic_tag_grey},
                        {R.drawable.ic_tag_red, R.drawable.ic_tag_grey}
                };
                break;
            case MultiAppManager.SERIES_4_DP:
                // Series 4 gets a black bar with no labels and 5 dp of vertical padding instead.
                navView.setBackgroundColor(Color.BLACK);
                tabTittle = null;
                tabIcons = new int[][]{
                        {R.drawable.ic_learning_48_lt, R.drawable.ic_learning_48_dk},
                        {R.drawable.ic_collection_60_lt, R.drawable.ic_collection_60_dk},
                        {R.drawable.ic_settings_filled_50_lt, R.drawable.ic_settings_filled_50_dk}
                };
                navView.setPadding(0, MultiDevicesHelper.dpToPx(context, 5), 0, MultiDevicesHelper.dpToPx(context, 5));
                break;
        }

        // The same listener goes on each tab's container and its icon, so a tap on either selects
        // the tab. Taps pass no CustomActionListener.
        View.OnClickListener SCTab1Click = new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                actionSelectTab(context, navView, 1, navTabHelperListener, null);
            }
        };
        View.OnClickListener SRTab2Click = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionSelectTab(context, navView, 2, navTabHelperListener, null);
            }
        };
        View.OnClickListener SCTab3Click = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionSelectTab(context, navView, 3, navTabHelperListener, null);
            }
        };
        navView.findViewById(R.id.bottomTab1).setOnClickListener(SCTab1Click);
        navView.findViewById(R.id.bottomTab2).setOnClickListener(SRTab2Click);
        navView.findViewById(R.id.bottomTab3).setOnClickListener(SCTab3Click);

        navView.findViewById(R.id.bottomTab1Imv).setOnClickListener(SCTab1Click);
        navView.findViewById(R.id.bottomTab2Imv).setOnClickListener(SRTab2Click);
        navView.findViewById(R.id.bottomTab3Imv).setOnClickListener(SCTab3Click);
    }

    /**
     * Applies a tab selection. customActionListener, when given, receives action(false) after the
     * switch on most paths.
     */
    private static void actionSelectTab(Context context, final View navView, int tabId, NavTabHelperListener navTabHelperListener, CustomActionListener customActionListener) {
        switch (tabId){
            case 1:
                updateUITab(context, navView, 1);
                // Tab 1 notifies the listener even when it is already selected, unlike tab 2.
                navTabHelperListener.selectTab1();
                currentTab = 1;
                if (customActionListener != null) customActionListener.action(false);
                break;
            case 2:
                updateUITab(context, navView, 2);
                // Tab 2 notifies only on a change. The argument is true when the previous tab was
                // 3 and false when it was 1; currentTab 3 gives selectTab2(true).
                if (currentTab != 2) {
                    navTabHelperListener.selectTab2(
                            currentTab <= 2 ? false : true);
                }
                currentTab = 2;
                if (customActionListener != null) customActionListener.action(false);
                break;
            case 3:
                int seriesCode = MultiAppManager.defineSeriesCode(context);
                switch (seriesCode) {
                    case MultiAppManager.SERIES_1_SM:
                    case MultiAppManager.SERIES_2_WIP:
                        // In dev mode the tab switches without any prompt.
                        if (DevModeHelper.isOnOtherMode(context, "access progress tab")) {
                            updateUITab(context, navView, 3);
                            navTabHelperListener.selectTab3();
                            currentTab = 3;
                            return;
                        }
                        // Otherwise the bar and state change only when takeAction reports success;
                        // a rejection leaves the current tab as it was.
                        PremiumHelper.askForUpgrade(false, context, true, new PremiumHelper.PremiumHelperListener() {
                            @Override
                            public void takeAction(boolean isSuccess) {
                                if (isSuccess) {
                                    updateUITab(context, navView, 3);
                                    navTabHelperListener.selectTab3();
                                    currentTab = 3;
                                    if (customActionListener != null) customActionListener.action(false);
                                }
                            }

                            @Override
                            public void actionReject() {

                            }

                        });
                        break;
                    case MultiAppManager.SERIES_3_GK:
                    // Series 3 and 4 open tab 3 without a prompt.
                    case MultiAppManager.SERIES_4_DP:
                        updateUITab(context, navView, 3);
                        navTabHelperListener.selectTab3();
                        currentTab = 3;
                        if (customActionListener != null) customActionListener.action(false);
                        break;
                }
                break;

        }

    }

    /**
     * Repaints all three tabs. The selected one gets its [0] icon, bold font and dark colour; the
     * others get their [1] icon, regular font and light grey. Labels are hidden and blank when
     * tabTittle is null. currentTab is not changed here.
     */
    public static void updateUITab(Context context, View navView, int tabId){
        ((ImageView)navView.findViewById(R.id.bottomTab1Imv)).setImageResource(tabId == 1 ? tabIcons[0][0] : tabIcons[0][1]);
        ((ImageView)navView.findViewById(R.id.bottomTab2Imv)).setImageResource(tabId == 2 ? tabIcons[1][0] : tabIcons[1][1]);
        ((ImageView)navView.findViewById(R.id.bottomTab3Imv)).setImageResource(tabId == 3 ? tabIcons[2][0] : tabIcons[2][1]);

        navView.findViewById(R.id.bottomTab1Tv).setVisibility(tabTittle != null ? View.VISIBLE : View.GONE);
        navView.findViewById(R.id.bottomTab2Tv).setVisibility(tabTittle != null ? View.VISIBLE : View.GONE);
        navView.findViewById(R.id.bottomTab3Tv).setVisibility(tabTittle != null ? View.VISIBLE : View.GONE);
        ((CustomFontTextView)navView.findViewById(R.id.bottomTab1Tv)).setText(tabTittle != null ? tabTittle[0] : "");
        ((CustomFontTextView)navView.findViewById(R.id.bottomTab2Tv)).setText(tabTittle != null ? tabTittle[1] : "");
        ((CustomFontTextView)navView.findViewById(R.id.bottomTab3Tv)).setText(tabTittle != null ? tabTittle[2] : "");

        ((CustomFontTextView)navView.findViewById(R.id.bottomTab1Tv)).setTypeface(tabId == 1 ? FontUtil.brandonBold(context) : FontUtil.brandonReg(context));
        ((CustomFontTextView)navView.findViewById(R.id.bottomTab2Tv)).setTypeface(tabId == 2 ? FontUtil.brandonBold(context) : FontUtil.brandonReg(context));
        ((CustomFontTextView)navView.findViewById(R.id.bottomTab3Tv)).setTypeface(tabId == 3 ? FontUtil.brandonBold(context) : FontUtil.brandonReg(context));

        ((CustomFontTextView)navView.findViewById(R.id.bottomTab1Tv)).setTextColor(context.getResources().getColor(tabId == 1 ? R.color.dark : R.color.tvColorLightGray));
        ((CustomFontTextView)navView.findViewById(R.id.bottomTab2Tv)).setTextColor(context.getResources().getColor(tabId == 2 ? R.color.dark : R.color.tvColorLightGray));
        ((CustomFontTextView)navView.findViewById(R.id.bottomTab3Tv)).setTextColor(context.getResources().getColor(tabId == 3 ? R.color.dark : R.color.tvColorLightGray));
    }

    /**
     * isFirstAll true gives the enter animation and false the exit one. Series 4 fades; the others
     * slide from the left.
     */
    public static int getTab1Anim(Context context, boolean isFirstAll) {
        if (MultiAppManager.defineSeriesCode(context) != MultiAppManager.SERIES_4_DP)
            return isFirstAll? R.anim.slide_in_from_left_fade_in : R.anim.slide_out_to_left_fade_out;
        else
            return isFirstAll? R.anim.fade_in_normal : R.anim.fade_out_normal;
    }

    /**
     * Same pattern as getTab1Anim, but sliding from the right, or a slower fade in series 4.
     */
    public static int getTab2Anim(Context context, boolean isFirstAll) {
        if (MultiAppManager.defineSeriesCode(context) != MultiAppManager.SERIES_4_DP)
            return isFirstAll? R.anim.slide_in_from_right_fade_in : R.anim.slide_out_to_right_fade_out;
        else
            return isFirstAll? R.anim.fade_in_normal_slow : R.anim.fade_out_normal_slow;
    }

    public static void switchToPractiseTab(Context context, CustomActionListener customActionListener) {
        // Programmatic switch to tab 2 on the bar stored by iniView; the callback then receives
        // action(false).
        actionSelectTab(context, navTabView, 2, navTabHelperListener, customActionListener);
    }

    public static void switchToListeningTab(Context context, CustomActionListener customActionListener) {
        // Programmatic switch to tab 1, which always notifies the host even when tab 1 is already
        // selected.
        actionSelectTab(context, navTabView, 1, navTabHelperListener, customActionListener);
    }

    /**
     * Implemented by the screen hosting the bar. selectTab2 receives true when the previous tab
     * was 3.
     */
    public interface NavTabHelperListener {
        void selectTab1();

        void selectTab2(boolean isFirstTime);

        void selectTab3();
    }
}
