/*
 * One string result and no return value, the same shape as CustomListener4.
 */
package com.talmeza.sentencemaster.sm.interfaces;

/**
 * Returns a string.
 */
public interface CustomReturnStringListener {
    void returnResult(String result);
}
