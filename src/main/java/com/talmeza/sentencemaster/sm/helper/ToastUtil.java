/*
 * Shows short or long Android toasts and does nothing when no context is given.
 */
package com.talmeza.sentencemaster.sm.helper;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    /**
     * isLong picks the long duration. A null context (a detached fragment) shows nothing.
     */
    public static void toast(Context context, String message, boolean isLong) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, message, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /**
     * Same as the other overload, with the arguments in a different order.
     */
    public static void toast(String message, boolean isLong, Context context) {
        toast(context, message, isLong);
    }
}
