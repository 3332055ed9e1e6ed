/*
 * Same two-phase shape as BackgroundTaskListener, but the two types are unrelated.
 */
package com.talmeza.sentencemaster.sm.interfaces;

/**
 * Called before and after an async task runs.
 */
public interface CustomAsyncTaskListener {
    void actionOnPreExecute();

    void actionOnPostExecute();
}
