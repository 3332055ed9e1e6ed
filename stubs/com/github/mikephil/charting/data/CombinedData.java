package com.github.mikephil.charting.data;

/**
 * A small replacement, written for this project, of MPAndroidChart's CombinedData: the bar data and
 * the line data that one CombinedChart shows together.
 */
public class CombinedData {
    private BarData barData;
    private LineData lineData;

    public BarData getBarData() {
        return barData;
    }

    public void setData(BarData barData) {
        this.barData = barData;
    }

    public LineData getLineData() {
        return lineData;
    }

    public void setData(LineData lineData) {
        this.lineData = lineData;
    }
}
