/*
 * Stores the cells and the flag as given; the array is kept by reference, not copied.
 */
package com.talmeza.sentencemaster.sm.modals;

/**
 * The cells of a grid quiz; optimized is true when single characters were merged into blocks.
 */
public class SplitResultObject {
    public String[] data;
    public boolean optimized;

    public SplitResultObject(String[] data, boolean optimized) {
        this.data = data;
        this.optimized = optimized;
    }
}
