package com.github.mikephil.charting.components;

/**
 * A small replacement, written for this project, of MPAndroidChart's XAxis: the horizontal axis and
 * where its labels go.
 */
public class XAxis extends AxisBase {
    /**
     * BOTH_SIDED puts the labels above and below the chart; without a position they go below.
     */
    public enum XAxisPosition { BOTH_SIDED }

    /**
     * The position is null until it is set here, whereas MPAndroidChart's XAxis starts at TOP.
     */
    private XAxisPosition position;

    public XAxisPosition getPosition() {
        return position;
    }

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }
}
