/*
 * Same shape as CustomReturnValueListener: a single String array.
 */
package com.talmeza.sentencemaster.sm.interfaces;

/**
 * Returns an array of strings.
 */
public interface CustomListener12_returnStringArr {
    void takeAction(String[] strings);
}
