/*
 * Pairs the found sentences with a prebuilt ID string; both are stored as given.
 */
package com.talmeza.sentencemaster.sm.modals;

import java.util.ArrayList;

/**
 * Sentences found for a word kind, with their IDs joined by "-" (null when none).
 */
public class CustomModal {
    public ArrayList<Sentence> l;
    /**
     * E.g. sentences with IDs 3, 7 and 12 give "3-7-12".
     */
    public String readyToUseData;

    public CustomModal(ArrayList<Sentence> l, String readyToUseData) {
        this.l = l;
        this.readyToUseData = readyToUseData;
    }
}
