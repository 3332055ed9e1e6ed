package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

/**
 * A small replacement, written for this project, of MPAndroidChart's Entry: one point of a chart,
 * with its x and y values and an optional icon drawn at the point.
 */
public class Entry {
    private final float x;
    private final float y;
    private Drawable icon;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }
}
