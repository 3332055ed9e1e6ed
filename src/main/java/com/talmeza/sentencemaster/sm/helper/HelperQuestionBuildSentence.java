/*
 * Runs one quiz screen: it shows a question, takes the user's answer, scores it, and moves on to
 * the next question or to a summary. Sentence-rearranging questions are built here as two rows of
 * word views inside the click-to-build panel. The other question styles are handed to three
 * sub-helpers, and only one of the four panels is visible at a time. Every show method stores its
 * inputs in the current* fields, so actionReShowQuestion can rebuild the same question after
 * Clear, Refresh or a font change. A tapped option moves into the answer row and actionCheck then
 * scores it according to the tag mode. Old rows must finish being removed before new ones are
 * built.
 */
package com.talmeza.sentencemaster.sm.helper;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.appolica.flubber.Flubber;
import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.activities.ActivityInstantPractice;
import com.talmeza.sentencemaster.sm.billing.PremiumHelper;
import com.talmeza.sentencemaster.sm.contents.LanguageHelper;
import com.talmeza.sentencemaster.sm.interfaces.CustomActionListener;
import com.talmeza.sentencemaster.sm.interfaces.CustomAnimationListener;
import com.talmeza.sentencemaster.sm.interfaces.CustomContextMenuListener;
import com.talmeza.sentencemaster.sm.interfaces.ListSelectListener;
import com.talmeza.sentencemaster.sm.interfaces.ListSelectListenerMultiItem;
import com.talmeza.sentencemaster.sm.modals.AnswerRecordModal;
import com.talmeza.sentencemaster.sm.modals.Sentence;
import com.talmeza.sentencemaster.sm.views.CustomLessonTrackingView;
import com.talmeza.sentencemaster.sm.views.CustomPracticeStreakPercentageChartView;
import com.ramijemli.percentagechartview.PercentageChartView;

import es.claucookie.miniequalizerlibrary.EqualizerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.Timer;

import params.com.stepprogressview.StepProgressView;

/**
 * Listens for clicks on the screen's fixed controls, such as Next, bookmark, music, font size and
 * help. Word views get their own anonymous listeners when they are built. The sub-helpers report
 * back through the callbacks wired in iniQuizHelper, and the host screen is driven through
 * QuestionBuildSentenceClient.
 */
public class HelperQuestionBuildSentence implements View.OnClickListener, View.OnLongClickListener {
    private static final String TAG = HelperQuestionBuildSentence.class.getSimpleName();
    /**
     * Set from outside. In "test style 2" mode, pressing Next slides the result view out and then
     * calls client.actionFinishTest instead of loading a question, and the flag is cleared again
     * at that point.
     */
    public boolean finishTest;
    /**
     * One Sound per option word, at the same index as optionViews. Before a new row is built, each
     * one is stopped and the list is cleared.
     */
    private final ArrayList<Sound> soundButtons = new ArrayList<>();
    private final Context context;
    /**
     * The click-to-build panel. Word TextViews are added to it and removed from it, and the hint
     * and loading views inside it are reached through it.
     */
    private final RelativeLayout view;
    /**
     * The root view passed in. Every other lookup by id goes through it.
     */
    private final View layout;
    private final View view2;
    /**
     * Background music player. Callers reach it through soundTheme(1), which returns a new silent
     * Sound when the music preference is off.
     */
    private final Sound soundTheme;
    private final Sound soundTheme2;
    private final Sound soundComment;
    /**
     * Plays button, error, short-correct and achievement sounds on demand.
     */
    private final Sound sound;
    private final Sound sound2;
    private AnimationUtils animationUtils;
    private Sound soundResult;
    private Timer timer;
    /**
     * Countdown for the question on screen. actionAfterQuestionIsShowed replaces it, and it is
     * canceled on pause and when either result view opens.
     */
    private CountDownTimer countDownTimer;
    /**
     * answerViews holds the answer row (words the user has placed). optionViews holds the option row (words
     * still to choose). Both are filled and cleared together by removeViews.
     */
    private ArrayList<TextView> answerViews = new ArrayList<>();
    private ArrayList<TextView> optionViews = new ArrayList<>();
    /** Counts removeViews calls, so a word's move can tell that its row was removed meanwhile. */
    private int rowRemovals = 0;
    /**
     * Words of the current rearrange question. They are kept so reshowing the question and
     * actionHelp can reuse them.
     */
    private String[] currentStringArray;
    private String currentCorrectSentence;
    private SpannableStringBuilder currentQuestionHint;
    private int currentLessonID;
    private int currentSentenceID;
    private Sentence currentSentence;
    /**
     * Whether the current question auto-plays its audio. It is kept so a reshow behaves like the
     * first showing.
     */
    private boolean currentAutoPlaySentenceAudio;
    private QuestionBuildSentenceClient client;
    /**
     * Number of "....." blanks in the old-style fill-in that are still empty. Each completed move
     * lowers it, and reaching 0 triggers actionCheck.
     */
    private int blankCount;
    /**
     * Answer-row words that ended a row. New answer words are placed BELOW the last one, so the
     * list only grows while a row is being filled.
     */
    private ArrayList<View> viewsVariableForAddTv1 = new ArrayList<>();
    /**
     * Set after an answer word that breaks the row, so the next answer word aligns to the parent's
     * left edge. The next word then clears it.
     */
    private boolean startFromLeftForAddTv1;
    /**
     * Chooses the top margin of an answer word, with one value for the first row and another for
     * later rows. A line-breaking answer word clears it, and showQuestionBuildSentence sets it
     * back to true for each new question.
     */
    private boolean firstRowOfTv1 = true;
    private String[] currentStringArray1;
    private String[] currentStringArray2;
    private String[] currentBlankArray;
    private String currentQuestion;
    private String currentWrongSentence;
    private Sentence currentWrongSentenceObj;
    /**
     * Elapsed time, formatted, from the last countdown tick. The series-4 result panel shows it.
     */
    private String timePassed;
    /**
     * Text of the question style. It selects the branch in actionReShowQuestion and actionHelp,
     * and it sets the words-per-row count, so it must be set before any row is built.
     */
    private String style = "Select the correct preposition";
    private ArrayList<View> tvInCurrentRow = new ArrayList<>();
    /**
     * Wrong taps on the current series-4 rearrange question. It is reset when a different Sentence
     * object is shown and when Next is pressed. It decides the star count, and a third error ends
     * the question as incorrect.
     */
    private int errors;
    /**
     * Cycles 0, 1, 2, 0 on each pronunciation tap and picks speed "1.0", "0.75" or "0.5" in that
     * order.
     */
    private int pronunciationSpeedStep = 0;
    /**
     * Set only in applyTheme, to the white or the black equalizer view. applyTheme must therefore
     * run before any audio hint is played.
     */
    private EqualizerView equalizer;
    /**
     * The divider view, set in iniListener. It is the first BELOW anchor for the option row, so
     * the first option row sits under it.
     */
    private View line;
    private HelperQuiz_SelectToAnswer helperSelectToAnswerQuiz;
    private HelperQuiz_DragToBuildAString helperDragToAnswerQuiz;
    private HelperQuiz_DrawHanzi helperDrawHanziQuiz;
    /**
     * Set when a series-4 practice session reaches its question count. In "practice_test" mode,
     * Next then clears both rows and returns to the test list. resetTestScore clears it.
     */
    private boolean finish;

    /**
     * Correct answers in "test" mode. Together with testWrong it drives the step progress, which
     * is (testScore + testWrong) * 10, and the test ends when the two add up to 10.
     */
    private int testScore = 0;
    private int testWrong = 0;
    /**
     * The options, the question text, the answer and the translation of the character-based
     * quizzes, kept so actionReShowQuestion can pass them again.
     */
    private String[] questionToShowNoNeedToEdit;
    private String questionToShowNoNeedToEdit2;
    private String correctString;
    private String currentTranslation;
    /**
     * Mode string: "practice", "practice_test", "test" or "test style 2". It decides where a
     * finished answer leads.
     */
    private String tag;

    /**
     * The order matters: both panels are looked up first, and the sub-helpers are created before
     * iniView because iniView writes into their tvGroup views. The equalizer is not set here, so
     * applyTheme must be called before any audio hint is played.
     */
    public HelperQuestionBuildSentence(Context context, String tag, RelativeLayout layout,
                                       QuestionBuildSentenceClient client, String groups) {
        this.layout = layout;
        this.tag = tag;
        view2 = layout.findViewById(R.id.layout_special_unnamed);
        view = layout.findViewById(R.id.layout_snippet_click_to_build);

        view.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        this.context = context;
        this.client = client;
        animationUtils = new AnimationUtils(context);
        soundTheme = new Sound(context, 1, true);
        soundTheme2 = new Sound(context, 6, true);
        soundComment = new Sound(context, 1, false);
        sound = new Sound(context, 1, false);
        sound2 = new Sound(context, 1, false);
        soundResult = new Sound(context, 1, false);
        // Must run before iniView, which touches the sub-helpers' group labels.
        iniQuizHelper(context, tag);

        iniView(groups);
        iniListener();
    }

    /**
     * Writes the label into this screen and into the select-to-answer helper, so both panels show
     * the same question kind.
     */
    public void setTextQuestionKind(String s) {
        ((TextView) layout.findViewById(R.id.tvQuestion)).setText(s);
        helperSelectToAnswerQuiz.updateQuestionKind(s);
    }

    /**
     * Clears the counts and the finish flag, resets the series-4 streak chart and percentage to 0,
     * and hides the finished-practice image, ready for a new session.
     */
    public void resetTestScore() {
        testScore = 0;
        testWrong = 0;
        finish = false;
        ((CustomPracticeStreakPercentageChartView) layout.findViewById(R.id.practiceStreakView)).initData(0, 200, true, null);
        ((PercentageChartView) layout.findViewById(R.id.chartViewTotal)).setPercentage(0, true);
        layout.findViewById(R.id.imvFinishedPractice).setVisibility(View.INVISIBLE);
    }

