/*
 * Builds a mailto intent with a subject and a body, wraps it in a chooser and starts it. send
 * takes the subject from the app name and leaves the body empty. When no mail app is installed,
 * the user sees a toast instead of the call throwing.
 */
package com.talmeza.sentencemaster.sm.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.helper.ToastUtil;

/**
 * Opens the user's e-mail app with a prepared message.
 */
public class FeedbackUtils {

    public static void send(Context context) {
        sendMessage(context, "Feedback: " + context.getString(R.string.app_name), "");
    }

    public static void sendMessage(Context context, String subject, String message) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, message);
        Intent chooser = Intent.createChooser(intent, "Send e-mail");
        // Starting an activity from a context that is not an Activity, such as a service or the
        // application, throws without FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            ToastUtil.toast(context, "No e-mail app found", false);
        }
    }
}
