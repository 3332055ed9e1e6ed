/*
 * Stores user-written short and long definitions for each word in shared preferences. Keys are
 * built from a separate prefix for each kind plus TextUtil.edit(word), and the getters return an
 * empty string when nothing was saved. Words that TextUtil.edit maps to the same text share one
 * entry.
 */
package com.talmeza.sentencemaster.sm.helper;

import android.content.Context;

public class DefinitionHelper {
    private static final String PREF_KEY_WORD_DEF = "pref_key_custom_def_";
    private static final String PREF_KEY_WORD_DEF_LONG = "pref_key_custom_def long_";

    public static String getCreatedDef(Context context, String word) {
        return SharedPreferencesUtils.getString(context,PREF_KEY_WORD_DEF.concat(TextUtil.edit(word)),"");
    }

    public static void setCreatedDef(Context context, String word, String def) {
        SharedPreferencesUtils.setString(context,PREF_KEY_WORD_DEF.concat(TextUtil.edit(word)),def);
    }

    public static String getCreatedDefLong(Context context, String word) {
        return SharedPreferencesUtils.getString(context,PREF_KEY_WORD_DEF_LONG.concat(TextUtil.edit(word)),"");
    }

    public static void setCreatedDefLong(Context context, String word, String def) {
        SharedPreferencesUtils.setString(context,PREF_KEY_WORD_DEF_LONG.concat(TextUtil.edit(word)),def);
    }
}
