/*
 * The number arrives as a String, so any parsing is left to the implementer.
 */
package com.talmeza.sentencemaster.sm.interfaces;

/**
 * Returns a number, given as a string.
 */
public interface CustomReturnIntegerListener {
    void actionReturnInt(String value);
}
