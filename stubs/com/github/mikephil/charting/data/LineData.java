package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/**
 * A small replacement, written for this project, of MPAndroidChart's LineData: the line series of a
 * chart.
 */
public class LineData {
    private final List<LineDataSet> dataSets = new ArrayList<>();

    public List<LineDataSet> getDataSets() {
        return dataSets;
    }

    public void addDataSet(LineDataSet dataSet) {
        dataSets.add(dataSet);
    }
}
