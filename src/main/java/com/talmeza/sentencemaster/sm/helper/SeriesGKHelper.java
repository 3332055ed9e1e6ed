/*
 * Tracks which of three text versions of a sentence to show, native, English or pronunciation, as
 * an int in preferences with NATIVE as the default. It cycles that choice on request and maps it
 * either to a short label or to the matching sentence field.
 */
package com.talmeza.sentencemaster.sm.helper;

import android.content.Context;

import com.talmeza.sentencemaster.sm.contents.LanguageHelper;
import com.talmeza.sentencemaster.sm.interfaces.CustomActionListener;
import com.talmeza.sentencemaster.sm.modals.Sentence;

public class SeriesGKHelper {
    public static final int NATIVE = 1;
    public static final int ENGLISH = 2;
    public static final int PRONUN = 3;


    public static final String PREF_KEY_SHOWED_LANGUAGE = "pref key showed language";

    public static int getShowedLanguageTextCase(Context context){
        return SharedPreferencesUtils.getInt(context, PREF_KEY_SHOWED_LANGUAGE, SeriesGKHelper.NATIVE);
    }


    public static String getShowedLanguageText(Context mAppContext){
        int showedLanguage = SharedPreferencesUtils.getInt(mAppContext, PREF_KEY_SHOWED_LANGUAGE, SeriesGKHelper.NATIVE);

        switch (showedLanguage){
            case NATIVE:
                // The label is the first two letters of the language key in upper case, for
                // example "german" gives "GE". Keys of two characters or fewer give "NA".
                return (MultiAppManager.getLanguage().length() > 2 ? MultiAppManager.getLanguage().substring(0, 2) : "NA").toUpperCase();
            case ENGLISH:
                return "EN";
            case PRONUN:
                return "PR";
            default:
                // Any stored value other than 1, 2 or 3 gives a null label.
                return null;
        }
    }

    public static String switchShowedLanguageText(Context mAppContext, CustomActionListener customActionListener){
        int showedLanguage = SharedPreferencesUtils.getInt(mAppContext, PREF_KEY_SHOWED_LANGUAGE, SeriesGKHelper.NATIVE);

        // Cycles NATIVE, then ENGLISH, then PRONUN, then back to NATIVE, skipping PRONUN when
        // LanguageHelper reports no pronunciation sentences. An unknown stored value is left
        // unchanged, but the listener still fires.
        switch (showedLanguage){
            case NATIVE:
                SharedPreferencesUtils.setInt(mAppContext, PREF_KEY_SHOWED_LANGUAGE, SeriesGKHelper.ENGLISH);
                break;
            case ENGLISH:
                if (LanguageHelper.checkIfHavePronunciationSentence()){
                    SharedPreferencesUtils.setInt(mAppContext, PREF_KEY_SHOWED_LANGUAGE, SeriesGKHelper.PRONUN);
                }else {
                    SharedPreferencesUtils.setInt(mAppContext, PREF_KEY_SHOWED_LANGUAGE, SeriesGKHelper.NATIVE);
                }
                break;
            case PRONUN:
                SharedPreferencesUtils.setInt(mAppContext, PREF_KEY_SHOWED_LANGUAGE, SeriesGKHelper.NATIVE);
                break;
            default:
                break;
        }
        if (customActionListener != null){
            customActionListener.action(false);
        }
        // Always returns null, so callers read the new label with getShowedLanguageText.
        return null;
    }

    public static String getSentence(Context mContext, Sentence sentenceToQuiz) {
        int showedLanguage = getShowedLanguageTextCase(mContext);

        // ENGLISH maps to sentenceContent2 and PRONUN to sentenceContent3.
        switch (showedLanguage){
            case ENGLISH:
                return sentenceToQuiz.sentenceContent2;
            case PRONUN:
                return sentenceToQuiz.sentenceContent3;
            case NATIVE:
                return sentenceToQuiz.sentenceContent;
            default:
                return null;
        }

    }
}
