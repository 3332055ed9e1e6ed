/*
 * Meters free practice time for non-premium users and locks learning once that time runs out.
 * checkFreeLearningTimeAvailable is the only method that writes the three preference values: used
 * milliseconds, last check on the boot clock, and lock start on the wall clock. It moves between a
 * counting state and a locked state; the other two public methods only read those values. The
 * dev-mode switch is read on every call, so toggling it changes the limits at once.
 */
package com.talmeza.sentencemaster.sm.helper;

import android.content.Context;
import android.os.SystemClock;

import com.talmeza.sentencemaster.sm.interfaces.CustomActionListener;

/**
 * Free learning time of a user who is not premium. The practice screen checks it every second,
 * and each check adds the time since the one before (a gap of more than a few seconds, when the
 * screen was away, adds nothing). When the free time is used up, learning is locked for a while;
 * after the lock the free time starts again. The dev mode "test time limit quick test" shortens
 * both.
 */
public class TimeLimitHelper {
    /**
     * 900,000 ms; when the dev-mode switch is on, the quick-test values below replace this value
     * and LOCK_TIME.
     */
    private static final long FREE_LEARNING_TIME = 15 * 60 * 1000;
    private static final long LOCK_TIME = 3 * 60 * 60 * 1000;
    private static final long QUICK_TEST_FREE_LEARNING_TIME = 30 * 1000;
    private static final long QUICK_TEST_LOCK_TIME = 60 * 1000;
    /**
     * A check that comes up to 3,000 ms after the previous one counts its whole gap; any longer
     * gap counts for nothing.
     */
    private static final long MAX_COUNTED_GAP = 3 * 1000;

    private static final String PREF_KEY_USED_TIME = "pref key free learning time used";
    private static final String PREF_KEY_LAST_CHECK = "pref key free learning time last check";
    private static final String PREF_KEY_LOCK_START = "pref key free learning time lock start";

    private static boolean isQuickTest(Context context) {
        return DevModeHelper.isOnOtherMode(context, DevModeHelper.TEST_TIME_LIMIT);
    }

    private static long getFreeLearningTime(Context context) {
        return isQuickTest(context) ? QUICK_TEST_FREE_LEARNING_TIME : FREE_LEARNING_TIME;
    }

    private static long getLockTime(Context context) {
        return isQuickTest(context) ? QUICK_TEST_LOCK_TIME : LOCK_TIME;
    }

    /**
     * Counts the time since the last check. Returns false while learning is locked; onEnd hears
     * when the free time runs out, onReset when the lock is over.
     */
    public static boolean checkFreeLearningTimeAvailable(Context context, CustomActionListener onEnd, CustomActionListener onReset) {
        long lockStart = SharedPreferencesUtils.getLong(context, PREF_KEY_LOCK_START, 0);
        long now = SystemClock.elapsedRealtime();
        if (lockStart > 0) {
            // The lock's age is measured on the wall clock, which, unlike elapsedRealtime, does
            // not restart at boot.
            if (System.currentTimeMillis() - lockStart < getLockTime(context)) {
                return false;
            }
            SharedPreferencesUtils.setLong(context, 0, PREF_KEY_LOCK_START);
            SharedPreferencesUtils.setLong(context, 0, PREF_KEY_USED_TIME);
            // Setting the last check to now keeps the next gap from measuring across the lock.
            SharedPreferencesUtils.setLong(context, now, PREF_KEY_LAST_CHECK);
            if (onReset != null) onReset.action(true);
            return true;
        }

        // On the very first check the stored value is 0, so the gap is the whole uptime; after a
        // reboot the gap is negative; neither adds anything. E.g. last 10,000 and now 11,000 adds
        // 1,000, while now 15,000 adds 0.
        long gap = now - SharedPreferencesUtils.getLong(context, PREF_KEY_LAST_CHECK, 0);
        long used = SharedPreferencesUtils.getLong(context, PREF_KEY_USED_TIME, 0)
                + (gap > 0 && gap <= MAX_COUNTED_GAP ? gap : 0);
        SharedPreferencesUtils.setLong(context, now, PREF_KEY_LAST_CHECK);
        SharedPreferencesUtils.setLong(context, used, PREF_KEY_USED_TIME);
        if (used < getFreeLearningTime(context)) {
            return true;
        }
        // From here on, every call takes the lock branch above, so onEnd fires only once each time
        // the free time runs out.
        SharedPreferencesUtils.setLong(context, System.currentTimeMillis(), PREF_KEY_LOCK_START);
        if (onEnd != null) onEnd.action(true);
        return false;
    }

    // time left until the lock is over, as hh:mm:ss
    public static String getLockRemainingTime(Context context) {
        long lockStart = SharedPreferencesUtils.getLong(context, PREF_KEY_LOCK_START, 0);
        // E.g. a lock that started 1 h ago under the 3 h limit leaves 2 h. A lock that has passed
        // but has not yet been cleared by a check gives a negative value, which is clamped to 0
        // below.
        long remaining = lockStart > 0 ? lockStart + getLockTime(context) - System.currentTimeMillis() : 0;
        return DateTimeFormatUtils.formatDurationFromMilli_HMS(Math.max(0, remaining));
    }

    // share of the free learning time used, 0-100
    public static float getPercentage(Context context) {
        if (SharedPreferencesUtils.getLong(context, PREF_KEY_LOCK_START, 0) > 0) return 100f;
        // Float math avoids integer division, so 450,000 of 900,000 gives 50. min caps values over
        // the limit, e.g. when the limit shrinks to the quick-test one before the next check
        // locks.
        return Math.min(100f, 100f * SharedPreferencesUtils.getLong(context, PREF_KEY_USED_TIME, 0) / getFreeLearningTime(context));
    }
}
