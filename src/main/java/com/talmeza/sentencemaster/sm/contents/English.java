/*
 * Builds a fresh Sentence array from a constant list on each call, so callers can change the
 * result without affecting later calls.
 */
package com.talmeza.sentencemaster.sm.contents;

import com.talmeza.sentencemaster.sm.modals.Sentence;

/**
 * The sentences of the "english" app, kept in code: it reads no asset, so it needs no context and
 * has no second part to load.
 */
public class English {
    /**
     * The position of each sentence is its sentenceID, so reordering or inserting here changes the
     * ids the sentences receive.
     */
    private static final String[] SENTENCES = {
            "Where is the station?",
            "I would like a cup of tea.",
            "Can you help me, please?",
            "How much does this cost?",
            "I am looking for a hotel.",
            "The weather is nice today.",
            "We are going to the park.",
            "She works in a big office.",
            "Could you speak more slowly?",
            "My brother lives near the sea."
    };

    // one lesson of ten sentences; sentenceID is the position in the list
    public static Sentence[] prepareData() {
        // The array size follows the list, so adding a sentence needs no other change here.
        Sentence[] sentences = new Sentence[SENTENCES.length];
        for (int i = 0; i < SENTENCES.length; i++) {
            sentences[i] = new Sentence(SENTENCES[i], 1, i);
        }
        return sentences;
    }
}
