/*
 * Gives callers two hooks, one at each end of background work.
 */
package com.talmeza.sentencemaster.sm.interfaces;

/**
 * Called before and after a background task runs.
 */
public interface BackgroundTaskListener {
    void onPreExecute();

    void onPostExecute();
}
