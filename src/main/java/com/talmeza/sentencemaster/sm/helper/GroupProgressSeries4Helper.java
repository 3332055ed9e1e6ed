/*
 * Keeps the series 4 practice statistics in shared preferences and draws them onto views. Running
 * totals (score, answers, correct answers) live under fixed keys. Per-group values (correct,
 * incorrect, questions in the current session, finished sessions, errors) use a key prefix with
 * the group index appended. updateSeries4GroupPracticeProgress is the write path for each answer:
 * it updates the totals and the group's counters, and calls the listener when a session reaches
 * its question count. The view methods only read these values and turn ratios into star
 * visibility, percentages and counter targets, while reset zeroes the keys for each current group.
 */
package com.talmeza.sentencemaster.sm.helper;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.interfaces.CustomActionListener;

import cz.ursiny.countertextview.library.CounterTextView;

public class GroupProgressSeries4Helper {
    /**
     * Fixed keys for running totals across all groups; the score is stored as a float and grows by
     * 10 per correct answer.
     */
    private static final String PREF_KEY_SERIES_4_TOTAL_SCORE = "pref key total score series 4";
    private static final String PREF_KEY_SERIES_4_TOTAL_ANSWER = "pref key total answer series 4";
    private static final String PREF_KEY_SERIES_4_TOTAL_CORRECT = "pref key total correct series 4";
    /**
     * Holds the same text as the total-correct key, so a key built from either constant plus a
     * group index is the same key; per-group correct counts are written through the total-correct
     * constant and reset through this one.
     */
    private static final String PREF_KEY_SERIES_4_GROUP_CORRECT = "pref key total correct series 4";
    private static final String PREF_KEY_SERIES_4_GROUP_INCORRECT = "pref key total incorrect series 4";
    /**
     * Prefix keys: the group index is appended directly after the text, so index 2 gives the
     * prefix followed by "2".
     */
    private static final String PREF_KEY_SERIES_4_FINISH_COUNT_OF_A_GROUP_TEST = "pref key number of finish practice of a group (1-5) ";
    private static final String PREF_KEY_SERIES_4_GROUP_ERROR = "pref key group error series 4 ";
    private static final String PREF_KEY_SERIES_4_GROUP_QUESTION_COUNT = "pref key practice group current question number";
    /**
     * Not indexed; stores the single position that getCurrentTestNumber returns and that the
     * progress bar and result texts compare against.
     */
    private static final String PREF_KEY_RECENT_PRACTICE_GROUP_ADAPTER_POSITION = "pref key recent practice group position";
    /**
     * Questions per practice session; a session completes when the group's question count reaches
     * this value, and five sessions make up full completeness in setUpTestResultSubInfoText.
     */
    public static final int SERIES_4_QUESTION_IN_A_PRACTICE_SESSION = 5;
    /**
     * Returns 0 when nothing has been stored yet, which is also what reset writes.
     */
    public static int getCurrentTestNumber(Context context) {
        return SharedPreferencesUtils.getInt(context, PREF_KEY_RECENT_PRACTICE_GROUP_ADAPTER_POSITION, 0);
    }
    public static void setRecentPracticeGroupPosition(Context context, int recentPracticeGroupAdapterPosition) {
        SharedPreferencesUtils.setInt(context
                , PREF_KEY_RECENT_PRACTICE_GROUP_ADAPTER_POSITION
                , recentPracticeGroupAdapterPosition);
    }
    /**
     * The group count is taken from the number of group names at the time of the call, so indices
     * at or beyond that count keep their stored values.
     */
    public static void reset(Context context) {
        setRecentPracticeGroupPosition(context, 0);
        // total
        SharedPreferencesUtils.setFloatPref(context, 0, PREF_KEY_SERIES_4_TOTAL_SCORE);
        SharedPreferencesUtils.setFloatPref(context, 0, PREF_KEY_SERIES_4_TOTAL_CORRECT);
        SharedPreferencesUtils.setFloatPref(context, 0, PREF_KEY_SERIES_4_TOTAL_ANSWER);
        // per group
        int groupCount = ArrayUtil.arrayAsList(
                GroupHelper.getGroupNamesWithOutAll("##group "))
                .size();
        // Index i matches the groupIndex used by the getters and setters, so each per-group key
        // family is zeroed for that group.
        for (int i = 0; i < groupCount; i++) {
            setFinishCountOfAGroupTest(context, i, 0);
            SharedPreferencesUtils.setInt(context, PREF_KEY_SERIES_4_GROUP_ERROR + i, 0);
            SharedPreferencesUtils.setFloatPref(context, 0, PREF_KEY_SERIES_4_GROUP_CORRECT + i);
            SharedPreferencesUtils.setFloatPref(context, 0, PREF_KEY_SERIES_4_GROUP_INCORRECT + i);
            SharedPreferencesUtils.setInt(context, PREF_KEY_SERIES_4_GROUP_QUESTION_COUNT + i, 0);
        }
    }
    public static float getTotalScoreDropSeries(Context context) {
        return SharedPreferencesUtils.getFloatPref(context, PREF_KEY_SERIES_4_TOTAL_SCORE, 0);
    }
    /**
     * Read-modify-write on the stored float total; for example, 30 plus a score of 10 stores 40.0.
     */
    private static void updateTotalScore(Context context, int score) {
        SharedPreferencesUtils.setFloatPref(
                context
                , score + getTotalScoreDropSeries(context)
                , PREF_KEY_SERIES_4_TOTAL_SCORE
        );
    }
    /**
     * Counts every answer but increments the correct total only when isCorrect; both values are
     * read before either is written, so the stored ratio stays correct/answers.
     */
    private static void updateTotalCorrect(Context context, boolean isCorrect) {
        float correct = SharedPreferencesUtils.getFloatPref(context, PREF_KEY_SERIES_4_TOTAL_CORRECT, 0);
        float allAns = SharedPreferencesUtils.getFloatPref(context, PREF_KEY_SERIES_4_TOTAL_ANSWER, 0);
        SharedPreferencesUtils.setFloatPref(context, allAns + 1, PREF_KEY_SERIES_4_TOTAL_ANSWER);
        if (isCorrect) {
            SharedPreferencesUtils.setFloatPref(context, correct + 1, PREF_KEY_SERIES_4_TOTAL_CORRECT);
        }
    }
    public static void updateTotalStarView(Context context, View view, boolean needAnimation , int delay) {
        float correct = SharedPreferencesUtils.getFloatPref(context, PREF_KEY_SERIES_4_TOTAL_CORRECT, 0);
        float allAns = SharedPreferencesUtils.getFloatPref(context, PREF_KEY_SERIES_4_TOTAL_ANSWER, 0);
        // Guards the case with no answers, where the ratio would be 0/0. For example, 7 correct of
        // 10 gives 0.7, shown as "70% correctness" with two stars.
        double percent = allAns == 0 ? 0 : correct / allAns;
        if (view.findViewById(R.id.tvCorrectness) != null) {
            ((TextView)view.findViewById(R.id.tvCorrectness)).setText((int)(percent * 100) + "% correctness");
        }
        // With animation, all three stars are hidden first, and only those above their thresholds
        // pop in at delay, delay + 200 and delay + 400 ms; the text fades in at delay + 800.
        if (needAnimation) {
            view.findViewById(R.id.imv1).setVisibility(View.INVISIBLE);
            view.findViewById(R.id.imv2).setVisibility(View.INVISIBLE);
            view.findViewById(R.id.imv3).setVisibility(View.INVISIBLE);
            // Thresholds are strict, so exactly 30% shows no star.
            if (percent > 0.3) {
                new AnimationUtils(context).animation(true
                        , view.findViewById(R.id.imv1)
                        , R.anim.drop_style_abc_popup_enter
                        , delay + 0
                        , 0
                        , null);
            }
            if (percent > 0.6) {
                new AnimationUtils(context).animation(true
                        , view.findViewById(R.id.imv2)
                        , R.anim.drop_style_abc_popup_enter
                        , delay + 200
                        , 0
                        , null);
            }
            if (percent > 0.9) {
                new AnimationUtils(context).animation(true
                        , view.findViewById(R.id.imv3)
                        , R.anim.drop_style_abc_popup_enter
                        , delay + 400
                        , 0
                        , null);
            }
            if (view.findViewById(R.id.tvCorrectness) != null) {
                view.findViewById(R.id.tvCorrectness).setVisibility(View.INVISIBLE);
                new AnimationUtils(context).animation(true
                        , view.findViewById(R.id.tvCorrectness)
                        , R.anim.drop_style_abc_fade_in
                        , delay + 800
                        , 0
                        , null);
            }
        }
        else {
            // Without animation, the same thresholds set star visibility at once and the text is
            // shown directly.
            view.findViewById(R.id.imv1).setVisibility(percent > 0.3 ? View.VISIBLE : View.INVISIBLE);
            view.findViewById(R.id.imv2).setVisibility(percent > 0.6 ? View.VISIBLE : View.INVISIBLE);
            view.findViewById(R.id.imv3).setVisibility(percent > 0.9 ? View.VISIBLE : View.INVISIBLE);
            if (view.findViewById(R.id.tvCorrectness) != null) {
                view.findViewById(R.id.tvCorrectness).setVisibility(View.VISIBLE);
            }
        }
    }
    public static void updateTotalScoreView(Context context, View view, Sound sound) {
        // The float total is truncated to a whole number before it drives the counter animation;
        // the scoring sound plays only for a positive score.
        long score = (int) GroupProgressSeries4Helper.getTotalScoreDropSeries(context);
        if (score> 0) {
            sound.playScoring(context);
        }
        ((CounterTextView)view.findViewById(R.id.counter)).setTarget(score);
        ((CounterTextView)view.findViewById(R.id.counter)).setTypeface(FontUtil.brandonBold(context));
        ((CounterTextView)view.findViewById(R.id.counter)).targetAction();

        // The progress bar is optional in the layout. When it is present, completion is the stored
        // test position over the number of groups as an integer percent, so 3 of 12 gives 25.
        if (view.findViewById(R.id.progressBar)!= null) {
            int max = ArrayUtil.arrayAsList(
                    GroupHelper.getGroupNamesWithOutAll("##group "))
                    .size();
            int value = getCurrentTestNumber(context);
            int percent = value * 100 / (max);
            ((ProgressBar) view.findViewById(R.id.progressBar)).setProgress(percent);
            ((TextView)view.findViewById(R.id.tvCorrectness2)).setText(value + "/" + (max) + ", " + percent + " % completion");
        }
    }
    /**
     * Finished-session count per group, which feeds the completeness figure in
     * setUpTestResultSubInfoText.
     */
    public static int getFinishCountOfAGroupTest(Context context, int groupIndex) {
        return SharedPreferencesUtils.getInt(context,PREF_KEY_SERIES_4_FINISH_COUNT_OF_A_GROUP_TEST + (groupIndex), 0);
    }
    public static void setFinishCountOfAGroupTest(Context context, int groupIndex, int value) {
        SharedPreferencesUtils.setInt(context,PREF_KEY_SERIES_4_FINISH_COUNT_OF_A_GROUP_TEST + (groupIndex),value);
    }
    /**
     * Records one answer for a group. The totals update first, then the group's correct or
     * incorrect count goes up by one. Only a correct answer advances the session question count
     * and adds 10 points. A wrong answer leaves the count and score unchanged and sets finalCount
     * to -1, so the completion check cannot match.
     */
    public static void updateSeries4GroupPracticeProgress(
            Context context
            , boolean isCorrect
            , int groupIndex
            , final CustomActionListener customActionListener) {
        updateTotalCorrect(context, isCorrect);
        // The per-group correct count is stored under the total-correct key text plus the index,
        // which is a separate key from the unindexed total.
        float pracCorrect = SharedPreferencesUtils.getFloatPref
                (context, PREF_KEY_SERIES_4_TOTAL_CORRECT + (groupIndex), 0);
        float pracInCorrect = SharedPreferencesUtils.getFloatPref
                (context, PREF_KEY_SERIES_4_GROUP_INCORRECT + (groupIndex), 0);
        int finalCount;
        if (isCorrect) {
            finalCount = addOneQuestionCount(context, groupIndex);
            updateTotalScore(context, 10);
            SharedPreferencesUtils.setFloatPref(context
                    , pracCorrect + 1
                    , PREF_KEY_SERIES_4_TOTAL_CORRECT + groupIndex);
        } else {
            finalCount = -1;
            SharedPreferencesUtils.setFloatPref(context
                    , pracInCorrect + 1
                    , PREF_KEY_SERIES_4_GROUP_INCORRECT + groupIndex);
        }
        // The listener fires, with false, only when the count lands exactly on 5.
        if (finalCount == SERIES_4_QUESTION_IN_A_PRACTICE_SESSION) {
            if (customActionListener != null) {
                customActionListener.action(false);
            }
        }
        int percent = finalCount * 100 / (SERIES_4_QUESTION_IN_A_PRACTICE_SESSION);
    }
    /**
     * Increments and stores the group's session question count and returns the new value. A stored
     * value above 5 restarts the count, so 5 becomes 6 but 6 becomes 1.
     */
    private static int addOneQuestionCount(Context context, int groupIndex) {
        int count = SharedPreferencesUtils.getInt(context
                , PREF_KEY_SERIES_4_GROUP_QUESTION_COUNT + (groupIndex)
                , 0);
        if (count > SERIES_4_QUESTION_IN_A_PRACTICE_SESSION) {
            count = 0;
            SharedPreferencesUtils.setInt(context
                    , PREF_KEY_SERIES_4_GROUP_QUESTION_COUNT + (groupIndex)
                    , 1);
        }
        count += 1;
        SharedPreferencesUtils.setInt(context
                , PREF_KEY_SERIES_4_GROUP_QUESTION_COUNT + (groupIndex)
                , count);
        return count;
    }
    /**
     * Zeroes only the session question count; the group's correct, incorrect and finish counts
     * stay.
     */
    public static void resetQuestionCount(Context context, int groupIndex) {
        SharedPreferencesUtils.setInt(context
                , PREF_KEY_SERIES_4_GROUP_QUESTION_COUNT + (groupIndex)
                , 0);
    }
    static int getGroupQuestionCount(Context context, int groupIndex) {
        return SharedPreferencesUtils.getInt(context
                , PREF_KEY_SERIES_4_GROUP_QUESTION_COUNT + (groupIndex), 0);
    }
    /**
     * Session progress on a 0..100 scale from the questions counted in the current session; for
     * example, 3 gives 60.0.
     */
    public static float getPracticeGroupLatestPercentage(Context context, int groupIndex) {
        float count = SharedPreferencesUtils.getInt(context
                , PREF_KEY_SERIES_4_GROUP_QUESTION_COUNT + (groupIndex)
                , 0);
        return count * 100 / (float)(SERIES_4_QUESTION_IN_A_PRACTICE_SESSION);
    }
    /**
     * Uses the same 0.3, 0.6 and 0.9 star thresholds as the totals, applied to the group's correct
     * ratio.
     */
    public static void setUpStarViews(Context context, View view, int groupIndex) {
        double count = getPracticeGroupCorrectPercentage(context, groupIndex);
        view.findViewById(R.id.imv1).setVisibility(count > 0.3 ? View.VISIBLE : View.INVISIBLE);
        view.findViewById(R.id.imv2).setVisibility(count > 0.6 ? View.VISIBLE : View.INVISIBLE);
        view.findViewById(R.id.imv3).setVisibility(count > 0.9 ? View.VISIBLE : View.INVISIBLE);
    }
    /**
     * Returns correct / (correct + incorrect) in the range 0..1, or 0 when the group has no
     * recorded answers; for example, 4 correct and 1 incorrect gives 0.8.
     */
    public static double getPracticeGroupCorrectPercentage(Context context, int groupIndex) {
        float correct = SharedPreferencesUtils.getFloatPref(
                context, PREF_KEY_SERIES_4_TOTAL_CORRECT + (groupIndex), 0);
        float incorrect = SharedPreferencesUtils.getFloatPref(
                context, PREF_KEY_SERIES_4_GROUP_INCORRECT + (groupIndex), 0);
        float all = correct + incorrect;
        return all == 0 ? 0 : correct / all;
    }
    public static void setUpTestResultSubInfoText(Context context, int groupPosition, View view) {
        // Groups positioned after the stored test number get no sub-info; the others show an error
        // count and correctness.
        if (groupPosition > GroupProgressSeries4Helper.getCurrentTestNumber(context)) {
            view.findViewById(R.id.tv2).setVisibility(View.GONE);
            view.findViewById(R.id.tv3).setVisibility(View.GONE);
            return;
        }
        view.findViewById(R.id.tv2).setVisibility(View.VISIBLE);
        view.findViewById(R.id.tv3).setVisibility(View.VISIBLE);
        int errorCount = GroupProgressSeries4Helper.getErrorCount(context, groupPosition);
        // Completeness counts finished sessions times 5 plus the current session's questions, out
        // of 5 sessions of 5 questions, with integer division: 2 finished and 3 counted gives 13 *
        // 100 / 25 = 52.
        int completenessPercent = (GroupProgressSeries4Helper.getFinishCountOfAGroupTest(context, groupPosition) * SERIES_4_QUESTION_IN_A_PRACTICE_SESSION
                + GroupProgressSeries4Helper.getGroupQuestionCount(context, groupPosition)) * 100 / (5 * SERIES_4_QUESTION_IN_A_PRACTICE_SESSION);
        // The plural is used only above one, so 0 and 1 both read "error".
        String error = errorCount + (errorCount > 1 ? " errors" : " error");
        String correctness = GroupProgressSeries4Helper.getPracticeGroupResult(context, groupPosition);
        ((TextView)view.findViewById(R.id.tv2)).setText(completenessPercent + "% completeness");
        view.findViewById(R.id.tv2).setVisibility(View.GONE);
        ((TextView)view.findViewById(R.id.tv3)).setText(error + " " + correctness);
    }
    /**
     * Truncates the ratio to a whole percent and pads it to two digits, so 0.07 gives "07%
     * correctness".
     */
    private static String getPracticeGroupResult(Context context, int groupIndex) {
        double per = getPracticeGroupCorrectPercentage(context, groupIndex);
        int perInt = (int) (per * 100);
        return String.format("%02d", perInt) + "% correctness";
    }
    /**
     * Read-increment-write of the group's error key; an absent key starts at 0.
     */
    static void updateErrorCount(Context context, int groupIndex) {
        int count = getErrorCount(context, groupIndex);
        count++;
        SharedPreferencesUtils.setInt(context, PREF_KEY_SERIES_4_GROUP_ERROR + groupIndex, count);
    }
    private static int getErrorCount(Context context, int groupIndex) {
        return SharedPreferencesUtils.getInt(context, PREF_KEY_SERIES_4_GROUP_ERROR + groupIndex, 0);
    }
}
