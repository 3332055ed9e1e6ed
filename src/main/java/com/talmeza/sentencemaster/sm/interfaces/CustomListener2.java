/*
 * The only callback in this group with a return value, which the caller reads.
 */
package com.talmeza.sentencemaster.sm.interfaces;

/**
 * An action that returns whether it was handled.
 */
public interface CustomListener2 {
    boolean takeAction();
}
