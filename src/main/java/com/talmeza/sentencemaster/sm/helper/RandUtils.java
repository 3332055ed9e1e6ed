/*
 * Small random and rotation helpers: ranged random integers from a fresh Random on each call, two
 * separate static counters that cycle below a given bound, and a picker that returns the longest
 * string of an array. Each counter is process-wide state, so every caller advances the same
 * sequence.
 */
package com.talmeza.sentencemaster.sm.helper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Random;

public class RandUtils {

    private static int questionKindCounter = 0;

    public static int randInt(int min, int max) {
        Random rand = new Random();
        // The range is inclusive at both ends. For example, min 3 and max 5 gives nextInt(3) + 3,
        // which is 3, 4 or 5.
        return rand.nextInt((max - min) + 1) + min;
    }

    private static int sentenceIdCounter = 0;

    public static int getNextIntForSentenceID(int max) {
        sentenceIdCounter++;
        // Incrementing before the check means the first call returns 1, not 0. With max 3 the
        // sequence is 1, 2, 0, 1, and max itself is never returned.
        if (sentenceIdCounter >= max) sentenceIdCounter = 0;
        return sentenceIdCounter;
    }

    public static int getNextIntForQuestionKind(int max) {
        questionKindCounter++;
        if (questionKindCounter >= max) questionKindCounter = 0;
        return questionKindCounter;
    }

    public static ArrayList<String> getARandomStringInAStringArrayToUseInBlankQuiz(String[] strings, int maxAnswerNumber) {
        ArrayList<String> returnedArrayList = new ArrayList<>();
        ArrayList<String> stringArrayList = new ArrayList<>(Arrays.asList(strings));
        //order by string length
        Collections.sort(stringArrayList, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                if (o1.length() > o2.length()) {
                    return -1;
                } else if (o1.length() < o2.length()) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });

        // The list is sorted longest first, so only the longest string is returned.
        // Collections.sort is stable, so among equal lengths the earliest in the array wins. An
        // empty array makes get(0) throw.
        returnedArrayList.add(stringArrayList.get(0));

        return returnedArrayList;
    }

}
