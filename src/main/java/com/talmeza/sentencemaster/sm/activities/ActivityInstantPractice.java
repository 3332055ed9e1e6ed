/*
 * Shows a floating panel whose content is chosen by an int extra: sentence info in a pager or list
 * fragment, a build-the-sentence practice, a searchable sentence list, playback start, reading one
 * sentence aloud, or widget settings. onCreate wires the close gestures and prepares an
 * interstitial ad. It makes sure the shared ContentHelper.sentences list is loaded, with a
 * background task if it is still null, and only then calls actionShow to branch on the case.
 * Practice runs through iniPractice, which builds the question helper and its callbacks, and then
 * startInstantPractice, which loads the question pool and shows the first question. The fields
 * group, sentences, style and questionCount are shared by those callbacks.
 */
package com.talmeza.sentencemaster.sm.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.billing.ActivityPremium;
import com.talmeza.sentencemaster.sm.billing.BillingManager;
import com.talmeza.sentencemaster.sm.billing.BillingUpdatesListener;
import com.talmeza.sentencemaster.sm.billing.PremiumHelper;
import com.talmeza.sentencemaster.sm.fragments.FragmentCommonListWordsPVIdioms;
import com.talmeza.sentencemaster.sm.fragments.FragmentSentencePagerItem;
import com.talmeza.sentencemaster.sm.fragments.FragmentSentences;
import com.talmeza.sentencemaster.sm.helper.AdUtils;
import com.talmeza.sentencemaster.sm.helper.AnimationUtils;
import com.talmeza.sentencemaster.sm.helper.BookmarkHelper;
import com.talmeza.sentencemaster.sm.helper.ContentHelper;
import com.talmeza.sentencemaster.sm.helper.DefinitionHelper;
import com.talmeza.sentencemaster.sm.helper.DialogUtils;
import com.talmeza.sentencemaster.sm.helper.GroupHelper;
import com.talmeza.sentencemaster.sm.helper.HelperQuestionBuildSentence;
import com.talmeza.sentencemaster.sm.helper.MultiAppManager;
import com.talmeza.sentencemaster.sm.helper.PlayControlHelper;
import com.talmeza.sentencemaster.sm.helper.PlaySpeedUtils;
import com.talmeza.sentencemaster.sm.helper.QuestionHelper;
import com.talmeza.sentencemaster.sm.helper.QuestionKindHelper;
import com.talmeza.sentencemaster.sm.helper.RandUtils;
import com.talmeza.sentencemaster.sm.helper.ReadSentenceHelper;
import com.talmeza.sentencemaster.sm.helper.SettingHelper;
import com.talmeza.sentencemaster.sm.helper.TagHelper;
import com.talmeza.sentencemaster.sm.helper.TextUtil;
import com.talmeza.sentencemaster.sm.helper.ThemeUtils;
import com.talmeza.sentencemaster.sm.helper.TimeLimitHelper;
import com.talmeza.sentencemaster.sm.helper.ToastUtil;
import com.talmeza.sentencemaster.sm.helper.ViewUtil;
import com.talmeza.sentencemaster.sm.interfaces.AdInterface;
import com.talmeza.sentencemaster.sm.interfaces.BackgroundTaskListener;
import com.talmeza.sentencemaster.sm.interfaces.CustomActionListener;
import com.talmeza.sentencemaster.sm.interfaces.CustomAnimationListener;
import com.talmeza.sentencemaster.sm.interfaces.CustomListener;
import com.talmeza.sentencemaster.sm.interfaces.CustomListener1;
import com.talmeza.sentencemaster.sm.interfaces.CustomProgressListener;
import com.talmeza.sentencemaster.sm.interfaces.CustomReturnStringListener;
import com.talmeza.sentencemaster.sm.interfaces.ListSelectListener2;
import com.talmeza.sentencemaster.sm.modals.AnswerRecordModal;
import com.talmeza.sentencemaster.sm.modals.Sentence;
import com.talmeza.sentencemaster.sm.widget.WidgetHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implementing AdInterface lets the question helper callbacks and other code ask this activity to
 * show an interstitial through actionShowAds before continuing.
 */
public class ActivityInstantPractice extends FragmentActivity implements AdInterface {

    /**
     * Boolean extra key; when true, iniInfoView hides the instant practice and search entries, and
     * the pager adapter passes the same flag to each page fragment.
     */
    public static final String INTENT_EXTRA_OPEN_FROM_APP = "intent extra open from app";
    /**
     * Resolved in actionShow from the "extra list view item" id, and replaced by the page's
     * sentence when pager autoplay fires; fragment setup, reading aloud and the info view all read
     * it.
     */
    private Sentence sentence;
    /**
     * Created only by initInterstitialAd; actionShowAds dereferences it, so
     * initInterstitialAd(true) in onCreate must run before any ad request.
     */
    private InterstitialAd interstitialAdGoogle;

    /**
     * Codes for INTENT_EXTRA_INSTANT_CASE, matched in actionShow; an intent without the extra is
     * treated as SEARCH, and an unmatched code leaves every container hidden.
     */
    public static final int INFO = 1;
    public static final int PRACTICE = 2;
    public static final int SEARCH = 3;
    public static final int PLAY_SERVICE = 4;
    public static final int LISTEN_SENTENCE = 5;
    public static final int SETTING = 6;

    public static final String INTENT_EXTRA_INSTANT_CASE = "intent extra instant case";
    /**
     * viewPager and pagerAdapter are set only by iniViewPager, which only the SERIES_1_SM branch
     * of the INFO case calls.
     */
    private ViewPager viewPager;
    private CustomFragmentPagerAdapter pagerAdapter;
    /**
     * Hold the pending autoplay post so that the next page selection can cancel it before
     * scheduling a new one.
     */
    private Handler handler;
    private Runnable runnable;
    /**
     * Index of the shown page, shared by the page listener, the next/previous buttons and the
     * adapter's calculateCurrentPos.
     */
    private int currentPos;

