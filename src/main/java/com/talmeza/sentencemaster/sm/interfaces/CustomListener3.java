/*
 * Passes two strings in order, as text and then text2.
 */
package com.talmeza.sentencemaster.sm.interfaces;

/**
 * A callback with two strings.
 */
public interface CustomListener3 {
    void takeAction(String text, String text2);
}
