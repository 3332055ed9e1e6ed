/*
 * Offers an empty marker method whose calls carry only a note.
 */
package com.talmeza.sentencemaster.sm.helper;

/**
 * Marks places in the code that belong to one feature, so a developer can find them all by
 * searching for the note. It does nothing at run time.
 */
public class TraceToUnderstandCodeHelper {

    /**
     * The body is empty, so calls have no effect.
     */
    public static void pinThis(String note) {
    }
}
