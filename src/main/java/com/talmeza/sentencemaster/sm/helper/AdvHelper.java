/*
 * Returns a constant word list as a fresh mutable list for the adverb quiz.
 */
package com.talmeza.sentencemaster.sm.helper;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Common English adverbs for the "Select the proper adverb" quiz of the English apps. Matched as
 * whole words.
 */
public class AdvHelper {

    /**
     * A new list on every call, so callers may change it.
     */
    public static ArrayList<String> adverbArray() {
        // "early" is also in AdjHelper's list.
        String[] adverbs = {"very", "really", "always", "never", "often", "sometimes", "usually", "already",
                "still", "just", "soon", "again", "together", "here", "there", "now", "today", "tomorrow",
                "yesterday", "quickly", "slowly", "carefully", "well", "almost", "too", "also", "only",
                "maybe", "probably", "finally", "early", "later", "everywhere", "rarely", "seldom"};
        // Copied out of the fixed-size Arrays.asList view so callers may resize it.
        return new ArrayList<>(Arrays.asList(adverbs));
    }
}
