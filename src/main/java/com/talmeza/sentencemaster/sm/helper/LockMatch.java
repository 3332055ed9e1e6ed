package com.talmeza.sentencemaster.sm.helper;

import java.util.Locale;

/**
 * Scores how close a typed answer is to the right one.
 */
public class LockMatch {

    /**
     * A similarity from 0 to 100: 100 minus the share of characters that must be inserted, removed
     * or changed (edit distance) to turn one text into the other. Case, punctuation and extra
     * spaces are ignored, so "ich habe einen hund" scores 100 against "Ich habe einen Hund.".
     */
    public static int similarityPercent(String typed, String right) {
        String a = normalize(typed);
        String b = normalize(right);
        int longest = Math.max(a.length(), b.length());
        if (longest == 0) {
            return 100;
        }
        return (int) Math.round(100.0 * (longest - editDistance(a, b)) / longest);
    }

    private static String normalize(String text) {
        if (text == null) {
            return "";
        }
        return text.toLowerCase(Locale.ROOT).replaceAll("[\\p{P}\\p{S}]", " ").replaceAll("\\s+", " ").trim();
    }

    private static int editDistance(String a, String b) {
        int[] previous = new int[b.length() + 1];
        int[] current = new int[b.length() + 1];
        for (int j = 0; j <= b.length(); j++) {
            previous[j] = j;
        }
        for (int i = 1; i <= a.length(); i++) {
            current[0] = i;
            for (int j = 1; j <= b.length(); j++) {
                int change = a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1;
                current[j] = Math.min(Math.min(current[j - 1] + 1, previous[j] + 1), previous[j - 1] + change);
            }
            int[] swap = previous;
            previous = current;
            current = swap;
        }
        return previous[b.length()];
    }
}
