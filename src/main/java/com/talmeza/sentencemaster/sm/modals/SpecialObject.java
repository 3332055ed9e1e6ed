/*
 * Stores the word and its parts as given; arr is kept by reference, so later changes show through.
 */
package com.talmeza.sentencemaster.sm.modals;

/**
 * The learning word as it appears in a sentence and the parts of the sentence around it.
 */
public class SpecialObject {
    public String stringToBeSplited;
    public String[] arr;

    public SpecialObject(String stringToBeSplited, String[] arr) {
        this.stringToBeSplited = stringToBeSplited;
        this.arr = arr;
    }
}
