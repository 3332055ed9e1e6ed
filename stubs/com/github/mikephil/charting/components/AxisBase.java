package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.Locale;

/**
 * A small replacement, written for this project, of MPAndroidChart's AxisBase: the settings that
 * an axis of the chart is drawn with.
 */
public class AxisBase {
    private boolean drawGridLines = true;
    private Float axisMinimum;
    private int textColor = Color.BLACK;
    private int axisLineColor = Color.GRAY;
    private float spaceMin;
    private float spaceMax;
    private IAxisValueFormatter valueFormatter;

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawGridLines(boolean drawGridLines) {
        this.drawGridLines = drawGridLines;
    }

    /**
     * The lowest value of the axis, or null when the data decides it.
     */
    public Float getAxisMinimum() {
        // This getter gives null until setAxisMinimum is called, whereas MPAndroidChart's AxisBase
        // returns a primitive float worked out from the data.
        return axisMinimum;
    }

    public void setAxisMinimum(float axisMinimum) {
        this.axisMinimum = axisMinimum;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public void setAxisLineColor(int axisLineColor) {
        this.axisLineColor = axisLineColor;
    }

    /**
     * Extra room, in axis units, before the lowest value.
     */
    public float getSpaceMin() {
        return spaceMin;
    }

    public void setSpaceMin(float spaceMin) {
        this.spaceMin = spaceMin;
    }

    /**
     * Extra room, in axis units, after the highest value.
     */
    public float getSpaceMax() {
        return spaceMax;
    }

    public void setSpaceMax(float spaceMax) {
        this.spaceMax = spaceMax;
    }

    /**
     * Turns a value of the axis into its label; without a formatter the value itself is shown.
     */
    public String getFormattedLabel(float value) {
        if (valueFormatter == null) {
            return value == Math.round(value) ? String.valueOf(Math.round(value)) : String.format(Locale.US, "%.1f", value);
        }
        return valueFormatter.getFormattedValue(value, this);
    }

    public void setValueFormatter(IAxisValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }
}
