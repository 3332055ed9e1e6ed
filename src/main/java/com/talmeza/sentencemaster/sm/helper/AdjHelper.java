/*
 * Returns a constant word list as a fresh mutable list for the adjective quiz.
 */
package com.talmeza.sentencemaster.sm.helper;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Common English adjectives for the "Select the proper adjective" quiz of the English apps, beside
 * ContentHelper's preposition, modal, be-verb and article lists. Matched as whole words.
 */
public class AdjHelper {

    /**
     * A new list on every call, so callers may change it.
     */
    public static ArrayList<String> adjArray() {
        // Rebuilt on each call. "early" is also in AdvHelper's list, so that word can show up in
        // both quizzes.
        String[] adjectives = {"good", "bad", "new", "old", "big", "small", "long", "short", "high", "low",
                "young", "great", "little", "happy", "sad", "easy", "difficult", "hard", "early", "late",
                "hot", "cold", "warm", "beautiful", "nice", "important", "different", "busy", "tired",
                "hungry", "expensive", "cheap", "right", "wrong", "fast", "slow", "quiet", "angry", "sure",
                "ready", "free", "full", "empty", "clean", "dirty", "rich", "poor", "strong", "weak"};
        // Arrays.asList gives a fixed-size list; copying it into an ArrayList allows adding and
        // removing.
        return new ArrayList<>(Arrays.asList(adjectives));
    }
}
