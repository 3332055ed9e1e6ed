package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * A small replacement, written for this project, of MPAndroidChart's OnChartValueSelectedListener:
 * told which entry of a chart was tapped, or that a tap selected none.
 */
public interface OnChartValueSelectedListener {
    void onValueSelected(Entry e, Highlight h);

    void onNothingSelected();
}
