/*
 * Configures an MPAndroidChart CombinedChart from a date-keyed map of integer values. It can draw
 * those values as a smoothed line series, a bar series, or both. setupCombineChart first styles
 * the chart, both Y axes and the X axis. It then passes the map's values, in ascending date order,
 * to generateLineData and generateBarData. Both builders place the n values at x = 0 to n-1, so
 * the line points and bars line up at the same positions.
 */
package com.talmeza.sentencemaster.sm.charts;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.talmeza.sentencemaster.sm.helper.DateTimeFormatUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.TreeMap;

/**
 * The setup and builder methods are static and use no instance state. An instance of this class is
 * a selection listener whose callbacks do nothing.
 */
public class ChartFactory implements OnChartValueSelectedListener {
    /**
     * Applies every styling argument, builds the chosen series and then redraws the chart. If both
     * showLineData and showBarData are false, the chart gets an empty CombinedData. The single
     * isLineUpdateAxisLeft flag decides which Y axis both series are measured against. The
     * selection listener is the caller's own parameter, not this class.
     */
    public static void setupCombineChart(CombinedChart combinedChart,
                                         TreeMap<Date, Integer> linesMap,
                                         IAxisValueFormatter xAxisFormatter,
                                         boolean showLineData,
                                         boolean showBarData,
                                         String lineDataSetLabel,
                                         double width,
                                         String barDataSetLabel,
                                         int rightAxisTextColor,
                                         int rightAxisLineColor,
                                         int leftAxisTextColor,
                                         int leftAxisLineColor,
                                         int xAxisColor,
                                         int xAxisTextColor,
                                         int LineColor,
                                         int LineCircleColor,
                                         float LineWidth,
                                         float LineCircleRadius,
                                         int LineFillColor,
                                         boolean LineDrawCircle,
                                         boolean LineDrawValues,
                                         float LineValueTextSize,
                                         int LineValueTextColor,
                                         boolean isLineUpdateAxisLeft,
                                         XAxis.XAxisPosition position,
                                         float rightAxisMinimum,
                                         float leftAxisMinimum,
                                         boolean leftAxisGridLine,
                                         boolean rightAxisGridLine,
                                         boolean barShadow,
                                         boolean gridBackground,
                                         int descriptionBackgroundColor,
                                         int BarBackgroundColor,
                                         int BarValueTextColor,
                                         float BarValueTextSize,
                                         boolean BarValueDraw,
                                         boolean xAxisGridLine,
                                         Drawable mLineIcon,
                                         String description,
                                         OnChartValueSelectedListener listener) {
        combinedChart.setTouchEnabled(true);
        combinedChart.setSelected(true);
        combinedChart.setOnChartValueSelectedListener(listener);

        Description descriptions = new Description();
        descriptions.setText(description);
        combinedChart.setDescription(descriptions);
        // Despite the parameter's name, this colours the whole chart's background, not just the
        // description.
        combinedChart.setBackgroundColor(descriptionBackgroundColor);
        combinedChart.setDrawGridBackground(gridBackground);
        combinedChart.setDrawBarShadow(barShadow);
        // Bars are listed before lines, so a line drawn over bars sits on top of them rather than
        // being hidden.
        combinedChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE,
                CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER});

        YAxis rightAxis = combinedChart.getAxisRight();
        rightAxis.setDrawGridLines(rightAxisGridLine);
        // A fixed minimum pins the bottom of the axis instead of letting it scale to the data; for
        // example, 0f keeps counts starting from zero.
        rightAxis.setAxisMinimum(rightAxisMinimum);
        rightAxis.setTextColor(rightAxisTextColor);
        rightAxis.setAxisLineColor(rightAxisLineColor);

        YAxis leftAxis = combinedChart.getAxisLeft();
        leftAxis.setDrawGridLines(leftAxisGridLine);
        leftAxis.setAxisMinimum(leftAxisMinimum);
        leftAxis.setTextColor(leftAxisTextColor);
        leftAxis.setAxisLineColor(leftAxisLineColor);

        XAxis xAxis = combinedChart.getXAxis();
        xAxis.setPosition(position);
        xAxis.setAxisLineColor(xAxisColor);
        xAxis.setTextColor(xAxisTextColor);
        xAxis.setDrawGridLines(xAxisGridLine);
        // One x-unit of padding on each side keeps the first and last bars fully visible. Those
        // bars are centred at x = 0 and x = n-1 and would otherwise be cut in half at the edges.
        xAxis.setSpaceMin(1f);
        xAxis.setSpaceMax(1f);
        // The formatter receives the float x positions, which are indices in date order. For
        // example, 0f is the earliest key in linesMap and 2f is the third.
        xAxis.setValueFormatter(xAxisFormatter);


        ArrayList<String> labels = new ArrayList<>();
        for (Date time : linesMap.keySet()) {
            labels.add(DateTimeFormatUtils.formatTime(time));
        }

        // CombinedData keeps one data object per chart kind, so the line and bar calls below fill
        // separate slots rather than replacing each other.
        CombinedData combinedData = new CombinedData();
        if (showLineData) {
            // Copying the TreeMap's values keeps its ascending key order, so list index 0 is the
            // earliest date.
            combinedData.setData(generateLineData(new ArrayList<>(linesMap.values()), lineDataSetLabel, LineColor, LineCircleColor, LineWidth, LineCircleRadius, LineFillColor, LineDrawCircle, LineDrawValues, LineValueTextSize, LineValueTextColor, isLineUpdateAxisLeft, mLineIcon));
        }
        if (showBarData) {
            combinedData.setData(generateBarData(new ArrayList<>(linesMap.values()), barDataSetLabel, width, BarBackgroundColor, BarValueTextColor, BarValueTextSize, BarValueDraw, isLineUpdateAxisLeft));
        }
        combinedChart.setData(combinedData);
        // The chart only repaints with the new data and styling after this call.
        combinedChart.invalidate();
    }

    /**
     * Selections are ignored; the chart set up above reports them to the listener passed in, not
     * to this object.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {
    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * Turns the values into one line dataset. Each value's list position becomes its x and the
     * integer becomes its y; for example, values [3, 5] give points (0,3) and (1,5).
     */
    private static LineData generateLineData(ArrayList<Integer> values, String dataSetLabel, int color, int circleColor, float width, float circleRadius, int fillColor, boolean drawCircle, boolean drawValue, float valueTextSize, int valueTextColor, boolean updateAxisLeft, Drawable mLineIcon) {
        LineData d = new LineData();
        ArrayList<Entry> entries = new ArrayList<Entry>();
        for (int index = 0; index < values.size(); index++) {
            // For a single-element list, that one point is also the last and so gets the icon.
            Entry entry = new Entry(index, values.get(index));
            // Mark the most recent point with the icon
            if (index == values.size() - 1) entry.setIcon(mLineIcon);
            entries.add(entry);
        }
        LineDataSet set = new LineDataSet(entries, dataSetLabel);
        set.setColor(color);
        set.setLineWidth(width);
        set.setCircleColor(circleColor);
        set.setCircleRadius(circleRadius);
        set.setFillColor(fillColor);
        set.setDrawCircles(drawCircle);
        set.setDrawValues(drawValue);
        set.setValueTextSize(valueTextSize);
        set.setValueTextColor(valueTextColor);
        // Cubic Bezier mode draws a smooth curve through the points instead of straight segments.
        set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        // The points are plotted against the left axis when the flag is true and the right axis
        // otherwise, so that axis's minimum and colours apply to them.
        set.setAxisDependency(updateAxisLeft ? YAxis.AxisDependency.LEFT : YAxis.AxisDependency.RIGHT);
        d.addDataSet(set);
        return d;
    }

    /**
     * Builds one bar dataset with the same index-based x positions as the line, so each bar sits
     * under the matching line point.
     */
    private static BarData generateBarData(ArrayList<Integer> values, String dataSetLabel, double width, int color, int valueTextColor, float valueTextSize, boolean drawValue, boolean updateAxisLeft) {
        BarData d = new BarData();
        // Width is measured in x units. Because bars sit one unit apart, 0.5 leaves a half-unit
        // gap between neighbours, and 1.0 makes them touch.
        d.setBarWidth((float) width);
        ArrayList<BarEntry> entries = new ArrayList<>();
        for (int index = 0; index < values.size(); index++) {
            entries.add(new BarEntry(index, values.get(index)));
        }
        BarDataSet set = new BarDataSet(entries, dataSetLabel);
        set.setColor(color);
        set.setValueTextColor(valueTextColor);
        set.setValueTextSize(valueTextSize);
        set.setDrawValues(drawValue);
        d.addDataSet(set);
        // Bars follow the same left-or-right axis choice as the line series.
        set.setAxisDependency(updateAxisLeft ? YAxis.AxisDependency.LEFT : YAxis.AxisDependency.RIGHT);
        return d;
    }
}