    /**
     * Playlist or category used to build question sets; it starts from the saved quiz playlist and
     * is changed by the question-kind picker and by actionUpdateGroup.
     */
    private String group;
    /**
     * Question pool passed to QuestionHelper.showQuestion; every loader callback replaces it with
     * a fresh copy of the list it receives.
     */
    private ArrayList<Sentence> sentences;
    /**
     * Instruction text passed to showQuestion; the QuestionHelperListener overwrites it each time
     * a pool is loaded.
     */
    private String style = "Rearrange words to make a correct sentence/phrase";
    /**
     * Counts questions shown since the last interstitial request; see the helper's
     * actionShowQuestion callback for the cycle.
     */
    private int questionCount;
    /**
     * Null until iniPractice runs, so only the practice flows may touch it unguarded.
     */
    private HelperQuestionBuildSentence questionBuildSentenceHelper;

    /**
     * One-shot bridge from the ad's onAdClosed to the action waiting behind an interstitial;
     * actionShowAds sets it and its own action clears it.
     */
    private AdUtils.OnCloseAdListener onCloseInterAdListener;

    /**
     * The order matters: the overlays are reset first, then the close handlers and the ad are
     * ready before any content appears, and actionShow runs only once the sentence data exists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtil.setFullScreen(this);
        setContentView(R.layout.activity_instant_practice);

        // Start with the time-limit dialog hidden and the loading indicator invisible; iniData and
        // the LISTEN_SENTENCE case show the indicator when they need it.
        findViewById(R.id.view_custom_dialog).setVisibility(View.GONE);
        findViewById(R.id.view_loading_indicator_at_bottom).setVisibility(View.INVISIBLE);

        // Close handlers are attached before loading begins, so the user can dismiss the panel
        // while data is still being prepared.
        iniListener();
        initInterstitialAd(true);
        // actionShow is deferred to this callback because CustomFragmentPagerAdapter copies
        // ContentHelper.sentences with Arrays.asList when it is built, so the array must already
        // be filled.
        iniData(new CustomActionListener() {
            @Override
            public void action(boolean b) {
                actionShow();
            }
        });

        // The billing listener only logs setup, consume and purchase events; no billing result
        // changes what this panel shows.
        iniBilling();
    }

    @Override
    public void onBackPressed() {
        actionCloseInstantPractice();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Guarded because the helper exists only after a practice flow has called iniPractice.
        if(questionBuildSentenceHelper != null)questionBuildSentenceHelper.onPause();
    }

    /**
     * Reads the saved quiz playlist, then makes sure the shared sentence array is loaded. When it
     * is already loaded, the callback runs at once and synchronously; otherwise it runs after
     * LoadSentencesTask finishes. The callback receives false in both cases.
     */
    private void iniData(CustomActionListener customActionListener) {
        group = PlayControlHelper.getSavedPlayListForQuiz(this);
        if(ContentHelper.sentences == null){
            // The task holds the activity only through a WeakReference and reports back through
            // the listener, which shows the bottom indicator while the load runs.
            new LoadSentencesTask(new WeakReference<Context>(this), new BackgroundTaskListener() {
                @Override
                public void onPreExecute() {
                    findViewById(R.id.view_loading_indicator_at_bottom).setVisibility(View.VISIBLE);
                }

                @Override
                public void onPostExecute() {
                    findViewById(R.id.view_loading_indicator_at_bottom).setVisibility(View.INVISIBLE);
                    if(customActionListener != null)customActionListener.action(false);
                }

            }).execute();
        } else {
            if(customActionListener != null)customActionListener.action(false);
        }
    }

    /**
     * Runs LoadExtraSentencesTask with three callbacks: before the work starts, tvP is shown; on
     * each progress value, it reads for example "Continue loading data (40%)" for 40; once extra
     * data has been added, tvP is hidden and the caller's action runs.
     */
    private void continueLoadData( CustomActionListener customActionListener){
        new LoadExtraSentencesTask(new WeakReference<Context>(this), new CustomActionListener() {
            @Override
            public void action(boolean b) {
                findViewById(R.id.tvP).setVisibility(View.VISIBLE);
            }
        }, new CustomListener1() {
            @Override
            public void takeAction(int count) {
                ((TextView) findViewById(R.id.tvP)).setText("Continue loading data (" + count + "%)");
            }
        }, new CustomActionListener() {
            @Override
            public void action(boolean b) {
                findViewById(R.id.tvP).setVisibility(View.GONE);
                if(customActionListener != null)customActionListener.action(false);
            }
        }).execute();
    }

