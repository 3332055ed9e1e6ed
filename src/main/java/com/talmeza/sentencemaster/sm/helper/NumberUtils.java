package com.talmeza.sentencemaster.sm.helper;

public class NumberUtils {

    /**
     * True for a whole, finite value, such as 2.0; false for 2.5.
     */
    public static boolean isInteger(float value) {
        return !Float.isInfinite(value) && !Float.isNaN(value) && value == Math.rint(value);
    }
}
