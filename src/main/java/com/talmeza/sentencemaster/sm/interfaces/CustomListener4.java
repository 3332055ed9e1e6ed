/*
 * One string and no return value, the same shape as CustomReturnStringListener.
 */
package com.talmeza.sentencemaster.sm.interfaces;

/**
 * A callback with one string.
 */
public interface CustomListener4 {
    void takeAction(String text);
}
