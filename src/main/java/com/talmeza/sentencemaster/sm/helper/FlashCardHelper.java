/*
 * Reads and writes flash card display preferences through SharedPreferencesUtils. Each field flag
 * is stored separately for the front and back face by adding " front" or " back" to its key. When
 * unset, the main content and pronunciation flags are true on the front and false on the back, and
 * translation, custom definition and dictionary are the reverse. The automatic mode flag,
 * duration, default face and play-audio-on-flip settings have no face suffix.
 */
package com.talmeza.sentencemaster.sm.helper;

import android.app.Activity;
import android.content.Context;

public class FlashCardHelper {
    public static final String PREF_KEY_SHOW_COLOR = "pref key show colors";
    public static final String PREF_KEY_SHOW_TIME = "pref key show time";
    public static final String PREF_KEY_DEFAULT_FACE = "pref key default face";
    private static final String PREF_KEY_SHOW_PRONUNCIATION_OR_PINYIN = "pref key show pronunciation or pinyin";
    private static final String PREF_KEY_SHOW_TRANSLATION = "pref key show translation";
    private static final String PREF_KEY_SHOW_CUSTOM_DEF = "pref key show custom def";
    private static final String PREF_KEY_SHOW_DICTIONARY = "pref key show dictionary";
    private static final String PREF_KEY_SHOW_DURATION = "pref key count duration";
    private static final String PREF_KEY_PLAY_AUDIO_WHEN_FLIP = "play audio when flip";
    private static final String PREF_KEY_SHOW_MAIN_LEARNING_CONTENT = "pref key show main learning content";

    public static boolean showMainLearningContent(boolean front, Context context) {
        // Defaults to front, so an unset value shows on the front and hides on the back.
        return SharedPreferencesUtils.getBoolean(context, PREF_KEY_SHOW_MAIN_LEARNING_CONTENT + subKey(front), front);
    }

    public static boolean showPronunciationOrPinyin(boolean front, Context context) {
        return SharedPreferencesUtils.getBoolean(context, PREF_KEY_SHOW_PRONUNCIATION_OR_PINYIN + subKey(front), front);
    }

    public static boolean showTranslation(boolean front, Context context) {
        // Defaults to !front, so an unset value hides on the front and shows on the back.
        return SharedPreferencesUtils.getBoolean(context, PREF_KEY_SHOW_TRANSLATION + subKey(front), !front);
    }

    public static boolean showCustomDef(boolean front, Context context) {
        return SharedPreferencesUtils.getBoolean(context, PREF_KEY_SHOW_CUSTOM_DEF + subKey(front), !front);
    }

    public static boolean showDictionary(boolean front, Context context) {
        return SharedPreferencesUtils.getBoolean(context, PREF_KEY_SHOW_DICTIONARY + subKey(front), !front);
    }

    public static int getDuration(Activity context) {
        // Defaults to 10 when no value has been saved.
        return SharedPreferencesUtils.getInt(context, PREF_KEY_SHOW_DURATION, 10);
    }

    public static void setShowMainLearningContent(boolean front, Context context, boolean checked) {
        SharedPreferencesUtils.setBoolean(context, PREF_KEY_SHOW_MAIN_LEARNING_CONTENT + subKey(front), checked);
    }

    public static void setShowPronunciationOrPinyin(boolean front, Context context, boolean checked) {
        SharedPreferencesUtils.setBoolean(context, PREF_KEY_SHOW_PRONUNCIATION_OR_PINYIN + subKey(front), checked);
    }

    public static void setShowTranslation(boolean front, Context context, boolean checked) {
        SharedPreferencesUtils.setBoolean(context, PREF_KEY_SHOW_TRANSLATION + subKey(front), checked);
    }

    public static void setShowCustomDef(boolean front, Context context, boolean checked) {
        SharedPreferencesUtils.setBoolean(context, PREF_KEY_SHOW_CUSTOM_DEF + subKey(front), checked);
    }

    public static void setShowDictionary(boolean front, Context context, boolean checked) {
        SharedPreferencesUtils.setBoolean(context, PREF_KEY_SHOW_DICTIONARY + subKey(front), checked);
    }

    public static boolean getDefaultFace(Context context) {
        // Defaults to true when no value has been saved.
        return SharedPreferencesUtils.getBoolean(context, PREF_KEY_DEFAULT_FACE, true);
    }

    public static void setDuration(Activity context, int duration) {
        SharedPreferencesUtils.setInt(context, PREF_KEY_SHOW_DURATION, duration);
    }

    public static boolean isAuto(Context context) {
        // The automatic flag is stored under the PREF_KEY_SHOW_TIME key and defaults to false.
        return SharedPreferencesUtils.getBoolean(context, PREF_KEY_SHOW_TIME, false);
    }

    public static void setAuto(Context context, boolean isAuto) {
        SharedPreferencesUtils.setBoolean(context, PREF_KEY_SHOW_TIME, isAuto);
    }

    public static boolean playAudioWhenFlip(Context context) {
        // Defaults to true, so audio plays on flip until it is turned off.
        return SharedPreferencesUtils.getBoolean(context, PREF_KEY_PLAY_AUDIO_WHEN_FLIP, true);
    }

    public static void setPlayAudioWhenFlip(Context context, boolean isAuto) {
        SharedPreferencesUtils.setBoolean(context, PREF_KEY_PLAY_AUDIO_WHEN_FLIP, isAuto);
    }

    /**
     * Builds the suffix for face-specific keys; for example, the translation flag for the back
     * face is stored under "pref key show translation back".
     */
    private static String subKey(boolean isFront) {
        return isFront ? " front" : " back";
    }
}
