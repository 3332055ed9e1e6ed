/*
 * The int is a view id, not the plain int of CustomListener1.
 */
package com.talmeza.sentencemaster.sm.interfaces;

/**
 * A callback with a view id.
 */
public interface CustomListener6 {
    void takeAction(int viewID);
}
