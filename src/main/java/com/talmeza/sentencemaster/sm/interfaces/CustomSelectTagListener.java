/*
 * Receives the selected tag by its name string rather than by an index.
 */
package com.talmeza.sentencemaster.sm.interfaces;

/**
 * Called when a tag is selected.
 */
public interface CustomSelectTagListener {
    void selectTag(String tagName);
}
