package com.talmeza.sentencemaster.sm.helper;

public class LoadDataHelper {

    /**
     * Set once the second data load (all sentences plus the extra data) has finished.
     */
    public static boolean areAllDataLoaded;
}
