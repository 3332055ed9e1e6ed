/*
 * Stores one test result per type string in shared preferences, under keys prefixed 'score_',
 * 'correct_', 'incorrect_' and 'date_', and shows it as up to three stars and a summary text.
 * setScore turns the share of correct answers into a score from 0 to 3 and writes all four values
 * together. The getters read them back, defaulting to 0 or an empty date.
 */
package com.talmeza.sentencemaster.sm.helper;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmeza.sentencemaster.sm.R;

import java.util.ArrayList;
import java.util.Calendar;

public class TestHelper {

    public static int getScore(Context context, String type) {
        return SharedPreferencesUtils.getInt(context, "score_" + type, 0);
    }

    /**
     * Score buckets: a share above 0.9 scores 3, above 0.6 scores 2, above 0.3 scores 1, and
     * anything else 0. Example: 7 correct and 3 incorrect give 0.7, so 2. With 0 and 0 the share
     * is NaN, every comparison fails and the score is 0.
     */
    public static void setScore(Context context, String type, int correct, int incorrect) {
        double preScore = calculatePercent(correct, incorrect);
        int sc = 0;
        if (preScore > 0.9) {
            sc = 3;
        } else if (preScore > 0.6) {
            sc = 2;
        } else if (preScore > 0.3) {
            sc = 1;
        } else {
            sc = 0;
        }
        SharedPreferencesUtils.setInt(context, "score_" + type, sc);
        setCorrect(context, type, correct);
        setInCorrect(context, type, incorrect);
        // Always stamps today's date, even when called from reset.
        setDate(context, type, DateTimeFormatUtils.formatDate(Calendar.getInstance()));
    }

    private static void setInCorrect(Context context, String type, int val) {
        SharedPreferencesUtils.setInt(context, "incorrect_" + type, val);
    }

    private static void setCorrect(Context context, String type, int val) {
        SharedPreferencesUtils.setInt(context, "correct_" + type, val);
    }

    private static void setDate(Context context, String type, String date) {
        SharedPreferencesUtils.setString(context, "date_" + type, date);
    }

    public static int getCorrect(Context context, String type) {
        return SharedPreferencesUtils.getInt(context, "correct_" + type, 0);
    }

    public static int getInCorrect(Context context, String type) {
        return SharedPreferencesUtils.getInt(context, "incorrect_" + type, 0);
    }

    public static String getDateAsString(Context context, String type) {
        return SharedPreferencesUtils.getString(context, "date_" + type, "");
    }

    /**
     * Uses the same thresholds as setScore but only returns the score, storing nothing.
     */
    static int calculateScore(int correct, int incorrect) {
        double preScore = calculatePercent(correct, incorrect);
        int sc = 0;
        if (preScore > 0.9) {
            sc = 3;
        } else if (preScore > 0.6) {
            sc = 2;
        } else if (preScore > 0.3) {
            sc = 1;
        } else {
            sc = 0;
        }
        return sc;
    }

    /**
     * Returns a fraction from 0 to 1, not a percentage. 0 correct and 0 incorrect give 0.0/0.0,
     * which is NaN rather than an exception.
     */
    static double calculatePercent(int correct, int incorrect) {
        return (double) correct
                / (
                (double) correct
                        + (double) incorrect
        );
    }

    public static String getTestResult(Context context, String type) {
        // Formats as correct/total, two spaces, then the stored date, e.g. '7/10  ' followed by
        // the date text.
        return getCorrect(context, type) + "/" + (getCorrect(context, type) + getInCorrect(context, type)) + "  " + getDateAsString(context, type);
    }

    /**
     * Zeroes each type through setScore, then blanks the date that setScore has just written.
     */
    public static void reset(Context context, ArrayList<String> types) {
        for (String t : types) {
            setScore(context, t, 0, 0);
            setDate(context, t, "");
        }
    }

    public static void setUpStarViews(Context context, String type, View layout
    ) {
        // Star n is filled when the score is at least n, so a score of 2 fills the first two.
        int sc = TestHelper.getScore(context, type);
        ((ImageView) layout.findViewById(R.id.imv1)).setImageResource(sc >= 1 ? R.drawable.icon_star : R.drawable.icon_star_empty_2);
        ((ImageView) layout.findViewById(R.id.imv2)).setImageResource(sc >= 2 ? R.drawable.icon_star : R.drawable.icon_star_empty_2);
        ((ImageView) layout.findViewById(R.id.imv3)).setImageResource(sc >= 3 ? R.drawable.icon_star : R.drawable.icon_star_empty_2);
    }

    public static void setUpTestResultSubInfoText(Context context, String type, View layout
    ) {
        int sc = TestHelper.getScore(context, type);
        // A score of 0, including a test never taken, keeps the '...' placeholder.
        String txt = "...";
        if (sc >= 3) {
            txt = "Excellent!";
        } else {
            if (sc >= 2) {
                txt = "Good!";
            } else {
                if (sc >= 1) {
                    txt = "No bad!";
                }
            }
        }
        ((TextView) layout.findViewById(R.id.tv2)).setText(txt);
        ((TextView) layout.findViewById(R.id.tv3)).setText(TestHelper.getTestResult(context, type));
    }

}
