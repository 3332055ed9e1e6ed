/*
 * Runs a sentence quiz screen that shows either a list of practice groups or a quiz panel, chosen
 * by the tag given to newInstance. Sentences come from QuestionHelper.iniSentencesListForQuestion.
 * Its two list callbacks both feed actionAfterDataForQuizIsLoaded, which fills the shared
 * sentences pool and starts the first question through actionShowQuestion.
 * HelperQuestionBuildSentence runs each question and calls back through its client for answers,
 * group and kind changes, countdown ticks, free-time locks and requests for the next question. The
 * group, style, limitQuestion and currentGroupPosition fields are shared state that those
 * callbacks read and overwrite. Timers started in onResume and cancelled in onPause animate the
 * background and tick the free-use clock.
 */
package com.talmeza.sentencemaster.sm.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.activities.ActivityFragmentContainer;
import com.talmeza.sentencemaster.sm.activities.ActivityMain;
import com.talmeza.sentencemaster.sm.billing.ActivityPremium;
import com.talmeza.sentencemaster.sm.billing.BillingManagerHelper;
import com.talmeza.sentencemaster.sm.billing.PremiumHelper;
import com.talmeza.sentencemaster.sm.helper.AdUtils;
import com.talmeza.sentencemaster.sm.helper.AnimationUtils;
import com.talmeza.sentencemaster.sm.helper.ArrayUtil;
import com.talmeza.sentencemaster.sm.helper.CustomDrawableUtils;
import com.talmeza.sentencemaster.sm.helper.DateTimeFormatUtils;
import com.talmeza.sentencemaster.sm.helper.DialogUtils;
import com.talmeza.sentencemaster.sm.helper.DrawableUtils;
import com.talmeza.sentencemaster.sm.helper.ErrorRecordHelper;
import com.talmeza.sentencemaster.sm.helper.GroupHelper;
import com.talmeza.sentencemaster.sm.helper.GroupProgressSeries4Helper;
import com.talmeza.sentencemaster.sm.helper.HelperQuestionBuildSentence;
import com.talmeza.sentencemaster.sm.helper.MultiAppManager;
import com.talmeza.sentencemaster.sm.helper.PlayControlHelper;
import com.talmeza.sentencemaster.sm.helper.ProgressBarUtil;
import com.talmeza.sentencemaster.sm.helper.QuestionHelper;
import com.talmeza.sentencemaster.sm.helper.QuestionKindHelper;
import com.talmeza.sentencemaster.sm.helper.SettingHelper;
import com.talmeza.sentencemaster.sm.helper.SharedPreferencesUtils;
import com.talmeza.sentencemaster.sm.helper.Sound;
import com.talmeza.sentencemaster.sm.helper.TestHelper;
import com.talmeza.sentencemaster.sm.helper.ThemeUtils;
import com.talmeza.sentencemaster.sm.helper.TimeLimitHelper;
import com.talmeza.sentencemaster.sm.helper.TraceToUnderstandCodeHelper;
import com.talmeza.sentencemaster.sm.helper.ViewUtil;
import com.talmeza.sentencemaster.sm.interfaces.AdInterface;
import com.talmeza.sentencemaster.sm.interfaces.CustomActionListener;
import com.talmeza.sentencemaster.sm.interfaces.CustomAnimationListener;
import com.talmeza.sentencemaster.sm.interfaces.CustomAsyncTaskListener;
import com.talmeza.sentencemaster.sm.interfaces.CustomContextMenuListener;
import com.talmeza.sentencemaster.sm.interfaces.CustomListener;
import com.talmeza.sentencemaster.sm.interfaces.CustomReturnStringListener;
import com.talmeza.sentencemaster.sm.interfaces.CustomTestUpdateListener;
import com.talmeza.sentencemaster.sm.interfaces.ListSelectListener2;
import com.talmeza.sentencemaster.sm.modals.AnswerRecordModal;
import com.talmeza.sentencemaster.sm.modals.Sentence;
import com.talmeza.sentencemaster.sm.views.CustomPracticeProgressView;
import com.ramijemli.percentagechartview.PercentageChartView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * onCreateView and onViewCreated both read the mode tag from the arguments bundle, so instances
 * have to be built through newInstance, which fills that bundle.
 */
public class FragmentPractice extends Fragment {

    /**
     * The first four tags select the screen mode in onCreateView. TAG_TEST and TAG_PRACTICE_TEST
     * start on the group list and load sentences only when a group is picked. TAG_PRACTICE and
     * TAG_TEST_STYLE2 open the quiz panel at once and load data in onViewCreated.
     */
    public static final String TAG_TEST = "test";
    public static final String TAG_PRACTICE_TEST = "practice_test";
    public static final String TAG_PRACTICE = "practice";
    public static final String TAG_TEST_STYLE2  = "test style 2";
    /**
     * Used only as the log tag in actionShowQuestion, not as a mode tag.
     */
    public static final String TAG_QUESTION_KIND = "questionKind";

    /**
     * Bundle keys written by newInstance and read back in onCreateView and onViewCreated.
     */
    private static final String INTENT_EXTRA_TAG = "intent extra tag";
    private static final String INTENT_EXTRA_SPECIFIC_GROUP = "intent extra specific group";
    private static final String TAG = FragmentPractice.class.getSimpleName();
    /**
     * Question pool handed to QuestionHelper.showQuestion. It is null before the first load and
     * again after onDestroy, and actionAfterDataForQuizIsLoaded recreates it whenever it finds it
     * null.
     */
    private ArrayList<Sentence> sentences;
    /**
     * Instruction text passed to showQuestion. Each load replaces it with the string returned
     * through the QuestionHelperListener callback.
     */
    private String style = "Select the correct sentence";
    /**
     * Group that questions are drawn from. It is set from the arguments or the saved quiz
     * playlist, then overwritten by a tapped list row, by the helper's group and kind callbacks,
     * and by actionShowQuestionForATest.
     */
    private String group;
    /**
     * Remaining answers in a limited test. It only counts down while isLimitQuestion is true,
     * which only actionShowQuestionForATest sets.
     */
    private int limitQuestion;
    /**
     * Next-question requests since the last ad. Starting at 2 instead of 0 makes the first ad come
     * sooner. With an ad step of 5, requests at counts 2, 3 and 4 just show a question and the
     * fourth request shows an ad. After the reset to 0, every sixth request shows one.
     */
    private int questionCount = 2;
    private boolean isLimitQuestion;
    /**
     * Test-mode listener, null unless actionShowQuestionForATest has run. actionRecordAnAnswer
     * checks it for null before use.
     */
    private CustomTestUpdateListener updateTestQuestionCountListener;
    /**
     * Created by iniQuestionHelper for every known tag and used by almost every callback below, so
     * it must exist before any data load finishes.
     */
    public HelperQuestionBuildSentence questionBuildSentenceHelper;
    private View layout;
    private ArrayList<String> groups;
    /**
     * Single row-action handler built in iniPracticeGroupListView and handed to every adapter
     * instance, including the ones rebuilt by updatePractiseGroupListView.
     */
    private Client client;
    private RecyclerView recyclerView;
    /**
     * List position of the group being practised. It is passed to showQuestion and to the series 4
     * progress updates in actionCorrect and actionInCorrect.
     */
    private int currentGroupPosition;
    /**
     * Last finish count shown on the recent card. Starting at -1 makes the first bind animate the
     * Practice # text unless the helper returns -1.
     */
    private int currentPractice = -1;
    /**
     * Last group name shown on the recent card. Because it starts null, equalsIgnoreCase fails on
     * the first bind and the name is animated in.
     */
    private String currentGroupName;
    /**
     * Background colour animation timer, only started for series 4 in onResume.
     */
    private Timer timer;
    /**
     * Once-a-second free-use clock timer, only started for non-premium users of series 1 and 2.
     */
    private Timer timer2;
    private Sound sound;
    private Sound soundScore;
    private int currentPoint = 0;
    private Sound soundRaising;
    /**
     * Gradient colours and orientation last applied by animateBackgroundColors. Keeping them lets
     * each new animation start from the gradient the previous one ended on.
     */
    private int[] currentColors;
    private GradientDrawable.Orientation currentOrient;
    private AnimationUtils animationHelper;


