package com.talmeza.sentencemaster.sm.helper;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Common English nouns for the "Select the proper noun" quiz of the English apps. Matched as whole
 * words.
 */
public class NounHelper {

    /**
     * A new list on every call, so callers may change it.
     */
    public static ArrayList<String> nounArray() {
        String[] nouns = {"time", "day", "year", "week", "money", "work", "home", "house", "car", "book",
                "friend", "family", "father", "mother", "brother", "sister", "child", "children", "man",
                "woman", "people", "name", "water", "food", "room", "door", "school", "teacher", "job",
                "city", "country", "phone", "movie", "dog", "cat", "morning", "night", "problem",
                "question", "idea", "doctor", "office", "train", "bus", "weather", "dinner", "breakfast"};
        return new ArrayList<>(Arrays.asList(nouns));
    }
}
