/*
 * Typed static accessors over the app's default SharedPreferences. Each call resolves that store
 * from the context, so all keys share one namespace. Setters use apply, which updates memory at
 * once and writes to disk in the background, so a read right after a set already sees the new
 * value.
 */
package com.talmeza.sentencemaster.sm.helper;

import android.content.Context;
import android.preference.PreferenceManager;

public class SharedPreferencesUtils {
    public static int getInt(Context context, String prefKey, int defaultValue){
       return PreferenceManager.getDefaultSharedPreferences(context).getInt(prefKey, defaultValue);
    }

    /**
     * Same as getInt with the arguments in a different order: key first, then context.
     */
    public static int getInt2(String prefKey, Context context, int defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences( context).getInt( prefKey, defaultValue);
    }

    public static void setInt(Context context, String prefKey, int value){
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(prefKey, value).apply();
    }

    public static boolean getBoolean(Context context, String prefKey, boolean defaultValue){
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(prefKey, defaultValue);
    }

    public static void setBoolean(Context context, String prefKey, boolean value){
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(prefKey, value).apply();
    }

    public static String getString(Context context, String prefKey, String defaultString){
        return PreferenceManager.getDefaultSharedPreferences(context).getString(prefKey, defaultString);
    }

    public static void setString(Context context, String prefKey, String value){
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(prefKey, value).apply();
    }
    /**
     * Same as setString, but the value comes first.
     */
    public static void setString2(String value, Context context, String prefKey) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString( prefKey, value).apply();

    }

    /**
     * The float and long setters take the value before the key, unlike setInt and setBoolean.
     */
    public static void setFloatPref(Context context, float value, String prefKey) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putFloat(prefKey, value).apply();

    }
    public static float getFloatPref(Context context, String prefKey, float defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getFloat(prefKey, defaultValue);
    }


    public static void setLong(Context context, long value, String prefKey) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(prefKey, value).apply();

    }
    /**
     * As with the other getters, the default is returned only when the key is absent. A key stored
     * under another type throws ClassCastException.
     */
    public static long getLong(Context context, String prefKey, long defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(prefKey, defaultValue);
    }


}