    /**
     * Connects adapter rows to fragment actions. A tap starts practice on a group, and a long
     * press offers a reset of that group's test results.
     */
    interface Client {
        void actionClickListItem(int position, String groupName);

        void actionLongClickListItem(int position, String groupName);
    }

    /**
     * specificGroup may be null. onCreateView then falls back to the playlist saved for the quiz.
     */
    public static FragmentPractice newInstance(String tag, String specificGroup) {
        FragmentPractice fragmentPractice = new FragmentPractice();
        Bundle bundle = new Bundle();
        bundle.putString(INTENT_EXTRA_TAG, tag);
		bundle.putString(INTENT_EXTRA_SPECIFIC_GROUP, specificGroup);
        fragmentPractice.setArguments(bundle);

        return fragmentPractice;
    }

    /**
     * Public no-argument constructor that the framework uses to recreate the fragment. The mode
     * and group travel in the arguments bundle, not through constructor parameters.
     */
    public FragmentPractice() {

    }

    /**
     * Sound and animation helpers are built here, before any view exists, because adapter binds,
     * the score header and the panel transitions use them later.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sound = new Sound(getActivity(), 1, false);
        soundScore = new Sound(getActivity(), 1, false);
        soundRaising = new Sound(getActivity(), 1, false);
        animationHelper = new AnimationUtils(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.fragment_practice, container, false);
        // Kept hidden until the helper reports that the free learning time has ended.
        layout.findViewById(R.id.view_custom_dialog).setVisibility(View.GONE);
        // Series 4 starts from a random colour pair, which animateBackgroundColors later keeps
        // changing while the timer runs.
        if (MultiAppManager.defineSeriesCode(getActivity()) == MultiAppManager.SERIES_4_DP) {
            int[] colors = DrawableUtils.getRandomBackgroundDropStyleCoupleColors(getActivity(), 0, false);
            layout.findViewById(R.id.layout).setBackground(CustomDrawableUtils.createGradientDrawable(new int[]{colors[0], colors[1]}, null));
        }

        // =====================Pro===============
        layout.findViewById(R.id.view_goPremium).setBackground(ThemeUtils.getGradientDrawable(getActivity()));
        layout.findViewById(R.id.view_goPremium).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), ActivityPremium.class));
            }
        });
        // The upgrade banner never shows in series 4. In the other series it shows only to users
        // without premium.
        if (MultiAppManager.defineSeriesCode(getActivity()) == MultiAppManager.SERIES_4_DP) {
            layout.findViewById(R.id.view_goPremium).setVisibility(View.GONE);
        } else {
            layout.findViewById(R.id.view_goPremium).setVisibility(BillingManagerHelper.isPremium(getActivity()) ? View.GONE : View.VISIBLE);
        }

		// A group passed to newInstance wins over the saved playlist. This must run before
		// iniQuestionHelper, which receives the group at construction.
		group = getArguments() != null ? getArguments().getString(INTENT_EXTRA_SPECIFIC_GROUP) : null;
        if (group == null) {
            group = PlayControlHelper.getSavedPlayListForQuiz(getActivity());
        }
        layout.findViewById(R.id.viewTimeProgressANdBackIconAtTop_iconBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });

        String tag = getArguments().getString(INTENT_EXTRA_TAG);
        // Both list modes build the group list before the question helper and then switch views
        // instantly. The two direct modes hide the list and show the quiz panel without building
        // the list or its client.
        switch (tag) {
            case TAG_TEST:
                iniPracticeGroupListView();
                iniQuestionHelper(tag);
                actionShowPracticeListView(false);
                break;
            case TAG_PRACTICE_TEST:
                iniPracticeGroupListView();
                iniQuestionHelper(tag);
                actionShowPracticeListView(false);
                // Practice-test mode also refreshes the score header, which happens after a delay
                // inside updateTopScoreViewSeries4.
                updateTopScoreViewSeries4();
                break;
            case TAG_PRACTICE:
                layout.findViewById(R.id.view_tests).setVisibility(View.GONE);
                layout.findViewById(R.id.layout_quiz).setVisibility(View.VISIBLE);
                iniQuestionHelper(tag);
                break;
            case TAG_TEST_STYLE2:
                layout.findViewById(R.id.view_tests).setVisibility(View.GONE);
                layout.findViewById(R.id.layout_quiz).setVisibility(View.VISIBLE);
                iniQuestionHelper(tag);
                break;
        }

        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Ini questions when show first time for quiz / test
        String tag = getArguments().getString(INTENT_EXTRA_TAG);
        switch (tag) {
            case FragmentPractice.TAG_PRACTICE:
                iniDataAndShowQuiz(false);
                break;
            case FragmentPractice.TAG_TEST_STYLE2:
                iniDataAndShowQuiz(false);
                break;
        }
    }

    /**
     * Shows the spinner and loads sentences for the current group. Both list callbacks pass
     * resetData false, so the first non-empty batch starts a question and any later non-empty
     * batch only replaces the pool. The allDataParsed flag is carried through to logging only.
     */
    public void iniDataAndShowQuiz(final boolean allDataParsed) {
        ProgressBarUtil.show(getActivity(), layout.findViewById(ProgressBarUtil.getLoadingView(getActivity())));
        QuestionHelper.iniSentencesListForQuestion(getActivity(), group, null, new QuestionHelper.QuestionHelperListener() {
            @Override
            public void takeAction(String returnString) {
                style = returnString;
            }
        }, new CustomListener() {
            @Override
            public void takeAction(List<Sentence> returnedSentences) {
                actionAfterDataForQuizIsLoaded(allDataParsed, false,
                        returnedSentences, null);
            }
        }, new CustomListener() {
            @Override
            public void takeAction(List<Sentence> returnedSentences) {
                actionAfterDataForQuizIsLoaded(allDataParsed, false,
                        returnedSentences, null);
            }
        });
    }

