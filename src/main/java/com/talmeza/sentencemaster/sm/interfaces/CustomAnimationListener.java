/*
 * A single hook; CustomAnimationListener2 adds a start hook to the same end call.
 */
package com.talmeza.sentencemaster.sm.interfaces;

/**
 * Called when an animation ends.
 */
public interface CustomAnimationListener {
    void onAnimationEnd();
}
