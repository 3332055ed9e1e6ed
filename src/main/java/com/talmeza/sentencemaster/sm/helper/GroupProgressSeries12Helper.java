/*
 * Keeps a count of correct answers per group in shared preferences and turns it into a level and a
 * percentage. The key is the fixed prefix followed by the group position, so each group has its
 * own count, and setProgress changes the value the getters read.
 */
package com.talmeza.sentencemaster.sm.helper;

import android.content.Context;

public class GroupProgressSeries12Helper {

    private final static String PREF_KEY_SERIES_12_GROUP_PRACTISE_PROGRESS_CORRECT_COUNT = "pref key series 12 group practice progress correct count";

    /**
     * Every ten correct answers raise the level by one, up to 4: 25 gives 2, 40 or more gives 4,
     * and a negative count gives 0.
     */
    public static int getProgressLevel(Context context, int groupPos) {
        int correctCount = SharedPreferencesUtils.getInt(context, PREF_KEY_SERIES_12_GROUP_PRACTISE_PROGRESS_CORRECT_COUNT + groupPos, 0
        );

        int level;
        if (correctCount >= 10 * 4) level = 4;
        else if (correctCount >= 10 * 3) level = 3;
        else if (correctCount >= 10 * 2) level = 2;
        else if (correctCount >= 10) level = 1;
        else level = 0;

        return level;
    }

    public static int getProgressValue(Context context, int groupPos) {
        int correctCount = SharedPreferencesUtils.getInt(context, PREF_KEY_SERIES_12_GROUP_PRACTISE_PROGRESS_CORRECT_COUNT + groupPos, 0
        );

        // The value is not capped: with integer division 25 gives 62 and 50 gives 125.
        int value = correctCount * 100 / (10 * 4);//percentage, full at 40 correct answers

        return value;
    }

    /**
     * With loadProgressDefault the count is overwritten with correctIncrease. Otherwise only -1
     * and 1 change it, by one step each, and other values are ignored. A decrement can take the
     * count below zero.
     */
    public static void setProgress(Context context, int groupPos, boolean loadProgressDefault, int correctIncrease) {
        if (loadProgressDefault) {
            SharedPreferencesUtils.setInt(context, PREF_KEY_SERIES_12_GROUP_PRACTISE_PROGRESS_CORRECT_COUNT + groupPos, correctIncrease);
        } else {
            if (correctIncrease == -1) {
                SharedPreferencesUtils.setInt(context, PREF_KEY_SERIES_12_GROUP_PRACTISE_PROGRESS_CORRECT_COUNT + groupPos, getProgress(context, groupPos) - 1
                );
            } else if (correctIncrease == 1)
                SharedPreferencesUtils.setInt(context, PREF_KEY_SERIES_12_GROUP_PRACTISE_PROGRESS_CORRECT_COUNT + groupPos, getProgress(context, groupPos) + 1
                );
        }
    }

    public static int getProgress(Context context, int groupPos) {
        return SharedPreferencesUtils.getInt(context, PREF_KEY_SERIES_12_GROUP_PRACTISE_PROGRESS_CORRECT_COUNT + groupPos, 0
        );
    }

}