    /**
     * TimeLimitHelper decides whether free learning time is left. If it is, the client updates its
     * free-use countdown; if not, it shows the lock time. The two listeners pass on the later end
     * and reset events.
     */
    public void updateTimeClock() {
        if (TimeLimitHelper.checkFreeLearningTimeAvailable(context,
                new CustomActionListener() {
                    @Override
                    public void action(boolean success) {
                        client.actionFreeLearningTimeIsEnd();
                    }
                },
                new CustomActionListener() {
                    @Override
                    public void action(boolean success) {
                        client.actionFreeLearningTimeIsReset();
                    }
                })) {
            client.actionUpdateFreeUsingCountDownTimer();
        } else {
            client.actionUpdateLockTime();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the clicked view. Several ids share a branch, for example both
        // speaker icons and the hint row.
        switch (v.getId()) {
            case R.id.btnTranslate:
                // Reads currentSentence, so a question must already be on screen.
                GoogleTranslateUtils.actionSendLessonText(context, currentSentence.getSentenceForTranslate());
                break;
            case R.id.viewHintSub_tapToPlaySentenceAudio:
            case R.id.iconSpeaker:
                actionClickHintToPlayAudio(false);
                break;
            case R.id.iconSpeakerSlow:
                actionClickHintToPlayAudio(true);
                break;
            case R.id.iconMusic2:
            case R.id.iconMusic:
                // Flips the music preference, then reads it back to set both music icons and to
                // play or pause the theme.
                SharedPreferencesUtils.setBoolean(context, "pref key music theme", !SharedPreferencesUtils.getBoolean(context, "pref key music theme", false));
                ((ImageView) layout.findViewById(R.id.iconMusic_imv)).setImageResource(SharedPreferencesUtils.getBoolean(context, "pref key music theme", false) ? R.drawable.ic_music : R.drawable.ic_no_music_50);
                ((ImageView) layout.findViewById(R.id.iconMusic_imv2)).setImageResource(SharedPreferencesUtils.getBoolean(context, "pref key music theme", false) ? R.drawable.ic_music : R.drawable.ic_no_music_50);
                if (SharedPreferencesUtils.getBoolean(context, "pref key music theme", false)) {
                    soundTheme.play(context);
                } else {
                    soundTheme.pause();
                }
                break;
            case R.id.viewQuestionKind:
            case R.id.tvQuestion2:
            case R.id.tvQuestion:
            case R.id.tvGroup:
                client.actionChangeQuestionKind();
                break;
            case R.id.tvChinese:
                // Flips the script-display preference, updates the switch label, and has the
                // client show the same sentence again so the new setting takes effect.
                SharedPreferencesUtils.setBoolean(context, "pref key chinese text", !SharedPreferencesUtils.getBoolean(context, "pref key chinese text", true));
                ((TextView) layout.findViewById(R.id.tvChinese)).setText(LanguageHelper.getSwitchButtonText(SharedPreferencesUtils.getBoolean(context, "pref key chinese text", true)));
                client.actionReShowQuestion(currentSentence);
                break;
            case R.id.btnTag:
                // After a tag is picked, the tag icon is redrawn from the sentence's new tag
                // color.
                TagHelper.showSelectTagDialog((Activity) context, currentSentence, new CustomActionListener() {
                    @Override
                    public void action(boolean success) {
                        layout.findViewById(R.id.imvTag).setBackground(TagHelper.getTagColorDrawableIcon(context, currentSentence));
                    }
                });
                break;
            case R.id.btnInfo:
                Sentence s = currentSentence;
                // Opens the instant-practice screen in INFO mode for the current sentence's id.
                Intent i = new Intent(context, ActivityInstantPractice.class);
                i.putExtra("intent extra instant case", ActivityInstantPractice.INFO);
                i.putExtra("intent extra open from app", true);
                i.putExtra("extra list view item", s.tempSentenceIDForUse);
                context.startActivity(i);
                break;
            case R.id.btnBookmark:
                // Each series keeps bookmarks in its own store. The switch call returns whether
                // the sentence is now bookmarked: red when it is, gray when not. SERIES_3_GK does
                // nothing.
                switch (MultiAppManager.defineSeriesCode(context)) {
                    case MultiAppManager.SERIES_2_WIP:
                        boolean containedKey;
                        containedKey = BookmarkWordsHelper.switchBookmarkASentence(BookmarkWordsHelper.getBookmarkKeyForWordsSeries(), context,
                                currentSentence.sentenceContent(context), currentSentence.tempSentenceIDForUse + "");
                        layout.findViewById(R.id.imvBookmark).setBackgroundResource(!containedKey ? R.drawable.ic_bookmark_filled_50_gray : R.drawable.ic_bookmark_filled_50_red_2);
                        break;
                    case MultiAppManager.SERIES_1_SM:
                    case MultiAppManager.SERIES_4_DP:
                        boolean containedKey3;
                        containedKey3 = BookmarkHelper.switchBookmarkASentence(context, currentSentence.sentenceContent(context),
                                currentSentence.tempSentenceIDForUse + "");
                        layout.findViewById(R.id.imvBookmark).setBackgroundResource(!containedKey3 ? R.drawable.ic_bookmark_filled_50_gray : R.drawable.ic_bookmark_filled_50_red_2);
                        break;
                    case MultiAppManager.SERIES_3_GK:
                        break;
                }
                break;
            case R.id.btnNext:
                // Cleared before any branch, so the next question starts with no errors.
                errors = 0;
                switch (tag) {
                    case "practice":
                        if (SettingHelper.getAppSetting(context, "pref key button sound", true)) {
                            sound.play(context, 2, false);
                        }
                        // In practice mode the result view slides out first, and 50 ms after the
                        // slide ends the client loads the next question.
                        animationUtils.animation(false, layout.findViewById(R.id.view_result), R.anim.slide_out_to_top_crazy, 0, 200, new CustomAnimationListener() {
                            @Override
                            public void onAnimationEnd() {
                                final long countDownTime = 50;

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        client.actionShowQuestion();
                                    }
                                }, countDownTime);
                            }
                        });
                        break;
                    case "test":
                        if (SettingHelper.getAppSetting(context, "pref key button sound", true)) {
                            sound.play(context, 2, false);
                        }
                        // In test mode, Next returns to the test list with the current counts
                        // instead of loading a question.
                        new AnimationUtils(context).animation(false, layout.findViewById(R.id.view_result), R.anim.slide_out_to_top_crazy, 0, 200, new CustomAnimationListener() {
                            @Override
                            public void onAnimationEnd() {
                                final long countDownTime = 50;
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        client.actionBackToTestList(testScore, testWrong);
                                    }
                                }, countDownTime);
                            }
                        });
                        break;
                    case "practice_test":
                        if (SettingHelper.getAppSetting(context, "pref key button sound", true)) {
                            sound.play(context, 2, false);
                        }
                        new AnimationUtils(context).animation(false, layout.findViewById(R.id.view_result), R.anim.slide_out_to_top_crazy, 0, 200, new CustomAnimationListener() {
                            @Override
                            public void onAnimationEnd() {
                                final long countDownTime = 50;

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // When the session is finished, both word rows are cleared
                                        // first and control returns to the test list only once
                                        // that removal has ended.
                                        if (finish) {
                                            removeViews(new CustomAnimationListener() {
                                                @Override
                                                public void onAnimationEnd() {
                                                    client.actionBackToTestList(testScore, testWrong);
                                                }
                                            });
                                            return;
                                        }
                                        client.actionShowQuestion();
                                    }
                                }, countDownTime);
                            }
                        });
                        break;
                    case "test style 2":
                        if (SettingHelper.getAppSetting(context, "pref key button sound", true)) {
                            sound.play(context, 2, false);
                        }
                        animationUtils.animation(false, layout.findViewById(R.id.view_result), R.anim.slide_out_to_top_crazy, 0, 200, new CustomAnimationListener() {
                            @Override
                            public void onAnimationEnd() {
                                // When finishTest is set, it is cleared and the test ends at once,
                                // without the 50 ms delay.
                                if (finishTest) {
                                    finishTest = false;
                                    client.actionFinishTest();
                                    return;
                                }
                                final long countDownTime = 50;
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        client.actionShowQuestion();
                                    }
                                }, countDownTime);
                            }
                        });
                        break;
                }
                break;
            case R.id.tvSkip:
                client.actionShowQuestion();
                break;
            case R.id.btnReplayView:
                // Replay slides the result view out and rebuilds the same question from the stored
                // fields.
                animationUtils.animation(false, layout.findViewById(R.id.view_result), R.anim.slide_out_to_top_crazy, 0, 200, new CustomAnimationListener() {
                    @Override
                    public void onAnimationEnd() {
                        final long countDownTime = 50;

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                actionReShowQuestion();
                            }
                        }, countDownTime);
                    }
                });
                break;
            case R.id.iconIncreaseFont:
                // Changes the text size by one step, then rebuilds the question so the new word
                // views pick up the size.
                FontSizeUtil.actionChangeTextSize((Activity) context, 1, new CustomActionListener() {
                    @Override
                    public void action(boolean success) {
                        actionReShowQuestion();
                    }
                });
                break;
            case R.id.iconDecreaseFont:
                FontSizeUtil.actionChangeTextSize((Activity) context, -1, new CustomActionListener() {
                    @Override
                    public void action(boolean success) {
                        actionReShowQuestion();
                    }
                });
                break;
            case R.id.iconHelpAnswer:
            case R.id.iconHelpAnswer2:
                actionHelp();
                break;
            case R.id.btnPronunView:
                // Example: successive taps read the sentence at 1.0, 0.75 and 0.5, then back to
                // 1.0.
                animationUtils.animationZoomInOut(context, layout.findViewById(R.id.tvResult_a), 0);
                String speed;
                if (pronunciationSpeedStep == 0) {
                    pronunciationSpeedStep += 1;
                    speed = "1.0";
                } else if (pronunciationSpeedStep == 1) {
                    pronunciationSpeedStep += 1;
                    speed = "0.75";
                } else {
                    pronunciationSpeedStep = 0;
                    speed = "0.5";
                }
                ReadSentenceHelper.readSentence(context, currentSentence, speed, null, true, false);
                break;
            case R.id.iconClear:
                // Rebuilding the question empties the answer row, which is how Clear works. The
                // icon then shakes as feedback.
                actionReShowQuestion();
                new AnimationUtils(context).animateVibrate(layout.findViewById(R.id.iconClear));
                break;
            case R.id.iconMenu:
                actionShowOtherQuizOption();
                break;
            case R.id.iconNewQuestion:
                new AnimationUtils(context).animateVibrate(layout.findViewById(R.id.iconNewQuestion));
                client.actionShowQuestion();
                break;
        }
    }

    /**
     * Updates the group label on this screen and on all three sub-helpers, so whichever panel is
     * visible shows the same group.
     */
    public void updateGroupText(String group) {
        ((TextView) layout.findViewById(R.id.tvGroup)).setText(group);
        helperSelectToAnswerQuiz.tvGroup.setText(group);
        helperDragToAnswerQuiz.tvGroup.setText(group);
        helperDrawHanziQuiz.tvGroup.setText(group);
    }

    /**
     * Returns false, so a long press is not consumed.
     */
    @Override
    public boolean onLongClick(View view) {
        return false;
    }

    /**
     * Pauses the theme (a silent Sound when music is off) and cancels the countdown.
     */
    public void onPause() {
        soundTheme(1).pause();
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    /**
     * Returns the shared theme player for code 1 or 2 when the music preference is on. Otherwise
     * it returns a new Sound(), so play, pause and stop go to an object that is not kept. Any
     * other code also gets a new Sound().
     */
    private Sound soundTheme(int code) {
        switch (code) {
            case 2:
                return SharedPreferencesUtils.getBoolean(context, "pref key music theme", false) ? soundTheme2 : new Sound();
            case 1:
                return SharedPreferencesUtils.getBoolean(context, "pref key music theme", false) ? soundTheme : new Sound();
        }
        return new Sound();
    }

    /**
     * Music and the countdown restart only while the result view is not visible.
     * CountDownTimer.start begins again from the full duration, so the clock restarts rather than
     * resumes.
     */
    public void onResume() {
        if (layout.findViewById(R.id.view_result).getVisibility() != View.VISIBLE) {
            soundTheme(1).play(context);
            if (countDownTimer != null) {
                countDownTimer.start();
            }
        }
    }

    public void onStop() {
        soundTheme(1).stop();
    }

    /**
     * Wires the three sub-helpers back to this class. For select-to-answer, the helper reports
     * correct and incorrect itself through callbacks. For drag and draw, this class does the
     * scoring when the quiz finishes. In "test style 2" mode a finished quiz goes straight to the
     * next question; in any other mode the result view opens.
     */
    private void iniQuizHelper(Context context, String tag) {
        helperSelectToAnswerQuiz = new HelperQuiz_SelectToAnswer(context, tag,
                layout.findViewById(R.id.layout_select_to_answer_quiz),
                new HelperQuiz_SelectToAnswer.Client() {
                    @Override
                    public void actionFinishQuiz(boolean success) {
                        switch (tag) {
                            case "test style 2":
                                client.actionShowQuestion();
                                break;
                            default:
                                actionShowResultView(success);
                                break;
                        }
                    }

                    @Override
                    public void actionRecordAnAnswer(AnswerRecordModal answerRecordModal) {
                        actionRecordAndAnswerModal(answerRecordModal);
                    }

                    @Override
                    public void actionWhenCorrect() {
                        HelperQuestionBuildSentence.this.actionWhenCorrect();
                    }

                    @Override
                    public void actionWhenInCorrect() {
                        HelperQuestionBuildSentence.this.actionWhenIncorrect();
                    }

                    @Override
                    public void changeQuestionKind() {
                        client.actionChangeQuestionKind();
                    }

                    @Override
                    public void showOtherQuizHelpOption() {
                        actionShowOtherQuizOption2();
                    }

                    @Override
                    public void changeGroup() {
                        client.actionChangeQuestionKind();
                    }

                    @Override
                    public void actionShowQuestion() {
                        client.actionShowQuestion();
                    }

                    @Override
                    public void actionFinish() {

                    }

                    @Override
                    public void updateCorrectCurrentSentence(Sentence sentence) {
                        // The sub-helper can switch to another sentence. Storing it keeps the
                        // result view, bookmark, tag and info buttons pointed at the sentence
                        // actually asked.
                        currentSentence = sentence;
                    }
                });
        helperDragToAnswerQuiz = new HelperQuiz_DragToBuildAString(context, tag,
                layout.findViewById(R.id.layout_quiz_drag_to_build),
                false, 10, false, ThemeUtils.getDragToBuildQuizDesignModal(context),
                new HelperQuiz_DragToBuildAString.Client() {
                    @Override
                    public void changeGroup() {
                        client.actionChangeQuestionKind();
                    }

                    // Scores the drag quiz here, then either loads the next question ("test style
                    // 2") or opens the result view.
                    @Override
                    public void actionFinishQuiz(boolean correct) {
                        switch (tag) {
                            case "test style 2":
                                if (correct) {
                                    actionWhenCorrect();
                                } else {
                                    actionWhenIncorrect();
                                }
                                client.actionShowQuestion();
                                break;
                            default:
                                if (correct) {
                                    actionWhenCorrect();
                                } else {
                                    actionWhenIncorrect();
                                }
                                actionShowResultView(correct);
                                break;
                        }
                    }

                    @Override
                    public void actionRecordAnAnswer(AnswerRecordModal answerRecordModal) {

                    }

                    @Override
                    public void showOtherQuizHelpOption() {
                        actionShowOtherQuizOption2();
                    }

                    @Override
                    public void actionShowQuestion() {
                        client.actionShowQuestion();
                    }

                    @Override
                    public void actionSetting() {

                    }

                    @Override
                    public void actionGoHome() {

                    }
                });
        helperDrawHanziQuiz = new HelperQuiz_DrawHanzi(context, tag, layout.findViewById(R.id.layout_quiz_draw_hanzi), new HelperQuiz_DrawHanzi.Client() {
            @Override
            public void actionFinishQuiz(boolean correct) {
                // Same routing as the drag quiz: score first, then the next question or the result
                // view depending on the tag.
                switch (tag) {
                    case "test style 2":
                        if (correct) {
                            actionWhenCorrect();
                        } else {
                            actionWhenIncorrect();
                        }
                        client.actionShowQuestion();
                        break;
                    default:
                        if (correct) {
                            actionWhenCorrect();
                        } else {
                            actionWhenIncorrect();
                        }
                        actionShowResultView(correct);
                        break;
                }
            }

            @Override
            public void actionShowQuestion() {
                client.actionShowQuestion();
            }

            @Override
            public void showOtherQuizHelpOption() {
                actionShowOtherQuizOption2();
            }

            @Override
            public void changeGroup() {
                client.actionChangeQuestionKind();
            }

            @Override
            public void actionRecordAnError() {

            }
        });
    }

    /**
     * Sets the starting visibility and labels. The group label is visible only in "practice" mode.
     * The series-4 layout hides the divider and the music icon, shows the other question, help and
     * music controls, and hides the tag, info and translate buttons.
     */
    private void iniView(String group) {
        layout.findViewById(R.id.view_result).setVisibility(View.INVISIBLE);
        layout.findViewById(R.id.tvGroup).setVisibility(tag.equals("practice") ? View.VISIBLE : View.INVISIBLE);
        ((TextView) layout.findViewById(R.id.tvGroup)).setText(GroupHelper.getBriefGroupsToDisplayInController(group));
        helperSelectToAnswerQuiz.tvGroup.setVisibility(tag.equals("practice") ? View.VISIBLE : View.INVISIBLE);
        helperSelectToAnswerQuiz.tvGroup.setText(GroupHelper.getBriefGroupsToDisplayInController(group));
        helperDragToAnswerQuiz.tvGroup.setText(GroupHelper.getBriefGroupsToDisplayInController(group));
        helperDrawHanziQuiz.tvGroup.setText(GroupHelper.getBriefGroupsToDisplayInController(group));
        ((TextView) layout.findViewById(R.id.tvChinese)).setText(LanguageHelper.getSwitchButtonText(SharedPreferencesUtils.getBoolean(context, "pref key chinese text", true)));
        if (MultiAppManager.defineSeriesCode(context) == MultiAppManager.SERIES_4_DP) {
            layout.findViewById(R.id.v).setVisibility(View.INVISIBLE);
            layout.findViewById(R.id.iconMusic).setVisibility(View.INVISIBLE);
            layout.findViewById(R.id.tvQuestion2).setVisibility(View.VISIBLE);
            layout.findViewById(R.id.iconHelpAnswer2).setVisibility(View.VISIBLE);
            layout.findViewById(R.id.iconMusic2).setVisibility(View.VISIBLE);
            layout.findViewById(R.id.view_bottom).setBackgroundColor(context.getResources().getColor(R.color.transparent_dark1));
            // Top padding is the app bar height, or the status bar height when the app bar height
            // is 0.
            view.setPadding(0, ViewUtil.getAppBarHeight(context) != 0 ? ViewUtil.getAppBarHeight(context) : ViewUtil.getStatusBarHeight(context), 0, 0);
            layout.findViewById(R.id.btnTagView).setVisibility(View.GONE);
            layout.findViewById(R.id.btnInfoView).setVisibility(View.GONE);
            layout.findViewById(R.id.vBtnTranslate).setVisibility(View.GONE);
        } else {
            layout.findViewById(R.id.vBtnTranslate).setVisibility(View.VISIBLE);
            layout.findViewById(R.id.tvQuestion2).setVisibility(View.GONE);
            layout.findViewById(R.id.iconHelpAnswer2).setVisibility(View.GONE);
            layout.findViewById(R.id.iconMusic2).setVisibility(View.GONE);
            layout.findViewById(R.id.view_bottom).setBackgroundColor(context.getResources().getColor(R.color.transparent));
            view.setPadding(0, 0, 0, 0);
        }

        // The loading dots stay visible until the first question is built and hides them.
        ProgressBarUtil.show(context, view.findViewById(R.id.pb_loading_dot2));
        view.findViewById(R.id.view_hint_1).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.view_hint_1).setBackgroundColor(context.getResources().getColor(R.color.transparent));
        ((ImageView) layout.findViewById(R.id.iconMusic_imv)).setImageResource(SharedPreferencesUtils.getBoolean(context, "pref key music theme", false) ? R.drawable.ic_music : R.drawable.ic_no_music_50);
        ((ImageView) layout.findViewById(R.id.iconMusic_imv2)).setImageResource(SharedPreferencesUtils.getBoolean(context, "pref key music theme", false) ? R.drawable.ic_music : R.drawable.ic_no_music_50);
    }

    /**
     * Sets the divider anchor and registers this object as click listener on the fixed controls.
     * The tag button is shown for SERIES_1_SM and hidden for SERIES_2_WIP; other series keep the
     * layout's own visibility.
     */
    void iniListener() {
        line = layout.findViewById(R.id.v);
        layout.findViewById(R.id.iconNewQuestion).setOnClickListener(this);
        layout.findViewById(R.id.iconHelpAnswer).setOnClickListener(this);
        layout.findViewById(R.id.iconHelpAnswer2).setOnClickListener(this);
        layout.findViewById(R.id.iconClear).setOnClickListener(this);
        layout.findViewById(R.id.btnNext).setOnClickListener(this);
        layout.findViewById(R.id.btnPronunView).setVisibility(MultiAppManager.getButtonPlayVisibility());
        layout.findViewById(R.id.btnPronunView).setOnClickListener(this);
        layout.findViewById(R.id.btnTranslate).setOnClickListener(this);
        layout.findViewById(R.id.btnReplayView).setOnClickListener(this);
        layout.findViewById(R.id.btnBookmark).setOnClickListener(this);
        layout.findViewById(R.id.btnInfo).setOnClickListener(this);
        layout.findViewById(R.id.tvSkip).setOnClickListener(this);
        switch (MultiAppManager.defineSeriesCode(context)) {
            case MultiAppManager.SERIES_1_SM:
                layout.findViewById(R.id.btnTag).setVisibility(View.VISIBLE);
                break;
            case MultiAppManager.SERIES_2_WIP:
                layout.findViewById(R.id.btnTag).setVisibility(View.GONE);
                break;
            case MultiAppManager.SERIES_3_GK:
            case MultiAppManager.SERIES_4_DP:
                break;
        }
        layout.findViewById(R.id.btnTag).setOnClickListener(this);
        layout.findViewById(R.id.tvChinese).setVisibility(LanguageHelper.getVisibilityButtonSwitchTextStyle());
        layout.findViewById(R.id.tvChinese).setOnClickListener(this);
        layout.findViewById(R.id.tvQuestion).setOnClickListener(this);
        layout.findViewById(R.id.viewQuestionKind).setOnClickListener(this);
        layout.findViewById(R.id.tvQuestion2).setOnClickListener(this);
        layout.findViewById(R.id.viewHintSub_tapToPlaySentenceAudio).setOnClickListener(this);
        layout.findViewById(R.id.iconSpeaker).setOnClickListener(this);
        layout.findViewById(R.id.iconSpeakerSlow).setOnClickListener(this);
        layout.findViewById(R.id.tvGroup).setOnClickListener(this);
        layout.findViewById(R.id.iconMenu).setOnClickListener(this);
        layout.findViewById(R.id.iconMusic).setOnClickListener(this);
        layout.findViewById(R.id.iconMusic2).setOnClickListener(this);
        layout.findViewById(R.id.iconIncreaseFont).setOnClickListener(this);
        layout.findViewById(R.id.iconDecreaseFont).setOnClickListener(this);
    }

    /**
     * Shows a single or multi-select group dialog. Picking the first entry updates the group at
     * once; any other entry needs the premium check to grant it first. A multi-select result is
     * sent to the client as one combined group string.
     */
    private void actionClickIconGroup() {
        // indexOf gives -1 when the saved play list is not among the group names, so no entry is
        // preselected.
        int defaultIndex = ArrayUtil.arrayAsList(GroupHelper.getGroupNames(context))
                .indexOf(PlayControlHelper.getSavedPlayListForQuiz(context));
        DialogUtils.showCustomListDialog((Activity) context,
                true, "Select group", GroupHelper.getGroupNames(context), defaultIndex, true,
                new ListSelectListener() {
                    @Override
                    public void action(DialogInterface dialog, String item, int which) {
                        if (which != 0) {
                            PremiumHelper.askForUpgrade(false, context, true,
                                    new PremiumHelper.PremiumHelperListener() {
                                        @Override
                                        public void takeAction(boolean isGranted) {
                                            if (isGranted) {
                                                ((TextView) layout.findViewById(R.id.tvGroup)).setText(item);
                                                helperSelectToAnswerQuiz.tvGroup.setText(item);
                                                client.actionUpdateGroup(item);
                                            }
                                        }

                                        @Override
                                        public void actionReject() {

                                        }
                                    });
                        } else {
                            ((TextView) layout.findViewById(R.id.tvGroup)).setText(item);
                            helperSelectToAnswerQuiz.tvGroup.setText(item);
                            client.actionUpdateGroup(item);
                        }
                    }
                },
                new ListSelectListenerMultiItem() {
                    @Override
                    public void action(DialogInterface dialog, ArrayList<String> selectedValues, ArrayList<Integer> selectedIndices) {
                        ((TextView) layout.findViewById(R.id.tvGroup)).setText(GroupHelper.getBriefGroupsToDisplayInController(selectedValues));
                        client.actionUpdateGroup(GroupHelper.createAMultipleGroupString(selectedValues));
                    }
                }
        );
    }

    private void actionReShowQuestion() {
        // Replays the last show call for the current style with the stored fields. A style not
        // listed here does nothing. The branches that pass currentQuestionHint.toString() need it
        // to be non-null.
        switch (style) {
            case "Rearrange words to make a correct sentence/phrase":
            case "Hear and rearrange words to make a correct sentence/phrase":
                showQuestionBuildSentenceNewSolution(context, style, currentStringArray, currentCorrectSentence, currentSentence,
                        currentLessonID, currentSentenceID, currentQuestionHint, currentAutoPlaySentenceAudio);
                break;
            case "Select the correct 'be' verb":
            case "Select the correct modal verb":
            case "Select the correct article":
            case "Select the proper noun":
            case "Select the proper adverb":
            case "Select the proper verb":
            case "Select the proper adjective":
            case "Select the correct preposition":
                showQuestionFillInPrepArticleBlahBlahNew(context, style, currentStringArray1, currentBlankArray, currentStringArray2, currentCorrectSentence, currentSentence,
                        currentLessonID, currentSentenceID, currentQuestionHint);
                break;
            case "Select the correct word":
                showQuestionSelectLearningWordQuiz(context, style, currentStringArray1, currentBlankArray, currentStringArray2, currentCorrectSentence, currentSentence,
                        currentLessonID, currentSentenceID, currentQuestionHint);
                break;
            case "Select the correct word/phrase":
            case "Select the correct sentence's translation":
            case "Select the correct sentence":
                showQuestionSelectCorrectOptionInTwoOptions(style, currentSentence, currentQuestion, currentCorrectSentence, currentWrongSentence, null,
                        currentQuestionHint.toString(), currentAutoPlaySentenceAudio);

                break;
            case "Select the characters to build correct word/phrase":
                showQuestionSelectCharToBuildWordOrPhrase(context, style,
                        correctString, questionToShowNoNeedToEdit,
                        questionToShowNoNeedToEdit2, currentQuestionHint.toString(), currentSentence, currentTranslation);
                break;
            case "Drag the characters to build correct word/phrase":
                showQuestionDragCharToBuildWordOrPhrase(context, style,
                        correctString, questionToShowNoNeedToEdit,
                        currentQuestionHint.toString(), currentSentence);
                break;
            case "Draw the Hanzi":
                showQuestionDrawHanzi(context, style, correctString, questionToShowNoNeedToEdit, currentQuestionHint.toString(), currentSentence);
                break;
            case "Grammar Quiz: Random topic":
                showQuestionSpecificGrammarInUse(currentSentence);
                break;
        }
    }

    /**
     * Stores the inputs, then picks a layout. Words are built as a click-to-build row when their
     * count is below the language constant, is not exactly 1, and the sentence is not a dialogue
     * in the two British English settings. Otherwise the sentence becomes a fill-in-the-blank
     * select quiz. Example with a constant of 8: 5 words are built here, while 1 word or 9 words
     * go to the select quiz.
     */
    public void showQuestionBuildSentenceNewSolution(Context context, String style,
                                                     String[] strings, String correctSentence, Sentence sentence,
                                                     int lessonID, int sentenceID, SpannableStringBuilder questionHint, boolean autoPlayQuestion) {
        this.style = style;
        currentStringArray = strings;
        currentCorrectSentence = correctSentence;
        currentQuestionHint = questionHint;
        currentLessonID = lessonID;
        currentSentenceID = sentenceID;
        // Compares objects, not content. Reshowing the same Sentence keeps the error count, and
        // any other Sentence starts from 0.
        if (sentence != currentSentence) {
            errors = 0;
        }
        currentSentence = sentence;
        currentAutoPlaySentenceAudio = autoPlayQuestion;

        // A sentence whose content contains "B:" counts as a dialogue here.
        boolean useForDialogueType = (MultiAppManager.getLanguage().equals("British English Phrases, Sentences & Grammar")
                || MultiAppManager.getLanguage().equals("British English Phrases, Sentences & Grammar 2"))
                && currentSentence.sentenceContent(context).contains("B:");
        if (strings.length < LanguageHelper.getConstantToDecideUseBuildWordStyleOrSelectStyle(context) && strings.length != 1
                && !useForDialogueType) {
            showQuestionBuildSentence(context, style, strings, correctSentence, sentence,
                    lessonID, sentenceID, questionHint, autoPlayQuestion);
        } else {
            // Picks 2 random words from the sentence to become the blanks of the select quiz.
            ArrayList<String> selections = RandUtils.getARandomStringInAStringArrayToUseInBlankQuiz(strings, 2);

            showQuestionSelectToAnswerQuiz(
                    this.style,
                    strings,
                    selections,
                    null,
                    correctSentence,
                    sentence,
                    lessonID, sentenceID, autoPlayQuestion,
                    new SpannableStringBuilder("Select the correct word to fill in the blank")
            );
        }
    }

    /**
     * Stores the inputs for reshowing, then hands the sentence words, the blank words and the
     * extra options to the select-to-answer helper. Audio does not auto-play.
     */
    public void showQuestionFillInPrepArticleBlahBlahNew(Context context, String style,
                                                         String[] strings, String[] blankStrings,
                                                         String[] optionStrings2, String correctSentence,
                                                         Sentence sentence, int lessonID, int sentenceID,
                                                         SpannableStringBuilder questionHint) {
        this.style = style;
        currentStringArray1 = strings;
        currentStringArray2 = optionStrings2;
        currentBlankArray = blankStrings;
        currentCorrectSentence = correctSentence;
        currentQuestionHint = questionHint;
        currentLessonID = lessonID;
        currentSentenceID = sentenceID;
        currentSentence = sentence;

        showQuestionSelectToAnswerQuiz(
                this.style,
                strings,
                ArrayUtil.arrayAsList(blankStrings),
                ArrayUtil.arrayAsList(optionStrings2),
                correctSentence,
                sentence,
                lessonID, sentenceID, false,
                questionHint
        );
    }

    /**
     * Clears the previous words with an animation, then builds the shuffled option row. Word
     * placement waits until removeViews finishes, so answerViews and optionViews are empty when it starts.
     */
    private void showQuestionBuildSentence(Context context, String style,
                                           String[] stringArrayForTvs2, String correctSentence, Sentence sentence, int
                                                   lessonID, int sentenceID, SpannableStringBuilder questionHint,
                                           boolean autoPlaySentenceAudioInShowingQuiz) {
        // Only the click-to-build panel stays visible, and the clock text goes back to 00:00.
        layout.findViewById(R.id.layout_snippet_click_to_build).setVisibility(View.VISIBLE);
        layout.findViewById(R.id.layout_select_to_answer_quiz).setVisibility(View.GONE);
        layout.findViewById(R.id.layout_quiz_drag_to_build).setVisibility(View.GONE);
        layout.findViewById(R.id.layout_quiz_draw_hanzi).setVisibility(View.GONE);
        ((TextView) layout.findViewById(R.id.tvCount)).setText("00:00");
        removeViews(new CustomAnimationListener() {
            @Override
            public void onAnimationEnd() {
                // Reset before any answer word is added, so the first answer row gets the
                // first-row top margin.
                firstRowOfTv1 = true;
                for (int i = 0; i < soundButtons.size(); i++) {
                    soundButtons.get(i).stop();
                }
                soundButtons.clear();
                // Restarts the theme music, which a result view may have paused.
                soundTheme(1).play(context);
                ProgressBarUtil.hide(view.findViewById(R.id.pb_loading_dot2));
                // animation background_hint
                new AnimationUtils(context).toggleAnimationOrAppear(layout.findViewById(R.id.view_hint_1), new CustomActionListener() {
                    @Override
                    public void action(boolean success) {
                        ((TextView) view.findViewById(R.id.tvHint)).setText(questionHint);
                        switch (style) {
                            default:
                                view.findViewById(R.id.tvHint2a_translationOrNativeMeaning).setVisibility(View.GONE);
                                break;
                            case "Rearrange words to make a correct sentence/phrase":
                                view.findViewById(R.id.tvHint2a_translationOrNativeMeaning).setVisibility(LanguageHelper.checkIfShouldShowTvHint1() ? View.VISIBLE : View.GONE);
                                view.findViewById(R.id.tvHint2a_translationOrNativeMeaning).setVisibility(View.VISIBLE);
                                ((TextView) view.findViewById(R.id.tvHint2a_translationOrNativeMeaning)).setText(sentence.getSentenceWhichIsAsATranslationRoleToShow(context));
                                break;
                            case "Hear and rearrange words to make a correct sentence/phrase":
                                view.findViewById(R.id.tvHint2a_translationOrNativeMeaning).setVisibility(View.GONE);
                                break;
                            case "Select the correct sentence's translation":
                                view.findViewById(R.id.tvHint2a_translationOrNativeMeaning).setVisibility(View.GONE);
                                break;
                        }
                    }
                }, R.anim.fade_out_normal, R.anim.fade_in_normal, 0, 0, 500, 500, null);
                // Plays the sentence when the quiz setting is on or when the caller asked for
                // auto-play.
                if (SettingHelper.getAppSetting(context, "pref key quiz play sentence audio", true) || autoPlaySentenceAudioInShowingQuiz) {
                    actionClickHintToPlayAudio(false);
                }
                ArrayList<String> strings = new ArrayList<>();
                Collections.addAll(strings, stringArrayForTvs2);

                // The shuffled order becomes the option order, and the same words joined by single
                // spaces go to the client. Example: ["I","am","here"] might become "am here I".
                Collections.shuffle(strings);
                String sentence = "";
                for (String word :
                        strings) {
                    if (sentence.isEmpty()) {
                        sentence = word;
                    } else {
                        sentence = sentence + " " + word;
                    }
                }
                client.actionUpdate1(sentence);
                // viewsVariable keeps the row anchors, starting with the divider. Each option is
                // placed BELOW the newest anchor. viewsVariableForCountingNumberOfWordsOnRow holds
                // the words of the current row for the width measure.
                ArrayList<View> viewsVariable = new ArrayList<>();
                ArrayList<View> viewsVariableForCountingNumberOfWordsOnRow = new ArrayList<>();
                viewsVariable.add(line);
                Log.d("newLine", "--------------");
                // the word after a line-breaking word starts again from the left edge
                boolean startFromLeft = false;
                boolean isFirstRow = true;
                for (int i = 0; i < strings.size(); i++) {
                    TextView tv2 = new TextView(context);
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    styleOptionView(tv2);
                    tv2.setText(strings.get(i));
                    boolean checkIfShouldAddNewLine = false;
                    // Row rule with n words per row: a word breaks the row when its 1-based
                    // position is a multiple of n. Example, n = 4: the 4th and 8th words end their
                    // rows, and each becomes the BELOW anchor for the next row.
                    if (i + 1 >= getNumberOfWordsEachRow() && (i + 1) % getNumberOfWordsEachRow() == 0) {
                        checkIfShouldAddNewLine = true;
                    }
                    // The width test runs only for this log line. Placement uses the count rule
                    // above.
                    Log.d("newLine", "checkIfShouldAddNewLine2: " + checkIfWeShouldAddNewLine((Activity) context, checkIfShouldAddNewLine, viewsVariableForCountingNumberOfWordsOnRow, i + 1) + "\n\n");
                    boolean addNewLine = false;
                    if (checkIfShouldAddNewLine) {
                        addNewLine = true;
                        Log.d("newLine", "addNewLine!");
                    }

                    if (addNewLine) {
                        lp.addRule(RelativeLayout.BELOW, viewsVariable.get(viewsVariable.size() - 1).getId());
                        viewsVariable.add(tv2);
                        viewsVariableForCountingNumberOfWordsOnRow.clear();
                    } else {
                        lp.addRule(RelativeLayout.BELOW, viewsVariable.get(viewsVariable.size() - 1).getId());
                    }

                    // The first word, and the word after a row break, align to the parent's left
                    // edge with the first left margin. Every other word sits RIGHT_OF the word
                    // before it with the second margin.
                    if (i != 0 && !startFromLeft) {
                        // optionViews.get(i - 1) is the previous word of this question only because optionViews
                        // was emptied by removeViews before this loop.
                        lp.addRule(RelativeLayout.RIGHT_OF, optionViews.get(i - 1).getId());
                        lp.leftMargin = MultiDevicesHelper.getMarginLeftOfWordSnippet2InPX(context);
                    } else {
                        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        lp.addRule(RelativeLayout.ALIGN_PARENT_START);
                        lp.leftMargin = MultiDevicesHelper.getMarginLeftOfWordSnippet1InPX(context);
                        startFromLeft = false;
                    }
                    // Set after this word's rules are chosen, so the word that breaks the row
                    // stays on its own row and the next word starts at the left.
                    if (addNewLine) {
                        startFromLeft = true;
                    }
                    // Rows of more than one word use the first right margin; one-word rows use the
                    // second.
                    lp.rightMargin = (getNumberOfWordsEachRow() > 1) ? MultiDevicesHelper.getMarginRightOfWordSnippet1InPX(context) : MultiDevicesHelper.getMarginRightOfWordSnippet2InPX(context);
                    // The row-breaking word still gets the first-row margin, because isFirstRow is
                    // cleared only after its margin is chosen.
                    lp.topMargin = isFirstRow ? MultiDevicesHelper.getMarginTopOfWordSnippet1InPX(context) : MultiDevicesHelper.getMarginTopOfWordSnippet2InPX(context);
                    lp.bottomMargin = MultiDevicesHelper.getMarginBottomOfWordSnippetInPX(context);
                    if (addNewLine) {
                        isFirstRow = false;
                    }
                    // The layout rules hold the ids their anchors had at the time addRule ran, so
                    // each view gets its id below, before the next word reads it through getId().
                    tv2.setLayoutParams(lp);
                    if (Build.VERSION.SDK_INT >= 21) {
                        tv2.setElevation(MultiDevicesHelper.getElevationOfWordSnippet(context));
                    }
                    view.addView(tv2);
                    optionViews.add(tv2);
                    viewsVariableForCountingNumberOfWordsOnRow.add(tv2);

                    if (Build.VERSION.SDK_INT >= 17) {
                        // Below API 17 the id falls back to i + 1.
                        tv2.setId(View.generateViewId());
                    } else {
                        tv2.setId(i + 1);
                    }
                    // Hidden until its staggered appear animation shows it.
                    tv2.setVisibility(View.INVISIBLE);
                }
                int delay = 0;
                for (int i = 0; i < optionViews.size(); i++) {
                    TextView tv2 = optionViews.get(i);
                    // One click sound per option, at the same index as optionViews, so
                    // soundButtons.get(i) matches word i.
                    soundButtons.add(new Sound(context, 3));
                    int finalI = i;
                    tv2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            actionClickOptionView(false, tv2, finalI);
                        }
                    });
                    // Each option starts 30 ms after the one before. Example: 5 options start at
                    // 30, 60, 90, 120 and 150 ms, and only the last one's end starts the
                    // countdown.
                    delay += 30;
                    animationUtils.animation(true, tv2, R.anim.appear_expand, delay, 0, i == optionViews.size() - 1 ? new CustomAnimationListener() {
                        @Override
                        public void onAnimationEnd() {
                            actionAfterQuestionIsShowed();
                        }
                    } : null);
                }
            }
        });
    }

    /**
     * Shows only the select-to-answer panel and passes the sentence to the helper as a
     * SELECT_TO_FILL_SENTENCE quiz. It does not set this.style, so the caller must.
     */
    private void showQuestionSelectToAnswerQuiz(String style, String[] strings,
                                                ArrayList<String> answers, ArrayList<String> options,
                                                String correctSentence, Sentence sentence, int lessonID, int sentenceID,
                                                boolean autoPlaySentenceAudioInShowingQuestion,
                                                SpannableStringBuilder questionHint) {
        layout.findViewById(R.id.layout_snippet_click_to_build).setVisibility(View.GONE);
        layout.findViewById(R.id.layout_select_to_answer_quiz).setVisibility(View.VISIBLE);
        layout.findViewById(R.id.layout_quiz_drag_to_build).setVisibility(View.GONE);
        layout.findViewById(R.id.layout_quiz_draw_hanzi).setVisibility(View.GONE);
        helperSelectToAnswerQuiz.showQuiz(style,
                HelperQuiz_SelectToAnswer.HelperQuiz_SelectToAnswerQuizKind.SELECT_TO_FILL_SENTENCE,
                strings, answers, options, correctSentence, sentence, lessonID, questionHint, autoPlaySentenceAudioInShowingQuestion,
                new CustomActionListener() {
                    @Override
                    public void action(boolean success) {

                    }
                });
    }

    /**
     * Stores the inputs for reshowing and shows the select-to-answer panel with the helper in
     * SELECT_LEARNING_WORD mode, without auto-play.
     */
    void showQuestionSelectLearningWordQuiz(Context context, String style, String[] strings,
                                            String[] answers, String[] options,
                                            String correctSentence, Sentence sentence, int lessonID, int sentenceID,
                                            SpannableStringBuilder questionHint) {
        this.style = style;

        layout.findViewById(R.id.layout_snippet_click_to_build).setVisibility(View.GONE);
        layout.findViewById(R.id.layout_select_to_answer_quiz).setVisibility(View.VISIBLE);
        layout.findViewById(R.id.layout_quiz_drag_to_build).setVisibility(View.GONE);
        layout.findViewById(R.id.layout_quiz_draw_hanzi).setVisibility(View.GONE);
        currentStringArray1 = strings;
        currentStringArray2 = options;
        currentBlankArray = answers;
        currentLessonID = lessonID;
        currentSentenceID = sentenceID;
        currentSentence = sentence;
        currentCorrectSentence = correctSentence;
        currentQuestionHint = questionHint;

        helperSelectToAnswerQuiz.showQuiz(style,
                HelperQuiz_SelectToAnswer.HelperQuiz_SelectToAnswerQuizKind.SELECT_LEARNING_WORD,
                strings, ArrayUtil.arrayAsList(answers), ArrayUtil.arrayAsList(options), correctSentence, sentence, lessonID, questionHint, false,
                new CustomActionListener() {
                    @Override
                    public void action(boolean success) {

                    }
                });
    }

    /**
     * Any older countdown is canceled and dropped first, so at most one timer runs. A new one
     * starts only when QuestionTimeHelper allows it, ticking every 10 ms over getCountDownTime().
     */
    private void actionAfterQuestionIsShowed() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (QuestionTimeHelper.showCountDown(context)) {
            countDownTimer = new CountDownTimer(getCountDownTime(), 10) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Elapsed time is the total minus what remains. Example: 60000 total and 45000
                    // left gives 15000 ms, which is stored for the series-4 result panel.
                    timePassed = DateTimeFormatUtils.formatDurationFromMilli_MS(getCountDownTime() - millisUntilFinished);
                    // Series 4 hides the on-screen clock; other series show the time left.
                    if (MultiAppManager.defineSeriesCode(context) != MultiAppManager.SERIES_4_DP) {
                        if (layout.findViewById(R.id.tvCount).getVisibility() != View.VISIBLE) {
                            layout.findViewById(R.id.tvCount).setVisibility(View.VISIBLE);
                        }
                        ((TextView) layout.findViewById(R.id.tvCount)).setText(DateTimeFormatUtils.formatDurationFromMilli_MS(millisUntilFinished));
                    } else {
                        layout.findViewById(R.id.tvCount).setVisibility(View.GONE);
                    }

                    client.actionCountDownTick(millisUntilFinished, DateTimeFormatUtils.formatDurationFromMilli_MS(millisUntilFinished), getCountDownTime());
                }

                @Override
                public void onFinish() {
                    // In test mode a timeout counts as a wrong answer and moves on, and the tenth
                    // answer opens the summary. In any other mode a timeout is scored incorrect
                    // and the result view opens.
                    if (tag.equals("test")) {
                        testWrong++;
                        layout.findViewById(R.id.view_stepProgressView).setVisibility(View.VISIBLE);
                        ((StepProgressView) layout.findViewById(R.id.stepProgressView)).setCurrentProgress((testScore + testWrong) * 10);
                        if (testScore + testWrong == 10) {
                            actionShowResultViewTest();
                        } else {
                            client.actionShowQuestion();
                        }
                        return;
                    }
                    actionWhenIncorrect();
                    actionShowResultView(false);
                }
            };
            countDownTimer.start();
        }
        switch (MultiAppManager.defineSeriesCode(context)) {
            case MultiAppManager.SERIES_1_SM:
                break;
            case MultiAppManager.SERIES_2_WIP:
                break;
            case MultiAppManager.SERIES_3_GK:
            case MultiAppManager.SERIES_4_DP:
                break;
        }
    }

    /**
     * Adds up the measured widths of the words already on the row, with a 20 px gap after each
     * word and 50 px for the first. It returns true when the total is over 60% of the screen
     * width. Example on a 1080 px screen (limit 648): words of 150, 180 and 200 px give 200 + 200
     * + 220 = 620, so false. The flag and index arguments appear only in the log.
     */
    private boolean checkIfWeShouldAddNewLine(Activity activity, boolean checkIfShouldAddNewLine2,
                                              ArrayList<View> viewsVariableForCountingNumberOfWordsOnRow,
                                              int currentIndex) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int sumWidthInRowView = 0;
        for (int i = 0; i < viewsVariableForCountingNumberOfWordsOnRow.size(); i++) {
            int space = 20;
            if (i == 0) {
                space = 20 + 30;
            }

            View view = viewsVariableForCountingNumberOfWordsOnRow.get(i);
            view.measure(0, 0);
            sumWidthInRowView = sumWidthInRowView + view.getMeasuredWidth() + space;
        }
        int lastViewInARow = viewsVariableForCountingNumberOfWordsOnRow.size();
        int l = sumWidthInRowView;
        int L = metrics.widthPixels;
        Log.d("newLine", "checkIfShouldAddNewLine1: " + checkIfShouldAddNewLine2 + ", lastViewInARow: " + lastViewInARow + ", l: " + l + ", L*:" + ((double) L * 0.6));
        if (l > ((double) L) * 0.6) {
            return true;
        }

        return false;
    }

    /**
     * Older fill-in layout. It builds an answer row of the sentence's words with the answer words
     * blanked out, then a shuffled option row. Tapping an option fills the next blank, and the
     * sentence is checked once blankCount reaches 0.
     */
    public void showQuestionFillPrepArticleOldStyle(Context context, String[] strings1, String[] answers, String[] options,
                                                    String correctSentence, Sentence sentence, int lessonID, int sentenceID,
                                                    SpannableStringBuilder questionHint) {
        style = "Select the correct preposition";
        currentStringArray1 = strings1;
        currentStringArray2 = options;
        currentBlankArray = answers;
        currentCorrectSentence = correctSentence;
        currentQuestionHint = questionHint;
        currentLessonID = lessonID;
        currentSentenceID = sentenceID;
        currentSentence = sentence;
        ((TextView) layout.findViewById(R.id.tvCount)).setText("00:00");
        // Reset before the build loop counts the blanks again.
        blankCount = 0;
        removeViews(new CustomAnimationListener() {
            @Override
            public void onAnimationEnd() {
                for (int i = 0; i < soundButtons.size(); i++) {
                    soundButtons.get(i).stop();
                }
                soundButtons.clear();
                soundTheme(1).play(context);
                ((TextView) view.findViewById(R.id.tvHint)).setText("");
                ProgressBarUtil.hide(view.findViewById(R.id.pb_loading_dot2));
                ArrayList<String> strings = new ArrayList<>();
                Collections.addAll(strings, options);
                Collections.shuffle(strings);
                // Collects the positions of sentence words that equal any answer word. Example:
                // ["I","live","in","Paris"] with answers ["in"] gives [2], so the third word
                // becomes a blank.
                ArrayList<Integer> i = new ArrayList<>();
                for (int n = 0; n < strings1.length; n++) {
                    for (String s :
                            answers) {
                        if (s.equals(strings1[n])) {
                            i.add(n);
                        }
                    }
                }
                boolean isFirstRow = true;
                for (int n = 0; n < strings1.length; n++) {
                    TextView tv1 = new TextView(context);
                    RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    styleAnswerView(tv1);
                    tv1.setText(strings1[n]);
                    // Row breaks count from answerViews.size(), which includes earlier words. This
                    // matches actionAddAnswerView, so both paths share one layout state.
                    boolean addNewLine = (answerViews.size() + 1) >= getNumberOfWordsEachRow() && (answerViews.size() + 1) % getNumberOfWordsEachRow() == 0;
                    if (addNewLine) {
                        // The first answer word has no anchor yet, so no BELOW rule is added and
                        // it sits at the panel's top.
                        if (!viewsVariableForAddTv1.isEmpty()) {
                            lp1.addRule(RelativeLayout.BELOW, viewsVariableForAddTv1.get(viewsVariableForAddTv1.size() - 1).getId());
                        }
                        viewsVariableForAddTv1.add(tv1);
                        tvInCurrentRow.clear();
                        addNewLine = true;
                    } else {
                        if (!viewsVariableForAddTv1.isEmpty()) {
                            lp1.addRule(RelativeLayout.BELOW, viewsVariableForAddTv1.get(viewsVariableForAddTv1.size() - 1).getId());
                        }
                    }
                    // The first answer word, or the word after a break, starts at the left edge;
                    // every other word sits RIGHT_OF the last answer view.
                    if (answerViews.size() == 0 || startFromLeftForAddTv1) {
                        lp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        lp1.addRule(RelativeLayout.ALIGN_PARENT_START);
                        lp1.leftMargin = MultiDevicesHelper.getMarginLeftOfWordSnippet1InPX(context);

                        startFromLeftForAddTv1 = false;
                    } else {
                        lp1.addRule(RelativeLayout.RIGHT_OF, answerViews.get(answerViews.size() - 1).getId());
                        lp1.leftMargin = MultiDevicesHelper.getMarginLeftOfWordSnippet2InPX(context);
                    }
                    if (addNewLine) {
                        startFromLeftForAddTv1 = true;
                    }
                    lp1.topMargin = isFirstRow ? MultiDevicesHelper.getMarginTopOfWordSnippet1InPX(context) : MultiDevicesHelper.getMarginTopOfWordSnippet2InPX(context);
                    lp1.rightMargin = MultiDevicesHelper.getMarginRightOfWordSnippet1InPX(context);
                    lp1.bottomMargin = MultiDevicesHelper.getMarginBottomOfWordSnippetInPX(context);
                    if (addNewLine) {
                        isFirstRow = false;
                    }
                    tv1.setLayoutParams(lp1);
                    if (Build.VERSION.SDK_INT >= 21) {
                        tv1.setElevation(MultiDevicesHelper.getElevationOfWordSnippet(context));
                    }
                    // A blank keeps its slot but shows "....." until a chosen option fills it.
                    if (i.contains(n)) {
                        tv1.setText(".....");
                        blankCount++;
                    }
                    view.addView(tv1);
                    answerViews.add(tv1);
                    tvInCurrentRow.add(tv1);
                    if (Build.VERSION.SDK_INT >= 17) {
                        tv1.setId(View.generateViewId());
                    } else {
                        tv1.setId(n + 1);
                    }
                    tv1.setVisibility(View.INVISIBLE);
                }
                int delay = 0;
                // Each answer word appears 30 ms after the one before it. Tapping any of them
                // rebuilds the whole question, which clears every filled blank.
                for (View v :
                        answerViews) {
                    delay += 30;
                    animationUtils.animation(true, v, R.anim.appear_expand, delay, 0, null);
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            actionClickAnswerView();
                        }
                    });
                }
                // The option row uses the same count rule and anchor chain as
                // showQuestionBuildSentence, without the width measure.
                ArrayList<View> viewsVariable = new ArrayList<>();
                viewsVariable.add(line);
                // the word after a line-breaking word starts again from the left edge
                boolean startFromLeftForTv2 = false;
                boolean isFirstRowOfTv2 = true;
                for (int n = 0; n < strings.size(); n++) {
                    TextView tv2 = new TextView(context);
                    RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    styleOptionView(tv2);
                    tv2.setText(strings.get(n));
                    // Example with 3 words per row: options 3 and 6 end their rows, and options 4
                    // and 7 start again at the left.
                    boolean addNewLine = (n + 1) >= getNumberOfWordsEachRow() && (n + 1) % getNumberOfWordsEachRow() == 0;
                    if (addNewLine) {
                        lp2.addRule(RelativeLayout.BELOW, viewsVariable.get(viewsVariable.size() - 1).getId());
                        viewsVariable.add(tv2);
                    } else {
                        lp2.addRule(RelativeLayout.BELOW, viewsVariable.get(viewsVariable.size() - 1).getId());
                    }
                    if (n != 0 && !startFromLeftForTv2) {
                        lp2.addRule(RelativeLayout.RIGHT_OF, optionViews.get(n - 1).getId());
                        lp2.leftMargin = MultiDevicesHelper.getMarginLeftOfWordSnippet2InPX(context);
                    } else {
                        lp2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        lp2.addRule(RelativeLayout.ALIGN_PARENT_START);
                        lp2.leftMargin = MultiDevicesHelper.getMarginLeftOfWordSnippet1InPX(context);
                        startFromLeftForTv2 = false;
                    }
                    if (addNewLine) {
                        startFromLeftForTv2 = true;
                    }
                    lp2.rightMargin = MultiDevicesHelper.getMarginRightOfWordSnippet1InPX(context);
                    lp2.topMargin = isFirstRowOfTv2 ? MultiDevicesHelper.getMarginTopOfWordSnippet1InPX(context) : MultiDevicesHelper.getMarginTopOfWordSnippet2InPX(context);
                    lp2.bottomMargin = MultiDevicesHelper.getMarginBottomOfWordSnippetInPX(context);
                    if (addNewLine) {
                        isFirstRowOfTv2 = false;
                    }
                    tv2.setLayoutParams(lp2);
                    if (Build.VERSION.SDK_INT >= 21) {
                        tv2.setElevation(MultiDevicesHelper.getElevationOfWordSnippet(context));
                    }
                    view.addView(tv2);
                    optionViews.add(tv2);

                    if (Build.VERSION.SDK_INT >= 17) {
                        tv2.setId(View.generateViewId());
                    } else {
                        tv2.setId(n + 1);
                    }
                    tv2.setVisibility(View.INVISIBLE);
                }

                delay = 0;
                // Listeners are attached by position, so finalI indexes both optionViews and
                // soundButtons.
                for (int n = 0; n < optionViews.size(); n++) {
                    TextView tv2 = optionViews.get(n);
                    soundButtons.add(new Sound(context, 3));
                    int finalI = n;
                    tv2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            actionClickOptionViewQuestionFillIn(tv2, finalI);
                        }
                    });
                    delay += 30;
                    // Only the last option's appear animation starts the countdown, so the timer
                    // begins once every option is on screen.
                    animationUtils.animation(true, tv2, R.anim.appear_expand, delay, 0, n == optionViews.size() - 1 ? new CustomAnimationListener() {
                        @Override
                        public void onAnimationEnd() {
                            actionAfterQuestionIsShowed();
                        }
                    } : null);
                }
            }
        });
    }

    /**
     * The select helper decides the question kind from the sentence, and only the style and the
     * sentence are stored for reshowing.
     */
    public void showQuestionSpecificGrammarInUse(Sentence sentence) {
        this.style = "Grammar Quiz: Random topic";
        currentSentence = sentence;
        HelperQuiz_SelectToAnswer.HelperQuiz_SelectToAnswerQuizKind kind = GrammarInUseQuestionHelper.decideQuestionKind(sentence);
        helperSelectToAnswerQuiz.showQuizSpecificGrammarInUse(style,
                kind, sentence, false,
                new CustomActionListener() {
                    @Override
                    public void action(boolean success) {

                    }
                });
    }

    /**
     * Stores the options and wraps the translation as the hint, so actionReShowQuestion can
     * rebuild this two-option question.
     */
    public void showQuestionSelectCorrectOptionInTwoOptions(String style, Sentence correctSentence, String question, String correctOption, String wrongOption1, Sentence wrongSentence, String translation, boolean autoPlaySentenceAudio) {
        this.style = style;
        layout.findViewById(R.id.layout_snippet_click_to_build).setVisibility(View.GONE);
        layout.findViewById(R.id.layout_quiz_drag_to_build).setVisibility(View.GONE);
        layout.findViewById(R.id.layout_select_to_answer_quiz).setVisibility(View.VISIBLE);
        layout.findViewById(R.id.layout_quiz_draw_hanzi).setVisibility(View.GONE);
        currentSentence = correctSentence;
        currentQuestion = question;
        currentCorrectSentence = correctOption;
        currentWrongSentence = wrongOption1;
        currentWrongSentenceObj = wrongSentence;
        currentQuestionHint = new SpannableStringBuilder(translation);
        currentAutoPlaySentenceAudio = autoPlaySentenceAudio;
        helperSelectToAnswerQuiz.showQuizSelectCorrectOptionInTwoOptions(style, correctSentence, question, correctOption, wrongOption1, wrongSentence, translation, autoPlaySentenceAudio);
    }

    /**
     * Stores the answer, the character options and the question text for reshowing, then hands
     * them to the select helper's character mode.
     */
    public void showQuestionSelectCharToBuildWordOrPhrase(Context context, String style, String answerString, String[] options, String questionToShow,
                                                          String questionHint, Sentence sentence, String translation) {
        this.style = style;
        layout.findViewById(R.id.layout_snippet_click_to_build).setVisibility(View.GONE);
        layout.findViewById(R.id.layout_quiz_drag_to_build).setVisibility(View.GONE);
        layout.findViewById(R.id.layout_select_to_answer_quiz).setVisibility(View.VISIBLE);
        layout.findViewById(R.id.layout_quiz_draw_hanzi).setVisibility(View.GONE);
        questionToShowNoNeedToEdit = options;
        questionToShowNoNeedToEdit2 = questionToShow;
        correctString = answerString;
        currentQuestionHint = new SpannableStringBuilder(questionHint);
        currentSentence = sentence;
        currentTranslation = translation;

        helperSelectToAnswerQuiz.showQuizSelectChar(style, answerString, options, questionToShow,
                questionHint, sentence, translation);
    }

    /**
     * Shows only the drag panel. The answer is split with the language's normal-space splitter
     * into the pieces the user drags.
     */
    public void showQuestionDragCharToBuildWordOrPhrase(Context context, String style, String answerString,
                                                        String[] options, String questionHint, Sentence sentence) {
        this.style = style;
        layout.findViewById(R.id.layout_snippet_click_to_build).setVisibility(View.GONE);
        layout.findViewById(R.id.layout_select_to_answer_quiz).setVisibility(View.GONE);
        layout.findViewById(R.id.layout_quiz_drag_to_build).setVisibility(View.VISIBLE);
        layout.findViewById(R.id.layout_quiz_draw_hanzi).setVisibility(View.GONE);
        questionToShowNoNeedToEdit = options;
        correctString = answerString;
        currentQuestionHint = new SpannableStringBuilder(questionHint);
        currentSentence = sentence;

        helperDragToAnswerQuiz.showQuizDragChar(answerString,
                LanguageHelper.normalSplitByNormalSpace(context, answerString),
                options, questionHint, sentence);
    }

    /**
     * Shows only the drawing panel and passes the split answer to the drawing helper.
     */
    public void showQuestionDrawHanzi(Context context, String style, String answerString,
                                      String[] options, String questionHint,
                                      Sentence sentence) {
        this.style = style;
        layout.findViewById(R.id.layout_snippet_click_to_build).setVisibility(View.GONE);
        layout.findViewById(R.id.layout_select_to_answer_quiz).setVisibility(View.GONE);
        layout.findViewById(R.id.layout_quiz_drag_to_build).setVisibility(View.GONE);
        layout.findViewById(R.id.layout_quiz_draw_hanzi).setVisibility(View.VISIBLE);
        questionToShowNoNeedToEdit = options;
        correctString = answerString;
        currentQuestionHint = new SpannableStringBuilder(questionHint);
        currentSentence = sentence;

        helperDrawHanziQuiz.showQuiz(answerString,
                LanguageHelper.normalSplitByNormalSpace(context, answerString),
                options, questionHint, sentence);
    }

    /**
     * Tapping a placed word rebuilds the whole question. There is no undo for a single word.
     */
    private void actionClickAnswerView() {
        actionReShowQuestion();
    }

    // bấm vào một dòng ở dưới (dòng các option)
    private void actionClickOptionViewQuestionFillIn(TextView tv2, int i) {
        // Stops any running animation on the option, such as its appear animation, and drops its
        // listener, so an unfinished animation cannot call back into this question.
        if (tv2.getAnimation() != null) {
            tv2.getAnimation().cancel();
            tv2.getAnimation().setAnimationListener(null);
            tv2.clearAnimation();
        }
        if (SettingHelper.getAppSetting(context, "pref key button sound", true)) {
            soundButtons.get(i).play(context);
        }
        // Looks for the first "....." blank that has no tag. When every blank is already taken,
        // the tap is ignored.
        int tmp = -1;
        for (int j = 0; j < answerViews.size(); j++) {
            TextView tv1 = answerViews.get(j);
            if (tv1.getText().toString().equals(".....") && tv1.getTag() == null) {
                tmp = j;
                break;
            }
        }
        if (tmp == -1) {
            return;
        }
        TextView des = answerViews.get(tmp);
        des.setTag(Boolean.TRUE);
        actionMove(tv2, des, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Once the move ends, the option is hidden and the blank shows the option's word
                // in its place.
                tv2.setVisibility(View.INVISIBLE);
                des.setVisibility(View.VISIBLE);
                des.setText(tv2.getText().toString());
                // A blank is marked when chosen, so taps that land before an earlier move ends
                // target the next blank.
                blankCount--;
                if (blankCount == 0) {
                    actionCheck();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * isHelp is true when actionHelp makes the tap, which skips the series-4 word-by-word check.
     */
    private void actionClickOptionView(boolean isHelp, TextView tv2, int i) {
        if (tv2.getAnimation() != null) {
            tv2.getAnimation().cancel();
            tv2.getAnimation().setAnimationListener(null);
            tv2.clearAnimation();
        }
        // An option is marked when its word is added, so a second tap before its move ends adds
        // nothing.
        if (tv2.getTag() != null) return;
        // In series-4 rearrange styles, each tap must match the next word of the correct sentence.
        // A wrong tap shakes the option, plays the error sound and adds an error. Example: going
        // from 2 errors to 3 scores the question incorrect and opens the result view.
        if (MultiAppManager.defineSeriesCode(context) == MultiAppManager.SERIES_4_DP && !isHelp) {
            if (style == "Rearrange words to make a correct sentence/phrase"
                    || style == "Hear and rearrange words to make a correct sentence/phrase") {
                if (!actionPreCheck(tv2.getText().toString())) {
                    Flubber.with()
                            .animation(Flubber.AnimationPreset.SHAKE)
                            .repeatCount(1)                              // Repeat once
                            .duration(150)
                            .createFor(tv2)                              // Apply it to the view
                            .start();
                    sound.play(context, 5, false);
                    errors += 1;
                    GroupProgressSeries4Helper.updateErrorCount(context, currentLessonID);
                    if (errors >= 3) {
                        actionWhenIncorrect();
                        actionShowResultView(false);
                    }
                    return;
                }
            }
        }
        if (SharedPreferencesUtils.getBoolean(context, "pref key button sound", true)) {
            soundButtons.get(i).play(context);
        }

        // Tagging must come before the answer word is added, so the check above turns away a
        // second tap.
        tv2.setTag(Boolean.TRUE);
        // The new answer word is the last entry of answerViews. It stays hidden until the option
        // has flown into its place.
        actionAddAnswerView(context, tv2.getText().toString());
        TextView tv1 = answerViews.get(answerViews.size() - 1);
        tv1.setVisibility(View.INVISIBLE);

        final long countDownTime = 0;
        // Snapshot of the removal count, compared when the move ends.
        final int finalRowRemovals = rowRemovals;

        // Runs the move on a later main-loop turn, after this click handler returns. actionMove
        // reads both screen positions at that time.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                actionMove(tv2, tv1, new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // A move that ends after Clear or a new question began removing its row
                        // belongs to the old row, so it is not checked.
                        if (rowRemovals != finalRowRemovals) return;
                        // The answer word becomes visible before actionCheck, which reads only
                        // visible answer words.
                        tv1.setVisibility(View.VISIBLE);
                        tv2.setVisibility(View.INVISIBLE);
                        actionCheck();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        }, countDownTime);
    }

    /**
     * Appends one word to the answer row. It uses the same count rule as the option rows but
     * counts answerViews, so the row state in viewsVariableForAddTv1, startFromLeftForAddTv1 and
     * firstRowOfTv1 carries over from one call to the next.
     */
    private void actionAddAnswerView(final Context context, String s) {
        TextView tv1 = new TextView(context);
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        styleAnswerView(tv1);
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionClickAnswerView();
            }
        });
        tv1.setText(s);
        // Example with 3 words per row: when answerViews already holds 2 words, 3 % 3 == 0, so the
        // new third word ends its row and becomes the BELOW anchor.
        boolean addNewLine = (answerViews.size() + 1) >= getNumberOfWordsEachRow() && (answerViews.size() + 1) % getNumberOfWordsEachRow() == 0;
        if (addNewLine) {
            if (!viewsVariableForAddTv1.isEmpty()) {
                lp1.addRule(RelativeLayout.BELOW, viewsVariableForAddTv1.get(viewsVariableForAddTv1.size() - 1).getId());
            }
            viewsVariableForAddTv1.add(tv1);
            addNewLine = true;
        } else {
            if (!viewsVariableForAddTv1.isEmpty()) {
                lp1.addRule(RelativeLayout.BELOW, viewsVariableForAddTv1.get(viewsVariableForAddTv1.size() - 1).getId());
            }
        }
        // The first answer word, or the word after a break, starts at the left edge; otherwise the
        // word goes RIGHT_OF the last answer word.
        if (answerViews.size() == 0 || startFromLeftForAddTv1) {
            lp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            if (Build.VERSION.SDK_INT >= 17) {
                lp1.addRule(RelativeLayout.ALIGN_PARENT_START);
            }
            lp1.leftMargin = MultiDevicesHelper.getMarginLeftOfWordSnippet1InPX(context);

            startFromLeftForAddTv1 = false;
        } else {
            lp1.addRule(RelativeLayout.RIGHT_OF, answerViews.get(answerViews.size() - 1).getId());
            lp1.leftMargin = MultiDevicesHelper.getMarginLeftOfWordSnippet2InPX(context);
        }
        if (addNewLine) {
            startFromLeftForAddTv1 = true;
        }
        lp1.rightMargin = MultiDevicesHelper.getMarginRightOfWordSnippet1InPX(context);
        lp1.topMargin = firstRowOfTv1 ? MultiDevicesHelper.getMarginTopOfWordSnippet1InPX(context) : MultiDevicesHelper.getMarginTopOfWordSnippet2InPX(context);
        lp1.bottomMargin = MultiDevicesHelper.getMarginBottomOfWordSnippetInPX(context);
        if (addNewLine) {
            firstRowOfTv1 = false;
        }
        tv1.setLayoutParams(lp1);
        if (Build.VERSION.SDK_INT >= 21) {
            tv1.setElevation(MultiDevicesHelper.getElevationOfWordSnippet(context));
        }
        view.addView(tv1);
        answerViews.add(tv1);
        // The id is set after addView but before any later word reads it as an anchor.
        if (Build.VERSION.SDK_INT >= 17) {
            tv1.setId(View.generateViewId());
        } else {
            // answerViews already includes this view, so the fallback id is size + 1. These fallback ids
            // can collide with option ids set from i + 1.
            tv1.setId(answerViews.size() + 1);
        }

        // Series 4 gives each new answer word a bobbing animation.
        if (MultiAppManager.defineSeriesCode(context) == MultiAppManager.SERIES_4_DP) {
            animationUtils.animationUpDown(context, tv1, 0);
        }
        // Dims the hint once any answer word exists. answerViews is never empty at this point, so the
        // alpha is always 0.2.
        layout.findViewById(R.id.view_hint_1).setAlpha(answerViews.isEmpty() ? 1 : 0.2f);
    }

    private boolean actionPreCheck(String answer) {
        int number = 0;
        for (int i = 0; i < answerViews.size(); i++) {
            if (answerViews.get(i).getVisibility() == View.VISIBLE) {
                number += 1;
            }
        }
        String[] s = ArrayUtil.removeEmptyCharIncludingBlank(LanguageHelper.getCorrectStringToCompare(context,
                currentCorrectSentence, style).split(LanguageHelper.getWordSplitter(context)));
        String answerForCompare = s[number];
        if (answerForCompare.equalsIgnoreCase(answer)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Joins the visible answer words with the language's word splitter, then compares the result
     * with the correct sentence prepared for comparison. The tag decides what happens next: score
     * and move on in test modes, or record and show the result in practice modes.
     */
    private void actionCheck() {
        String sentenceToBeChecked = "";
        for (int i = 0; i < answerViews.size(); i++) {
            if (answerViews.get(i).getVisibility() == View.VISIBLE) {
                if (sentenceToBeChecked.isEmpty()) {
                    sentenceToBeChecked = answerViews.get(i).getText().toString().trim();
                } else {
                    sentenceToBeChecked = sentenceToBeChecked + LanguageHelper.getWordSplitter(context) + answerViews.get(i).getText().toString().trim();
                }
            }
        }
        // Each pair of spaces becomes one space, so two spaces become one while three become two.
        String correctStringToCompare = LanguageHelper.getCorrectStringToCompare(context, currentCorrectSentence.replaceAll("  ", " "),
                style);
        if (QuestionHelper.actionCompareStringToCheckAnswer(correctStringToCompare, sentenceToBeChecked)) {
            // nếu trả lời là đúng then
            switch (tag) {
                // Test mode counts the answer and updates the step progress. The tenth answer
                // opens the summary instead of a new question.
                case "test":
                    testScore++;

                    if (layout.findViewById(R.id.view_stepProgressView).getVisibility() != View.VISIBLE) {
                        layout.findViewById(R.id.view_stepProgressView).setVisibility(View.VISIBLE);
                    }
                    ((StepProgressView) layout.findViewById(R.id.stepProgressView)).setCurrentProgress((testScore + testWrong) * 10);
                    if (testScore + testWrong == 10) {
                        actionShowResultViewTest();
                        return;
                    }
                    client.actionShowQuestion();
                    break;
                // Both practice modes score the answer, record it for the client, and open the
                // result view.
                case "practice":
                case "practice_test":
                    actionWhenCorrect();
                    actionRecordAndAnswerModal(new AnswerRecordModal(true,
                            correctStringToCompare,
                            correctStringToCompare, sentenceToBeChecked, "Arrange words into a correct sentence", style, currentSentenceID));
                    actionShowResultView(true);
                    break;
                // "test style 2" records and scores the answer, then moves straight to the next
                // question with no result view.
                case "test style 2":
                    actionRecordAndAnswerModal(new AnswerRecordModal(true,
                            correctStringToCompare,
                            correctStringToCompare, sentenceToBeChecked, "Arrange words into a correct sentence", style, currentSentenceID));
                    actionWhenCorrect();
                    client.actionShowQuestion();
                    break;
            }
        } else {
            // In rearrange styles a wrong answer is not judged while any option is still visible.
            // Example: with 4 words and 3 placed, the check returns and waits for the last word.
            if (style.equals("Rearrange words to make a correct sentence/phrase")
                    || style.equals("Hear and rearrange words to make a correct sentence/phrase")) {
                for (View tv : optionViews) {
                    if (tv.getVisibility() == View.VISIBLE) {
                        return;
                    }
                }
            }
            switch (tag) {
                case "test":
                    testWrong++;
                    if (layout.findViewById(R.id.view_stepProgressView).getVisibility() != View.VISIBLE) {
                        layout.findViewById(R.id.view_stepProgressView).setVisibility(View.VISIBLE);
                    }
                    ((StepProgressView) layout.findViewById(R.id.stepProgressView)).setCurrentProgress((testScore + testWrong) * 10);
                    if (testScore + testWrong == 10) {
                        actionShowResultViewTest();
                        return;
                    }
                    client.actionShowQuestion();
                    break;
                case "practice":
                case "practice_test":
                    actionWhenIncorrect();
                    actionRecordAndAnswerModal(new AnswerRecordModal(false,
                            correctStringToCompare,
                            correctStringToCompare, sentenceToBeChecked, "Arrange words into a correct sentence", style, currentSentenceID));
                    actionShowResultView(false);
                    break;
                case "test style 2":
                    actionRecordAndAnswerModal(new AnswerRecordModal(false,
                            correctStringToCompare,
                            correctStringToCompare, sentenceToBeChecked, "Arrange words into a correct sentence", style, currentSentenceID));
                    actionWhenIncorrect();
                    client.actionShowQuestion();
                    break;
            }
        }
    }

    /**
     * Adds a correct result to today's totals and to the sentence's tracking count, then tells the
     * client.
     */
    private void actionWhenCorrect() {
        ProgressHelper.addTotal(context, true, Calendar.getInstance(), 2);
        ProgressHelper.updateSentenceTrackingCount(context, currentSentence, 2);
        client.actionCorrect();
    }


    /**
     * Adds an incorrect result to today's totals, then tells the client. The sentence's tracking
     * count is not touched.
     */
    private void actionWhenIncorrect() {
        ProgressHelper.addTotal(context, false, Calendar.getInstance(), 2);
        client.actionInCorrect();
    }

    private void actionRecordAndAnswerModal(AnswerRecordModal answerRecordModal) {
        client.actionRecordAnAnswer(answerRecordModal);
    }

    /**
     * Taps the correct options for the user, one after another. isSelectedList keeps a repeated
     * word from reusing the same option. Example: correct ["go","to","go"] with options
     * ["to","go","go"] taps option 1 at 100 ms, option 0 at 200 ms and option 2 at 300 ms.
     */
    private void actionHelp() {
        ArrayList<Integer> isSelectedList = new ArrayList<>();
        switch (style) {
            case "Select the correct sentence's translation":
            case "Select the correct sentence":
                for (int i = 0; i < optionViews.size(); i++) {
                    // For the two sentence styles, the first option whose text equals the correct
                    // sentence (ignoring case and outer spaces) is tapped after 10 ms.
                    if (optionViews.get(i).getText().toString().trim().equalsIgnoreCase(currentCorrectSentence.trim())) {
                        int finalI = i;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                actionClickOptionView(true, optionViews.get(finalI), finalI);
                            }
                        }, 10);
                        return;
                    }
                }
                break;
            case "Select the correct preposition": {
                long increasingTime = 0;
                // The preposition style goes through every word of the sentence. A word with no
                // matching option is skipped, but its 100 ms step still counts, so there can be
                // gaps between taps.
                for (String correct : currentStringArray1) {
                    increasingTime = increasingTime + 100;

                    for (int i = 0; i < optionViews.size(); i++) {
                        if (isSelectedList.contains(i)) {
                            continue;
                        }
                        if (optionViews.get(i).getText().toString().trim().equalsIgnoreCase(correct.trim())) {
                            Log.d("actionHelp", "i :" + i);
                            isSelectedList.add(i);
                            int finalI = i;
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    actionClickOptionViewQuestionFillIn(optionViews.get(finalI), finalI);
                                }
                            }, increasingTime);
                            break;
                        }
                    }
                }
                break;
            }
            default: {
                long increasingTime = 0;
                // Every other style goes through the stored rearrange words in order, so the
                // options are tapped in sentence order.
                for (String correct : currentStringArray) {
                    increasingTime = increasingTime + 100;

                    for (int i = 0; i < optionViews.size(); i++) {
                        if (isSelectedList.contains(i)) {
                            continue;
                        }
                        if (optionViews.get(i).getText().toString().trim().equalsIgnoreCase(correct.trim())) {
                            Log.d("actionHelp", "i :" + i);
                            isSelectedList.add(i);
                            int finalI = i;
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    actionClickOptionView(true, optionViews.get(finalI), finalI);
                                }
                            }, increasingTime);
                            break;
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * Hides the result view without animation.
     */
    public void actionHideResultView() {
        layout.findViewById(R.id.view_result).setVisibility(View.INVISIBLE);
    }

    /**
     * Plays the correct-answer sound, stops the countdown, and fills the result texts. It resets
     * the stars, draws the bookmark state for the series, and labels the button "Next". The view
     * then slides in, and when the slide ends the music pauses and the stars are played.
     */
    private void actionShowResultView(final boolean isCorrect) {
        if (isCorrect) {
            soundResult.playResult(context, true);
        }

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        View resultBackground = layout.findViewById(R.id.view_result);
        String otherLanguage = currentSentence.getSentenceWhichIsAsATranslationRoleToShow(context);
        // Example: a translation "T" and a definition "D" give "T\nD", and the leading newline
        // below puts it under the pronunciation. With an empty translation, only "D" is used.
        String definition1 = otherLanguage + ((otherLanguage != null && !otherLanguage.isEmpty()) ? "\n" : "") + currentSentence.getLearningWordDefinitionShowInQuizResultPage();
        String definition = definition1 != null && !definition1.isEmpty() ? "\n" + definition1 : "";
        ((TextView) resultBackground.findViewById(R.id.tvResult_a)).setText(currentSentence.sentenceContent(context));
        ((TextView) resultBackground.findViewById(R.id.tvResult)).setText(currentSentence.getSentenceWhichIsPronunciation() + definition);
        ((TextView) resultBackground.findViewById(R.id.tvComment)).setText(currentSentence.getResultRecommend(isCorrect));
        layout.findViewById(R.id.star1).setVisibility(View.INVISIBLE);
        layout.findViewById(R.id.star2).setVisibility(View.INVISIBLE);
        layout.findViewById(R.id.star3).setVisibility(View.INVISIBLE);
        int startDrawable = ThemeUtils.getStartDrawable(context);
        ((ImageView) layout.findViewById(R.id.star1)).setImageResource(startDrawable);
        ((ImageView) layout.findViewById(R.id.star2)).setImageResource(startDrawable);
        ((ImageView) layout.findViewById(R.id.star3)).setImageResource(startDrawable);
        // Each series reads bookmarks from its own store; SERIES_3_GK leaves the icon unchanged.
        switch (MultiAppManager.defineSeriesCode(context)) {
            case MultiAppManager.SERIES_1_SM:
                layout.findViewById(R.id.imvBookmark).setBackgroundResource(
                        !BookmarkHelper.containedSentence(context, currentSentence.tempSentenceIDForUse + "") ?
                                R.drawable.ic_bookmark_filled_50_gray : R.drawable.ic_bookmark_filled_50_red_2
                );
                break;
            case MultiAppManager.SERIES_2_WIP:
                layout.findViewById(R.id.imvBookmark).setBackgroundResource(
                        !BookmarkWordsHelper.containedSentence(BookmarkWordsHelper.getBookmarkKeyForWordsSeries(), context, currentSentence.tempSentenceIDForUse + "") ?
                                R.drawable.ic_bookmark_filled_50_gray : R.drawable.ic_bookmark_filled_50_red_2
                );
                break;
            case MultiAppManager.SERIES_3_GK:
                break;
            case MultiAppManager.SERIES_4_DP:
                layout.findViewById(R.id.imvBookmark).setBackgroundResource(
                        !BookmarkHelper.containedSentence(context, currentSentence.tempSentenceIDForUse + "") ?
                                R.drawable.ic_bookmark_filled_50_gray : R.drawable.ic_bookmark_filled_50_red_2
                );
                break;
        }
        ((TextView) layout.findViewById(R.id.btnNext)).setText("Next");

        layout.findViewById(R.id.imvTag).setBackground(TagHelper.getTagColorDrawableIcon(context, currentSentence));
        new AnimationUtils(context).animation(true, resultBackground, R.anim.slide_in_from_top, 0, 200, new CustomAnimationListener() {
            @Override
            public void onAnimationEnd() {
                soundTheme(1).pause();

                // For series 4 the star count follows errors: 0 errors show three stars, 1 error
                // shows two, and 2 or more show one. actionDoWithResult runs when the last star
                // shown ends.
                if (isCorrect) {
                    if (MultiAppManager.defineSeriesCode(context) == MultiAppManager.SERIES_4_DP) {
                        if (errors == 1) {

                        } else if (errors == 0) {

                        }
                    }
                    if (MultiAppManager.defineSeriesCode(context) == MultiAppManager.SERIES_4_DP) {
                        ExplosionAnimUtil.playExplosion((Activity) context, layout.findViewById(R.id.star1), 100);
                        new AnimationUtils(context).animation(true, layout.findViewById(R.id.star1),
                                R.anim.appear_from_rotate,
                                100, 0, new CustomAnimationListener() {
                                    @Override
                                    public void onAnimationEnd() {
                                        if (errors > 1) {
                                            actionDoWithResult(true);
                                        }
                                    }
                                });
                        if (errors > 1) {
                            return;
                        }
                        ExplosionAnimUtil.playExplosion((Activity) context, layout.findViewById(R.id.star2),
                                200);
                        new AnimationUtils(context).animation(true, layout.findViewById(R.id.star2),
                                R.anim.appear_from_rotate,
                                200, 0, new CustomAnimationListener() {
                                    @Override
                                    public void onAnimationEnd() {
                                        if (errors > 0) {
                                            actionDoWithResult(true);
                                        }
                                    }
                                });
                        if (errors > 0) {
                            return;
                        }
                        ExplosionAnimUtil.playExplosion((Activity) context, layout.findViewById(R.id.star3),
                                300);
                        new AnimationUtils(context).animation(true, layout.findViewById(R.id.star3),
                                R.anim.appear_from_rotate,
                                300, 0, new CustomAnimationListener() {
                                    @Override
                                    public void onAnimationEnd() {
                                        actionDoWithResult(true);
                                    }
                                });

                    } else {
                        ExplosionAnimUtil.playExplosion((Activity) context, layout.findViewById(R.id.star1), 100);
                        new AnimationUtils(context).animation(true, layout.findViewById(R.id.star1),
                                R.anim.appear_from_rotate,
                                100, 0, new CustomAnimationListener() {
                                    @Override
                                    public void onAnimationEnd() {

                                    }
                                });
                        ExplosionAnimUtil.playExplosion((Activity) context, layout.findViewById(R.id.star2),
                                200);
                        new AnimationUtils(context).animation(true, layout.findViewById(R.id.star2),
                                R.anim.appear_from_rotate,
                                200, 0, new CustomAnimationListener() {
                                    @Override
                                    public void onAnimationEnd() {

                                    }
                                });
                        ExplosionAnimUtil.playExplosion((Activity) context, layout.findViewById(R.id.star3),
                                300);
                        new AnimationUtils(context).animation(true, layout.findViewById(R.id.star3),
                                R.anim.appear_from_rotate,
                                300, 0, new CustomAnimationListener() {
                                    @Override
                                    public void onAnimationEnd() {
                                        actionDoWithResult(true);
                                    }
                                });
                    }
                } else {
                    // A wrong answer shows no stars and goes straight to the follow-up.
                    actionDoWithResult(false);
                }
            }
        });
    }

    /**
     * Zooms the sentence, reads it aloud when that setting is on, and updates the progress panel
     * for the series.
     */
    private void actionDoWithResult(boolean isCorrect) {
        animationUtils.animationZoomInOut(context, layout.findViewById(R.id.tvResult_a), 0);
        if (SettingHelper.getAppSetting(context, "pref key quiz play sentence audio in result screen", true)) {
            ReadSentenceHelper.readSentence(context, currentSentence, "", null, true, false);
        }
        switch (MultiAppManager.defineSeriesCode(context)) {
            case MultiAppManager.SERIES_1_SM:
            case MultiAppManager.SERIES_2_WIP:
                layout.findViewById(R.id.view_streak_and_chart_2).setVisibility(View.VISIBLE);
                // Integer division by 10. Example: id 57 gives 5, so a correct answer adds one
                // step of progress to group index 6.
                int cs = currentSentence.tempSentenceIDForUse / 10;
                if (isCorrect) {
                    GroupProgressSeries12Helper.setProgress(context, cs + 1, false, 1);
                }
                ((CustomLessonTrackingView) layout.findViewById(R.id.view_tracking)).initData(
                        GroupProgressSeries12Helper.getProgressLevel(context, GroupHelper.getGroupPos(currentSentence))
                );
                int p = GroupProgressSeries12Helper.getProgress(context, GroupHelper.getGroupPos(currentSentence));
                // The shown count is capped at 40. Example: a progress of 45 reads "40/40".
                String currentProgressOfGroup = "Progress group #" + GroupHelper.getGroupPos(currentSentence) + " : " + (p >= 40 ? 40 : p) + "/" + 40;
                ((TextView) layout.findViewById(R.id.tvResultInfo3)).setText(currentProgressOfGroup);
                break;
            case MultiAppManager.SERIES_3_GK:
                break;
            case MultiAppManager.SERIES_4_DP:
                layout.findViewById(R.id.view_subInfo).setVisibility(View.VISIBLE);
                layout.findViewById(R.id.view_streak_and_chart).setVisibility(View.VISIBLE);
                ((TextView) layout.findViewById(R.id.tvResultInfo1)).setText(
                        errors + (errors > 1 ? " errors" : " error"));
                ((TextView) layout.findViewById(R.id.tvResultInfo2)).setText(
                        timePassed);
                if (isCorrect) {
                    ((CustomPracticeStreakPercentageChartView) layout.findViewById(R.id.practiceStreakView)).initData(
                            GroupProgressSeries4Helper.getGroupQuestionCount(context, currentLessonID),
                            200,
                            true, new CustomActionListener() {
                                @Override
                                public void action(boolean success) {
                                    sound.playShortCorrectSound(context);
                                }
                            });
                    // A value above 0 plays the rising sound. At exactly 100, after 500 ms,
                    // confetti plays, the chart resets to 0 and the finished image drops in and
                    // shakes the chart.
                    float value = GroupProgressSeries4Helper.getPracticeGroupLatestPercentage(context, currentLessonID);
                    ((PercentageChartView) layout.findViewById(R.id.chartViewTotal)).setPercentage(value, true);
                    if (value > 0) {
                        sound2.playRaising(context);
                    }
                    if (value == 100) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ConfettiUtil.play(layout);
                                ((PercentageChartView) layout.findViewById(R.id.chartViewTotal)).setPercentage(0, false);
                                animationUtils.animation(true, layout.findViewById(R.id.imvFinishedPractice), R.anim.drop_style_abc_popup_enter, 300, 0, new CustomAnimationListener() {
                                    @Override
                                    public void onAnimationEnd() {
                                        animationUtils.animationKeepingVisibility(layout.findViewById(R.id.view_chart_and_check),
                                                R.anim.vibrate4, 0, 0, null);
                                    }
                                });
                                sound.playAchievement(context);
                            }
                        }, 500);
                    }
                    // When the session's question count reaches the series-4 limit, finish is set
                    // and Next reads "Finish".
                    if (GroupProgressSeries4Helper.getGroupQuestionCount(context, currentLessonID) == GroupProgressSeries4Helper.SERIES_4_QUESTION_IN_A_PRACTICE_SESSION) {
                        finish = true;
                        ((TextView) layout.findViewById(R.id.btnNext)).setText("Finish");
                    }
                }
                break;
        }

    }

    /**
     * Shows the end-of-test summary with counts and completeness. TestHelper turns the counts into
     * a star score. A score of 2 or more plays the positive comment, and the stars then appear one
     * by one, stopping at the score. Example: a score of 2 shows two stars.
     */
    private void actionShowResultViewTest() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        layout.findViewById(R.id.view_stepProgressView).setVisibility(View.GONE);
        View resultBackground = layout.findViewById(R.id.view_result);
        layout.findViewById(R.id.vBtnTranslate).setVisibility(View.INVISIBLE);
        ((TextView) resultBackground.findViewById(R.id.tvResult)).setText(
                "Correct: " + testScore + "\n" +
                        "Incorrect: " + testWrong + "\n" +
                        "Completeness: " + TestHelper.calculatePercent(testScore, testWrong) * 100.0 + "%"
        );
        ((TextView) resultBackground.findViewById(R.id.tvComment)).setText(currentSentence.getResultRecommend(testScore > testWrong));
        final int score = TestHelper.calculateScore(testScore, testWrong);
        layout.findViewById(R.id.star1).setVisibility(View.INVISIBLE);
        layout.findViewById(R.id.star2).setVisibility(View.INVISIBLE);
        layout.findViewById(R.id.star3).setVisibility(View.INVISIBLE);
        ((ImageView) layout.findViewById(R.id.star1)).setImageResource(ThemeUtils.getStartDrawable(context));
        ((ImageView) layout.findViewById(R.id.star2)).setImageResource(ThemeUtils.getStartDrawable(context));
        ((ImageView) layout.findViewById(R.id.star3)).setImageResource(ThemeUtils.getStartDrawable(context));
        new AnimationUtils(context).animation(true, resultBackground, R.anim.slide_in_from_top, 0, 200, new CustomAnimationListener() {
            @Override
            public void onAnimationEnd() {
                soundTheme(1).pause();
                if (score >= 2) {
                    soundComment.playComment(context, true, 0);
                } else {
                    soundComment.playComment(context, false, 0);
                }

                if (score < 1) {
                    return;
                }
                ExplosionAnimUtil.playExplosion((Activity) context, layout.findViewById(R.id.star1), 100);
                new AnimationUtils(context).animation(true, layout.findViewById(R.id.star1),
                        R.anim.appear_from_rotate,
                        100, 0, new CustomAnimationListener() {
                            @Override
                            public void onAnimationEnd() {

                            }
                        });
                if (score < 2) {
                    return;
                }
                ExplosionAnimUtil.playExplosion((Activity) context, layout.findViewById(R.id.star2),
                        200);
                new AnimationUtils(context).animation(true, layout.findViewById(R.id.star2),
                        R.anim.appear_from_rotate,
                        200, 0, new CustomAnimationListener() {
                            @Override
                            public void onAnimationEnd() {

                            }
                        });
                if (score < 3) {
                    return;
                }
                ExplosionAnimUtil.playExplosion((Activity) context, layout.findViewById(R.id.star3),
                        300);
                new AnimationUtils(context).animation(true, layout.findViewById(R.id.star3),
                        R.anim.appear_from_rotate,
                        300, 0, new CustomAnimationListener() {
                            @Override
                            public void onAnimationEnd() {
                                new AnimationUtils(context).animateVibrate(layout.findViewById(R.id.btnPronunView));
                            }
                        });
            }
        });
    }

    /**
     * Slides the option by the difference between the two views' screen positions, over 100 ms
     * with an accelerating curve. The Animator events are passed to the Animation listener with
     * null arguments, and a cancel is not passed on. The translation stays applied after the move
     * ends.
     */
    private void actionMove(TextView tv2, TextView des, Animation.AnimationListener l) {
        int[] i = new int[2];
        tv2.getLocationOnScreen(i);
        float x = i[0];
        float y = i[1];
        int[] i2 = new int[2];
        des.getLocationOnScreen(i2);
        float x2 = i2[0];
        float y2 = i2[1];
        ObjectAnimator transAnimX = ObjectAnimator.ofFloat(tv2, "translationX", x2 - x);
        ObjectAnimator transAnimY = ObjectAnimator.ofFloat(tv2, "translationY", y2 - y);
        AnimatorSet animSetXY = new AnimatorSet();
        animSetXY.playTogether(transAnimX, transAnimY);
        transAnimX.setDuration(100);
        transAnimY.setDuration(100);
        animSetXY.setInterpolator(new AccelerateInterpolator());
        animSetXY.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (l != null) {
                    l.onAnimationStart(null);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (l != null) {
                    l.onAnimationEnd(null);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animSetXY.start();
    }

    /**
     * Swaps the play icons for the equalizer while the sentence is read at 1.0, or 0.75 when slow,
     * and swaps them back when the reader's callback fires. It needs the equalizer that applyTheme
     * sets.
     */
    private void actionClickHintToPlayAudio(boolean playSlow) {
        ((TextView) layout.findViewById(R.id.tvHint1a_listenAudio)).setText("Let's listen");
        layout.findViewById(R.id.viewIconPlays).setVisibility(View.INVISIBLE);
        equalizer.setVisibility(View.VISIBLE);
        equalizer.animateBars();
        ReadSentenceHelper.readSentence(context,
                currentSentence, playSlow ? "0.75" : "1.0",
                new CustomActionListener() {
                    @Override
                    public void action(boolean success) {
                        layout.findViewById(R.id.viewIconPlays).setVisibility(View.VISIBLE);
                        equalizer.setVisibility(View.INVISIBLE);
                        equalizer.stopBars();
                        ((TextView) layout.findViewById(R.id.tvHint1a_listenAudio)).setText("Tap to hear the sentence");
                    }
                }, true, false
        );
    }

    /**
     * The help-option menu. The font item uses a step of 0 and then rebuilds the question. The
     * hidden-list item tags the sentence "Hidden", removes its id from the content, and asks for
     * the next question.
     */
    private void actionShowOtherQuizOption() {
        DialogUtils.showCustomContextMenu(context, true,
                "Refresh",
                "Help me to answer",
                "Change text's size",
                "Practice setting",
                "Move this sentence/phrase to hidden list",
                -1, -1, -1, -1, -1,
                new CustomContextMenuListener() {
                    @Override
                    public void onClick() {
                        actionReShowQuestion();
                    }
                },
                new CustomContextMenuListener() {
                    @Override
                    public void onClick() {
                        actionHelp();
                    }
                },
                new CustomContextMenuListener() {
                    @Override
                    public void onClick() {
                        FontSizeUtil.actionChangeTextSize((Activity) context, 0, new CustomActionListener() {
                            @Override
                            public void action(boolean success) {
                                actionReShowQuestion();
                            }
                        });
                    }
                },
                new CustomContextMenuListener() {
                    @Override
                    public void onClick() {
                        client.actionOpenPracticeSetting();
                    }
                },
                new CustomContextMenuListener() {
                    @Override
                    public void onClick() {
                        TagHelper.actionSetTag(context, currentSentence, "Hidden");
                        ArrayList<Integer> selected = new ArrayList<>(ArrayUtil.arrayToList(new int[]{currentSentence.tempSentenceIDForUse}));
                        ContentHelper.removeItems(context, new HashSet<Integer>(selected));
                        client.actionShowQuestion();
                    }
                }
        );

    }


    /**
     * The menu the sub-helpers open. It has no help item, and its third item asks the client for
     * another question instead of changing the font.
     */
    private void actionShowOtherQuizOption2() {
        DialogUtils.showCustomContextMenu(context, true,
                "Refresh",
                null,
                "Change question",
                "Practice setting",
                "Move this sentence/phrase to hidden list",
                -1, -1, -1, -1, -1,
                new CustomContextMenuListener() {
                    @Override
                    public void onClick() {
                        actionReShowQuestion();
                    }
                },
                null,
                new CustomContextMenuListener() {
                    @Override
                    public void onClick() {
                        client.actionShowQuestion();
                    }
                },
                new CustomContextMenuListener() {
                    @Override
                    public void onClick() {
                        client.actionOpenPracticeSetting();
                    }
                },
                new CustomContextMenuListener() {
                    @Override
                    public void onClick() {
                        TagHelper.actionSetTag(context, currentSentence, "Hidden");
                        ArrayList<Integer> selected = new ArrayList<>(ArrayUtil.arrayToList(new int[]{currentSentence.tempSentenceIDForUse}));
                        ContentHelper.removeItems(context, new HashSet<Integer>(selected));
                        client.actionShowQuestion();
                    }
                }
        );

    }


    /**
     * Bobs the option words in a random order, each one starting 100 ms after the one before.
     */
    private void actionAnimateOptionViewsForFun() {
        ArrayList<View> views = new ArrayList<>(optionViews);
        int animationSpace = 100;
        Collections.shuffle(views);
        int delay = 0;
        for (View v : views) {
            delay += animationSpace;
            animationUtils.animationUpDown(context, v, delay);
        }
    }

    /**
     * Text size from the font setting, the theme's snippet background and color, padding 5 px at
     * top and bottom, and the snippet font.
     */
    private void styleAnswerView(TextView textView) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                FontSizeUtil.getFontSizeFromSettingInSP(context));
        Drawable d = ThemeUtils.getSnippetTextDrawable(context);
        if (Build.VERSION.SDK_INT >= 16) {
            textView.setBackground(d);
        } else {
            textView.setBackgroundDrawable(d);
        }
        textView.setTextColor(ThemeUtils.getSnippetTextColor(context));
        textView.setPadding(MultiDevicesHelper.getPaddingLROfWordSnippet(context), 5,
                MultiDevicesHelper.getPaddingLROfWordSnippet(context), 5);
        textView.setTypeface(FontUtil.getFontForSnippetText(context));
    }

    /**
     * Same styling as styleAnswerView, so option words and answer words look alike.
     */
    private void styleOptionView(TextView textView) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                FontSizeUtil.getFontSizeFromSettingInSP(context));
        Drawable d = ThemeUtils.getSnippetTextDrawable(context);
        if (Build.VERSION.SDK_INT >= 16) {
            textView.setBackground(d);
        } else {
            textView.setBackgroundDrawable(d);
        }
        textView.setTextColor(ThemeUtils.getSnippetTextColor(context));
        textView.setPadding(MultiDevicesHelper.getPaddingLROfWordSnippet(context), 5,
                MultiDevicesHelper.getPaddingLROfWordSnippet(context), 5);
        textView.setTypeface(FontUtil.getFontForSnippetText(context));
    }

    /**
     * The counter goes up before anything is removed, so moves already running see a new value and
     * skip their check. The answer row animates out, the hint returns to full opacity, then the
     * option row goes. The listener runs after both rows are emptied.
     */
    private void removeViews(final CustomAnimationListener customAnimationListener) {
        rowRemovals++;
        removeAnswerViews(new CustomAnimationListener() {
            @Override
            public void onAnimationEnd() {
                layout.findViewById(R.id.view_hint_1).setAlpha(1);
                removeOptionViews(customAnimationListener);
            }
        });
    }

    /**
     * Animates the visible answer words away, each 30 ms after the one before, and calls the
     * listener when the last of them ends. The views themselves are removed later, in
     * removeOptionViews. With no visible words, every answer view is removed at once and the
     * listener is called.
     */
    private void removeAnswerViews(final CustomAnimationListener customAnimationListener) {
        if (answerViews.isEmpty()) {
            if (customAnimationListener != null) {
                customAnimationListener.onAnimationEnd();
            }
            return;
        }
        final ArrayList<View> viewsToAnimate = new ArrayList<>();
        for (View v : answerViews) {
            if (v.getVisibility() == View.VISIBLE) {
                viewsToAnimate.add(v);
            }
        }

        if (viewsToAnimate.isEmpty()) {
            for (View v : answerViews) {
                view.removeView(v);
            }
            answerViews.clear();
            if (customAnimationListener != null) {
                customAnimationListener.onAnimationEnd();
            }
        }

        int delay = 0;
        for (int i = 0; i < viewsToAnimate.size(); i++) {
            View v = viewsToAnimate.get(i);

            delay += 30;
            final int finalI = i;
            animationUtils.animation(false, v, R.anim.disappear_to_hell_dot, delay, 0, new CustomAnimationListener() {
                @Override
                public void onAnimationEnd() {
                    // Fires once the last animated view has ended.
                    if (finalI == viewsToAnimate.size() - 1) {
                        if (customAnimationListener != null) {
                            customAnimationListener.onAnimationEnd();
                        }
                    }
                }
            });
        }
    }

    /**
     * Animates the visible options away, each 30 ms after the one before. 100 ms after the last
     * ends, both rows are removed from the panel and both lists are cleared, then the listener
     * runs. Hidden options, the ones already moved, are removed without animation.
     */
    private void removeOptionViews(final CustomAnimationListener customAnimationListener) {
        if (optionViews.isEmpty()) {
            if (customAnimationListener != null) {
                customAnimationListener.onAnimationEnd();
            }
            return;
        }
        final ArrayList<View> viewsToAnimate = new ArrayList<>();
        for (View v : optionViews) {
            if (v.getVisibility() == View.VISIBLE) {
                viewsToAnimate.add(v);
            }
        }

        if (viewsToAnimate.isEmpty()) {
            for (View v : optionViews) {
                view.removeView(v);
            }
            optionViews.clear();
            for (View v : answerViews) {
                view.removeView(v);
            }
            answerViews.clear();

            if (customAnimationListener != null) {
                customAnimationListener.onAnimationEnd();
            }
            return;
        }

        // bắt đầu chạy vòng animation xóa view2s
        int delay = 0;
        for (int i = 0; i < viewsToAnimate.size(); i++) {
            delay += 30;

            final View viewToAnimate = viewsToAnimate.get(i);
            final int finalI = i;
            animationUtils.animation(false, viewToAnimate, R.anim.disappear_to_hell_dot, delay, 0, new CustomAnimationListener() {
                @Override
                public void onAnimationEnd() {
                    if (finalI == viewsToAnimate.size() - 1) {
                        final long countDownTime = 100;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                for (View v : optionViews) {
                                    view.removeView(v);
                                }
                                optionViews.clear();
                                for (View v : answerViews) {
                                    view.removeView(v);
                                }
                                answerViews.clear();
                                if (customAnimationListener != null) {
                                    customAnimationListener.onAnimationEnd();
                                }
                            }
                        }, countDownTime);
                    }
                }
            });
        }


    }

    /**
     * Applies the current theme to backgrounds, text colors, buttons and the progress bar. Themes
     * with the gradient-or-white flag get white play icons and the white equalizer; the others get
     * the black ones. It also themes the three sub-helpers, then calls the listener with false.
     */
    public void applyTheme(CustomActionListener customActionListener) {
        layout.findViewById(R.id.view_bottom_2).setBackgroundColor(context.getResources().getColor(ThemeUtils.getCurrentThemeColorModel(context).gradientOrWhite ? R.color.transparent : R.color.transparent_dark5));
        ((TextView) layout.findViewById(R.id.tvChinese)).setTextColor(ThemeUtils.getQuestionHintTextColor(context));
        ((TextView) layout.findViewById(R.id.tvSkip)).setTextColor(ThemeUtils.getQuestionHintTextColor(context));
        ((ImageView) layout.findViewById(R.id.iconIncreaseFont_imv)).setColorFilter(ContextCompat.getColor(context, ThemeUtils.getColorTintSentenceList(context)), PorterDuff.Mode.MULTIPLY);
        ((ImageView) layout.findViewById(R.id.iconDecreaseFont_imv)).setColorFilter(ContextCompat.getColor(context, ThemeUtils.getColorTintSentenceList(context)), PorterDuff.Mode.MULTIPLY);
        view.setBackground(ThemeUtils.getCurrentThemeColorModel(context).gradientOrWhite ?
                ThemeUtils.getGradientDrawable(context) : context.getResources().getDrawable(R.drawable.rect_white));
        view.findViewById(R.id.layout_background_icon_pattern).setVisibility(ThemeUtils.showIconPatternBackground(context));
        layout.findViewById(R.id.v).setBackground(ThemeUtils.getCenterStripDrawable(context));
        layout.findViewById(R.id.view_upper).setBackground(ThemeUtils.getUpperLowerDrawable(context));
        layout.findViewById(R.id.view_lower).setBackground(ThemeUtils.getUpperLowerDrawable(context));
        layout.findViewById(R.id.viewTopAtTheTop).setBackgroundColor(context.getResources().getColor(ThemeUtils.getTextColorForSpecificPurpose1a(context)));
        ((TextView) layout.findViewById(R.id.viewQuestionKind).findViewById(R.id.tvQuestion)).setTextColor(context.getResources().getColor(ThemeUtils.getTextColorForSpecificPurpose1b(context)));
        ThemeUtils.setThemeStripBackground(context, layout);

        Drawable gradientButton = ThemeUtils.getGradientButton(context);
        layout.findViewById(R.id.btnPronun).setBackground(gradientButton);
        layout.findViewById(R.id.btnReplay).setBackground(gradientButton);
        layout.findViewById(R.id.btnTranslate).setBackground(gradientButton);
        layout.findViewById(R.id.btnBookmark).setBackground(gradientButton);
        layout.findViewById(R.id.btnInfo).setBackground(gradientButton);
        layout.findViewById(R.id.btnTag).setBackground(ThemeUtils.getButtonPronunciationStroke(context));
        layout.findViewById(R.id.btnPronunView).setBackground(gradientButton);
        layout.findViewById(R.id.btnReplayView).setBackground(gradientButton);
        layout.findViewById(R.id.btnTranslateView).setBackground(gradientButton);
        layout.findViewById(R.id.btnBookmarkView).setBackground(gradientButton);
        layout.findViewById(R.id.btnInfoView).setBackground(gradientButton);
        layout.findViewById(R.id.btnTagView).setBackground(ThemeUtils.getButtonPronunciationStroke(context));
        ((TextView) layout.findViewById(R.id.tvResult_a)).setTextColor(ThemeUtils.getTextResultColor(context));
        ((TextView) layout.findViewById(R.id.tvResult)).setTextColor(ThemeUtils.getTextResultColor(context));
        ((TextView) layout.findViewById(R.id.tvComment)).setTextColor(ThemeUtils.getTextResultColor(context));
        ((TextView) layout.findViewById(R.id.tvResultInfo3)).setTextColor(ThemeUtils.getTextResultColor(context));
        ((TextView) layout.findViewById(R.id.tvHint)).setTextColor(ThemeUtils.getQuestionHintTextColor(context));
        ((TextView) layout.findViewById(R.id.tvHint1a_listenAudio)).setTextColor(ThemeUtils.getQuestionHintTextColor(context));
        ((TextView) layout.findViewById(R.id.tvHint2a_translationOrNativeMeaning)).setTextColor(ThemeUtils.getQuestionHintTextColor(context));

        ((StepProgressView) layout.findViewById(R.id.stepProgressView)).setProgressColor(context.getResources().getColor(ThemeUtils.getColorForChart(context)));
        if (ThemeUtils.getCurrentThemeColorModel(context).gradientOrWhite) {
            layout.findViewById(R.id.imvPlayWhite).setVisibility(View.VISIBLE);
            layout.findViewById(R.id.imvPlayBlack).setVisibility(View.GONE);
            layout.findViewById(R.id.imvPlaySlowWhite).setVisibility(View.VISIBLE);
            layout.findViewById(R.id.imvPlaySlowBlack).setVisibility(View.GONE);


            layout.findViewById(R.id.equalizer_view).setVisibility(View.INVISIBLE);
            layout.findViewById(R.id.equalizer_view_black).setVisibility(View.GONE);
            // This assignment is the only place the equalizer field is set.
            equalizer = layout.findViewById(R.id.equalizer_view);
        } else {
            layout.findViewById(R.id.imvPlayWhite).setVisibility(View.GONE);
            layout.findViewById(R.id.imvPlayBlack).setVisibility(View.VISIBLE);
            layout.findViewById(R.id.imvPlaySlowWhite).setVisibility(View.GONE);
            layout.findViewById(R.id.imvPlaySlowBlack).setVisibility(View.VISIBLE);

            layout.findViewById(R.id.equalizer_view).setVisibility(View.GONE);
            layout.findViewById(R.id.equalizer_view_black).setVisibility(View.INVISIBLE);
            equalizer = layout.findViewById(R.id.equalizer_view_black);
        }
        helperSelectToAnswerQuiz.applyTheme();
        helperDragToAnswerQuiz.applyTheme();
        helperDrawHanziQuiz.applyTheme();
        if (customActionListener != null) {
            customActionListener.action(false);
        }
    }


    /**
     * Maps the stored preference to milliseconds: "1 minute" (the default) → 60000, "30 seconds" →
     * 30000, "10 seconds" → 10000, anything else → 0.
     */
    private long getCountDownTime() {
        String time = SharedPreferencesUtils.getString(context, "pref key count down time", "1 minute");
        if (time.equals("1 minute")) {
            return 60000L;
        } else if (time.equals("30 seconds")) {
            return 30000L;
        } else if (time.equals("10 seconds")) {
            return 10000L;
        } else {
            return 0;
        }
    }

    /**
     * Reads the words-per-row count for the current style, so style must be updated before rows
     * are built.
     */
    private int getNumberOfWordsEachRow() {
        return LanguageHelper.getNumberOfWordEachRow(context, style);
    }

    /**
     * Measures the whole row group and returns true when its width is under 70% of the screen.
     * Example: on a 1080 px screen the limit is 756 px.
     */
    private boolean sizeOfRowIsFull(Activity activity, ViewGroup viewGroupRow) {
        //Get width of row view
        viewGroupRow.measure(0, 0);
        int w = viewGroupRow.getMeasuredWidth();
        int h = viewGroupRow.getMeasuredHeight();
        Log.d(TAG, "row width: " + w);
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenHeight = metrics.heightPixels;
        int screenWidth = metrics.widthPixels;
        Log.d(TAG, "screen width: " + screenWidth);

        double checkPortion = 0.3;
        return w < screenWidth - (screenWidth * checkPortion);
    }

    /**
     * Adds up the measured widths plus 20 px per word and returns true when the total is under 60%
     * of the screen. Example: 648 px on a 1080 px screen.
     */
    private boolean sizeOfRowIsFull2(Activity activity, ArrayList<View> viewGroupRow) {
        //Get width of row view
        int sum = 0;
        for (int i = 0; i < viewGroupRow.size(); i++) {
            View tv = viewGroupRow.get(i);
            tv.measure(0, 0);
            sum = sum + tv.getMeasuredWidth() + 20;
        }
        int w = sum;
        Log.d(TAG, "row width: " + w);
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenHeight = metrics.heightPixels;
        int screenWidth = metrics.widthPixels;
        Log.d(TAG, "screen width: " + screenWidth);

        double checkPortion = 0.4;
        return w < screenWidth - (screenWidth * checkPortion);
    }

    /**
     * Callbacks to the host screen for navigation, scoring, timing and settings.
     */
    public interface QuestionBuildSentenceClient {
        void actionShowQuestion();

        /**
         * Receives the shuffled words of a click-to-build question, joined by single spaces.
         */
        void actionUpdate1(String sentenceWords);

        void actionCorrect();

        void actionInCorrect();

        void actionUpdateGroup(String groups);

        void actionReShowQuestion(Sentence sentence);

        /**
         * Called on each 10 ms tick with the time left, that time formatted, and the total
         * duration.
         */
        void actionCountDownTick(long millisUntilFinished, String formattedTimeIfItsNoMore, long countDownTime);

        void actionFinishTest();

        void actionRecordAnAnswer(AnswerRecordModal answerRecordModal);

        /**
         * Receives the final correct and wrong counts when a test returns to its list.
         */
        void actionBackToTestList(int testScore, int testWrong);

        void actionFreeLearningTimeIsEnd();

        void actionFreeLearningTimeIsReset();

        void actionUpdateFreeUsingCountDownTimer();

        void actionUpdateLockTime();

        void actionChangeQuestionKind();

        void actionOpenPracticeSetting();
    }
}
