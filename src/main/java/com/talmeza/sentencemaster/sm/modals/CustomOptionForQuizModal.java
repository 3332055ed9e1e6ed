/*
 * Stores the text and the sentence as given and does not check one against the other.
 */
package com.talmeza.sentencemaster.sm.modals;

/**
 * A quiz option: the text shown on the option and the sentence it was taken from.
 */
public class CustomOptionForQuizModal {
    public String text;
    public Sentence obj;

    public CustomOptionForQuizModal(String text, Sentence obj) {
        this.text = text;
        this.obj = obj;
    }
}
