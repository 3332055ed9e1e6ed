package com.github.mikephil.charting.data;

import java.util.List;

/**
 * A small replacement, written for this project, of MPAndroidChart's BarDataSet: one series of bars.
 */
public class BarDataSet extends DataSet<BarEntry> {
    public BarDataSet(List<BarEntry> entries, String label) {
        super(entries, label);
    }
}
