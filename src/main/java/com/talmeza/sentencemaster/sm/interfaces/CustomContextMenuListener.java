/*
 * The click hook takes no arguments, so each menu item needs its own listener.
 */
package com.talmeza.sentencemaster.sm.interfaces;

/**
 * Called when a context menu item is clicked.
 */
public interface CustomContextMenuListener {
    void onClick();
}
