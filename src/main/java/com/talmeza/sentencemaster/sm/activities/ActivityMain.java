/*
 * Hosts the main screen: a three-tab container whose fragments depend on the series code from
 * MultiAppManager, plus the menu, fullscreen mode, theme picker, learning-options board and
 * interstitial ads. onCreate builds fr1 to fr3, wires the bottom tabs to actionSetUpFragment,
 * restores the saved tab, then requests storage permission, starts billing and sets up the theme
 * tool. Billing callbacks start loading: sentences are parsed in the background, extra data is
 * added, the visible fragment is refreshed, and word meanings may follow. The static
 * NavTabHelper.currentTab records the shown tab, and back handling, refreshes and learning actions
 * branch on it.
 */
package com.talmeza.sentencemaster.sm.activities;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.adapters.CustomSelectThemeAdapter;
import com.talmeza.sentencemaster.sm.billing.ActivityPremium;
import com.talmeza.sentencemaster.sm.billing.BillingManager;
import com.talmeza.sentencemaster.sm.billing.BillingManagerHelper;
import com.talmeza.sentencemaster.sm.billing.BillingUpdatesListener;
import com.talmeza.sentencemaster.sm.billing.PremiumHelper;
import com.talmeza.sentencemaster.sm.contents.LanguageHelper;
import com.talmeza.sentencemaster.sm.fragments.FragmentCommonListWordsPVIdioms;
import com.talmeza.sentencemaster.sm.fragments.FragmentErrorReport;
import com.talmeza.sentencemaster.sm.fragments.FragmentPractice;
import com.talmeza.sentencemaster.sm.fragments.FragmentProgress;
import com.talmeza.sentencemaster.sm.fragments.FragmentSentences;
import com.talmeza.sentencemaster.sm.fragments.FragmentSetting;
import com.talmeza.sentencemaster.sm.helper.AdUtils;
import com.talmeza.sentencemaster.sm.helper.ContentHelper;
import com.talmeza.sentencemaster.sm.helper.DevModeHelper;
import com.talmeza.sentencemaster.sm.helper.DialogUtils;
import com.talmeza.sentencemaster.sm.helper.FAQHelper;
import com.talmeza.sentencemaster.sm.helper.GoogleTranslateUtils;
import com.talmeza.sentencemaster.sm.helper.GroupHelper;
import com.talmeza.sentencemaster.sm.helper.HelperLearnSchedule;
import com.talmeza.sentencemaster.sm.helper.LoadDataHelper;
import com.talmeza.sentencemaster.sm.helper.MultiAppManager;
import com.talmeza.sentencemaster.sm.helper.NavTabHelper;
import com.talmeza.sentencemaster.sm.helper.PermissionUtil;
import com.talmeza.sentencemaster.sm.helper.PlayControlHelper;
import com.talmeza.sentencemaster.sm.helper.PromoteHelper;
import com.talmeza.sentencemaster.sm.helper.QuestionKindHelper;
import com.talmeza.sentencemaster.sm.helper.SettingHelper;
import com.talmeza.sentencemaster.sm.helper.SharedPreferencesUtils;
import com.talmeza.sentencemaster.sm.helper.TagHelper;
import com.talmeza.sentencemaster.sm.helper.ThemeUtils;
import com.talmeza.sentencemaster.sm.helper.TimeLimitHelper;
import com.talmeza.sentencemaster.sm.helper.ToastUtil;
import com.talmeza.sentencemaster.sm.helper.TranslationHelper;
import com.talmeza.sentencemaster.sm.helper.ViewUtil;
import com.talmeza.sentencemaster.sm.interfaces.AdInterface;
import com.talmeza.sentencemaster.sm.interfaces.CustomActionListener;
import com.talmeza.sentencemaster.sm.interfaces.CustomListener1;
import com.talmeza.sentencemaster.sm.interfaces.CustomListener5;
import com.talmeza.sentencemaster.sm.interfaces.CustomProgressListener;
import com.talmeza.sentencemaster.sm.interfaces.CustomSelectTagListener;
import com.talmeza.sentencemaster.sm.interfaces.ListSelectListener;
import com.talmeza.sentencemaster.sm.interfaces.ListSelectListenerMultiItem;
import com.talmeza.sentencemaster.sm.modals.CustomLearningPlanModel;
import com.talmeza.sentencemaster.sm.modals.FAQModel;
import com.talmeza.sentencemaster.sm.modals.Sentence;
import com.ramijemli.percentagechartview.PercentageChartView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements AdInterface through actionShowAds, so fragments and other callers can ask this
 * activity to show an interstitial and then run a follow-up action.
 */
public class ActivityMain extends AppCompatActivity implements AdInterface {

    /**
     * Tags given to each tab fragment in actionSetUpFragment's replace and looked up again by
     * updateFragments to reach whichever tab fragment is attached.
     */
    private final static String FRAGMENT_TAG1 = "fragment1";
    private final static String FRAGMENT_TAG2 = "fragment2";
    private final static String FRAGMENT_TAG3 = "fragment3";


    /**
     * Request code for the settings screen opened from the menu; a RESULT_OK return recolors the
     * status bar and re-initialises the visible fragment.
     */
    public static final int REQUEST_CODE_CHANGE_THEME = 1;
    /**
     * Request code for the premium screen opened from the menu; a RESULT_OK return runs iniBilling
     * again.
     */
    public static final int REQUEST_CODE_GOT_FREE_PRO_VERSION = 2;

    private static final int CODE_DRAW_OVER_OTHER_APP_PERMISSION = 2084;

    /**
     * Fragment for each bottom tab, chosen in onCreate by series code. fr2 is replaced by
     * actionSwitchToPracticeTab, and the tab listeners read these fields at call time, so a
     * replacement shows on the next switch. If the series code matches none of the four cases, all
     * three stay null.
     */
    private Fragment fr1, fr2, fr3;
    /**
     * Recreated on every onResume by initInterstitialAd; actionShowAds shows it only once it
     * reports loaded.
     */
    private InterstitialAd interstitialAd;
    /**
     * Built lazily on the first actionShowLearningOptions call and reused afterwards.
     */
    private HelperLearnSchedule helperLearnSchedule;

    /**
     * Follow-up for the interstitial currently on screen; set by actionShowAds after show() and
     * cleared by itself once onAdClosed has run it.
     */
    private AdUtils.OnCloseAdListener onCloseInterAdListener;

