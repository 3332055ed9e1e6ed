package com.talmeza.sentencemaster.sm.helper;

import android.util.Log;

public class LogUtils {

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
