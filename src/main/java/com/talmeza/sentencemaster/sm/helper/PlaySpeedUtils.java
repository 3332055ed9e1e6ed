/*
 * Keeps the playback speed as a float in shared preferences and offers two ways to change it:
 * stepping through a fixed cycle of seven speeds, or choosing from a list dialog. getPlaySpeed and
 * setPlaySpeed are the only readers and writers of the stored value, which defaults to 1.
 * getPlaySpeedDecreasing is separate from the stored speed. It uses two static fields to give back
 * a stepped speed label for the same sentence, and that state is shared across the process.
 */
package com.talmeza.sentencemaster.sm.helper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.widget.Toast;

import com.talmeza.sentencemaster.sm.interfaces.CustomActionListener;
import com.talmeza.sentencemaster.sm.interfaces.ListSelectListener;
import com.talmeza.sentencemaster.sm.modals.Sentence;

public class PlaySpeedUtils {
    public static final String PREF_KEY_PLAY_SPEED = "pref key play speed";

    public static final float PLAY_SPEED_1X = 1.0f;
    public static final float PLAY_SPEED_0_5X = 0.5f;
    public static final float PLAY_SPEED_0_75X = 0.75f;
    public static final float PLAY_SPEED_1_25X = 1.25f;
    public static final float PLAY_SPEED_1_5X = 1.5f;
    public static final float PLAY_SPEED_1_75X = 1.75f;
    public static final float PLAY_SPEED_2X = 2f;
    /**
     * This remembers the sentence whose speed labels are being stepped. It starts at 0.
     */
    private static int lastSentenceID;
    /**
     * This is the step counter for getPlaySpeedDecreasing. It starts at 0, which that method
     * treats like any value other than 1 or 2.
     */
    private static int sp;

    /**
     * The steps are 0.5 → 0.75 → 1 → 1.25 → 1.5 → 1.75 → 2, and then back to 0.5. A stored value
     * outside this set, such as 1.1, is written back unchanged. The new value is stored and
     * returned.
     */
    public static float switchCurrentPlaySpeed(Context context, CustomActionListener onDone) {
        float lastSpeed = SharedPreferencesUtils.getFloatPref(context, PREF_KEY_PLAY_SPEED, 1);
        float newSpeed;
        if (lastSpeed == PLAY_SPEED_0_5X) {
            newSpeed = PLAY_SPEED_0_75X;
        } else if (lastSpeed == PLAY_SPEED_0_75X) {
            newSpeed = PLAY_SPEED_1X;
        } else if (lastSpeed == PLAY_SPEED_1X) {
            newSpeed = PLAY_SPEED_1_25X;
        } else if (lastSpeed == PLAY_SPEED_1_25X) {
            newSpeed = PLAY_SPEED_1_5X;
        } else if (lastSpeed == PLAY_SPEED_1_5X) {
            newSpeed = PLAY_SPEED_1_75X;
        } else if (lastSpeed == PLAY_SPEED_1_75X) {
            newSpeed = PLAY_SPEED_2X;
        } else if (lastSpeed == PLAY_SPEED_2X) {
            newSpeed = PLAY_SPEED_0_5X;
        } else{
            newSpeed = lastSpeed;
        }
        setPlaySpeed(context, newSpeed);
        return newSpeed;
    }

    public static void actionChangePlaySpeed(Context context, CustomActionListener onDone) {
        float currentPlaySpeed = getPlaySpeed(context);
        // The labels must read exactly as Float.toString prints the speeds, because the match
        // below compares strings.
        String[] options = {"0.5", "0.75", "1.0", "1.25", "1.5", "1.75", "2.0"};
        // The selection falls back to "1.0" when the stored speed matches no label.
        int currentSpeedIndex = 2;
        for (int i = 0; i < options.length; i++) {
            // For example, a stored 1.25f becomes "1.25" and selects index 3, and 2f becomes "2.0"
            // and selects index 6.
            if (options[i].equals(currentPlaySpeed + "")) {
                currentSpeedIndex = i;
            }
        }
        DialogUtils.showCustomListDialog((Activity) context, true, "Select play speed", options,
                currentSpeedIndex, false, new ListSelectListener() {
                    @Override
                    public void action(DialogInterface dialog, String chosenPlaySpeed, int index2) {
                        Toast.makeText(context, "Play speed: " + chosenPlaySpeed + "x", Toast.LENGTH_SHORT).show();
                        // The chosen label is parsed back into the float that is stored. A toast
                        // confirms it before onDone runs.
                        PlaySpeedUtils.setPlaySpeed(context, Float.valueOf(chosenPlaySpeed));
                        if (onDone != null)
                            onDone.action(false);
                    }
                }, null);
    }


    public static float getPlaySpeed(Context context) {
        return SharedPreferencesUtils.getFloatPref(context, PREF_KEY_PLAY_SPEED, 1);
    }

    public static void setPlaySpeed(Context context, Float playSpeed) {
        SharedPreferencesUtils.setFloatPref(context, playSpeed, PREF_KEY_PLAY_SPEED);
    }

    public static boolean isTheVersionSupport() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }


    /**
     * The first call for a new sentence records its ID and returns "". Each later call for the
     * same sentence steps the shared counter. For example, calls for sentence 7 starting from the
     * initial state return "", "0.5", "1.0", "0.75", "0.5". The counter is not reset when the
     * sentence changes.
     */
    public static String getPlaySpeedDecreasing(Sentence currentSentence) {
        String s = "";
        if (PlaySpeedUtils.lastSentenceID != currentSentence.tempSentenceIDForUse) {
            PlaySpeedUtils.lastSentenceID = currentSentence.tempSentenceIDForUse;
            return s;
        }else {
            PlaySpeedUtils.lastSentenceID = currentSentence.tempSentenceIDForUse;
        }


        if (PlaySpeedUtils.sp == 1) {
            s = "1.0";
            PlaySpeedUtils.sp += 1;
        } else if (PlaySpeedUtils.sp == 2) {
            s = "0.75";
            PlaySpeedUtils.sp += 1;
        } else {
            s = "0.5";
            PlaySpeedUtils.sp = 1;
        }
        return s;
    }

    public static String getPlaySpeedAsString(Context context) {
        return "" + PlaySpeedUtils.getPlaySpeed(context);
    }
}
