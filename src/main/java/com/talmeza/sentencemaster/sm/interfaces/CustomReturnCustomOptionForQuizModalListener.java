/*
 * Receives every option at once as an array, each option pairing its display text with its source
 * Sentence.
 */
package com.talmeza.sentencemaster.sm.interfaces;

import com.talmeza.sentencemaster.sm.modals.CustomOptionForQuizModal;

/**
 * Returns the options of a quiz question.
 */
public interface CustomReturnCustomOptionForQuizModalListener {
    void returnValue(CustomOptionForQuizModal[] options);
}
