/*
 * One String array, the same shape as CustomListener12_returnStringArr.
 */
package com.talmeza.sentencemaster.sm.interfaces;

/**
 * Returns an array of strings.
 */
public interface CustomReturnValueListener {
    void returnValue(String[] values);
}