    /**
     * Merges a loaded batch into the pool. Example: a first batch of 100 sentences lands in an
     * empty pool, which is filled and shown. A later batch of 500 finds the pool non-empty,
     * replaces it, and shows no new question. resetData true drops the pool first, so that batch
     * always starts a fresh question.
     */
    private void actionAfterDataForQuizIsLoaded(boolean allDataParsed, boolean resetData,
                                                List<Sentence> returnedSentences, String questionKind) {

        // The spinner is hidden on every callback, including empty batches, so a failed or empty
        // load never leaves it spinning.
        ProgressBarUtil.hide(layout.findViewById(ProgressBarUtil.getLoadingView(getActivity())));
        if (resetData) {
            sentences = null;
        }
        // The pool is null on the first load and after onDestroy, and also right after a reset.
        if (sentences == null) {
            sentences = new ArrayList<>();
        }

        if (sentences.isEmpty()) {
            sentences.addAll(returnedSentences);
            if (!sentences.isEmpty()) {
                Log.d("hongphuc1911", "here 1: " + allDataParsed + ", " + resetData + ", " + returnedSentences.size());
                // A null questionKind leaves the choice of question kind to
                // QuestionHelper.showQuestion, while the reload path in actionShowQuestion passes
                // the randomly chosen kind.
                actionShowQuestion(questionKind, null);
            }
        } else {
            Log.d("hongphuc1911", "here 2: " + allDataParsed + ", " + resetData + ", " + returnedSentences.size());
            // An empty batch leaves the current pool untouched rather than wiping questions the
            // user may still be answering.
            if (!returnedSentences.isEmpty()) {
                sentences.clear();
                sentences.addAll(returnedSentences);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each product series sets up its own resume behaviour. Series 1 and 2 tick the free-use
        // clock, and series 4 animates the background and resumes the question helper.
        switch (MultiAppManager.defineSeriesCode(getActivity())) {
            case MultiAppManager.SERIES_1_SM:
            case MultiAppManager.SERIES_2_WIP:
                if (!BillingManagerHelper.isPremium(getActivity())) {
                    // Only non-premium users get the per-second clock. For premium users the
                    // host's countdown clock is hidden, if the host is ActivityMain.
                    startTimerFreeLearningTime();
                } else {
                    if (getActivity() instanceof ActivityMain) {
                        ((ActivityMain) getActivity()).hideTheCountDownClock();
                    }
                }

                layout.findViewById(R.id.view_tests).setBackground(ThemeUtils.getGradientDrawable(getActivity()));
                if (questionBuildSentenceHelper != null) {
                    // Re-reads the saved question kind so the label matches the stored preference
                    // every time the screen returns.
                    questionBuildSentenceHelper.setTextQuestionKind(QuestionKindHelper.getSavedQuestionKind(getActivity()));
                }
                break;
            case MultiAppManager.SERIES_3_GK:
                layout.findViewById(R.id.view_tests).setBackground(ThemeUtils.getGradientDrawable(getActivity()));
                break;
            case MultiAppManager.SERIES_4_DP:
                startTimerAnimateBackground();
                // The star animation is switched on from a stored preference that defaults to off.
                // This method never hides it again.
                if (SharedPreferencesUtils.getBoolean(getActivity(), "pref key star background", false)) {
                    layout.findViewById(R.id.view_starAnimation).setVisibility(View.VISIBLE);
                }
                // The tests panel is made transparent in series 4 so the animated gradient on the
                // root layout shows through.
                layout.findViewById(R.id.view_tests).setBackgroundColor(getResources().getColor(R.color.transparent));
                if (questionBuildSentenceHelper != null) {
                    questionBuildSentenceHelper.onResume();
                }

                break;
        }
    }

    /**
     * Both timers are cancelled here because their tasks call getActivity(), which returns null
     * once the fragment is detached. The helper is paused first so its own clocks stop as well.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (questionBuildSentenceHelper != null) {
            questionBuildSentenceHelper.onPause();
        }
        destroyTimerAnimateBackground();
        destroyTimerFreeLearningTime();
    }

    /**
     * Clearing the pool makes the next load start from an empty list and show a fresh question.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (questionBuildSentenceHelper != null) {
            questionBuildSentenceHelper.onStop();
        }

        sentences = null;
    }

    // animate: true to animate back to the list, false to switch views instantly
    private void actionShowPracticeListView(boolean b) {
        // The animated path runs as a chain. The back icon slides left and the time view slides
        // right, then the header is hidden, the quiz fades out, and only after that does the tests
        // list fade in.
        if (b) {
            animationHelper.animation(false, layout.findViewById(R.id.viewTimeProgressANdBackIconAtTop_iconBack), R.anim.slide_out_to_left, 0, 0, null);
            animationHelper.animation(false, layout.findViewById(R.id.view_time_tracking_of_test_or_practice_session), R.anim.slide_out_to_right, 0, 0, new CustomAnimationListener() {
                @Override
                public void onAnimationEnd() {
                    layout.findViewById(R.id.viewTimeProgressAndBackIconAtTop).setVisibility(View.INVISIBLE);
                    animationHelper.animation(false, layout.findViewById(R.id.layout_quiz), R.anim.drop_style_abc_fade_out, 0, 0, new CustomAnimationListener() {
                        @Override
                        public void onAnimationEnd() {
                            animationHelper.animation(true, layout.findViewById(R.id.view_tests), R.anim.drop_style_abc_fade_in, 0, 0, new CustomAnimationListener() {
                                @Override
                                public void onAnimationEnd() {

                                }
                            });
                        }
                    });
                }
            });

        } else {
            // The instant path is used at start-up in the list modes and shows the list with the
            // quiz and its header hidden.
            layout.findViewById(R.id.viewTimeProgressANdBackIconAtTop_iconBack).setVisibility(View.INVISIBLE);
            layout.findViewById(R.id.view_time_tracking_of_test_or_practice_session).setVisibility(View.INVISIBLE);
            layout.findViewById(R.id.viewTimeProgressAndBackIconAtTop).setVisibility(View.INVISIBLE);
            layout.findViewById(R.id.view_tests).setVisibility(View.VISIBLE);
            layout.findViewById(R.id.layout_quiz).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Swaps the group list for the quiz panel with fades, resetting the chart to full first.
     * Loading the group's sentences happens only inside the series 4 branch, at the end of the
     * animation chain, after the back icon and time view have slid in.
     */
    private void actionStartPracticeShowQuestion(final int position, final String groupName) {
        ((PercentageChartView) layout.findViewById(R.id.questionChartView)).setPercentage(100, false); // reset chart
        animationHelper.animation(false, layout.findViewById(R.id.view_tests), R.anim.drop_style_abc_fade_out, 0, 0, new CustomAnimationListener() {
            @Override
            public void onAnimationEnd() {
                animationHelper.animation(true, layout.findViewById(R.id.layout_quiz), R.anim.drop_style_abc_fade_in, 0, 0, new CustomAnimationListener() {
                    @Override
                    public void onAnimationEnd() {
                        if (MultiAppManager.defineSeriesCode(getActivity()) == MultiAppManager.SERIES_4_DP) {
                            layout.findViewById(R.id.viewTimeProgressAndBackIconAtTop).setVisibility(View.VISIBLE);
                            animationHelper.animation(true, layout.findViewById(R.id.viewTimeProgressANdBackIconAtTop_iconBack), R.anim.slide_in_from_left, 0, 0, null);
                            animationHelper.animation(true, layout.findViewById(R.id.view_time_tracking_of_test_or_practice_session), R.anim.slide_in_from_right, 0, 0, new CustomAnimationListener() {
                                @Override
                                public void onAnimationEnd() {
                                    // The group position and name are committed only after the
                                    // animations finish, just before the load starts.
                                    currentGroupPosition = position;
                                    group = groupName;
                                    ProgressBarUtil.show(getActivity(), layout.findViewById(ProgressBarUtil.getLoadingView(getActivity())));
                                    QuestionHelper.iniSentencesListForQuestion(getActivity(), group, null, new QuestionHelper.QuestionHelperListener() {
                                        @Override
                                        public void takeAction(String returnString) {
                                            style = returnString;
                                        }
                                    }, new CustomListener() {
                                        @Override
                                        public void takeAction(List<Sentence> returnedSentences) {
                                            // The score is reset on both callbacks. The first
                                            // passes resetData true, so the new group replaces
                                            // whatever pool the previous group left and a question
                                            // shows at once. The second only swaps in the fuller
                                            // list.
                                            questionBuildSentenceHelper.resetTestScore();
                                            actionAfterDataForQuizIsLoaded(false, true, returnedSentences, null);
                                        }
                                    }, new CustomListener() {
                                        @Override
                                        public void takeAction(List<Sentence> returnedSentences) {
                                            questionBuildSentenceHelper.resetTestScore();
                                            actionAfterDataForQuizIsLoaded(false, false, returnedSentences, null);
                                        }
                                    });
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    /**
     * Shows one question from the pool, or nothing if the pool is empty or null.
     * QuestionHelper.showQuestion receives a listener for next-question requests and an async
     * listener that drives the spinner around its background work.
     */
    public void actionShowQuestion(final String questionKind, Sentence aSentence) {
        Log.d(TAG_QUESTION_KIND, "actionShowQuestion .." + questionKind);
        if (sentences == null || sentences.isEmpty()) {
            return;
        }
        QuestionHelper.showQuestion(questionKind, style, getActivity(), currentGroupPosition, aSentence, sentences, questionBuildSentenceHelper, new CustomActionListener() {
            @Override
            public void action(final boolean reloadData) {
                ProgressBarUtil.show(getActivity(), layout.findViewById(ProgressBarUtil.getLoadingView(getActivity())));
                QuestionKindHelper.getRandomQuestionKind(getActivity(), new CustomReturnStringListener() {
                    @Override
                    public void returnResult(final String questionK) {
                        if (!reloadData) {
                            ProgressBarUtil.hide(layout.findViewById(ProgressBarUtil.getLoadingView(getActivity())));
                            actionShowQuestion(questionK, null);
                        } else {
                            TraceToUnderstandCodeHelper.pinThis("Phải đợi cho khi nó load xong (chứ ko phải 100 câu) mới take action để câu hỏi khi quiz kind = random ko bị loanh quanh trong 100 câu đầu tiên (Note: ở listener 1 ko làm gì, listener2 thì actionAfterDataForQuizIsLoaded param resetDate = true" +
                                    "Còn các trường hợp khác thì nó actionn ngay khi load 100 câu (action trong listener 1) nhưng sau đó thì add thêm data vào khi load xong (resetData = false, tron listener 2)");

                            // Only the last of the two list callbacks acts here, with resetData
                            // true, so the question of kind questionK is drawn only after the
                            // final list has arrived and the score has been reset.
                            QuestionHelper.iniSentencesListForQuestion(getActivity(), group, questionK, new QuestionHelper.QuestionHelperListener() {
                                @Override
                                public void takeAction(String returnString) {

                                }
                            }, new CustomListener() {
                                @Override
                                public void takeAction(List<Sentence> returnedSentences) {

                                }
                            }, new CustomListener() {
                                @Override
                                public void takeAction(List<Sentence> returnedSentences) {
                                    questionBuildSentenceHelper.resetTestScore();
                                    actionAfterDataForQuizIsLoaded(false, true, returnedSentences, questionK);
                                }
                            });
                        }
                    }
                });

            }
        }, new CustomAsyncTaskListener() {
            @Override
            public void actionOnPreExecute() {
                ProgressBarUtil.show(getActivity(), layout.findViewById(ProgressBarUtil.getLoadingView(getActivity())));
            }
            @Override
            public void actionOnPostExecute() {
                ProgressBarUtil.hide(layout.findViewById(ProgressBarUtil.getLoadingView(getActivity())));
            }
        });
    }

    /**
     * Re-reads the saved playlist, because it may have been changed outside this fragment, and
     * puts it on the helper's group label. With reloadData true the pool is rebuilt and the kind
     * label refreshed. Otherwise the next question comes from the current pool.
     */
    public void actionCallToShowQuestionFromQuickLearnActionBoard(boolean reloadData) {
        group = PlayControlHelper.getSavedPlayListForQuiz(getActivity());
        questionBuildSentenceHelper.updateGroupText(group);
        if (reloadData) {
            ProgressBarUtil.show(getActivity(), layout.findViewById(ProgressBarUtil.getLoadingView(getActivity())));
            QuestionHelper.iniSentencesListForQuestion(getActivity(), group, null, new QuestionHelper.QuestionHelperListener() {
                @Override
                public void takeAction(String returnString) {
                    style = returnString;
                }
            }, new CustomListener() {
                @Override
                public void takeAction(List<Sentence> returnedSentences) {
                    actionAfterDataForQuizIsLoaded(false, true, returnedSentences, null);
                    questionBuildSentenceHelper.setTextQuestionKind(QuestionKindHelper.getSavedQuestionKind(getActivity()));
                }
            }, new CustomListener() {
                @Override
                public void takeAction(List<Sentence> returnedSentences) {
                    actionAfterDataForQuizIsLoaded(false, false, returnedSentences, null);
                    questionBuildSentenceHelper.setTextQuestionKind(QuestionKindHelper.getSavedQuestionKind(getActivity()));
                }
            });
        } else {
            actionShowQuestion(null, null);
        }
    }

    /**
     * Switches the fragment into a limited test: stores the group, style and answer budget, then
     * loads sentences for that style. The first list callback is ignored, so the test only starts
     * once the final list arrives. The kind label then shows style, or its replacement if the
     * style callback has already run.
     */
    public void actionShowQuestionForATest(String group, final String style, int limitQuestion,
                                           final CustomTestUpdateListener updateTestQuestionCountListener) {
        this.group = group;
        // Example: with a limit of 10, each correct or wrong answer lowers it by one and reports
        // the new count, and the tenth answer brings it to 0 and fires takeAction_FinishTest.
        this.limitQuestion = limitQuestion;
        this.isLimitQuestion = true;
        this.style = style;
        this.updateTestQuestionCountListener = updateTestQuestionCountListener;
        ProgressBarUtil.show(getActivity(), layout.findViewById(ProgressBarUtil.getLoadingView(getActivity())));
        QuestionHelper.iniSentencesListForQuestion(getActivity(), this.group, this.style, new QuestionHelper.QuestionHelperListener() {
            @Override
            public void takeAction(String returnString) {
                FragmentPractice.this.style = returnString;
            }
        }, new CustomListener() {
            @Override
            public void takeAction(List<Sentence> returnedSentences) {

            }
        }, new CustomListener() {
            @Override
            public void takeAction(List<Sentence> returnedSentences) {
                actionAfterDataForQuizIsLoaded(false, true, returnedSentences, null);
                questionBuildSentenceHelper.setTextQuestionKind(FragmentPractice.this.style);
            }
        });
    }

    /**
     * Returns true when it handled back: the quiz is showing, so the result view is hidden, the
     * list animates back, and its rows are rebuilt with fresh scores. Returns false when the list
     * is already visible, so the caller can apply its default back behaviour.
     */
    public boolean actionBackPressed() {
        if (layout.findViewById(R.id.view_tests).getVisibility() != View.VISIBLE) {
            questionBuildSentenceHelper.actionHideResultView();
            actionShowPracticeListView(true);
            // Rebuilding the adapter needs client, which only iniPracticeGroupListView creates.
            updatePractiseGroupListView();
            if (MultiAppManager.defineSeriesCode(getActivity()) == MultiAppManager.SERIES_4_DP) {
                updateTopScoreViewSeries4();
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds the question helper for the given mode and wires every callback it raises back into
     * this fragment's fields and loaders. testTag is captured so actionShowQuestion below can tell
     * test mode from practice modes.
     */
    private void iniQuestionHelper(final String testTag) {
        questionBuildSentenceHelper = new HelperQuestionBuildSentence(getActivity(),
                testTag, (RelativeLayout) layout.findViewById(R.id.layout_quiz), new HelperQuestionBuildSentence.QuestionBuildSentenceClient() {
            @Override
            public void actionCorrect() {
                // Series 4 records each answer against the current group's progress, true for
                // correct and false for wrong.
                if (MultiAppManager.defineSeriesCode(getActivity()) == MultiAppManager.SERIES_4_DP) {
                    GroupProgressSeries4Helper.updateSeries4GroupPracticeProgress(getActivity(), true, currentGroupPosition, null);
                }
                if (isLimitQuestion) {
                    limitQuestion--;
                    updateTestQuestionCountListener.takeAction(limitQuestion, true);
                    if (limitQuestion <= 0) {
                        updateTestQuestionCountListener.takeAction_FinishTest();
                    }
                }
            }
            @Override
            public void actionInCorrect() {
                if (MultiAppManager.defineSeriesCode(getActivity()) == MultiAppManager.SERIES_4_DP) {
                    GroupProgressSeries4Helper.updateSeries4GroupPracticeProgress(getActivity(), false, currentGroupPosition, null);
                }
                if (isLimitQuestion) {
                    limitQuestion--;
                    updateTestQuestionCountListener.takeAction(limitQuestion, false);
                    if (limitQuestion <= 0) {
                        updateTestQuestionCountListener.takeAction_FinishTest();
                    }
                }
            }
            @Override
            public void actionRecordAnAnswer(AnswerRecordModal aAnswer) {
                if (updateTestQuestionCountListener != null) {
                    updateTestQuestionCountListener.recordAnMistake(aAnswer);
                }
                ErrorRecordHelper.recordAnAnswer(getActivity(), aAnswer);
            }
            @Override
            public void actionFinishTest() {
                // The helper's own finish signal goes straight to the test listener.
                updateTestQuestionCountListener.takeAction_FinishTest();
            }
            @Override
            public void actionChangeQuestionKind() {
                // Opens the question-kind picker in the spare frame. The string listener switches
                // the group label and field. The selection listener closes the dialog and asks
                // about premium, and a false result stops before anything is saved or reloaded.
                QuestionKindHelper.actionChangeQuestionKind(getActivity(), (FrameLayout) layout.findViewById(R.id.layout_empty_for_instant_using), new CustomReturnStringListener() {
                    @Override
                    public void returnResult(String returnedText) {
                        questionBuildSentenceHelper.updateGroupText(returnedText);
                        group = returnedText;
                    }
                }, new ListSelectListener2() {
                    @Override
                    public void action(final DialogInterface aDialogInterface, final String[] selectionValue, int which) {
                        if (aDialogInterface != null) aDialogInterface.cancel();
                        PremiumHelper.askForUpgrade(false, getActivity(), true, new PremiumHelper.PremiumHelperListener() {
                            @Override
                            public void takeAction(boolean result) {
                                if (!result) {
                                    return;
                                }
                                // The first selected value becomes the saved kind before
                                // reloading, so the setTextQuestionKind calls in both callbacks
                                // read the new value.
                                QuestionKindHelper.setSavedQuestionKind(getActivity(), selectionValue[0]);
                                ProgressBarUtil.show(getActivity(), layout.findViewById(ProgressBarUtil.getLoadingView(getActivity())));

                                QuestionHelper.iniSentencesListForQuestion(getActivity(), group, null, new QuestionHelper.QuestionHelperListener() {
                                    @Override
                                    public void takeAction(String returnString) {
                                        style = returnString;
                                    }
                                }, new CustomListener() {
                                    @Override
                                    public void takeAction(List<Sentence> returnedSentences) {
                                        actionAfterDataForQuizIsLoaded(false, true, returnedSentences, null);
                                        questionBuildSentenceHelper.setTextQuestionKind(QuestionKindHelper.getSavedQuestionKind(getActivity()));
                                    }
                                }, new CustomListener() {
                                    @Override
                                    public void takeAction(List<Sentence> returnedSentences) {
                                        actionAfterDataForQuizIsLoaded(false, false, returnedSentences, null);
                                        questionBuildSentenceHelper.setTextQuestionKind(QuestionKindHelper.getSavedQuestionKind(getActivity()));
                                    }
                                });
                            }
                            @Override
                            public void actionReject() {
                            }
                        });
                    }
                });
            }
            @Override
            public void actionUpdateGroup(String groupName) {
                // The group is saved as the quiz playlist so later calls to
                // actionCallToShowQuestionFromQuickLearnActionBoard and new instances without a
                // specific group pick it up. Then the pool is rebuilt with resetData true on the
                // first batch.
                group = groupName;
                // Save group list for quiz.
                PlayControlHelper.setSavedPlayListForQuiz(getActivity(), group);
                ProgressBarUtil.show(getActivity(), layout.findViewById(ProgressBarUtil.getLoadingView(getActivity())));
                QuestionHelper.iniSentencesListForQuestion(getActivity(), group, null, new QuestionHelper.QuestionHelperListener() {
                    @Override
                    public void takeAction(String returnString) {
                        style = returnString;
                    }
                }, new CustomListener() {
                    @Override
                    public void takeAction(List<Sentence> returnedSentences) {
                        actionAfterDataForQuizIsLoaded(false, true, returnedSentences, null);
                    }
                }, new CustomListener() {
                    @Override
                    public void takeAction(List<Sentence> returnedSentences) {
                        actionAfterDataForQuizIsLoaded(false, false, returnedSentences, null);
                    }
                });
            }
            @Override
            public void actionBackToTestList(int correctCount, int totalCount) {
                // The score is stored under the current group before going back, so the rebuilt
                // list rows show it.
                TestHelper.setScore(getActivity(), group, correctCount, totalCount);
                actionBackPressed();
            }
            @Override
            public void actionCountDownTick(long millisUntilFinished, String time, long totalQuestionCountInSeconds) {
                // Only series 4 shows the clock and chart. The percentage uses whole seconds:
                // 45,500 ms left of 60,000 gives 100 × 45 / 60 = 75.
                if (MultiAppManager.defineSeriesCode(getActivity()) == MultiAppManager.SERIES_4_DP) {
                    ((TextView) layout.findViewById(R.id.tvTime)).setText(DateTimeFormatUtils.formatDurationFromMilli_MS(millisUntilFinished));
                    ((PercentageChartView) layout.findViewById(R.id.questionChartView)).setPercentage(100f * (millisUntilFinished / 1000) / (totalQuestionCountInSeconds / 1000), false);
                }
            }
            @Override
            public void actionFreeLearningTimeIsEnd() {
                // =====================Pro===============
                DialogUtils.showSpecialCustomViewDialog(getActivity(), layout.findViewById(R.id.view_custom_dialog),
                        TimeLimitHelper.getLockRemainingTime(getActivity()),
                        "Come back later to continue practising or upgrade to Pro version to practice without time limit!", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                startActivity(new Intent(getActivity(), ActivityPremium.class));
                            }
                        });
                //   =====================Pro===============
            }
            @Override
            public void actionFreeLearningTimeIsReset() {
                // hide view dialog
                layout.findViewById(R.id.view_custom_dialog).setVisibility(View.GONE);
            }
            @Override
            public void actionUpdateLockTime() {
                // =====================Pro===============
                ((TextView) layout.findViewById(R.id.view_custom_dialog).findViewById(R.id.custom_dialog_tv1)).setText(TimeLimitHelper.getLockRemainingTime(getActivity()));
                DialogUtils.showSpecialCustomViewDialog(getActivity(), layout.findViewById(R.id.view_custom_dialog),
                        TimeLimitHelper.getLockRemainingTime(getActivity()),
                        "Come back later to continue practising or upgrade to Pro version to practice without time limit!", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(getActivity(), ActivityPremium.class));
                            }
                        });
                //   =====================Pro===============
            }
            @Override
            public void actionUpdateFreeUsingCountDownTimer() {
                // show and start timer count down
                if (getActivity() instanceof ActivityMain) {
                    ((ActivityMain) getActivity()).actionUpdateFreeUseTimer();
                }
            }
            @Override
            public void actionOpenPracticeSetting() {
                // Opens the pause dialog, whose Exit button finishes the host activity. Each of
                // the four switches writes its own setting key and starts from that key's stored
                // value, which defaults to on.
                DialogUtils.showPauseLearningDialog(getActivity(), "Exit", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().finish();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }, null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }, null, "Turn on/off quiz finished effect sound", "Turn on/off sentence audio when showing quiz", "Turn on/off sentence audio after finished quiz ",
                        new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                SettingHelper.setAppSetting(getActivity(), "pref key practise comment sound", isChecked);
                            }
                        }, new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                SettingHelper.setAppSetting(getActivity(), "pref key finished sound", isChecked);
                            }
                        }, new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                SettingHelper.setAppSetting(getActivity(), "pref key quiz play sentence audio", isChecked);
                            }
                        }, new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        SettingHelper.setAppSetting(getActivity(), "pref key quiz play sentence audio in result screen", isChecked);
                    }
                }, SettingHelper.getAppSetting(getActivity(), "pref key practise comment sound", true),
                        SettingHelper.getAppSetting(getActivity(), "pref key finished sound", true),
                        SettingHelper.getAppSetting(getActivity(), "pref key quiz play sentence audio", true),
                        SettingHelper.getAppSetting(getActivity(), "pref key quiz play sentence audio in result screen", true));
            }
            @Override
            public void actionReShowQuestion(Sentence aSentence) {
                // Shows the given sentence again instead of letting showQuestion pick one.
                FragmentPractice.this.actionShowQuestion(null, aSentence);
            }
            @Override
            public void actionShowQuestion() {
                Log.d("abcds", "actionShowQuestion");

                // Practice modes show an ad every few questions; plain tests never do.
                switch (testTag) {
                    case TAG_TEST:
                        FragmentPractice.this.actionShowQuestion(null, null);
                        break;
                    case TAG_PRACTICE_TEST:
                    case TAG_PRACTICE:
                    case TAG_TEST_STYLE2: {
                        // The ad step comes from AdUtils on every request, and questionCount is
                        // reset only when an ad is requested.
                        if (questionCount >= AdUtils.getAdStep(getActivity())) {
                            questionCount = 0;
                            // The cast requires the host activity to implement AdInterface. The
                            // next question is shown from the ad callback, after the ad flow
                            // reports back.
                            if (Build.VERSION.SDK_INT >= 19) {
                                ((AdInterface) getActivity()).actionShowAds(true, new CustomActionListener() {
                                    @Override
                                    public void action(boolean success) {
                                        FragmentPractice.this.actionShowQuestion(null, null);
                                    }
                                });
                            }
                        } else {
                            questionCount++;
                            FragmentPractice.this.actionShowQuestion(null, null);
                        }
                        break;
                    }
                }
            }
            @Override
            public void actionUpdate1(String sentenceKey) {

            }
        }, group
        );

        // The saved question kind label and the theme are applied once, right after construction.
        questionBuildSentenceHelper.setTextQuestionKind(QuestionKindHelper.getSavedQuestionKind(getActivity()));
        questionBuildSentenceHelper.applyTheme(null);
    }

    /**
     * Sets up the group list view. The score header and time bar show only in series 4, a tap on
     * the score header opens the archive, and the menu icon is hidden but keeps its listener.
     * Group names are loaded into a new adapter that uses the client built here.
     */
    public void iniPracticeGroupListView() {
        if (MultiAppManager.defineSeriesCode(getActivity()) != MultiAppManager.SERIES_4_DP) {
            layout.findViewById(R.id.viewScoreInfoAtTop).setVisibility(View.GONE);
            layout.findViewById(R.id.viewTimeProgressAndBackIconAtTop).setVisibility(View.GONE);
        } else {
            layout.findViewById(R.id.viewScoreInfoAtTop).setVisibility(View.VISIBLE);
            layout.findViewById(R.id.viewTimeProgressAndBackIconAtTop).setVisibility(View.VISIBLE);
        }

        layout.findViewById(R.id.viewScoreInfoAtTop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ActivityFragmentContainer.class);
                intent.putExtra("intent extra fragment name", FragmentArchive.class.getSimpleName());
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.drop_style_abc_slide_in_bottom, R.anim.drop_style_abc_fade_out);
            }
        });
        layout.findViewById(R.id.icon_menu).setVisibility(View.GONE);
        layout.findViewById(R.id.icon_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                ArrayList<ViewUtil.MenuItemHelperModal> menuItemHelperModals = new ArrayList<>();
                menuItemHelperModals.add(new ViewUtil.MenuItemHelperModal("Setting", -1, -1, 1, 1, 1));
                menuItemHelperModals.add(new ViewUtil.MenuItemHelperModal("Sentences", -1, -1, 1, 2, 2));
                ViewUtil.showMenu(view, getActivity(), menuItemHelperModals, R.menu.menu_empty, new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // The item ids 1 and 2 match the fifth argument given to each
                        // MenuItemHelperModal above. Returning false leaves the event unconsumed.
                        switch (item.getItemId()) {
                            case 1: {
                                Intent intent = new Intent(getActivity(), ActivityFragmentContainer.class);
                                intent.putExtra("intent extra fragment name", FragmentSetting.class.getSimpleName());
                                intent.putExtra("intent extra app tittle", "SETTING");
                                startActivity(intent);
                                break;
                            }
                            case 2: {
                                Intent intent = new Intent(getActivity(), ActivityFragmentContainer.class);
                                intent.putExtra("intent extra fragment name", FragmentSentences.class.getSimpleName());
                                startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.drop_style_abc_fade_in, R.anim.drop_style_abc_fade_out);
                                break;
                            }
                        }
                        return false;
                    }
                });
            }
        });

        recyclerView = layout.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The group list excludes the combined group, as the helper's name states, and is filtered
        // with the prefix string as it stands.
        groups = ArrayUtil.arrayAsList(GroupHelper.getGroupNamesWithOutAll("##group "));

        client = new Client() {
            @Override
            public void actionClickListItem(int position, String groupName) {
                actionStartPracticeShowQuestion(position, groupName);
            }

            @Override
            public void actionLongClickListItem(int position, final String groupName) {
                CustomContextMenuListener onClickResetListener = new CustomContextMenuListener() {
                    @Override
                    public void onClick() {
                        // The reset clears the stored test results for that one group. The whole
                        // list view is then rebuilt by running this method again.
                        TestHelper.reset(getActivity(), ArrayUtil.arrayAsList(new String[]{groupName}));
                        iniPracticeGroupListView();
                    }
                };
                DialogUtils.showCustomContextMenu(getActivity(), true, "Reset", null, null, null,
                        null, -1, -1, -1, -1, -1, onClickResetListener, null, null, null,
                        null);
            }
        };
        CustomTestsAdapter adapter = new CustomTestsAdapter(getActivity(), groups, client);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Rebuilds the list after returning from a quiz so stars and scores are re-read. The loading
     * percentage text is hidden because the list is shown in full again. It reuses client, so
     * iniPracticeGroupListView must have run first.
     */
    public void updatePractiseGroupListView() {
        layout.findViewById(R.id.tvP3).setVisibility(View.GONE);
        groups = ArrayUtil.arrayAsList(GroupHelper.getGroupNamesWithOutAll("##group "));
        CustomTestsAdapter adapter = new CustomTestsAdapter(getActivity(), groups, client);
        recyclerView.setAdapter(adapter);
    }

    private void updateTopScoreViewSeries4() {
        // The refresh waits 2.3 seconds. The score view and its sound update only when the total
        // has changed since the last refresh, while the star view is redrawn every time. Any
        // exception thrown inside is caught and ignored, leaving the header as it was.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    int updatedScore = (int) GroupProgressSeries4Helper.getTotalScoreDropSeries(getActivity());
                    if (updatedScore != currentPoint) {
                        currentPoint = (int) GroupProgressSeries4Helper.getTotalScoreDropSeries(getActivity());
                        GroupProgressSeries4Helper.updateTotalScoreView(getActivity(), layout, soundScore);
                    }
                    GroupProgressSeries4Helper.updateTotalStarView(getActivity(), layout.findViewById(R.id.view_total_star), false, 0);
                } catch (Exception e) {
                }
            }
        }, 2300);
    }

    /**
     * Shows a loading percentage over the list. updatePractiseGroupListView hides it again.
     */
    public void updateLoadingDataProgress(String percent) {
        layout.findViewById(R.id.tvP3).setVisibility(View.VISIBLE);
        ((TextView) layout.findViewById(R.id.tvP3)).setText(percent);
    }

    private void startTimerAnimateBackground() {
        // Cancelling first means repeated resumes never leave two timers running. The first colour
        // change comes after 100 ms and then one every 15 seconds, each animating over 2 seconds.
        destroyTimerAnimateBackground();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on a background thread, so the view change is posted to the UI
                // thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        animateBackgroundColors();
                    }
                });
            }
        }, 100, 15000);
    }

    private void destroyTimerAnimateBackground() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void startTimerFreeLearningTime() {
        // Same restart pattern as the background timer. Here the helper's clock is updated on the
        // UI thread every second, starting after 100 ms.
        destroyTimerFreeLearningTime();
        timer2 = new Timer();
        timer2.schedule(new TimerTask() {
            @Override
            public void run() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        questionBuildSentenceHelper.updateTimeClock();
                    }
                });
            }
        }, 100, 1000);
    }

    private void destroyTimerFreeLearningTime() {
        if (timer2 != null) {
            timer2.cancel();
            timer2 = null;
        }
    }

    /**
     * Animates the root layout's gradient from the last colours to new ones. Outside series 4 the
     * target is the theme's two gradient colours, and the start equals the target on the first
     * run. Series 4 picks a fresh random pair every time.
     */
    private void animateBackgroundColors() {
        int[] newColors;
        if (MultiAppManager.defineSeriesCode(getActivity()) != MultiAppManager.SERIES_4_DP) {
            newColors = new int[]{
                    getActivity().getResources().getColor(ThemeUtils.getCurrentThemeColorModel(getActivity()).gradientColors[0]),
                    getActivity().getResources().getColor(ThemeUtils.getCurrentThemeColorModel(getActivity()).gradientColors[1]),
            };
            if (currentColors == null) {
                currentColors = newColors;
            }
        } else {
            if (currentColors == null) {
                currentColors = DrawableUtils.getRandomBackgroundDropStyleCoupleColors(getActivity(), 0, false);
            }
            newColors = DrawableUtils.getRandomBackgroundDropStyleCoupleColors(getActivity(), 0, false);
        }
        DrawableUtils.CustomInfo1 updatedBackgroundColorsInfo = DrawableUtils.animateBackgroundGradient(layout.findViewById(R.id.layout),
                currentColors, newColors, 2000, currentOrient);

        // The values returned by the animation are kept so the next round starts from the gradient
        // it left behind, orientation included.
        currentColors = updatedBackgroundColorsInfo.getColor();
        currentOrient = updatedBackgroundColorsInfo.getOrient();
    }

    /**
     * Lists practice groups. Series 1 and 2 bind one group per row. Series 4 uses a different row
     * layout, where position 0 is a summary card for the recent group and every other position
     * shows the group one index earlier in data.
     */
    private class CustomTestsAdapter extends RecyclerView.Adapter<OwnerViewHolder> {
        private final Context context;
        private final ArrayList<String> data;
        private Client client;

        CustomTestsAdapter(Context context, ArrayList<String> data, Client client) {
            this.context = context;
            this.data = data;
            this.client = client;
        }

        @Override
        public OwnerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(
                    MultiAppManager.defineSeriesCode(context) != MultiAppManager.SERIES_4_DP ?
                            R.layout.custom_list_item_8 : R.layout.custom_list_item_9, parent, false);
            return new OwnerViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final OwnerViewHolder viewHolder, int position) {
            if (MultiAppManager.defineSeriesCode(context) != MultiAppManager.SERIES_4_DP) {
                onBindViewHolderSeries12(viewHolder);
            } else {
                onBindViewHolderSeries4(viewHolder);
            }
        }

        private void onBindViewHolderSeries12(final OwnerViewHolder viewHolder) {
            // The position captured at bind time is what gets saved as the recent group. The
            // client receives the holder's position read again at click time.
            final int adapterPos = viewHolder.getAdapterPosition();
            final String groupName = data.get(adapterPos);

            viewHolder.view.findViewById(R.id.ll).setBackground(ThemeUtils.getButtonPronunciation(context));
            ((TextView) viewHolder.view.findViewById(R.id.tv)).setText(groupName);
            TestHelper.setUpStarViews(context, groupName, viewHolder.view);
            TestHelper.setUpTestResultSubInfoText(context, groupName, viewHolder.view);
            viewHolder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GroupProgressSeries4Helper.setRecentPracticeGroupPosition(context, adapterPos);
                    client.actionClickListItem(viewHolder.getAdapterPosition(), groupName);
                }
            });
            viewHolder.view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    client.actionLongClickListItem(viewHolder.getAdapterPosition(), groupName);
                    // Returning true consumes the long press, so the click handler does not also run.
                    return true;
                }
            });
        }

        private void onBindViewHolderSeries4(final OwnerViewHolder viewHolder) {
            final int adapterPosition = viewHolder.getAdapterPosition();
            // Position 0 in series 4 is the recent-practice card. It hides the normal row, shows
            // the summary panel, and keeps the check mark invisible until a finished group pops it
            // in.
            if (adapterPosition == 0) {
                // Recent group
                viewHolder.view.findViewById(R.id.view_1).setVisibility(View.GONE);
                viewHolder.view.findViewById(R.id.view_2).setVisibility(View.VISIBLE);
                viewHolder.view.findViewById(R.id.recentPracticeGroupImvCheck).setVisibility(View.INVISIBLE);
                final int currentTestNumber = GroupProgressSeries4Helper.getCurrentTestNumber(context);

                // A current test number past the end falls back to the first group. For example,
                // 12 with 10 groups reads data.get(0).
                final String testGroupName = data.get(currentTestNumber < data.size() ? currentTestNumber : 0);

                double percent = GroupProgressSeries4Helper.getPracticeGroupCorrectPercentage(context, currentTestNumber);
                final int finishCount = GroupProgressSeries4Helper.getFinishCountOfAGroupTest(getActivity(), currentTestNumber);
                // The Practice # text animates only when the finish count differs from the one
                // last shown. For example, a count of 2 reads "Practice #3".
                if (currentPractice != finishCount) {
                    currentPractice = finishCount;
                    String str = "Practice #" + (finishCount + 1);
                    animationHelper.toggleTextAnimation(1, ((TextView) viewHolder.view.findViewById(R.id.tv6)), str);
                } else {
                    ((TextView) viewHolder.view.findViewById(R.id.tv6)).setText("Practice #" + (finishCount + 1));
                }
                ((TextView) viewHolder.view.findViewById(R.id.btnContinueRecentTv)).setText(percent == 0 ? " START " : "CONTINUE");
                try {
                    float scorePercentage = GroupProgressSeries4Helper.getPracticeGroupLatestPercentage(context, currentTestNumber);
                    viewHolder.recentGroupChartView.setPercentage(scorePercentage, true);
                    // A group at 100% plays the achievement sound after 1 second and pops in the
                    // check mark. Two seconds later the finish count goes up by one and the
                    // question count resets. Reaching 5, for example from 4, moves the recent
                    // group position forward by one, and notifyDataSetChanged rebinds the card.
                    if (scorePercentage >= 100) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                sound.playAchievement(context);
                                new AnimationUtils(context).animation(true, viewHolder.view.findViewById(R.id.recentPracticeGroupImvCheck),
                                        R.anim.drop_style_abc_popup_enter, 0, 0, new CustomAnimationListener() {
                                            @Override
                                            public void onAnimationEnd() {
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // Update value
                                                        int currentPractice = GroupProgressSeries4Helper.getCurrentTestNumber(getActivity());
                                                        int updatedFinishCountOfAGroupTest = GroupProgressSeries4Helper.getFinishCountOfAGroupTest(context, currentPractice);
                                                        updatedFinishCountOfAGroupTest++;
                                                        GroupProgressSeries4Helper.setFinishCountOfAGroupTest(context, currentPractice, updatedFinishCountOfAGroupTest);
                                                        GroupProgressSeries4Helper.resetQuestionCount(context, currentTestNumber);
                                                        if (updatedFinishCountOfAGroupTest == 5) {
                                                            currentPractice++;
                                                            GroupProgressSeries4Helper.setRecentPracticeGroupPosition(getActivity(), currentPractice);
                                                        }
                                                        notifyDataSetChanged();
                                                    }
                                                }, 2000);
                                            }
                                        });
                            }
                        }, 1000);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                viewHolder.view.findViewById(R.id.btnContinueRecent).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Move on to the next group when the current one is complete.
                        int currentPractice = GroupProgressSeries4Helper.getCurrentTestNumber(getActivity());
                        int updatedFinishCountOfAGroupTest = GroupProgressSeries4Helper.getFinishCountOfAGroupTest(getActivity(), currentPractice);
                        if (updatedFinishCountOfAGroupTest == 5) {
                            currentPractice++;
                            GroupProgressSeries4Helper.setRecentPracticeGroupPosition(getActivity(), currentPractice);
                        }
                        // The client receives the current test number read after any advance
                        // above, but the group name captured when the card was bound.
                        client.actionClickListItem(GroupProgressSeries4Helper.getCurrentTestNumber(context), testGroupName);
                    }
                });
                // The group name animates only when it changes, ignoring case. Otherwise it is set
                // directly.
                if (!testGroupName.equalsIgnoreCase(currentGroupName)) {
                    currentGroupName = testGroupName;
                    animationHelper.toggleTextAnimation(1, ((TextView) viewHolder.view.findViewById(R.id.tv4)), testGroupName);
                } else {
                    ((TextView) viewHolder.view.findViewById(R.id.tv4)).setText(currentGroupName);
                }
            } else {
                // Normal
                viewHolder.view.findViewById(R.id.view_1).setVisibility(View.VISIBLE);
                viewHolder.view.findViewById(R.id.view_2).setVisibility(View.GONE);
                // Normal rows are shifted by one because position 0 holds the recent card, so row
                // 1 shows data.get(0).
                final int adapterPos = viewHolder.getAdapterPosition() - 1;
                final String groupName = data.get(adapterPos);
                ((TextView) viewHolder.view.findViewById(R.id.tv)).setText(groupName);
                GroupProgressSeries4Helper.setUpStarViews(context, viewHolder.view, adapterPos);
                GroupProgressSeries4Helper.setUpTestResultSubInfoText(context, adapterPos, viewHolder.view);

                // Set up the practice progress view.
                try {
                    ((FrameLayout) viewHolder.view.findViewById(R.id.customPracticePVContainer)).removeAllViews();
                    CustomPracticeProgressView customPracticeProgressView = new CustomPracticeProgressView(context);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    customPracticeProgressView.setLayoutParams(params);

                    ((FrameLayout) viewHolder.view.findViewById(R.id.customPracticePVContainer)).addView(customPracticeProgressView);
                    customPracticeProgressView.initData(GroupProgressSeries4Helper.getFinishCountOfAGroupTest(getActivity(),
                            adapterPos), GroupProgressSeries4Helper.getPracticeGroupLatestPercentage(getActivity(),
                            adapterPos), 0, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Groups beyond the current test number get the grey diploma icon. With a current
                // number of 2, groups at index 3 and up are grey.
                if (adapterPos > GroupProgressSeries4Helper.getCurrentTestNumber(context)) {
                    ((ImageView) viewHolder.view.findViewById(R.id.imv4)).setImageResource(R.drawable.ic_diploma_gray);
                } else {
                    ((ImageView) viewHolder.view.findViewById(R.id.imv4)).setImageResource(R.drawable.ic_diploma);
                }

                // Normal series 4 rows do nothing on tap or long press. Practice there starts only
                // from the recent card's button.
                viewHolder.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
                viewHolder.view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        return false;
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }

    /**
     * Holds the row view and its chart view, looked up once at creation. Only the series 4
     * recent-card binding uses the chart.
     */
    private static class OwnerViewHolder extends RecyclerView.ViewHolder {
        private final View view;
        public PercentageChartView recentGroupChartView;

        OwnerViewHolder(View view) {
            super(view);
            this.view = view;
            this.recentGroupChartView = this.view.findViewById(R.id.recentPracticeGroupProgressChartView);
        }
    }

}
