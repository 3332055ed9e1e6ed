package com.github.mikephil.charting.components;

/**
 * A small replacement, written for this project, of MPAndroidChart's Description: a text drawn in
 * the bottom right corner of the chart.
 */
public class Description {
    /**
     * The text starts empty here, while MPAndroidChart's Description starts with "Description
     * Label".
     */
    private String text = "";

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
