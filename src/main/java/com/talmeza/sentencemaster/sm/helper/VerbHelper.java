/*
 * Supplies a fixed list of 63 lowercase verb forms, each listed once, for a verb quiz.
 */
package com.talmeza.sentencemaster.sm.helper;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Common English verbs in their usual forms for the "Select the proper verb" quiz of the English
 * apps. Matched as whole words.
 */
public class VerbHelper {

    /**
     * A new list on every call, so callers may change it.
     */
    public static ArrayList<String> verbArray() {
        // Base forms sit next to their past or third-person forms, and "read" appears once for all
        // its forms.
        String[] verbs = {"go", "goes", "went", "gone", "come", "came", "get", "got", "make", "made",
                "know", "knew", "think", "thought", "take", "took", "see", "saw", "want", "wanted",
                "give", "gave", "use", "find", "found", "tell", "told", "ask", "asked", "work", "worked",
                "feel", "felt", "try", "tried", "leave", "left", "call", "called", "need", "like", "eat",
                "ate", "drink", "buy", "bought", "help", "play", "read", "write", "wrote", "speak", "spoke",
                "live", "love", "say", "said", "do", "did", "done", "have", "has", "had"};
        // Arrays.asList alone gives a fixed-size view of the array; copying it into an ArrayList
        // lets callers add or remove entries.
        return new ArrayList<>(Arrays.asList(verbs));
    }
}
