/*
 * The time-limit check passes this as onEnd and onReset, always with true.
 */
package com.talmeza.sentencemaster.sm.interfaces;

/**
 * A callback with one boolean result.
 */
public interface CustomActionListener {
    void action(boolean b);
}