    /**
     * Series-1 list view; the tag "fr" is what updateFragment uses to find it again, and replace
     * swaps out any fragment already in the container.
     */
    private void iniSentenceFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.view_fragment_container, FragmentSentences.newInstance(false,true,1),"fr");
        transaction.commit();
    }

    /**
     * Series-2 list view. The bundle carries a title, the app bar flag and the selected sentence
     * id, so sentence must already be set by actionShow. It shares the "fr" tag with the series-1
     * fragment.
     */
    private void iniSentenceFragment2(boolean isAppbarVisible) {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Bundle extras = new Bundle();
        extras.putString("intent extra app tittle", "Common English Phrasal Verbs");
        extras.putBoolean("intent extra page", isAppbarVisible);
        extras.putInt("intent extra sentence id", sentence.tempSentenceIDForUse);
        transaction.replace(R.id.view_fragment_container, FragmentCommonListWordsPVIdioms.newInstance(extras), "fr");
        transaction.commit();
    }

    /**
     * The manager is built with a listener but is not stored in a field; its callbacks only log or
     * do nothing.
     */
    private void iniBilling() {

        BillingManager billingManager = new BillingManager(this, new BillingUpdatesListener() {
            @Override
            public void onBillingClientSetupFinished() {
                Log.d("billing","onBillingClientSetupFinished");
            }

            @Override
            public void onBillingClientSetupUnSuccess() {
            }


            @Override
            public void onConsumeFinished(String token, int result) {
                Log.d("billing","onConsumeFinished");
            }

            @Override
            public void actionOnGetSkuDetails(ArrayList<SkuDetails> skuDetailsList) {
            }

            @Override
            public void onPurchasesUpdated(List<Purchase> purchases) {
                Log.d("billing","onPurchaseUpdated");
            }
        });
    }

    /**
     * Dragging the dim view or the panel, or tapping the close icon, all lead to the same animated
     * close.
     */
    private void iniListener() {
        ViewUtil.iniTouchDragView(findViewById(R.id.dimView), findViewById(R.id.layout_instant_practice));
        ViewUtil.setupTouchToDragView(findViewById(R.id.dimView), findViewById(R.id.layout_instant_practice), findViewById(R.id.layout_instant_practice_container), new CustomActionListener() {
            @Override
            public void action(boolean b) {
                actionCloseInstantPractice();
            }
        });

        findViewById(R.id.iconClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionCloseInstantPractice();
            }
        });
    }

    /**
     * Resolves the target sentence from the intent id and hides the detail, quiz and fragment
     * containers, so each case below shows only its own view. It then branches on
     * INTENT_EXTRA_INSTANT_CASE, with SEARCH as the default.
     */
    private void actionShow() {
        // A missing id defaults to 0; the id is turned into a string for the lookup, so 42 becomes
        // "42".
        int sentenceId = getIntent().getIntExtra("extra list view item", 0);
        sentence = ContentHelper.getSentenceBySentenceId( sentenceId + "");

        findViewById(R.id.layout_sentence_detail).setVisibility(View.GONE);
        findViewById(R.id.layout_quiz).setVisibility(View.GONE);
        findViewById(R.id.view_fragment_container).setVisibility(View.GONE);


        switch (getIntent().getIntExtra(INTENT_EXTRA_INSTANT_CASE, SEARCH)) {
            case INFO:
                // Only SERIES_2_WIP and SERIES_1_SM are handled; any other series code leaves the
                // panel closed and hidden.
                int seriesCode = MultiAppManager.defineSeriesCode(this);
                switch (seriesCode){
                    case MultiAppManager.SERIES_2_WIP:
                        // The series-2 info view is the list fragment with its app bar visible,
                        // shown at once with no open callback.
                        iniSentenceFragment2(true);
                        findViewById(R.id.view_fragment_container).setVisibility(View.VISIBLE);

                        ViewUtil.openTouchDragView(this, findViewById(R.id.dimView), findViewById(R.id.layout_instant_practice), null);

                        break;

                    case MultiAppManager.SERIES_1_SM:

                        // The series-1 info view is a swipeable pager over every sentence,
                        // starting at the requested one; the trial banner tv1 stays invisible.
                        iniViewPager();
                        findViewById(R.id.layout_sentence_pager).setVisibility(View.VISIBLE);
                        findViewById(R.id.tv1).setVisibility(View.INVISIBLE);

                        ViewUtil.openTouchDragView(this, findViewById(R.id.dimView), findViewById(R.id.layout_instant_practice), new CustomActionListener() {
                            @Override
                            public void action(boolean b) {

                            }
                        });

                        break;
                }

                break;
            case PRACTICE:
                // The feature key "instant practice" is passed so the trial count for that feature
                // is used; takeAction(false) does nothing here, while a rejection closes the
                // activity.
                PremiumHelper.askForUpgrade(false, this, false, "instant practice", new PremiumHelper.PremiumHelperListener() {
                    @Override
                    public void takeAction(boolean b) {
                        if(b){
                            findViewById(R.id.view_goPremium).setVisibility(View.GONE);
                            // tv1 gets the remaining-trial text but stays invisible; only its
                            // click handler, set in iniInfoView, opens the premium screen.
                            findViewById(R.id.tv1).setVisibility(View.INVISIBLE);
                            ((TextView) findViewById(R.id.tv1)).setText("You're on trial (" + PremiumHelper.getRemainingTrialUse(ActivityInstantPractice.this, "instant practice") + "). Let's upgrade to premium version!");

                            // iniPractice must come first, because startInstantPractice's loader
                            // callbacks call actionShowQuestion, which needs
                            // questionBuildSentenceHelper.
                            iniPractice();
                            startInstantPractice();
                            ViewUtil.openTouchDragView(ActivityInstantPractice.this, findViewById(R.id.dimView), findViewById(R.id.layout_instant_practice), null);

                        }
                    }

                    @Override
                    public void actionReject() {
                        ActivityInstantPractice.this.finish();
                    }
                });

                break;
            case SEARCH:
                // Same trial gate as practice but counted under the key "instant search";
                // rejection closes the activity.
                PremiumHelper.askForUpgrade(false, this, false, "instant search", new PremiumHelper.PremiumHelperListener() {
                    @Override
                    public void takeAction(boolean b) {
                        if(b){
                            findViewById(R.id.view_goPremium).setVisibility(View.GONE);
                            findViewById(R.id.tv1).setVisibility(View.INVISIBLE);
                            ((TextView) findViewById(R.id.tv1)).setText("You're on trial (" + PremiumHelper.getRemainingTrialUse(ActivityInstantPractice.this, "instant search") + "). Let's upgrade to premium version!");

                            // Chooses the list fragment by series; for an unmatched series no
                            // fragment is added, but the container is still shown.
                            int series = MultiAppManager.defineSeriesCode(ActivityInstantPractice.this);
                            switch (series){
                                case MultiAppManager.SERIES_1_SM:
                                    iniSentenceFragment();
                                    break;
                                case MultiAppManager.SERIES_2_WIP:
                                    iniSentenceFragment2(false);
                                    break;
                            }
                            findViewById(R.id.view_fragment_container).setVisibility(View.VISIBLE);

                            // After the panel has opened, extra sentence data is parsed when
                            // MultiAppManager asks for it, and the list fragment is refreshed once
                            // that finishes.
                            ViewUtil.openTouchDragView(ActivityInstantPractice.this, findViewById(R.id.dimView), findViewById(R.id.layout_instant_practice), new CustomActionListener() {
                                @Override
                                public void action(boolean b) {
                                    if(MultiAppManager.continueParsingData(ActivityInstantPractice.this)){
                                        continueLoadData(new CustomActionListener() {
                                            @Override
                                            public void action(boolean b) {
                                                updateFragment();
                                            }
                                        });
                                    }
                                }
                            });
                            
                        }
                    }

                    @Override
                    public void actionReject() {
                        ActivityInstantPractice.this.finish();
                    }
                });

                break;

            case PLAY_SERVICE:
                // This overload takes no feature key; once allowed, it triggers the play button
                // logic on the panel and closes the activity when that reports back.
                PremiumHelper.askForUpgrade(false, this, false, new PremiumHelper.PremiumHelperListener() {
                    @Override
                    public void takeAction(boolean b) {
                        if(b){
                            new PlayControlHelper().actionClickPlayButton(findViewById(R.id.layout_instant_practice), ActivityInstantPractice.this, true, new CustomActionListener() {
                                @Override
                                public void action(boolean b) {
                                    ActivityInstantPractice.this.finish();
                                }
                            });
                        }
                    }

                    @Override
                    public void actionReject() {
                        ActivityInstantPractice.this.finish();
                    }
                });
                break;

            case LISTEN_SENTENCE:

                // Slides the bottom indicator in, reads the sentence once, reads it a second time
                // when the first reading's callback fires, then slides the indicator out and
                // finishes when the animation ends.
                new AnimationUtils(this).animation(true, findViewById(R.id.view_loading_indicator_at_bottom), R.anim.slide_in_from_bottom, 0, 0, null);
                ReadSentenceHelper.readSentence(this, sentence, PlaySpeedUtils.getPlaySpeedDecreasing(sentence), new CustomActionListener() {
                    @Override
                    public void action(boolean b) {
                        ReadSentenceHelper.readSentence(ActivityInstantPractice.this, sentence, PlaySpeedUtils.getPlaySpeedDecreasing(sentence), new CustomActionListener() {
                            @Override
                            public void action(boolean b) {

                                new AnimationUtils(ActivityInstantPractice.this).animation(false, findViewById(R.id.view_loading_indicator_at_bottom), R.anim.slide_out_to_bottom, 0, 0, new CustomAnimationListener() {
                                    @Override
                                    public void onAnimationEnd() {
                                        finish();
                                    }
                                });
                            }
                        }, true, false);
                    }
                }, true, false);
                break;
            case SETTING:
                // Hands over to the widget settings action and closes this activity when it calls
                // back.
                WidgetHelper.actionClickWidgetSettingIcon(this,new CustomActionListener() {
                    @Override
                    public void action(boolean b) {
                        finish();
                    }
                });
                break;
        }
    }

    /**
     * Finds the list fragment by its "fr" tag and refreshes it by type; if no fragment was added,
     * or the type matches neither, nothing happens.
     */
    private void updateFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("fr");
        if(fragment != null) {
            if (fragment instanceof FragmentSentences) {
                ((FragmentSentences)fragment).updateListWhenAllDataAreParsed();
            } else if (fragment instanceof FragmentCommonListWordsPVIdioms) {
                ((FragmentCommonListWordsPVIdioms)fragment).iniList();
            }
        }
    }

    /**
     * Fills the sentence detail layout: the content rows, a saved definition, the group name,
     * bookmark and tag icons, and an editor for saving a personal definition.
     */
    private void iniInfoView(){

        boolean openFromApp = getIntent().getBooleanExtra(INTENT_EXTRA_OPEN_FROM_APP, false);
        findViewById(R.id.tvInstantPractice).setVisibility(openFromApp ? View.GONE : View.VISIBLE);
        findViewById(R.id.tvSearch).setVisibility(openFromApp ? View.GONE : View.VISIBLE);
        // Optional rows appear only when they have content; tv4 depends on a non-empty saved
        // definition for this sentence id.
        findViewById(R.id.tv2).setVisibility(sentence.sentenceContent2 != null ? View.VISIBLE:View.GONE);
        findViewById(R.id.tv3).setVisibility(sentence.sentenceContent3 != null ? View.VISIBLE:View.GONE);
        findViewById(R.id.tv4).setVisibility(!DefinitionHelper.getCreatedDef(ActivityInstantPractice.this, "" + sentence.tempSentenceIDForUse).isEmpty() ? View.VISIBLE:View.GONE);
        ((TextView)findViewById(R.id.tv)).setText(TextUtil.makeSectionOfTextBold(sentence.sentenceContent(ActivityInstantPractice.this), ""));
        ((TextView)findViewById(R.id.tv2)).setText(sentence.sentenceContent2 == null? "" : TextUtil.makeSectionOfTextBold(sentence.sentenceContent2, ""));
        ((TextView)findViewById(R.id.tv3)).setText(sentence.sentenceContent3 == null? "" : TextUtil.makeSectionOfTextBold(sentence.sentenceContent3, ""));
        ((TextView)findViewById(R.id.tv4)).setText(DefinitionHelper.getCreatedDef(ActivityInstantPractice.this, "" + sentence.tempSentenceIDForUse));
        ((TextView)findViewById(R.id.tv5)).setText(GroupHelper.getGroupName(sentence) );
        ((TextView)findViewById(R.id.tvWords)).setText("...");

        // Each separator follows the visibility of the row it belongs to, so a hidden row leaves
        // no stray divider.
        findViewById(R.id.v2).setVisibility(findViewById(R.id.tv2).getVisibility() == View.VISIBLE ? View.VISIBLE:View.GONE);
        findViewById(R.id.v3).setVisibility(findViewById(R.id.tv3).getVisibility() == View.VISIBLE ? View.VISIBLE:View.GONE);
        findViewById(R.id.v4).setVisibility(findViewById(R.id.tv4).getVisibility() == View.VISIBLE ? View.VISIBLE:View.GONE);
        findViewById(R.id.v5b).setVisibility(findViewById(R.id.tv5).getVisibility() == View.VISIBLE ? View.VISIBLE:View.GONE);

        Drawable drawablePronunciation = ThemeUtils.getButtonPronunciation(this);

        findViewById(R.id.iconPlay).setBackgroundDrawable(drawablePronunciation);
        findViewById(R.id.iconTranslate).setBackgroundDrawable(drawablePronunciation);
        findViewById(R.id.iconBookmark).setBackgroundDrawable(drawablePronunciation);
        // The bookmark icon is red when BookmarkHelper already holds this sentence id, and gray
        // otherwise.
        findViewById(R.id.iconBookmarkImv).setBackgroundResource(BookmarkHelper.containedSentence(this, sentence.tempSentenceIDForUse+"") ?
                R.drawable.ic_bookmark_filled_50_red_2 : R.drawable.ic_bookmark_filled_50_gray);
        findViewById(R.id.iconTagImv).setBackground(TagHelper.getTagColorDrawableIcon(this, sentence));
        ((TextView)findViewById(R.id.tvTag)).setText(TagHelper.getTag(this,sentence));

        ((EditText)findViewById(R.id.editText)).setText(DefinitionHelper.getCreatedDef(ActivityInstantPractice.this, sentence.tempSentenceIDForUse + ""));
        ((EditText)findViewById(R.id.editText)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The save button reads dark only when the text has non-blank content; empty or
                // whitespace-only text turns it gray.
                if(s.toString().trim().length() != 0){
                    ((TextView) findViewById(R.id.btnSave)).setTextColor(getResources().getColor(R.color.dark));
                } else {
                    ((TextView) findViewById(R.id.btnSave)).setTextColor(getResources().getColor(R.color.gray));
                }
            }
        });
        findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving is skipped only for empty text; whitespace-only text, which the watcher
                // greys the button for, is still stored, and "Saved!" is toasted.
                if(!((EditText)findViewById(R.id.editText)).getText().toString().isEmpty()){
                    DefinitionHelper.setCreatedDef(ActivityInstantPractice.this, sentence.tempSentenceIDForUse + "", ((EditText)findViewById(R.id.editText)).getText().toString());
                    ToastUtil.toast("Saved!", false, ActivityInstantPractice.this);
                }
            }
        });

        // The trial banner opens the premium purchase screen.
        findViewById(R.id.tv1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ActivityInstantPractice.this, ActivityPremium.class));
            }
        });
    }

    /**
     * Builds the question helper in "practice" mode on layout_quiz with the current group, and
     * routes its callbacks back here. It ends with the quiz layout hidden; startInstantPractice is
     * what makes it visible.
     */
    private void iniPractice() {
        questionBuildSentenceHelper = new HelperQuestionBuildSentence(this, "practice",
                ((RelativeLayout) findViewById(R.id.layout_quiz)), new HelperQuestionBuildSentence.QuestionBuildSentenceClient() {

            @Override
            public void actionChangeQuestionKind() {
                // The picker's first listener updates the shown group and the group field; the
                // second saves the chosen kind and reloads the question pool for that group.
                QuestionKindHelper.actionChangeQuestionKind(ActivityInstantPractice.this, ((ViewGroup) findViewById(R.id.fl_empty)), new CustomReturnStringListener() {
                    @Override
                    public void returnResult(String s) {
                        questionBuildSentenceHelper.updateGroupText(s);
                        group = s;
                    }

                }, new ListSelectListener2() {
                            @Override
                            public void action(DialogInterface dialog, String[] list, int currentIndex) {
                                // Only the first entry of the chosen list is saved as the question
                                // kind.
                                QuestionKindHelper.setSavedQuestionKind(ActivityInstantPractice.this, list[0]);

                                // The loader reports through two CustomListener callbacks. The
                                // first replaces the pool and shows a question if it is non-empty.
                                // The second shows a question only when the pool is still empty,
                                // and otherwise just replaces it, so one question starts from
                                // whichever non-empty list arrives first.
                                QuestionHelper.iniSentencesListForQuestion(ActivityInstantPractice.this, group, null, new QuestionHelper.QuestionHelperListener() {
                                    @Override
                                    public void takeAction(String s) {
                                        style = s;
                                    }
                                }, new CustomListener() {
                                    @Override
                                    public void takeAction(List<Sentence> t) {
                                        sentences = new ArrayList<Sentence>(t);
                                        if(!sentences.isEmpty()){
                                            ActivityInstantPractice.this.actionShowQuestion(null,null);
                                            questionBuildSentenceHelper.setTextQuestionKind(QuestionKindHelper.getSavedQuestionKind(ActivityInstantPractice.this));
                                        }
                                    }
                                }, new CustomListener() {
                                    @Override
                                    public void takeAction(List<Sentence> t) {
                                        if(sentences.isEmpty()){
                                            sentences = new ArrayList<Sentence>(t);
                                            ActivityInstantPractice.this.actionShowQuestion(null,null);
                                            questionBuildSentenceHelper.setTextQuestionKind(QuestionKindHelper.getSavedQuestionKind(ActivityInstantPractice.this));
                                        } else {
                                            sentences = new ArrayList<Sentence>(t);
                                        }
                                    }
                                });
                            }

                        });
            }

            // Shows an interstitial before every third question: from 0, two calls raise the count
            // to 1 and then 2 and show directly; the next call sees 2, resets it to 0 and shows
            // the question after the ad.
            @Override
            public void actionShowQuestion() {
                if(questionCount >= 2){
                    questionCount = 0;
                    actionShowAds(true, new CustomActionListener() {
                        @Override
                        public void action(boolean b) {
                            ActivityInstantPractice.this.actionShowQuestion(null,null);
                        }
                    });
                } else {
                    questionCount++;
                    ActivityInstantPractice.this.actionShowQuestion(null,null);
                }

            }

            @Override
            public void actionCountDownTick(long millisUntilFinished, String lockRemainingTime, long totalLeftData) {

            }

            // When free time runs out, a custom dialog shows the remaining lock time, and its
            // button opens the premium screen.
            @Override
            public void actionFreeLearningTimeIsEnd() {
                DialogUtils.showSpecialCustomViewDialog(ActivityInstantPractice.this, findViewById(R.id.view_custom_dialog),  TimeLimitHelper.getLockRemainingTime(ActivityInstantPractice.this),
                        "Come back later to continue practising or upgrade to Pro version to unlock all lessons immediately!", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(ActivityInstantPractice.this, ActivityPremium.class));
                            }
                        });
            }

            @Override
            public void actionFreeLearningTimeIsReset() {
                // Free time is available again, so the lock dialog is removed.
                findViewById(R.id.view_custom_dialog).setVisibility(View.GONE);
            }

            // Writes the new lock time into the dialog's second text view, then re-shows the
            // dialog with the same value and button.
            @Override
            public void actionUpdateLockTime() {
                ((TextView)findViewById(R.id.view_custom_dialog).findViewById(R.id.custom_dialog_tv2)).setText(TimeLimitHelper.getLockRemainingTime(ActivityInstantPractice.this));
                DialogUtils.showSpecialCustomViewDialog(ActivityInstantPractice.this, findViewById(R.id.view_custom_dialog),  TimeLimitHelper.getLockRemainingTime(ActivityInstantPractice.this),
                        "Come back later to continue practising or upgrade to Pro version to unlock all lessons immediately!", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(ActivityInstantPractice.this, ActivityPremium.class));
                            }
                        });
            }

            @Override
            public void actionReShowQuestion(Sentence sentenceOld) {
                ActivityInstantPractice.this.actionShowQuestion(null, sentenceOld);
            }

            // These callbacks are no-ops in this activity; counting, scoring and test navigation
            // are not used by instant practice.
            @Override
            public void actionUpdate1(String questionKind) {

            }

            @Override
            public void actionUpdateFreeUsingCountDownTimer() {

            }

            @Override
            public void actionFinishTest() {

            }

            @Override
            public void actionOpenPracticeSetting() {

            }

            @Override
            public void actionRecordAnAnswer(AnswerRecordModal answerRecord) {

            }

            @Override
            public void actionCorrect() {

            }

            @Override
            public void actionInCorrect() {

            }

            @Override
            public void actionBackToTestList(int status, int currentQuestionCount) {

            }

            @Override
            public void actionUpdateGroup(String group) {
                // "#all", in any letter case, is ignored, so the current group and saved playlist
                // stay as they are.
                if(group.equalsIgnoreCase("#all")) return;
                ActivityInstantPractice.this.group = group;
                // The new group is saved as the playlist category and the pool is reloaded. The
                // panel is reopened before the first question, with the same first-non-empty-list
                // rule as in the question-kind picker.
                PlayControlHelper.setSavedPlayListCategory(ActivityInstantPractice.this, ActivityInstantPractice.this.group);
                QuestionHelper.iniSentencesListForQuestion(ActivityInstantPractice.this, ActivityInstantPractice.this.group, null, new QuestionHelper.QuestionHelperListener() {
                    @Override
                    public void takeAction(String s) {
                        style = s;
                    }
                }, new CustomListener() {
                    @Override
                    public void takeAction(List<Sentence> t) {
                        sentences = new ArrayList<Sentence>(t);
                        if(!sentences.isEmpty()){
                            ViewUtil.openTouchDragView(ActivityInstantPractice.this, findViewById(R.id.dimView),
                                    findViewById(R.id.layout_instant_practice), new CustomActionListener() {
                                        @Override
                                        public void action(boolean b) {
                                            ActivityInstantPractice.this.actionShowQuestion(null,null);
                                        }
                                    });
                        }
                    }
                }, new CustomListener() {
                    @Override
                    public void takeAction(List<Sentence> t) {
                        if(sentences.isEmpty()){
                            sentences = new ArrayList<Sentence>(t);

                            ViewUtil.openTouchDragView(ActivityInstantPractice.this, findViewById(R.id.dimView),
                                    findViewById(R.id.layout_instant_practice),  new CustomActionListener() {
                                        @Override
                                        public void action(boolean b) {
                                            ActivityInstantPractice.this.actionShowQuestion(null,null);
                                        }
                                    });
                        } else {
                            sentences = new ArrayList<Sentence>(t);
                        }
                    }
                });
            }
        }, group);
        // Shows the saved question kind and applies the theme; the quiz layout stays hidden until
        // startInstantPractice shows it.
        questionBuildSentenceHelper.setTextQuestionKind(QuestionKindHelper.getSavedQuestionKind(this));
        questionBuildSentenceHelper.applyTheme(null);
        findViewById(R.id.layout_quiz).setVisibility(View.GONE);
    }

    /**
     * Attaches an adapter over a copy of all sentences and jumps to the page of the intent's
     * sentence id. It also wires autoplay on page change and wrap-around next/previous buttons.
     */
    private void iniViewPager(){
        viewPager = findViewById(R.id.pager);
        pagerAdapter = new CustomFragmentPagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(pagerAdapter);
        int selectedSentenceId = getIntent().getIntExtra("extra list view item", 0);
        currentPos = pagerAdapter.calculateCurrentPos(selectedSentenceId);
        viewPager.setCurrentItem(currentPos);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPos = position;

                // A pending read is cancelled first, so fast swipes read only the page the user
                // stops on.
                if(runnable != null && handler != null)handler.removeCallbacks(runnable);
                // Autoplay is on unless the "pref key auto play audio" setting is false.
                if(SettingHelper.getAppSetting(ActivityInstantPractice.this, "pref key auto play audio", true)) {
                    handler = new Handler();
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            // The sentence is taken at run time from currentPos, so it matches the
                            // page shown when the 500 ms delay ends.
                            sentence = pagerAdapter.data.get(currentPos);
                            ReadSentenceHelper.readSentence(ActivityInstantPractice.this, sentence, PlaySpeedUtils.getPlaySpeedAsString(ActivityInstantPractice.this), null, true, false);
                        }
                    };
                    handler.postDelayed(runnable, 500);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Wraps forward: with 5 pages, going next from index 4 gives 5, which resets to 0.
        findViewById(R.id.tvNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPos++;
                if(currentPos >= pagerAdapter.getCount()){
                    currentPos = 0;
                }
                viewPager.setCurrentItem(currentPos, true);
            }
        });

        // Wraps backward: from index 0 the value becomes -1 and is set to getCount() - 1, for
        // example 4 with 5 pages.
        findViewById(R.id.tvPrevious).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPos--;
                if(currentPos < 0){
                    currentPos = pagerAdapter.getCount() - 1;
                }
                viewPager.setCurrentItem(currentPos, true);
            }
        });
    }

    /**
     * Passes the forced kind, style, the old sentence, the pool and the helper to
     * QuestionHelper.showQuestion. Its callback picks a random kind from QuestionKindHelper and
     * calls this method again with the same old sentence. If no kinds are returned, nothing more
     * is shown.
     */
    private void actionShowQuestion(final String questionKindParam, Sentence oldSentence){
        QuestionHelper.showQuestion(questionKindParam, style, ActivityInstantPractice.this, -1,
                oldSentence, sentences, questionBuildSentenceHelper, new CustomActionListener() {
                    @Override
                    public void action(boolean b) {
                        //next
                        String[] questionKinds = QuestionKindHelper.getQuestionKinds(ActivityInstantPractice.this, null);
                        if (questionKinds != null && questionKinds.length > 0) {
                            String nextQuestionKind = questionKinds[RandUtils.getNextIntForQuestionKind(questionKinds.length)];
                            actionShowQuestion(nextQuestionKind,oldSentence);
                        }
                    }
                },null
        );
    }

    /**
     * Switches the panel to the quiz layout and loads the pool for the current group. Whichever
     * callback first brings a non-empty list opens the panel, and the first question appears 1000
     * ms after the open animation's callback.
     */
    private void startInstantPractice(){
        findViewById(R.id.layout_sentence_detail).setVisibility(View.GONE);
        findViewById(R.id.layout_sentence_pager).setVisibility(View.GONE);
        findViewById(R.id.layout_quiz).setVisibility(View.VISIBLE);
        QuestionHelper.iniSentencesListForQuestion(this, group, null, new QuestionHelper.QuestionHelperListener() {
            @Override
            public void takeAction(String s) {
                style = s;
            }
        }, new CustomListener() {
            @Override
            public void takeAction(List<Sentence> t) {
                sentences = new ArrayList<Sentence>(t);
                if(!sentences.isEmpty()){
                    ViewUtil.openTouchDragView(ActivityInstantPractice.this, findViewById(R.id.dimView),
                            findViewById(R.id.layout_instant_practice), new CustomActionListener() {
                                @Override
                                public void action(boolean b) {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            actionShowQuestion(null,null);
                                        }
                                    },1000);
                                }
                            });
                }
            }
        }, new CustomListener() {
            @Override
            public void takeAction(List<Sentence> t) {
                // Only an empty pool triggers opening and the first question here; otherwise the
                // list quietly replaces the pool for later questions.
                if(sentences.isEmpty()){
                    sentences = new ArrayList<Sentence>(t);

                    ViewUtil.openTouchDragView(ActivityInstantPractice.this, findViewById(R.id.dimView),
                            findViewById(R.id.layout_instant_practice),  new CustomActionListener() {
                                @Override
                                public void action(boolean b) {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            actionShowQuestion(null,null);
                                        }
                                    },1000);
                                }
                            });
                } else {
                    sentences = new ArrayList<Sentence>(t);
                }
            }
        });
    }

    /**
     * Animates the panel closed with the application context, then finishes with a fade transition
     * once the animation reports back.
     */
    private void actionCloseInstantPractice() {
        ViewUtil.closeTouchDragView(getApplicationContext(), findViewById(R.id.dimView), findViewById(R.id.layout_instant_practice),
                findViewById(R.id.layout_instant_practice_container), new CustomActionListener() {
                    @Override
                    public void action(boolean b) {
                        finish();
                        overridePendingTransition(R.anim.fade_in_normal, R.anim.fade_out_normal);
                    }
                });
    }

    /**
     * With showAd false the ad stays null. Otherwise, after each close, a new ad is requested so
     * the next call finds one loaded, and any one-shot close listener is run.
     */
    private void initInterstitialAd(boolean showAd) {
        if (showAd) {
            interstitialAdGoogle = AdUtils.iniInterstitialAd(this, getResources().getString(R.string.interstitial_ad_unit_id),
                    new AdListener() {
                        @Override
                        public void onAdClosed() {
                            // Load the next interstitial.
                            AdRequest adRequest = new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();
                            interstitialAdGoogle.loadAd(adRequest);
                            if(onCloseInterAdListener != null)onCloseInterAdListener.action();
                        }
                    });
        }
    }

    @Override
    public void actionShowAds(boolean showAd, final CustomActionListener actionAfterAds) {
        if (showAd) {
            if (interstitialAdGoogle.isLoaded() && AdUtils.isShowAd(this)) {
                interstitialAdGoogle.show();
                // The listener clears itself after running, so a later ad close does not repeat an
                // old follow-up.
                onCloseInterAdListener = new AdUtils.OnCloseAdListener(){
                    @Override
                    public void action() {
                        if(actionAfterAds != null)actionAfterAds.action(false);
                        onCloseInterAdListener = null;
                    }
                };
            } else {
                if(actionAfterAds != null)actionAfterAds.action(false);
            }
        }
    }


    /**
     * Trial-gated switch to practice from an open panel: the panel is closed first, then practice
     * is set up, and startInstantPractice reopens it. A rejection leaves the panel as it is.
     */
    public void actionStartInstantPractice() {
        PremiumHelper.askForUpgrade(false, ActivityInstantPractice.this, false, "instant practice", new PremiumHelper.PremiumHelperListener() {
            @Override
            public void takeAction(boolean b) {
                if(b) {
                    ViewUtil.closeTouchDragView(ActivityInstantPractice.this, findViewById(R.id.dimView), findViewById(R.id.layout_instant_practice),
                            findViewById(R.id.layout_instant_practice_container), new CustomActionListener() {
                                @Override
                                public void action(boolean b) {
                                    findViewById(R.id.tv1).setVisibility(View.INVISIBLE);
                                    ((TextView) findViewById(R.id.tv1)).setText("You're on trial (" + PremiumHelper.getRemainingTrialUse(ActivityInstantPractice.this, "instant practice") + "). Let's upgrade to premium version!");

                                    iniPractice();
                                    startInstantPractice();
                                }
                            });
                }
            }

            @Override
            public void actionReject() {

            }
        });
    }

    /**
     * Trial-gated switch to search: closes the panel, swaps in the series-1 list fragment whatever
     * the series, shows the fragment container and reopens the panel. A rejection changes nothing.
     */
    public void actionStartSearch() {
        PremiumHelper.askForUpgrade(false, this, false, "instant search", new PremiumHelper.PremiumHelperListener() {
            @Override
            public void takeAction(boolean b) {
                if(b){
                    ViewUtil.closeTouchDragView(ActivityInstantPractice.this, findViewById(R.id.dimView), findViewById(R.id.layout_instant_practice),
                            findViewById(R.id.layout_instant_practice_container), new CustomActionListener() {
                                @Override
                                public void action(boolean b) {

                                    iniSentenceFragment();
                                    findViewById(R.id.tv1).setVisibility(View.INVISIBLE);
                                    ((TextView) findViewById(R.id.tv1)).setText("You're on trial (" + PremiumHelper.getRemainingTrialUse(ActivityInstantPractice.this, "instant search") + "). Let's upgrade to premium version!");

                                    findViewById(R.id.layout_sentence_detail).setVisibility(View.GONE);
                                    findViewById(R.id.view_fragment_container).setVisibility(View.VISIBLE);

                                    ViewUtil.openTouchDragView(ActivityInstantPractice.this, findViewById(R.id.dimView), findViewById(R.id.layout_instant_practice), new CustomActionListener() {
                                        @Override
                                        public void action(boolean b) {

                                        }
                                    });
                                }
                            });
                }
            }

            @Override
            public void actionReject() {

            }
        });
    }

    /**
     * Loads extra sentence data. The first listener runs on the main thread before the work, the
     * progress listener gets each reported count, and the second listener runs after
     * ContentHelper.addExtraData calls back.
     */
    private static class LoadExtraSentencesTask extends AsyncTask<Void, Integer, Void> {

        WeakReference<Context> weakReference;
        CustomActionListener customActionListener1;
        CustomListener1 listener1;
        CustomActionListener customActionListener2;

        public LoadExtraSentencesTask(WeakReference<Context> weakReference, CustomActionListener customActionListener1, CustomListener1 listener1, CustomActionListener customActionListener2) {
            this.weakReference = weakReference;
            this.customActionListener1 = customActionListener1;
            this.listener1 = listener1;
            this.customActionListener2 = customActionListener2;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customActionListener1.action(false);
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // prepareData runs with false and a progress listener; each count goes through
            // publishProgress, so onProgressUpdate delivers it on the main thread.
            new ContentHelper().prepareData(weakReference.get(), false, new CustomProgressListener() {
                @Override
                public void updateProgress(final int count) {
                    publishProgress(count);
                }
            });

            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // Only the first published value is used; each publishProgress call sends a single
            // count.
            listener1.takeAction(values[0]);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The second listener is chained through addExtraData's callback, so it runs only
            // after extra data has been merged.
            ContentHelper.addExtraData(weakReference.get(), new CustomActionListener() {
                @Override
                public void action(boolean b) {
                    customActionListener2.action(b);
                }
            });
        }
    }

    /**
     * Loads the main sentence data with prepareData(true) and no progress listener, calling the
     * BackgroundTaskListener before and after the background work.
     */
    private static class LoadSentencesTask extends AsyncTask<Void, Void, Void> {

        private final WeakReference<Context> weakRef;
        private final BackgroundTaskListener backgroundTaskListener;

        public LoadSentencesTask(WeakReference<Context> weakRef, BackgroundTaskListener backgroundTaskListener) {
            this.weakRef = weakRef;
            this.backgroundTaskListener = backgroundTaskListener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            backgroundTaskListener.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... none) {

            new ContentHelper().prepareData(weakRef.get(), true, null);

            return null;
        }

        @Override
        protected void onPostExecute(Void none) {
            super.onPostExecute(none);
            backgroundTaskListener.onPostExecute();
        }

    }

    /**
     * An inner, non-static class so getItem can read the activity's intent. Its data is a copy of
     * ContentHelper.sentences taken when it is built, so later changes to that array do not reach
     * the pager.
     */
    private class CustomFragmentPagerAdapter extends FragmentPagerAdapter {

        private final ArrayList<Sentence> data = new ArrayList<>(Arrays.asList(ContentHelper.sentences));

        CustomFragmentPagerAdapter(FragmentManager fm, Context context) {
            super(fm);

        }

        @Override
        public Fragment getItem(int position) {

            Bundle bundle = new Bundle();

            // Each page gets its sentence id, the open-from-app flag and style 1, and
            // FragmentSentencePagerItem builds itself from those values.
            bundle.putInt("extra list view item", data.get(position).tempSentenceIDForUse);

            bundle.putBoolean(INTENT_EXTRA_OPEN_FROM_APP, getIntent().getBooleanExtra(INTENT_EXTRA_OPEN_FROM_APP, false));
            bundle.putInt("intent extra key style", 1);

            return FragmentSentencePagerItem.newInstance(bundle);
        }

        @Override
        public int getCount() {
            return data.size();
        }

        /**
         * The first three pages have empty titles; later ones are numbered from one, so position 3
         * gives "OBJECT 4".
         */
        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                case 1:
                case 2:
                    return "";
            }
            return "OBJECT " + (position + 1);
        }

        /**
         * Scans every sentence and keeps the last index whose id matches. With ids [7, 9, 7] and
         * id 7, the result is 2; with no match it is 0. It also writes the activity's currentPos
         * as a side effect.
         */
        public int calculateCurrentPos(int selectedSentenceId) {
            int pos = -1;
            currentPos = 0;
            for(Sentence sentence : data){
                pos++;
                if(selectedSentenceId == sentence.tempSentenceIDForUse){
                    currentPos = pos;
                }
            }
            return currentPos;
        }
    }
}
