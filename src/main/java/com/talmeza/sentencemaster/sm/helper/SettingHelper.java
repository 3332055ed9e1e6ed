/*
 * App settings over SharedPreferencesUtils: preference key constants plus typed get and set pairs
 * that take any key and a caller-supplied default. A key must always be read with the same type it
 * was written with. A few fixed readers here supply their own keys and defaults.
 */
package com.talmeza.sentencemaster.sm.helper;

import android.content.Context;

public class SettingHelper {


    /**
     * Reads the compliment-sound setting, which is on when never set. It is package-private.
     */
    static boolean playComment(Context context){
        return SharedPreferencesUtils.getBoolean(context, "pref key compliment sound", true);
    }
    /**
     * Reads the other-sound setting, which is also on by default.
     */
    static boolean playOther(Context context){
        return SharedPreferencesUtils.getBoolean(context, "pref key other sound", true);
    }

    //all sound
    public static final String PREF_KEY_APP_ALL_SOUND = "pref key app all sound";
    /**
     * The stored key text ("finished sound") differs from the constant's name, and that text is
     * what holds saved values.
     */
    public static final String PREF_KEY_APP_QUIZ_RESULT_SOUND = "pref key finished sound";

    public static boolean getAppSetting(Context context, String prefKey, boolean defaultValue){
        return SharedPreferencesUtils.getBoolean(context, prefKey, defaultValue);
    }

    public static void setAppSetting(Context context, String prefKey, boolean value){
        SharedPreferencesUtils.setBoolean(context, prefKey, value);
    }

    /**
     * The key text itself is what is stored, so changing it loses values users have already saved.
     */
    public static final String PREF_KEY_NATIVE_PARTIAL_SUPPORTED_LANGUAGE_POS = "pref key native language pos which has word's meaning but has no sentence's translation";
    public static final String PREF_KEY_NATIVE_LANGUAGE_POS = "pref key native language pos";

    public static final String PREF_KEY_SET_GOAL_OR_SENTENCE_STATUS_ENABLE = "pref key set goal";
    public static final String PREF_KEY_SHUFFLE_PLAYLIST = "pref key shuffle playlist";

    public static final String PREF_KEY_QUIZ_PLAY_SENTENCE_AUDIO_IN_RESULT_SCREEN = "pref key quiz play sentence audio in result screen";
    public static final String PREF_KEY_QUIZ_ALWAYS_PLAY_SENTENCE_AUDIO_WHEN_SHOWING_QUIZ = "pref key quiz play sentence audio";
    public static final String PREF_KEY_TEXT_COMPARING_METHOD = "pref key text comparing method";
    /**
     * These two keys have no "pref key" prefix and must keep their exact text.
     */
    public static final String PREF_KEY_COUNT_LISTENING_INTO_TARGET = "include listening into calculating progress";
    public static final String PREF_KEY_COUNT_PRACTISE_INTO_TARGET = "include practise into calculating progress";

    public static final String SHOW_PINYIN = "show pinyin";
    public static final String SHOW_OPTION_COMPARE_TEXT = "pref show option compare text";
    public static final String PREF_KEY_SORT_DATA_BY_LENGTH = "sort data by length";


    public static final String PREF_KEY_AUTO_PLAY_AUDIO = "pref key auto play audio";
    public static final String PREF_KEY_NATIVE_LANGUAGE_SCRIPT_CODE = "pref key native language script code";
    public static final String PREF_KEY_PRACTISE_COMMENT = "pref key practise comment sound";
    /**
     * True only when the app teaches Chinese and pinyin has been turned off. Pinyin defaults to
     * shown, so an unset preference gives false.
     */
    public static boolean checkIsChineseAppAndDontShowPinyin(Context context) {
        boolean isChineseApp = MultiAppManager.checkAppIsLearningChineseApp(context);
        boolean showPinyin = getAppSetting(context, SHOW_PINYIN, true);
        return isChineseApp && !showPinyin;
    }




    /**
     * Reading a key that was written with another type makes SharedPreferences throw
     * ClassCastException.
     */
    public static int getAppIntSetting(Context context, String prefKey, int defaultValue) {
        return SharedPreferencesUtils.getInt(context, prefKey, defaultValue);
    }

    public static void setAppIntSetting(Context context, String prefKey, int value) {
        SharedPreferencesUtils.setInt(context, prefKey, value);
    }

    public static String getAppSettingString(Context context, String prefKey, String defaultValue) {
        return SharedPreferencesUtils.getString(context, prefKey, defaultValue);
    }

    public static void setAppStringSetting(Context context, String prefKey, String value) {
        SharedPreferencesUtils.setString(context, prefKey, value);
    }
}
