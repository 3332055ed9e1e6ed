/*
 * Receives the picked number as an int; this type sets no range.
 */
package com.talmeza.sentencemaster.sm.interfaces;

/**
 * Returns the number that was picked.
 */
public interface CustomNumberPickerListener {
    void takeAction(int number);
}
