package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/**
 * A small replacement, written for this project, of MPAndroidChart's BarData: the bar series of a
 * chart and the width of each bar, in x units.
 */
public class BarData {
    private final List<BarDataSet> dataSets = new ArrayList<>();
    private float barWidth = 0.85f;

    public List<BarDataSet> getDataSets() {
        return dataSets;
    }

    public void addDataSet(BarDataSet dataSet) {
        dataSets.add(dataSet);
    }

    public float getBarWidth() {
        return barWidth;
    }

    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }
}
