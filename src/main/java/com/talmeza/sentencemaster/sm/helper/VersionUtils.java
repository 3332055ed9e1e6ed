/*
 * Keeps the app's current and previous release codes in shared preferences and uses the previous
 * one to decide whether to show a one-time message. It also wraps an SDK level check and reads the
 * build's release code resource.
 */
package com.talmeza.sentencemaster.sm.helper;

import android.content.Context;
import android.os.Build;

import com.talmeza.sentencemaster.sm.R;

public class VersionUtils {
    /**
     * The order matters: the stored code is copied to the "last" key before it is overwritten. For
     * example, a stored 58 and a resource value of 61 leave last = 58 and current = 61. On the
     * first run, last becomes the default 1.
     */
    public static void updateReleaseCode(Context context) {
        SharedPreferencesUtils.setInt(context,
                "pref key last release code",
                SharedPreferencesUtils.getInt2(
                        "pref key release code",context,1));
        SharedPreferencesUtils.setInt(context,"pref key release code",
                context.getResources().getInteger(R.integer.release_code));
    }

    public static boolean needToNotifyUserAboutNewSimilarApp(Context context) {
        // True when the previously recorded release code is below 60, which includes the default 1
        // on a first run.
        return getLastReleaseCode(context) < 60;
    }

    public static String getMessageAboutSimilarApp(Context context) {
        if(getLastReleaseCode(context) < 60)
            return "English conversation apps (in British accent) are ready on store.Let's try!";

        return "";
    }

    private static int getLastReleaseCode(Context context){
        return SharedPreferencesUtils.getInt2("pref key last release code",context,1);
    }

    private static int getReleaseCode(Context context){
        return SharedPreferencesUtils.getInt2("pref key release code",context,1);
    }

    /**
     * True when the device's SDK level is at least the given level. For example, 21 on an API 23
     * device gives true.
     */
    public static boolean checkAndroidVersion(int androidVersionCode) {
        if (Build.VERSION.SDK_INT >= androidVersionCode) {
            return true;
        } else {
            return false;
        }
    }

    public static int getVersionCode(Context context) {
        return (context.getResources().getInteger(R.integer.release_code));
    }
}
