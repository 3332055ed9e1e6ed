package com.talmeza.sentencemaster.sm.helper;

import android.content.Context;

public class QuestionTimeHelper {

    /**
     * The count-down switch of the settings screen (FragmentSetting), off by default.
     */
    public static boolean showCountDown(Context context) {
        return SharedPreferencesUtils.getBoolean(context, "pref key count down", false);
    }
}
