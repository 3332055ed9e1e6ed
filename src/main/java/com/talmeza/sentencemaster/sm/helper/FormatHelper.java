package com.talmeza.sentencemaster.sm.helper;

import java.util.Locale;

public class FormatHelper {

    /**
     * One decimal place, for example 12.345 gives "12.3".
     */
    public static String formatOneDecimal(float value) {
        return String.format(Locale.US, "%.1f", value);
    }
}
