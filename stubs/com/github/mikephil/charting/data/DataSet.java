package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;

import java.util.List;

/**
 * A small replacement, written for this project, of MPAndroidChart's DataSet: the entries of one
 * series with its label, colours, value text and the y axis that scales it.
 */
public class DataSet<T extends Entry> {
    private final List<T> entries;
    private int color = Color.GRAY;
    private int valueTextColor = Color.BLACK;
    /**
     * MPAndroidChart starts the value text at 17 and turns a size that is set from dp into pixels,
     * while this stub starts at 10 and keeps the number as given.
     */
    private float valueTextSize = 10f;
    private boolean drawValues = true;
    private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;

    /**
     * The label names the series in a legend, which this chart does not draw.
     */
    public DataSet(List<T> entries, String label) {
        // The label is dropped in this stub, whereas MPAndroidChart keeps it and returns it from
        // getLabel.
        this.entries = entries;
    }

    public List<T> getEntries() {
        return entries;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    public void setValueTextColor(int valueTextColor) {
        this.valueTextColor = valueTextColor;
    }

    /**
     * In dp.
     */
    public float getValueTextSize() {
        return valueTextSize;
    }

    public void setValueTextSize(float valueTextSize) {
        this.valueTextSize = valueTextSize;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    public void setDrawValues(boolean drawValues) {
        this.drawValues = drawValues;
    }

    public YAxis.AxisDependency getAxisDependency() {
        return axisDependency;
    }

    public void setAxisDependency(YAxis.AxisDependency axisDependency) {
        this.axisDependency = axisDependency;
    }
}
