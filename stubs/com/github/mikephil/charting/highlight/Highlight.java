package com.github.mikephil.charting.highlight;

/**
 * A small replacement, written for this project, of MPAndroidChart's Highlight: the x and y values
 * of the entry that was selected.
 */
public class Highlight {
    private final float x;
    private final float y;

    public Highlight(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