    /**
     * Counts rationale dialogs shown after a denied storage request; the check against 1 lets the
     * dialog appear at most once per activity instance.
     */
    int showDialogRequestPermission;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The support action bar is hidden; the tab title is written into tvAppBar by
        // actionSetUpFragment instead.
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_main);

        // Initialises the ads SDK with the app id from resources, before onResume creates the
        // first interstitial.
        MobileAds.initialize(this, getResources().getString(R.string.admob_app_id));


        // Chooses the tab fragments by series: SM and WIP get a list, practice and progress; GK
        // gets three FragmentSentences that differ only in the last argument (1, 2, 3); DP puts
        // practice first, sentences second and settings third.
        switch (MultiAppManager.defineSeriesCode(this)) {
            case MultiAppManager.SERIES_1_SM:
                fr1 = FragmentSentences.newInstance(true, true, 1);
                // Practice starts in mode practice with no group; actionSwitchToPracticeTab can
                // later replace it with an instance bound to a group.
                fr2 = FragmentPractice.newInstance("practice", null);
                fr3 = new FragmentProgress();
                break;
            case MultiAppManager.SERIES_2_WIP:
                // WIP passes its title through a Bundle under the same extra key that the settings
                // intent uses for ActivityFragmentContainer.
                Bundle extras = new Bundle();
                extras.putString("intent extra app tittle", "Common English Phrasal Verbs");
                fr1 = FragmentCommonListWordsPVIdioms.newInstance(extras);
                fr2 = FragmentPractice.newInstance("practice", null);
                fr3 = new FragmentProgress();
                break;
            case MultiAppManager.SERIES_3_GK:
                fr1 = FragmentSentences.newInstance(false, true, 1);
                fr2 = FragmentSentences.newInstance(false, true, 2);
                fr3 = FragmentSentences.newInstance(false, true, 3);
                break;
            case MultiAppManager.SERIES_4_DP:
                // DP's first tab is a FragmentPractice in mode practice_test; onBackPressed and
                // the loading progress listeners cast fr1 to FragmentPractice for this series.
                fr1 = FragmentPractice.newInstance("practice_test", null);
                fr2 = FragmentSentences.newInstance(false, true, 2);
                fr3 = FragmentSetting.newInstance();
                break;
        }

        // All three tab callbacks go through actionSetUpFragment with animate true. The enter and
        // exit animations come from NavTabHelper, and for tab 2 their direction depends on
        // isAnimateRightToLeft.
        NavTabHelper.iniView(this, findViewById(R.id.layout_bottom), new NavTabHelper.NavTabHelperListener() {
            @Override
            public void selectTab1() {
                actionSetUpFragment(ActivityMain.this, true, NavTabHelper.getTab1Anim(ActivityMain.this, true), NavTabHelper.getTab2Anim(ActivityMain.this, false), fr1, FRAGMENT_TAG1, 1);
            }

            @Override
            public void selectTab2(boolean isAnimateRightToLeft) {
                actionSetUpFragment(ActivityMain.this, true,
                        isAnimateRightToLeft ? NavTabHelper.getTab1Anim(ActivityMain.this, true) : NavTabHelper.getTab2Anim(ActivityMain.this, true),
                        isAnimateRightToLeft ? NavTabHelper.getTab2Anim(ActivityMain.this, false) : NavTabHelper.getTab1Anim(ActivityMain.this, false),
                        fr2, FRAGMENT_TAG2, 2);
            }

            @Override
            public void selectTab3() {
                actionSetUpFragment(ActivityMain.this, true, NavTabHelper.getTab2Anim(ActivityMain.this, true), NavTabHelper.getTab1Anim(ActivityMain.this, false), fr3, FRAGMENT_TAG3, 3);
            }
        });


        // Restores the tab saved by actionSetUpFragment, defaulting to 1 on first launch.
        int lastTab = SharedPreferencesUtils.getInt(this, "pref key last tab", 1);
        switch (MultiAppManager.defineSeriesCode(this)) {
            case MultiAppManager.SERIES_3_GK: // the current tab is always 1 here
                findViewById(R.id.layout_app_bar).setVisibility(View.GONE);
                ThemeUtils.setStatusBarColor(this, Color.WHITE);
                lastTab = 1;
                break;
            case MultiAppManager.SERIES_4_DP: // same as code 3.
                findViewById(R.id.layout_app_bar).setVisibility(View.GONE);
                ThemeUtils.setStatusBarColor(this, Color.BLACK);
                lastTab = 1;
                // DP also hides the bottom tab bar, so tab 1 is the only tab the user can reach
                // there.
                findViewById(R.id.layout_bottom).setVisibility(View.GONE);
                break;
            case MultiAppManager.SERIES_1_SM:
            case MultiAppManager.SERIES_2_WIP:
                // SM and WIP keep the app bar and the saved tab; the status bar color is taken
                // from the app bar view.
                ThemeUtils.setStatusBarColor(this, findViewById(R.id.layout_app_bar), null, 0);
                break;
        }

        // Set before the first fragment is placed and before any loading begins; onBackPressed,
        // updateFragments and the learning options all branch on this static value.
        NavTabHelper.currentTab = lastTab;

        Fragment f;
        String fragmentTag;
        // Maps the saved tab to its fragment and tag, e.g. lastTab 2 gives fr2 with FRAGMENT_TAG2.
        switch (lastTab) {
            case 1:
                f = this.fr1;
                fragmentTag = FRAGMENT_TAG1;
                break;
            case 2:
                f = this.fr2;
                fragmentTag = FRAGMENT_TAG2;
                break;
            case 3:
                f = this.fr3;
                fragmentTag = FRAGMENT_TAG3;
                break;
            default:
                f = null;
                fragmentTag = "";
        }

        // Passes the restored tab to NavTabHelper for the bottom bar before its fragment is
        // placed.
        NavTabHelper.updateUITab(this, findViewById(R.id.layout_bottom), lastTab);
        // The first fragment is shown without animation, also through replace. If the
        // saved tab is outside 1 to 3, f is null and the tag is "".
        actionSetUpFragment(this, false, R.anim.fade_in_normal, R.anim.fade_out_normal, f, fragmentTag, lastTab);


        // Setup order: listeners, then the storage permission request, then billing, whose
        // callbacks start data loading, then the theme picker.
        iniListener();

        iniPermission();

        iniBilling();

        iniThemeTool();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 1000 is the request code used by iniPermission and by the dialog's own retry below.
        if (requestCode == 1000) {
            if (!PermissionUtil.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // The rationale dialog is shown once; a second denial after the retry leaves the
                // permission ungranted with no further prompt from here.
                if (showDialogRequestPermission < 1) {
                    showDialogRequestPermission++;

                    String message = getResources().getString(R.string.message_permission_required);
                    DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            List<String> permissions = new ArrayList<>();
                            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            // Retrying with the same code routes the answer back into this method,
                            // where the counter now blocks another dialog.
                            ActivityCompat.requestPermissions(ActivityMain.this, permissions.toArray(new String[permissions.size()]), 1000);
                        }
                    };
                    DialogUtils.showMessageDialog(this,
                            "Important permission: Access device storage",
                            message,
                            null, onClickListener);
                }
            }
        }
    }

    /**
     * Back is handled in priority order: fullscreen first, then DP's practice fragment, then a
     * rule chosen by the current tab.
     */
    @Override
    public void onBackPressed() {
        // Leaving fullscreen shows both bars again and consumes the press.
        if (fullScreen) {
            fullScreen = false;
            findViewById(R.id.layout_bottom).setVisibility(View.VISIBLE);
            findViewById(R.id.layout_app_bar).setVisibility(View.VISIBLE);
            return;
        }

        // For DP, fr1 is a FragmentPractice per onCreate; if it handles the press itself, nothing
        // else happens.
        if ((MultiAppManager.defineSeriesCode(this) == MultiAppManager.SERIES_4_DP) && ((FragmentPractice) fr1).actionBackPressed()) {
            return;
        }

        // On tab 1 the press closes the first open overlay in order: multi-select mode, the
        // instruction view, then the theme tool; only when none is open does it count toward exit.
        if (NavTabHelper.currentTab == 1) {
            if (FragmentSentences.multiMode) {
                ((FragmentSentences) this.fr1).exitMultiMode();
            } else if (findViewById(R.id.layout_custom_instruction_view).getVisibility() == View.VISIBLE) {
                findViewById(R.id.layout_custom_instruction_view).setVisibility(View.GONE);
            } else if (findViewById(R.id.view_themeTool).getVisibility() == View.VISIBLE) {
                findViewById(R.id.view_themeTool).setVisibility(View.GONE);
            } else {
                // exitCount is incremented here and in the last branch below; finish runs when it
                // reaches 2, e.g. on the second counted press.
                exitCount++;
                ToastUtil.toast(this, "Tap again to exit", false);
                if (exitCount == 2) {
                    finish();
                }
            }
        } else if (NavTabHelper.currentTab == 2) {
            // On tab 2, back opens the pause dialog instead: its first button finishes the
            // activity, and its switches write the four sound and audio settings, each shown with
            // its stored value, defaulting to true.
            DialogUtils.showPauseLearningDialog(this, "Exit",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    },
                    null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    },
                    null,
                    "Turn on/off quiz finished effect sound", "Turn on/off sentence audio when showing quiz", "Turn on/off sentence audio after finished quiz ",
                    new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            SettingHelper.setAppSetting(ActivityMain.this, "pref key practise comment sound", isChecked);
                        }
                    }, new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            SettingHelper.setAppSetting(ActivityMain.this, "pref key finished sound", isChecked);
                        }
                    }, new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            SettingHelper.setAppSetting(ActivityMain.this, "pref key quiz play sentence audio", isChecked);
                        }
                    },
                    new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            SettingHelper.setAppSetting(ActivityMain.this, "pref key quiz play sentence audio in result screen", isChecked);
                        }
                    },
                    SettingHelper.getAppSetting(this, "pref key practise comment sound", true),
                    SettingHelper.getAppSetting(this, "pref key finished sound", true),
                    SettingHelper.getAppSetting(this, "pref key quiz play sentence audio", true),
                    SettingHelper.getAppSetting(this, "pref key quiz play sentence audio in result screen", true)
            );
        } else {
            // Tab 3 and any other tab value use the same two-press exit as tab 1.
            exitCount++;
            ToastUtil.toast(this, "Tap again to exit", false);
            if (exitCount == 2) {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only the two request codes defined above are handled; other results are ignored.
        switch (requestCode) {
            case REQUEST_CODE_CHANGE_THEME:
                if (resultCode == RESULT_OK) {
                    // A theme chosen in settings is applied by recoloring the status bar and
                    // re-initialising the visible fragment with isDataParsingEvent false.
                    ThemeUtils.setStatusBarColor(this, findViewById(R.id.layout_app_bar), null, 0);
                    updateFragments(false);
                }
                break;
            case REQUEST_CODE_GOT_FREE_PRO_VERSION:
                if (resultCode == RESULT_OK) {
                    // A granted upgrade creates a new BillingManager, whose callbacks refresh the
                    // top logo and start data parsing again.
                    iniBilling();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Creates a fresh interstitial on each resume, replacing the previous reference.
        initInterstitialAd();
    }

    @Override
    public void onEnterAnimationComplete() {
        super.onEnterAnimationComplete();
        // Only SM shows the startup instruction, 2000 ms after the enter animation;
        // actionShowInstructionAtTheBeginning(true) skips it once its shown flag is stored.
        if(MultiAppManager.defineSeriesCode(this) == MultiAppManager.SERIES_1_SM){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    actionShowInstructionAtTheBeginning(true);
                }
            }, 2000);
        }
    }

    /**
     * Wires the menu button, the free-use chart, the learning options icon and the expand icon.
     */
    private void iniListener() {
        findViewById(R.id.btnMenu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Extra entries shown with the LanguageHelper menu; More app is added only when
                // PromoteHelper returns a non-empty array.
                ArrayList<ViewUtil.MenuItemHelperModal> modals = new ArrayList<>();
                modals.add(new ViewUtil.MenuItemHelperModal("Change theme color", -1, -1, 0, 17, 9));
                modals.add(new ViewUtil.MenuItemHelperModal("Tips", -1, -1, 0, 18, 10));
                if (PromoteHelper.createConversationSeries1AppPromote(ActivityMain.this).length != 0) {
                    modals.add(new ViewUtil.MenuItemHelperModal("More app", -1, -1, 0, 16, 8));
                }
                modals.add(new ViewUtil.MenuItemHelperModal("Fullscreen mode", -1, -1, 0, 19, 11));
                modals.add(new ViewUtil.MenuItemHelperModal("Error analytic (beta)", -1, -1, 0, 20, 12));


                ViewUtil.showMenu(v, ActivityMain.this, modals.isEmpty() ? null : modals, LanguageHelper.getMenu1(), new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Resource ids open screens or contact actions; ids 14 to 20 are matched
                        // as plain numbers.
                        switch (item.getItemId()) {
                            case R.id.purchase:
                                // The premium screen opens for a result so that a granted upgrade
                                // reruns iniBilling.
                                startActivityForResult(new Intent(ActivityMain.this, ActivityPremium.class), REQUEST_CODE_GOT_FREE_PRO_VERSION);
                                break;
                            case R.id.item_contact:
                                PremiumHelper.actionOpenEmail(ActivityMain.this);
                                break;
                            case R.id.item_check_update:
                                // Opens the store listing through the market scheme; when no app
                                // handles it, the ActivityNotFoundException falls back to the same
                                // listing on the web.
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.sentencemaster.german_sentence_master2")));
                                } catch (ActivityNotFoundException anfe) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.sentencemaster.german_sentence_master2")));
                                }
                                break;
                            case R.id.item_setting: {
                                Intent intent = new Intent(ActivityMain.this, ActivityFragmentContainer.class);
                                intent.putExtra("intent extra fragment name", FragmentSetting.class.getSimpleName());
                                intent.putExtra("intent extra app tittle", "SETTING");
                                // Settings opens with REQUEST_CODE_CHANGE_THEME so a theme change
                                // made there is applied on return.
                                startActivityForResult(intent, REQUEST_CODE_CHANGE_THEME);
                            }
                            break;
                            case 14:
                                // Shows an interstitial, if one is ready, with no follow-up
                                // action.
                                actionShowAds(true, null);
                                break;
                            case 15:
                                // show unique words.
                                ContentHelper.analyzeWords(new CustomListener5() {
                                    @Override
                                    public void takeAction(HashMap<String, Integer> map) {
                                        // Joins the map keys, each preceded by a newline, e.g.
                                        // keys go and run give a text that starts with a newline
                                        // and has each word on its own line; HashMap gives no
                                        // fixed order.
                                        String words = "";
                                        for (String word : map.keySet()) {
                                            words += "\n" + word;
                                        }
                                        GoogleTranslateUtils.actionSendTextToOtherApps(ActivityMain.this, words);
                                    }
                                });
                                break;
                            case 16:
                                startActivity(new Intent(ActivityMain.this, ActivitySimilarApp.class));
                                break;
                            case 17: {
                                // Opens the horizontal theme picker set up by iniThemeTool; its
                                // close text or a back press on tab 1 hides it.
                                findViewById(R.id.view_themeTool).setVisibility(View.VISIBLE);
                            }
                            break;
                            case 18:
                                actionShowInstructionAtTheBeginning(false);
                                break;
                            case 19: {
                                // Toggles fullscreen by hiding or showing both bars; onBackPressed
                                // also leaves fullscreen.
                                if (!fullScreen) {
                                    findViewById(R.id.layout_bottom).setVisibility(View.GONE);
                                    findViewById(R.id.layout_app_bar).setVisibility(View.GONE);
                                } else {
                                    findViewById(R.id.layout_bottom).setVisibility(View.VISIBLE);
                                    findViewById(R.id.layout_app_bar).setVisibility(View.VISIBLE);
                                }
                                fullScreen = !fullScreen;
                            }
                            break;
                            case 20: {
                                Intent intent = new Intent(ActivityMain.this, ActivityFragmentContainer.class);
                                intent.putExtra("intent extra fragment name", FragmentErrorReport.class.getSimpleName());
                                startActivity(intent);
                            }
                            break;
                        }
                        // Returning false reports every item as not consumed.
                        return false;
                    }
                });
            }
        });

        // Tapping the free-use chart, which actionUpdateFreeUseTimer fills, opens the premium
        // screen.
        findViewById(R.id.questionChartView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ActivityMain.this, ActivityPremium.class));
            }
        });

        findViewById(R.id.iconLearningOption).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionShowLearningOptions();
            }
        });

        // The expand icon only enters fullscreen; leaving it is done by back or by the fullscreen
        // menu item.
        findViewById(R.id.iconExpand).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fullScreen = true;
                findViewById(R.id.layout_bottom).setVisibility(View.GONE);
                findViewById(R.id.layout_app_bar).setVisibility(View.GONE);
            }
        });
    }

    /**
     * True while both bars are hidden; read by onBackPressed and by the fullscreen menu toggle.
     */
    private boolean fullScreen;

    private void actionShowLearningOptions() {
        // A new option view is inflated on every call but handed to HelperLearnSchedule only when
        // it is first built; later calls just refresh the board's theme.
        View view = getLayoutInflater().inflate(R.layout.layout_learn_option, null, false);
        if (helperLearnSchedule == null) {
            helperLearnSchedule = new HelperLearnSchedule(this, (FrameLayout) findViewById(R.id.layout_empty), view, new HelperLearnSchedule.Client() {
                @Override
                public void actionClickItem(final CustomLearningPlanModel model, final int option) {
                    // One-element arrays let the anonymous listeners below read and write these
                    // values.
                    final String[] groupNameTitle = {null};
                    final String[] quizKindName = {null};
                    final String[] quizKindNameTitle = {null};
                    final boolean[] shouldContinue = {true};

                    switch (model.id) {
                        case R.id.item_all:
                            // For all sentences, listen saves the listening playlist and practise
                            // the quiz playlist; the titles carry no quiz-kind filter.
                            if (option == HelperLearnSchedule.PLAYLIST) {
                                PlayControlHelper.setSavedPlayListCategory(ActivityMain.this, "All sentences");
                            }
                            if (option == HelperLearnSchedule.PRACTICE) {
                                PlayControlHelper.setSavedPlayListForQuiz(ActivityMain.this, "All sentences");
                            }
                            quizKindNameTitle[0] = "all, no filter";
                            quizKindName[0] = null;
                            groupNameTitle[0] = "All sentences";
                            break;
                        case R.id.item_group:
                            // only listening continues with the normal workflow, other options ask for groups first
                            boolean showNextDialog = option == HelperLearnSchedule.PLAYLIST;
                            // showNextDialog is true only for PLAYLIST, so FLASHCARD, PRACTICE and
                            // TEST all open the group picker and stop here.
                            if (option == HelperLearnSchedule.FLASHCARD || option == HelperLearnSchedule.PRACTICE) {
                                showNextDialog = false;
                            }
                            shouldContinue[0] = showNextDialog;
                            if (showNextDialog == false) {
                                // Only the multi-select listener acts; GroupHelper joins the
                                // selected names into one group string used by every option.
                                GroupHelper.actionUpdateListBySelectingAGroup(ActivityMain.this, true, new ListSelectListener() {
                                    @Override
                                    public void action(DialogInterface dialog, String selectedName, int index) {

                                    }
                                }, new ListSelectListenerMultiItem() {
                                    @Override
                                    public void action(DialogInterface dialog, ArrayList<String> selectedNames, ArrayList<Integer> indexList) {
                                        switch (option) {
                                            case HelperLearnSchedule.FLASHCARD: // read
                                                // Each handled option closes the board before
                                                // leaving it.
                                                helperLearnSchedule.close();
                                                Intent intent = new Intent(ActivityMain.this, ActivitySentenceViewpager.class);
                                                intent.putExtra("intent extra group", GroupHelper.createAMultipleGroupString(selectedNames));
                                                intent.putExtra("intent extra quiz kind", "all, no filter");
                                                startActivity(intent);
                                                overridePendingTransition(R.anim.fade_in_normal, R.anim.fade_out_normal);
                                                break;
                                            case HelperLearnSchedule.PRACTICE: // practise
                                                helperLearnSchedule.close();
                                                String group = GroupHelper.createAMultipleGroupString(selectedNames);
                                                PlayControlHelper.setSavedPlayListCategory(ActivityMain.this, GroupHelper.createAMultipleGroupString(selectedNames));
                                                PlayControlHelper.setSavedPlayListForQuiz(ActivityMain.this, GroupHelper.createAMultipleGroupString(selectedNames));
                                                // Tabs 1 and 3 rebuild the practice fragment for the
                                                // group and switch to it; tab 2 asks the existing
                                                // practice fragment to show a question.
                                                switch (NavTabHelper.currentTab) {
                                                    case 1:
                                                    case 3:
                                                        QuestionKindHelper.setSavedQuestionKind(ActivityMain.this, "Random quiz kind");
                                                        actionSwitchToPracticeTab(group, -1, null);
                                                        break;
                                                    case 2:
                                                        QuestionKindHelper.setSavedQuestionKind(ActivityMain.this, "Random quiz kind");
                                                        ((FragmentPractice) fr2).actionCallToShowQuestionFromQuickLearnActionBoard(true);
                                                        break;
                                                }
                                                break;
                                            case HelperLearnSchedule.TEST: // test
                                                helperLearnSchedule.close();
                                                Intent intent2 = new Intent(ActivityMain.this, ActivityTest.class);
                                                intent2.putExtra("intent extra group name", GroupHelper.createAMultipleGroupString(selectedNames));
                                                // The test is started with no specific quiz kind.
                                                quizKindName[0] = null;
                                                intent2.putExtra("intent extra specific quiz kind", quizKindName[0]);
                                                startActivity(intent2);
                                                break;
                                        }
                                    }
                                });
                            }
                            break;
                        case R.id.item_tobe:
                            // The grammar items share one pattern: listen or practise saves all
                            // sentences as the quiz playlist and stores the item's quiz kind. E.g.
                            // item_tobe with PRACTICE on tab 1 stores the be-verb kind, then the
                            // shared switch opens practice for All sentences.
                            if (option == HelperLearnSchedule.PLAYLIST || option == HelperLearnSchedule.PRACTICE) {
                                PlayControlHelper.setSavedPlayListForQuiz(ActivityMain.this, "All sentences");
                                QuestionKindHelper.setSavedQuestionKind(ActivityMain.this, "Select the correct 'be' verb");
                            }
                            quizKindNameTitle[0] = "tobe";
                            quizKindName[0] = "Select the correct 'be' verb";
                            groupNameTitle[0] = "All sentences";
                            break;
                        case R.id.item_modal:
                            if (option == HelperLearnSchedule.PLAYLIST || option == HelperLearnSchedule.PRACTICE) {
                                PlayControlHelper.setSavedPlayListForQuiz(ActivityMain.this, "All sentences");
                                QuestionKindHelper.setSavedQuestionKind(ActivityMain.this, "Select the correct modal verb");
                            }
                            quizKindNameTitle[0] = "modal";
                            quizKindName[0] = "Select the correct modal verb";
                            groupNameTitle[0] = "All sentences";
                            break;
                        case R.id.item_prep:
                            if (option == HelperLearnSchedule.PLAYLIST || option == HelperLearnSchedule.PRACTICE) {
                                PlayControlHelper.setSavedPlayListForQuiz(ActivityMain.this, "All sentences");
                                QuestionKindHelper.setSavedQuestionKind(ActivityMain.this, "Select the correct preposition");
                            }
                            quizKindNameTitle[0] = "preposition";
                            quizKindName[0] = "Select the correct preposition";
                            groupNameTitle[0] = "All sentences";
                            break;
                        case R.id.item_articles:
                            if (option == HelperLearnSchedule.PLAYLIST || option == HelperLearnSchedule.PRACTICE) {
                                PlayControlHelper.setSavedPlayListForQuiz(ActivityMain.this, "All sentences");
                                QuestionKindHelper.setSavedQuestionKind(ActivityMain.this, "Select the correct article");
                            }
                            quizKindNameTitle[0] = "article";
                            quizKindName[0] = "Select the correct article";
                            groupNameTitle[0] = "All sentences";
                            break;
                        case R.id.item_adj:
                            if (option == HelperLearnSchedule.PLAYLIST || option == HelperLearnSchedule.PRACTICE) {
                                PlayControlHelper.setSavedPlayListForQuiz(ActivityMain.this, "All sentences");
                                QuestionKindHelper.setSavedQuestionKind(ActivityMain.this, "Select the proper adjective");
                            }
                            quizKindNameTitle[0] = "adjective";
                            quizKindName[0] = "Select the proper adjective";
                            groupNameTitle[0] = "All sentences";
                            break;
                        // As for bookmark and all, listen saves the listening playlist and
                        // practise the quiz playlist. The quiz kind is reset to random for every option.
                        case R.id.item_review:
                            if (option == HelperLearnSchedule.PLAYLIST) {
                                PlayControlHelper.setSavedPlayListCategory(ActivityMain.this, "Review learned sentences");
                            }
                            if (option == HelperLearnSchedule.PRACTICE) {
                                PlayControlHelper.setSavedPlayListForQuiz(ActivityMain.this, "Review learned sentences");
                            }
                            QuestionKindHelper.setSavedQuestionKind(ActivityMain.this, "Random quiz kind");
                            quizKindNameTitle[0] = "all, no filter";
                            quizKindName[0] = null;
                            groupNameTitle[0] = "Review learned sentences";
                            break;
                        case R.id.item_bookmark:
                            if (option == HelperLearnSchedule.PLAYLIST) {
                                PlayControlHelper.setSavedPlayListCategory(ActivityMain.this, "Bookmarked");
                            }
                            if (option == HelperLearnSchedule.PRACTICE) {
                                PlayControlHelper.setSavedPlayListForQuiz(ActivityMain.this, "Bookmarked");
                            }
                            QuestionKindHelper.setSavedQuestionKind(ActivityMain.this, "Random quiz kind");
                            quizKindNameTitle[0] = "all, no filter";
                            quizKindName[0] = null;
                            groupNameTitle[0] = "Bookmarked";
                            break;
                        default:
                            // Items with no dedicated id are matched by title; only Tag sentences
                            // opens the tag dialog, and any other title continues with null titles
                            // and a null quiz kind.
                            if (model.title.equals("Tag sentences")) {
                                TagHelper.showSelectTagDialog(ActivityMain.this, new CustomSelectTagListener() {
                                    @Override
                                    public void selectTag(String tagName) {
                                        // Tag names get a prefix, e.g. verbs becomes tag_verbs,
                                        // and that string is used as the group or playlist name.
                                        // The board is closed first, so a TEST choice only closes
                                        // it.
                                        tagName = "tag_" + tagName;
                                        final String finalTagName = tagName;
                                        helperLearnSchedule.close();

                                        switch (option) { // check for learning action
                                            case HelperLearnSchedule.FLASHCARD: // read
                                                helperLearnSchedule.close();
                                                Intent intent = new Intent(ActivityMain.this, ActivitySentenceViewpager.class);
                                                intent.putExtra("intent extra group", finalTagName);
                                                intent.putExtra("intent extra quiz kind", "all, no filter");
                                                startActivity(intent);
                                                overridePendingTransition(R.anim.fade_in_normal, R.anim.fade_out_normal);
                                                break;
                                            case HelperLearnSchedule.PLAYLIST: // listen
                                                PlayControlHelper.setSavedPlayListCategory(ActivityMain.this, finalTagName);
                                                // On tab 1 the playlist is updated in place when fr1
                                                // is a FragmentSentences; from tabs 2 and 3 the
                                                // listening tab is selected first.
                                                switch (NavTabHelper.currentTab) {
                                                    case 1:
                                                        if (fr1 instanceof FragmentSentences)
                                                            ((FragmentSentences) fr1).actionUpdatePlayList(-1, finalTagName);
                                                        break;
                                                    case 2:
                                                    case 3:
                                                        NavTabHelper.switchToListeningTab(ActivityMain.this, new CustomActionListener() {
                                                            @Override
                                                            public void action(boolean success) {
                                                                // The update runs 1000 ms after the switch callback;
                                                                // a failed cast or call is caught and printed
                                                                // instead of ending the activity.
                                                                new Handler().postDelayed(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        try {
                                                                            ((FragmentSentences) fr1).actionUpdatePlayList(-1, finalTagName);
                                                                        } catch (Exception e) {
                                                                            e.printStackTrace();
                                                                        }
                                                                    }
                                                                }, 1000);
                                                            }
                                                        });
                                                        break;
                                                }
                                                break;
                                            case HelperLearnSchedule.PRACTICE: // practise
                                                PlayControlHelper.setSavedPlayListForQuiz(ActivityMain.this, finalTagName);
                                                switch (NavTabHelper.currentTab) {
                                                    case 1:
                                                    case 3:
                                                        QuestionKindHelper.setSavedQuestionKind(ActivityMain.this, "Random quiz kind");
                                                        actionSwitchToPracticeTab(null, -1, null);
                                                        break;
                                                    case 2:
                                                        QuestionKindHelper.setSavedQuestionKind(ActivityMain.this, "Random quiz kind");
                                                        ((FragmentPractice) fr2).actionCallToShowQuestionFromQuickLearnActionBoard(true);
                                                        break;
                                                }
                                                break;
                                        }
                                    }
                                });
                                // Stops the shared switch; the tag dialog's listener handles the
                                // option on its own.
                                shouldContinue[0] = false;
                            }
                            break;
                    }
                    // Items that opened their own dialog end here.
                    if (shouldContinue[0] == false) {
                        return;
                    }

                    // continue normal workflow
                    switch (option) {
                        // FLASHCARD opens the sentence pager with the group and quiz-kind titles
                        // chosen above.
                        case HelperLearnSchedule.FLASHCARD: // read
                            helperLearnSchedule.close();
                            Intent intent = new Intent(ActivityMain.this, ActivitySentenceViewpager.class);
                            intent.putExtra("intent extra group", groupNameTitle[0]);
                            intent.putExtra("intent extra quiz kind", quizKindNameTitle[0]);
                            startActivity(intent);
                            overridePendingTransition(R.anim.fade_in_normal, R.anim.fade_out_normal);
                            break;
                        case HelperLearnSchedule.PLAYLIST: // listen
                            // PLAYLIST passes the board item's id and title to the listening
                            // fragment, directly on tab 1 or after the tab switch otherwise.
                            helperLearnSchedule.close();
                            switch (NavTabHelper.currentTab) {
                                case 1:
                                    if (fr1 instanceof FragmentSentences)
                                        ((FragmentSentences) fr1).actionUpdatePlayList(model.id, model.title);
                                    break;
                                case 2:
                                case 3:
                                    NavTabHelper.switchToListeningTab(ActivityMain.this, new CustomActionListener() {
                                        @Override
                                        public void action(boolean success) {
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        ((FragmentSentences) fr1).actionUpdatePlayList(model.id, model.title);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }, 1000);
                                        }
                                    });
                                    break;
                            }
                            break;
                        case HelperLearnSchedule.PRACTICE: // practise
                            helperLearnSchedule.close();
                            // PRACTICE relies on the quiz playlist and kind already saved above;
                            // tab 2 reloads the shown quiz, tabs 1 and 3 build a new practice
                            // fragment for groupNameTitle.
                            switch (NavTabHelper.currentTab) {
                                case 1:
                                case 3:
                                    actionSwitchToPracticeTab(groupNameTitle[0], -1, null);
                                    break;
                                case 2:
                                    ((FragmentPractice) fr2).actionCallToShowQuestionFromQuickLearnActionBoard(true);
                                    break;
                            }
                            break;
                        case HelperLearnSchedule.TEST: // test
                            helperLearnSchedule.close();
                            // TEST passes the group title and the specific quiz kind, which is
                            // null for all, review and bookmark.
                            Intent intent2 = new Intent(ActivityMain.this, ActivityTest.class);
                            intent2.putExtra("intent extra group name", groupNameTitle[0]);
                            intent2.putExtra("intent extra specific quiz kind", quizKindName[0]);
                            startActivity(intent2);
                            break;
                    }
                }
            });
        } else {
            // A reused board only has its theme refreshed.
            helperLearnSchedule.updateTheme();
        }

        helperLearnSchedule.show();
    }

    /**
     * Refreshes only the fragment attached for NavTabHelper.currentTab, found by its tag; other
     * tabs were removed by replace and are built fresh when shown. True is passed after data
     * loading finishes, false after a theme change.
     */
    private void updateFragments(final boolean isDataParsingEvent) {
        switch (NavTabHelper.currentTab) {
            case 1:
                Fragment fragment1 = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG1);
                if (fragment1 != null) {
                    switch (MultiAppManager.defineSeriesCode(this)) {
                        case MultiAppManager.SERIES_1_SM: {
                            // Sentence lists either merge the newly parsed data or rebuild their
                            // views and lists from scratch.
                            if (isDataParsingEvent) {
                                ((FragmentSentences) fragment1).updateListWhenAllDataAreParsed();
                            } else {
                                ((FragmentSentences) fragment1).iniView();
                                ((FragmentSentences) fragment1).iniRecyclerViewsData();
                            }
                        }
                        break;
                        case MultiAppManager.SERIES_2_WIP:
                            ((FragmentCommonListWordsPVIdioms) fragment1).iniList();
                            break;
                        case MultiAppManager.SERIES_3_GK: {
                            if (isDataParsingEvent) {
                                ((FragmentSentences) fragment1).updateListWhenAllDataAreParsed();
                            } else {
                                ((FragmentSentences) fragment1).iniView();
                                ((FragmentSentences) fragment1).iniRecyclerViewsData();
                            }
                        }
                        break;
                        // DP refreshes its practice group list whether or not parsing just
                        // finished.
                        case MultiAppManager.SERIES_4_DP: {
                            ((FragmentPractice) fragment1).updatePractiseGroupListView();
                        }
                        break;
                    }
                }
                break;
            case 2:
                final Fragment fragment2 = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG2);
                if (fragment2 != null) {
                    switch (MultiAppManager.defineSeriesCode(this)) {
                        case MultiAppManager.SERIES_1_SM:
                        // Practice applies its theme first; inside the callback it calls
                        // applyTheme(null) again, then either reloads data and shows a quiz or
                        // shows the next question. Tab 2 has no DP case here.
                        case MultiAppManager.SERIES_2_WIP: {
                            ((FragmentPractice) fragment2).questionBuildSentenceHelper.applyTheme(new CustomActionListener() {
                                @Override
                                public void action(boolean success) {
                                    ((FragmentPractice) fragment2).questionBuildSentenceHelper.applyTheme(null);
                                    if (isDataParsingEvent) {
                                        ((FragmentPractice) fragment2).iniDataAndShowQuiz(true);
                                    } else {
                                        ((FragmentPractice) fragment2).actionShowQuestion(null, null);
                                    }
                                }
                            });
                        }
                        break;
                        case MultiAppManager.SERIES_3_GK: {
                            if (isDataParsingEvent) {
                                ((FragmentSentences) fragment2).updateListWhenAllDataAreParsed();
                            } else {
                                ((FragmentSentences) fragment2).iniView();
                                ((FragmentSentences) fragment2).iniRecyclerViewsData();
                            }
                        }
                        break;
                    }
                }
                break;
            case 3:
                Fragment fragment3 = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG3);
                if (fragment3 != null) {
                    switch (MultiAppManager.defineSeriesCode(this)) {
                        // The progress tab only refreshes its UI and ignores the flag; DP's
                        // settings fragment on tab 3 is left as is.
                        case MultiAppManager.SERIES_1_SM:
                        case MultiAppManager.SERIES_2_WIP:
                            ((FragmentProgress) fragment3).refreshUI();
                            break;
                        case MultiAppManager.SERIES_3_GK:
                            if (isDataParsingEvent) {
                                ((FragmentSentences) fragment3).updateListWhenAllDataAreParsed();
                            } else {
                                ((FragmentSentences) fragment3).iniView();
                                ((FragmentSentences) fragment3).iniRecyclerViewsData();
                            }
                            break;
                    }
                }
                break;
        }
    }

    /**
     * Sets the title and timer visibility for the tab, swaps the fragment in and saves the tab for
     * the next launch. The timer is visible only on tab 2, e.g. tab 2 gives the title PRACTICE
     * with the timer shown. Views are looked up on this activity, not on the activity argument.
     */
    private void actionSetUpFragment(AppCompatActivity activity, boolean animate, int enterAnim, int exitAnim, Fragment fragment, String fragmentName, int currentTab) {
        String appBarTitle = "";
        switch (currentTab) {
            case 1:
                findViewById(R.id.view_timerCountDownView).setVisibility(View.GONE);
                appBarTitle = "PLAYLIST";
                break;
            case 2:
                findViewById(R.id.view_timerCountDownView).setVisibility(View.VISIBLE);
                appBarTitle = "PRACTICE";
                break;
            case 3:
                findViewById(R.id.view_timerCountDownView).setVisibility(View.GONE);
                appBarTitle = "PROGRESS";
                break;
        }
        ((TextView) findViewById(R.id.tvAppBar)).setText(appBarTitle);


        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        // The initial display passes animate false, so no custom animation is set.
        if (animate) transaction.setCustomAnimations(enterAnim, exitAnim);
        // Replace removes the fragment showing on the previous tab, or one restored with the
        // activity, so only one tab's fragment is attached at a time.
        transaction.replace(R.id.view_fragment_container, fragment, fragmentName);
        // commit() schedules the transaction, so the fragment is not yet attached when this method
        // returns.
        transaction.commit();

        // Stored on every tab change, including the initial one, so onCreate restores it next
        // time.
        SharedPreferencesUtils.setInt(activity, "pref key last tab", currentTab);
    }

    /**
     * Back presses counted toward exit; the activity finishes when the count reaches 2.
     */
    private int exitCount = 0;

    /**
     * Requests storage write permission only when it is not granted; the answer arrives in
     * onRequestPermissionsResult with code 1000.
     */
    private void iniPermission() {
        List<String> permissions = new ArrayList<>();
        if (!(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (permissions.size() == 0) {
            return;
        }
        ActivityCompat.requestPermissions(this, permissions.toArray(new String[permissions.size()]), 1000);
    }

    /**
     * Each call creates a new BillingManager. A purchase update and a failed setup both call
     * actionContinueParsingData, so data loading waits for one of these billing answers.
     */
    private void iniBilling() {
        new BillingManager(this, new BillingUpdatesListener() {
            @Override
            public void onBillingClientSetupFinished() {
                Log.d("billing", "onBillingClientSetupFinished");
            }

            @Override
            public void onConsumeFinished(String token, int result) {
                Log.d("billing", "onConsumeFinished");
            }

            @Override
            public void onPurchasesUpdated(List<Purchase> purchases) {
                Log.d("billing", "onPurchaseUpdated");
                ((ImageView) findViewById(R.id.topIconImv)).setImageResource(BillingManagerHelper.isFreePremiumOrPaidPremium(ActivityMain.this) ? R.drawable.small_notification_icon_logo_pro2 : R.drawable.small_notification_icon_logo);
                actionContinueParsingData();
            }

            @Override
            public void onBillingClientSetupUnSuccess() {
                // Loading still starts when billing cannot be set up.
                actionContinueParsingData();
            }

            @Override
            public void actionOnGetSkuDetails(ArrayList<SkuDetails> mSkuDetailsList) {

            }
        });
    }


    /**
     * Fills the horizontal theme list; a tapped theme is stored, the status bar recolored and the
     * visible fragment re-initialised with isDataParsingEvent false.
     */
    private void iniThemeTool() {
        // init recyclerview theme
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        ((RecyclerView) findViewById(R.id.recyclerViewTheme)).setLayoutManager(layoutManager);
        ((RecyclerView) findViewById(R.id.recyclerViewTheme)).setAdapter(new CustomSelectThemeAdapter(this, new CustomSelectThemeAdapter.Client() {
            @Override
            public void takeAction(final int themeID) {
                // Applies the theme only when premiumPurchased is true; a rejection keeps the
                // current theme.
                PremiumHelper.PremiumHelperListener apply = new PremiumHelper.PremiumHelperListener() {
                    @Override
                    public void takeAction(boolean premiumPurchased) {
                        if (premiumPurchased) {
                            ThemeUtils.setTheme(ActivityMain.this, themeID);
                            ThemeUtils.setStatusBarColor(ActivityMain.this, findViewById(R.id.layout_app_bar), null, 0);
                            updateFragments(false);
                        }
                    }

                    @Override
                    public void actionReject() {
                    }
                };
                // Themes beyond the first two require premium, as in the settings
                if (themeID > 2) PremiumHelper.askForUpgrade(false, ActivityMain.this, true, apply);
                else apply.takeAction(true);
            }
        }));

        // set click listeners
        findViewById(R.id.tvCloseThemeTool).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.view_themeTool).setVisibility(View.GONE);
            }
        });
    }

    /**
     * Runs ContentHelper.prepareData off the main thread and relays start, progress and finish to
     * the three listeners on the main thread, each called with false. The context is held through
     * a WeakReference, so get() may yield null once the activity is gone, and that value is passed
     * on to prepareData.
     */
    private static class LoadExtraSentencesTask extends AsyncTask<Void, Integer, Void> {
        WeakReference<Context> weakReference;
        CustomActionListener onStart, onFinish;
        CustomListener1 onProgress;

        public LoadExtraSentencesTask(WeakReference<Context> weakReference, CustomActionListener onStart, CustomListener1 onProgress, CustomActionListener onFinish) {
            this.weakReference = weakReference;
            this.onStart = onStart;
            this.onProgress = onProgress;
            this.onFinish = onFinish;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the main thread before the background work, so the start
            // listener can show progress views.
            this.onStart.action(false);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            new ContentHelper().prepareData(weakReference.get(), false, new CustomProgressListener() {
                @Override
                public void updateProgress(int progress) {
                    // publishProgress hands each value to onProgressUpdate on the main thread.
                    publishProgress(progress);
                }
            });
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // Only the first published value is forwarded.
            this.onProgress.takeAction(values[0]);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            this.onFinish.action(false);
        }
    }    // continue parsing data ( updating text first, then fill with real data ).

    /**
     * Runs on THREAD_POOL_EXECUTOR, so it can proceed alongside other AsyncTasks. Start shows the
     * percentage view per series; progress writes e.g. 42% for SM and WIP, loading 42% for GK, or
     * forwards the text to DP's practice fragment.
     */
    private void actionContinueParsingData() {
        new LoadExtraSentencesTask(new WeakReference<Context>(ActivityMain.this), new CustomActionListener() {
            @Override
            public void action(boolean success) {
                switch (MultiAppManager.defineSeriesCode(ActivityMain.this)) {
                    case MultiAppManager.SERIES_1_SM:
                    case MultiAppManager.SERIES_2_WIP:
                        findViewById(R.id.tvP).setVisibility(View.VISIBLE);
                        break;
                    case MultiAppManager.SERIES_3_GK:
                        findViewById(R.id.tvP2).setVisibility(View.VISIBLE);
                        break;
                }
            }
        }, new CustomListener1() {
            @Override
            public void takeAction(int percentage) {
                switch (MultiAppManager.defineSeriesCode(ActivityMain.this)) {
                    case MultiAppManager.SERIES_1_SM:
                    case MultiAppManager.SERIES_2_WIP:
                        ((TextView) findViewById(R.id.tvP)).setText("" + percentage + "%");
                        break;
                    case MultiAppManager.SERIES_3_GK:
                        ((TextView) findViewById(R.id.tvP2)).setText("loading " + percentage + "%");
                        break;
                    case MultiAppManager.SERIES_4_DP:
                        ((FragmentPractice) fr1).updateLoadingDataProgress("loading " + percentage + "%");
                        break;
                }
            }
        }, new CustomActionListener() {
            @Override
            public void action(boolean success) {
                ((TextView) findViewById(R.id.tvP2)).setText("Ready..");

                // After parsing, tvP2 shows Ready.. for every series; then the extra data is
                // added, the global loaded flag set, the visible fragment refreshed with
                // isDataParsingEvent true, the percentage view hidden and word meanings started.
                ContentHelper.addExtraData(ActivityMain.this, new CustomActionListener() {
                    @Override
                    public void action(boolean success) {
                        // Global flag in LoadDataHelper, set before the fragments are refreshed.
                        LoadDataHelper.areAllDataLoaded = true;

                        updateFragments(true);
                        switch (MultiAppManager.defineSeriesCode(ActivityMain.this)) {
                            case MultiAppManager.SERIES_1_SM:
                            case MultiAppManager.SERIES_2_WIP:
                                findViewById(R.id.tvP).setVisibility(View.GONE);
                                break;
                            case MultiAppManager.SERIES_3_GK:
                                findViewById(R.id.tvP2).setVisibility(View.GONE);
                                break;
                        }
                        // Word meanings load only after the sentences and extra data are in place.
                        actionPrepareWordMeaning();
                    }
                });
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Same structure as LoadExtraSentencesTask, but it loads word translations. It uses plain execute(),
     * so it runs on the serial executor.
     */
    private static class LoadWordTranslationsTask extends AsyncTask<Void, Integer, Void> {
        WeakReference<Context> weakReference;
        CustomActionListener onStart, onFinish;
        CustomListener1 onProgress;

        public LoadWordTranslationsTask(WeakReference<Context> weakReference, CustomActionListener onStart, CustomListener1 onProgress, CustomActionListener onFinish) {
            this.weakReference = weakReference;
            this.onStart = onStart;
            this.onProgress = onProgress;
            this.onFinish = onFinish;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            this.onStart.action(false);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Reads translations through TranslationHelper and reports progress the same way as
            // sentence loading.
            TranslationHelper.prepareWordTranslationDataFromJsonFile(weakReference.get(), new CustomProgressListener() {
                @Override
                public void updateProgress(int progress) {
                    publishProgress(progress);
                }
            });
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            this.onProgress.takeAction(values[0]);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            this.onFinish.action(false);
        }
    }    // this will translate all word to meaning. (only used for learning language app).

    /**
     * Skips the whole step unless MultiAppManager reports the learning-English app.
     */
    private void actionPrepareWordMeaning() {
        if (!MultiAppManager.defineAppIsLearningEnglishAppOpen(this)) {
            return;
        }
        // Uses the same progress display as actionContinueParsingData, so the percentage view
        // reappears for this second pass.
        new LoadWordTranslationsTask(new WeakReference<Context>(this), new CustomActionListener() {
            @Override
            public void action(boolean success) {
                switch (MultiAppManager.defineSeriesCode(ActivityMain.this)) {
                    case MultiAppManager.SERIES_1_SM:
                    case MultiAppManager.SERIES_2_WIP:
                        findViewById(R.id.tvP).setVisibility(View.VISIBLE);
                        break;
                    case MultiAppManager.SERIES_3_GK:
                        findViewById(R.id.tvP2).setVisibility(View.VISIBLE);
                        break;
                }
            }
        }, new CustomListener1() {
            @Override
            public void takeAction(int percentage) {
                switch (MultiAppManager.defineSeriesCode(ActivityMain.this)) {
                    case MultiAppManager.SERIES_1_SM:
                    case MultiAppManager.SERIES_2_WIP:
                        ((TextView) findViewById(R.id.tvP)).setText("" + percentage + "%");
                        break;
                    case MultiAppManager.SERIES_3_GK:
                        ((TextView) findViewById(R.id.tvP2)).setText("loading " + percentage + "%");
                        break;
                    case MultiAppManager.SERIES_4_DP:
                        ((FragmentPractice) fr1).updateLoadingDataProgress("loading " + percentage + "%");
                        break;
                }
            }
        }, new CustomActionListener() {
            @Override
            public void action(boolean success) {
                // Finish hides the percentage view for SM, WIP and GK; DP keeps whatever text its
                // practice fragment last showed.
                switch (MultiAppManager.defineSeriesCode(ActivityMain.this)) {
                    case MultiAppManager.SERIES_1_SM:
                    case MultiAppManager.SERIES_2_WIP:
                        findViewById(R.id.tvP).setVisibility(View.GONE);
                        break;
                    case MultiAppManager.SERIES_3_GK:
                        findViewById(R.id.tvP2).setVisibility(View.GONE);
                        break;
                }

                TranslationHelper.translationModals.size();
            }
        }).execute();
    }

    /**
     * Builds the interstitial through AdUtils with the unit id from resources; the listener
     * reloads after a close and runs any pending follow-up.
     */
    private void initInterstitialAd() {
        interstitialAd = AdUtils.iniInterstitialAd(ActivityMain.this, getResources().getString(R.string.interstitial_ad_unit_id), new AdListener() {
            @Override
            public void onAdClosed() {
                // A closed ad is reloaded only if no load is running or finished, so a later
                // actionShowAds call can find one ready.
                if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    interstitialAd.loadAd(adRequest);
                }
                // Runs the follow-up that actionShowAds stored for the ad just closed.
                if (onCloseInterAdListener != null) {
                    onCloseInterAdListener.action();
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // Load failures toast only in dev mode; load successes also need the show ad
                // loaded toast mode.
                if (DevModeHelper.isOnDevMode(ActivityMain.this)) {
                    ToastUtil.toast("onAdFailedToLoad: " + i, true, ActivityMain.this);
                }
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (DevModeHelper.isOnOtherMode(ActivityMain.this, "show ad loaded toast")) {
                    if (DevModeHelper.isOnDevMode(ActivityMain.this)) {
                        ToastUtil.toast("onAdLoaded ", true, ActivityMain.this);
                    }
                }
            }
        });
    }

    @Override
    public void actionShowAds(boolean check, final CustomActionListener actionAfterAds) {
        // When no ad exists or is loaded, or AdUtils.isShowAd declines, the follow-up runs at once
        // with false; otherwise it waits for the ad to close.
        if (interstitialAd == null || !interstitialAd.isLoaded() || !AdUtils.isShowAd(this)) {
            if (actionAfterAds != null) {
                actionAfterAds.action(false);
            }
        } else {
            interstitialAd.show();
            // The follow-up is stored after show() and clears itself after running, so a later
            // close does not repeat it.
            onCloseInterAdListener = new AdUtils.OnCloseAdListener() {
                @Override
                public void action() {
                    if (actionAfterAds != null) {
                        actionAfterAds.action(false);
                    }
                    onCloseInterAdListener = null;
                }
            };
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Important action
    ///////////////////////////////////////////////////////////////////////////
    public void actionSwitchToPracticeTab(String groupName, int seriesNumber, Sentence sentence) {
        // Group for the new practice fragment: groupName if given, else the sentence's group from
        // GroupHelper, else none. The instance is only stored in fr2; selectTab2 reads fr2 when it
        // runs, so the tab switch shows this instance.
        if (groupName != null) {
            fr2 = FragmentPractice.newInstance("practice", groupName);
        } else if (sentence != null) {
            fr2 = FragmentPractice.newInstance("practice", GroupHelper.getGroupName(sentence));
        } else {
            fr2 = FragmentPractice.newInstance("practice", null);
        }

        NavTabHelper.switchToPractiseTab(ActivityMain.this, null);
    }

    /**
     * Same as the three-argument version with no group and no sentence.
     */
    public void actionSwitchToPracticeTab() {
        fr2 = FragmentPractice.newInstance("practice", null);
        NavTabHelper.switchToPractiseTab(ActivityMain.this, null);
    }

    public void actionUpdateFreeUseTimer() {
        // Free-use percentage from TimeLimitHelper, animated onto the chart that opens the premium
        // screen when tapped.
        float percentage = TimeLimitHelper.getPercentage(ActivityMain.this);
        ((PercentageChartView) findViewById(R.id.questionChartView)).setPercentage(percentage, true);
    }

    private void actionShowInstructionAtTheBeginning(boolean firstTime) {
        // With firstTime true the view shows only until the shown flag is stored; the Tips menu
        // passes false and always shows it.
        if (firstTime == true && SharedPreferencesUtils.getBoolean(this, "pref key show instruction view at the beginning", false)) {
            return;
        }
        // Fills the instruction view from FAQHelper's model; its close action hides the view
        // again, as does back on tab 1.
        FAQModel modal = FAQHelper.getFAQModal(this, -1, true);
        FAQHelper.updateInfo(this, findViewById(R.id.layout_custom_instruction_view),
                modal.getImageID(),
                modal.getTittle(),
                modal.getContent(), modal.index,
                new CustomActionListener() {
                    @Override
                    public void action(boolean isSuccess) {
                        findViewById(R.id.layout_custom_instruction_view).setVisibility(View.GONE);
                    }
                });
        findViewById(R.id.layout_custom_instruction_view).setVisibility(View.VISIBLE);
        if(firstTime){
            SharedPreferencesUtils.setBoolean(this, "pref key show instruction view at the beginning", true);
        }
    }

    /**
     * Hides the timer view; actionSetUpFragment shows it again when tab 2 is next set up.
     */
    public void hideTheCountDownClock() {
        findViewById(R.id.view_timerCountDownView).setVisibility(View.GONE);
    }
}
