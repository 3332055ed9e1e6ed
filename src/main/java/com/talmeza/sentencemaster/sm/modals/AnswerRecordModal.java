/*
 * Records one quiz answer and when it was given, and builds the text shown for it.
 */
package com.talmeza.sentencemaster.sm.modals;

import android.content.Context;

import java.util.Date;

/**
 * One answer given in a quiz. Records are stored as a JSON list (Gson) under "pref key errors".
 */
public class AnswerRecordModal {
    /**
     * True when the answer was right; it picks the " (correct)" or " (wrong)" tag in getContent.
     */
    public boolean aBooleanToDefineACorrectAnswer;
    public String quizRequest;
    public String correctSentenceOrPhrase;
    public String answer;
    public String title;
    public String quizKind;
    public int sentenceId;
    /**
     * Exposed only through getDate, with no setter.
     */
    private Date date;

    public AnswerRecordModal(boolean aBooleanToDefineACorrectAnswer, String quizRequest, String correctSentenceOrPhrase,
                             String answer, String title, String quizKind, int sentenceId) {
        this.aBooleanToDefineACorrectAnswer = aBooleanToDefineACorrectAnswer;
        this.quizRequest = quizRequest;
        this.correctSentenceOrPhrase = correctSentenceOrPhrase;
        this.answer = answer;
        this.title = title;
        this.quizKind = quizKind;
        this.sentenceId = sentenceId;
        // The time of construction, so it records when the answer was made rather than when it is
        // shown.
        this.date = new Date();
    }

    public Date getDate() {
        return date;
    }

    /**
     * The text shown in the error report and the test result, e.g.
     * "Select the correct option\nQuiz: ...\nYour answer: ... (wrong)\nCorrect answer: ...".
     */
    public String getContent(Context context) {
        // A right answer adds " (correct)" instead. String concatenation prints any null field as
        // the text "null", e.g. "Quiz: null".
        return title + "\nQuiz: " + quizRequest
                + "\nYour answer: " + answer + (aBooleanToDefineACorrectAnswer ? " (correct)" : " (wrong)")
                + "\nCorrect answer: " + correctSentenceOrPhrase;
    }
}
