/*
 * Reads and writes developer-mode switches in shared preferences: a master flag, further boolean
 * flags keyed by a caller-supplied string, and a fake app code string. Every boolean read defaults
 * to false when the key was never set.
 */
package com.talmeza.sentencemaster.sm.helper;

import android.content.Context;

public class DevModeHelper {
    //dev mode
    public final static String PREF_KEY_DEV_MODE = "pref key dev mode";
    public static final String DISABLE_AD_TO_TEST_OTHER_FEATURES = "disable ads";
    public static final String PROGRESS_TAB = "access progress tab";
    public static final String SHOW_TOAST_AD_LOAD = "show ad loaded toast";
    public static final String TEST_TIME_LIMIT = "test time limit quick test";
    public static final String FAKE_PROGRESS_VAL = "fake progress val";
    public static final String ENABLE_QUICK_CHECK_SMO = "enable quick check smo";
    public static final String ENABLE_CREATE_READY_TO_USE_SENTENCE_ID = "enable create ready to use sentence id";
    public static final String PREF_KEY_FAKE_APP_ID = "fake app code";
    private static final String PREF_KEY_FAKE_APP_CODE_VAL = "fake app code val";

    public static boolean isOnDevMode(Context context) {
        return SharedPreferencesUtils.getBoolean(context,PREF_KEY_DEV_MODE, false);
    }

    public static void setDevMode(Context context, boolean enable) {
        SharedPreferencesUtils.setBoolean(context,PREF_KEY_DEV_MODE, enable);
    }

    /**
     * keyMode is used directly as the preference key, so callers pass one of the string constants
     * above; a key that was never set reads false.
     */
    public static boolean isOnOtherMode(Context context, String keyMode) {
        return SharedPreferencesUtils.getBoolean(context,keyMode, false);
    }

    public static void setOtherMode(Context context, String keyMode, boolean enable) {
        SharedPreferencesUtils.setBoolean(context,keyMode,enable);
    }

    /**
     * Returns an empty string when no fake code has been saved. The code is stored under
     * PREF_KEY_FAKE_APP_CODE_VAL, which is a different key from PREF_KEY_FAKE_APP_ID.
     */
    public static String getFakeAppCode(Context context) {
        return SharedPreferencesUtils.getString(context,PREF_KEY_FAKE_APP_CODE_VAL,"");
    }

    public static void setFakeAppCode(Context context, String fakeCode) {
        SharedPreferencesUtils.setString(context,PREF_KEY_FAKE_APP_CODE_VAL,fakeCode);
    }
}
