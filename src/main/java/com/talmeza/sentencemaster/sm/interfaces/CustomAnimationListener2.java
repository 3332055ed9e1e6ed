/*
 * Declares its own onAnimationEnd; it does not extend CustomAnimationListener.
 */
package com.talmeza.sentencemaster.sm.interfaces;

/**
 * Called when an animation starts and when it ends.
 */
public interface CustomAnimationListener2 {
    void onAnimationStart();

    void onAnimationEnd();
}
