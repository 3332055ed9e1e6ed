package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

/**
 * A small replacement, written for this project, of MPAndroidChart's IAxisValueFormatter: turns a
 * value of an axis into its label.
 */
public interface IAxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);
}
