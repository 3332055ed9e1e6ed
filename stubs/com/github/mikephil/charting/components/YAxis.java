package com.github.mikephil.charting.components;

/**
 * A small replacement, written for this project, of MPAndroidChart's YAxis: a vertical axis, on the
 * left or the right of the chart, that scales the series that depend on it.
 */
public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT, RIGHT }
}
