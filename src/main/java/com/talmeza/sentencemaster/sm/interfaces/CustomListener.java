/*
 * Delivers a List of Sentence; CustomReturnSentenceListener uses an ArrayList instead.
 */
package com.talmeza.sentencemaster.sm.interfaces;

import com.talmeza.sentencemaster.sm.modals.Sentence;

import java.util.List;

/**
 * Returns a list of sentences.
 */
public interface CustomListener {
    void takeAction(List<Sentence> sentences);
}
