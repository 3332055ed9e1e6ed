/*
 * Same shape as CustomActionListener1: one int and no return value.
 */
package com.talmeza.sentencemaster.sm.interfaces;

/**
 * A callback with one int value.
 */
public interface CustomListener1 {
    void takeAction(int value);
}
