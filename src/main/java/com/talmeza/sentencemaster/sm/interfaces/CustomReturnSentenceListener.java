/*
 * Delivers an ArrayList of Sentence, while CustomListener uses the broader List type for a similar
 * call.
 */
package com.talmeza.sentencemaster.sm.interfaces;

import com.talmeza.sentencemaster.sm.modals.Sentence;

import java.util.ArrayList;

/**
 * Returns a list of sentences.
 */
public interface CustomReturnSentenceListener {
    void returnSentences(ArrayList<Sentence> sentences);
}
