/*
 * Maps the repeat-mode titles shown to users to codes 0 to 6 and keeps the chosen code in
 * preferences under a single key. setRepeatOption parses a title and stores its code, and
 * getRepeatOption reads the code back with a default.
 */
package com.talmeza.sentencemaster.sm.helper;

import android.content.Context;

public class RepeatUtil {
    /**
     * These numbers are what gets saved, so renumbering them changes the meaning of values already
     * stored.
     */
    public static final int REPEAT_PLAY_ONCE_AND_STOP = 0;
    public static final int REPEAT_X_TIME_AND_STOP = 1;
    public static final int REPEAT_PLAY_REPEATEDLY_UNTIL_CLICK_STOP = 2;
    public static final int REPEAT_PLAY_LIST_UNTIL_THE_END = 3;
    public static final int REPEAT_PLAY_LIST_UNTIL_THE_END_AND_REPLAY = 4;
    public static final int REPEAT_PLAY_LIST_UNTIL_THE_END_WITH_X_TIME_EACH_LESSON = 5;
    public static final int REPEAT_PLAY_LIST_UNTIL_THE_END_WITH_X_TIME_EACH_LESSON_AND_REPLAY = 6;


    /**
     * The titles also serve as parse keys. Editing a title here keeps display and parsing in step,
     * but a caller holding the old text will fall to the default code.
     */
    public static final String TITLE_REPEAT_PLAY_ONCE_AND_STOP = "Play current sentence ONE TIME and then STOP";
    public static final String TITLE_REPEAT_X_TIME_AND_STOP = "Play current sentence X TIME and then STOP";
    public static final String TITLE_REPEAT_PLAY_REPEATEDLY_UNTIL_CLICK_STOP = "Play current sentence REPEATEDLY until you click stop";
    public static final String TITLE_REPEAT_PLAY_LIST_UNTIL_THE_END = "Play ALL sentences in list CONTINUOUSLY and STOP when the last one is finished";
    public static final String TITLE_REPEAT_PLAY_LIST_UNTIL_THE_END_AND_REPLAY = "Play ALL sentences in list CONTINUOUSLY and REPLAY when the last one is finished";
    public static final String TITLE_REPEAT_PLAY_LIST_UNTIL_THE_END_WITH_X_TIME_EACH_LESSON = "Play ALL sentences in list CONTINUOUSLY and STOP when the last one is finished. But each sentence will be replayed X TIME.";
    public static final String TITLE_REPEAT_PLAY_LIST_UNTIL_THE_END_WITH_X_TIME_EACH_LESSON_AND_REPLAY = "Play ALL sentences in list CONTINUOUSLY and REPLAY when the last is finished. But each sentence will be replayed X TIME";

    /**
     * Matching is exact and case-sensitive, and unknown text gives 0 (play once). A null s throws
     * NullPointerException in the string switch.
     */
    public static int parseRepeatMode(String s) {
        int repeatOption = 0;
        switch (s) {
            case TITLE_REPEAT_PLAY_ONCE_AND_STOP:
                repeatOption = REPEAT_PLAY_ONCE_AND_STOP;
                break;
            case TITLE_REPEAT_X_TIME_AND_STOP:
                repeatOption = REPEAT_X_TIME_AND_STOP;
                break;
            case TITLE_REPEAT_PLAY_REPEATEDLY_UNTIL_CLICK_STOP:
                repeatOption = REPEAT_PLAY_REPEATEDLY_UNTIL_CLICK_STOP;
                break;
            case TITLE_REPEAT_PLAY_LIST_UNTIL_THE_END:
                repeatOption = REPEAT_PLAY_LIST_UNTIL_THE_END;
                break;
            case TITLE_REPEAT_PLAY_LIST_UNTIL_THE_END_AND_REPLAY:
                repeatOption = REPEAT_PLAY_LIST_UNTIL_THE_END_AND_REPLAY;
                break;
            case TITLE_REPEAT_PLAY_LIST_UNTIL_THE_END_WITH_X_TIME_EACH_LESSON:
                repeatOption = REPEAT_PLAY_LIST_UNTIL_THE_END_WITH_X_TIME_EACH_LESSON;
                break;
            case TITLE_REPEAT_PLAY_LIST_UNTIL_THE_END_WITH_X_TIME_EACH_LESSON_AND_REPLAY:
                repeatOption = REPEAT_PLAY_LIST_UNTIL_THE_END_WITH_X_TIME_EACH_LESSON_AND_REPLAY;
                break;
            default:
                break;

        }
        return repeatOption;
    }

    /**
     * Stores the result even when the title was unrecognised, so bad text overwrites the previous
     * choice with 0. The key must match the one in getRepeatOption.
     */
    public static int setRepeatOption(Context context, String tittle) {
        final String PREF_KEY = "pref key repeat mode";
        int repeatOption = parseRepeatMode(tittle);
        SharedPreferencesUtils.setInt(context, PREF_KEY, repeatOption);
        return repeatOption;

    }


    public static int getRepeatOption(Context context) {

        final String PREF_KEY = "pref key repeat mode";
        // With nothing saved, the mode is 4: play the whole list and replay.
        int DEFAULT_VALUE = REPEAT_PLAY_LIST_UNTIL_THE_END_AND_REPLAY;
        return SharedPreferencesUtils.getInt2(PREF_KEY, context, DEFAULT_VALUE);
    }

}
