/*
 * Progress arrives as an int; this type fixes no scale or range.
 */
package com.talmeza.sentencemaster.sm.interfaces;

/**
 * Reports progress.
 */
public interface CustomProgressListener {
    void updateProgress(int progress);
}
