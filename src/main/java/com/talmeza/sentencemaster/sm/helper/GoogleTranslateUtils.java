package com.talmeza.sentencemaster.sm.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

/**
 * Hands a text to another app with a plain-text share Intent.
 */
public class GoogleTranslateUtils {

    private static final String GOOGLE_TRANSLATE_PACKAGE = "com.google.android.apps.translate";

    /**
     * Opens the text in the Google Translate app; without that app, the user picks one to share
     * with.
     */
    public static void actionSendLessonText(Context context, String text) {
        Intent intent = createSendIntent(text);
        intent.setPackage(GOOGLE_TRANSLATE_PACKAGE);
        try {
            start(context, intent);
        } catch (ActivityNotFoundException e) {
            actionSendTextToOtherApps(context, text);
        }
    }

    public static void actionSendTextToOtherApps(Context context, String text) {
        try {
            start(context, Intent.createChooser(createSendIntent(text), "Send to"));
        } catch (ActivityNotFoundException e) {
            ToastUtil.toast(context, "No app can receive this text", false);
        }
    }

    private static Intent createSendIntent(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        return intent;
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
