package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

/**
 * A small replacement, written for this project, of MPAndroidChart's LineDataSet: one series drawn
 * as a line, with optional circles at its points.
 */
public class LineDataSet extends DataSet<Entry> {
    /**
     * CUBIC_BEZIER draws a smooth curve through the points; without a mode the points are joined
     * by straight lines.
     */
    public enum Mode { CUBIC_BEZIER }

    /**
     * MPAndroidChart starts a line at 2.5 dp wide with circles of radius 8 dp, while this stub
     * starts at 1 and 4.
     */
    private float lineWidth = 1f;
    private int circleColor = Color.GRAY;
    private float circleRadius = 4f;
    private int fillColor = Color.GRAY;
    private boolean drawCircles = true;
    /**
     * The mode is null until it is set here, whereas MPAndroidChart's LineDataSet starts in LINEAR
     * mode.
     */
    private Mode mode;

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    /**
     * In dp.
     */
    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public int getCircleColor() {
        return circleColor;
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
    }

    /**
     * In dp.
     */
    public float getCircleRadius() {
        return circleRadius;
    }

    public void setCircleRadius(float circleRadius) {
        this.circleRadius = circleRadius;
    }

    /**
     * The colour of the area under the line. That area is not filled here: no caller turns filling on.
     */
    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    public boolean isDrawCirclesEnabled() {
        return drawCircles;
    }

    public void setDrawCircles(boolean drawCircles) {
        this.drawCircles = drawCircles;
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }
}
