/*
 * Passes a plain String array, not an ArrayList.
 */
package com.talmeza.sentencemaster.sm.interfaces;

/**
 * Returns an array of strings.
 */
public interface CustomListenerReturnArrayListString {
    void returnResult(String[] result);
}
