/*
 * Each answer call carries left and whether that answer was correct. Mistakes arrive separately as
 * AnswerRecordModal objects, and the end of the test has its own call.
 */
package com.talmeza.sentencemaster.sm.interfaces;

import com.talmeza.sentencemaster.sm.modals.AnswerRecordModal;

/**
 * Reports the progress of a test: each answer, the end, and each mistake.
 */
public interface CustomTestUpdateListener {
    void takeAction(int left, boolean anAnswerIsCorrect);

    void takeAction_FinishTest();

    void recordAnMistake(AnswerRecordModal anAnswerRecordModal);
}
