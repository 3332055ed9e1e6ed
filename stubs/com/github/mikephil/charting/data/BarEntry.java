package com.github.mikephil.charting.data;

/**
 * A small replacement, written for this project, of MPAndroidChart's BarEntry: one bar, at x with
 * height y.
 */
public class BarEntry extends Entry {
    public BarEntry(float x, float y) {
        super(x, y);
    }
}
