package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A small replacement, written for this project, of MPAndroidChart's CombinedChart. It is a plain
 * stand-in view, not the library's renderer: it keeps the bar and line data it is given and draws
 * them plainly (in the draw order, with the x labels from the x axis formatter and five values on
 * each y axis), and tells the selection listener which entry is nearest to a tap.
 */
public class CombinedChart extends View {
    public enum DrawOrder { BAR, BUBBLE, CANDLE, LINE, SCATTER }

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF plot = new RectF();
    private CombinedData data;
    private Description description = new Description();
    private DrawOrder[] drawOrder = DrawOrder.values();
    private OnChartValueSelectedListener listener;
    private boolean touchEnabled = true;
    private boolean drawGridBackground;
    private boolean drawBarShadow;
    private float minX;
    private float maxX;

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setData(CombinedData data) {
        this.data = data;
        invalidate();
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public void setDrawOrder(DrawOrder[] drawOrder) {
        this.drawOrder = drawOrder;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    public void setDrawGridBackground(boolean drawGridBackground) {
        this.drawGridBackground = drawGridBackground;
    }

    public void setDrawBarShadow(boolean drawBarShadow) {
        this.drawBarShadow = drawBarShadow;
    }

    /**
     * Every data set of the chart, bars first.
     */
    private List<DataSet<? extends Entry>> dataSets() {
        List<DataSet<? extends Entry>> sets = new ArrayList<>();
        if (data != null && data.getBarData() != null) sets.addAll(data.getBarData().getDataSets());
        if (data != null && data.getLineData() != null) sets.addAll(data.getLineData().getDataSets());
        return sets;
    }

    private YAxis axisOf(DataSet<? extends Entry> set) {
        return set.getAxisDependency() == YAxis.AxisDependency.RIGHT ? axisRight : axisLeft;
    }

    /**
     * The lowest and highest value of an axis: its minimum (else the lowest of 0 and its series)
     * up to the highest y of the series that depend on it.
     */
    private float[] range(YAxis axis) {
        Float axisMinimum = axis.getAxisMinimum();
        float min = axisMinimum != null ? axisMinimum : 0f;
        float max = min;
        for (DataSet<? extends Entry> set : dataSets()) {
            if (axisOf(set) != axis) continue;
            for (Entry e : set.getEntries()) {
                if (axisMinimum == null) min = Math.min(min, e.getY());
                max = Math.max(max, e.getY());
            }
        }
        // No margin is added above or below the data here, whereas MPAndroidChart pads an
        // automatic axis range by the axis' space top and space bottom, ten percent each by
        // default.
        if (max <= min) max = min + 1;
        return new float[]{min, max};
    }

    /**
     * Sets the x range (with the x axis' extra room) and the plot area; false when there is no
     * entry or no room to draw.
     */
    private boolean layoutPlot() {
        minX = Float.MAX_VALUE;
        maxX = -Float.MAX_VALUE;
        for (DataSet<? extends Entry> set : dataSets()) {
            for (Entry e : set.getEntries()) {
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
            }
        }
        if (minX > maxX) return false;
        minX -= xAxis.getSpaceMin();
        maxX += xAxis.getSpaceMax();
        if (maxX <= minX) maxX = minX + 1;
        float text = dp(10);
        plot.set(getPaddingLeft() + text * 3, getPaddingTop() + text * 2,
                getWidth() - getPaddingRight() - text * 3, getHeight() - getPaddingBottom() - text * 2);
        return plot.width() > 0 && plot.height() > 0;
    }

    private float px(float x) {
        return plot.left + (x - minX) / (maxX - minX) * plot.width();
    }

    private float py(float y, float[] range) {
        return plot.bottom - (y - range[0]) / (range[1] - range[0]) * plot.height();
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    private static String format(float value) {
        return value == Math.round(value) ? String.valueOf(Math.round(value)) : String.format(Locale.US, "%.1f", value);
    }

    /**
     * No legend and no highlight marker are drawn here, whereas MPAndroidChart draws a legend by
     * default and marks a selected value.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!layoutPlot()) return;
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(dp(1));
        paint.setTextSize(dp(10));
        if (drawGridBackground) {
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(plot, paint);
        }
        drawYAxis(canvas, axisLeft, plot.left, Paint.Align.RIGHT, plot.left - dp(4));
        drawYAxis(canvas, axisRight, plot.right, Paint.Align.LEFT, plot.right + dp(4));
        drawXAxis(canvas);
        for (DrawOrder order : drawOrder) {
            if (order == DrawOrder.BAR && data.getBarData() != null) drawBars(canvas, data.getBarData());
            if (order == DrawOrder.LINE && data.getLineData() != null) {
                for (LineDataSet set : data.getLineData().getDataSets()) drawLine(canvas, set);
            }
        }
        if (description != null && description.getText() != null && !description.getText().isEmpty()) {
            paint.setColor(Color.DKGRAY);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), plot.right, getHeight() - getPaddingBottom() - dp(2), paint);
        }
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float x, Paint.Align align, float labelX) {
        float[] range = range(axis);
        paint.setColor(axis.getAxisLineColor());
        canvas.drawLine(x, plot.top, x, plot.bottom, paint);
        paint.setTextAlign(align);
        for (int i = 0; i <= 4; i++) {
            float value = range[0] + (range[1] - range[0]) * i / 4;
            float y = py(value, range);
            if (axis.isDrawGridLinesEnabled()) {
                paint.setColor(axis.getAxisLineColor());
                canvas.drawLine(plot.left, y, plot.right, y, paint);
            }
            paint.setColor(axis.getTextColor());
            canvas.drawText(axis.getFormattedLabel(value), labelX, y + paint.getTextSize() / 3, paint);
        }
    }

    /**
     * One label for each whole x value, left out where it would overlap the label before it.
     */
    private void drawXAxis(Canvas canvas) {
        boolean bothSided = xAxis.getPosition() == XAxis.XAxisPosition.BOTH_SIDED;
        paint.setColor(xAxis.getAxisLineColor());
        canvas.drawLine(plot.left, plot.bottom, plot.right, plot.bottom, paint);
        if (bothSided) canvas.drawLine(plot.left, plot.top, plot.right, plot.top, paint);
        paint.setTextAlign(Paint.Align.CENTER);
        float lastRight = -Float.MAX_VALUE;
        for (int x = (int) Math.ceil(minX); x <= maxX; x++) {
            float cx = px(x);
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setColor(xAxis.getAxisLineColor());
                canvas.drawLine(cx, plot.top, cx, plot.bottom, paint);
            }
            String label = xAxis.getFormattedLabel(x);
            float half = paint.measureText(label) / 2;
            if (cx - half < lastRight) continue;
            lastRight = cx + half + dp(4);
            paint.setColor(xAxis.getTextColor());
            canvas.drawText(label, cx, plot.bottom + paint.getTextSize() * 1.3f, paint);
            if (bothSided) canvas.drawText(label, cx, plot.top - paint.getTextSize() * 0.5f, paint);
        }
    }

    private void drawBars(Canvas canvas, BarData barData) {
        float half = barData.getBarWidth() / 2;
        for (BarDataSet set : barData.getDataSets()) {
            float[] range = range(axisOf(set));
            for (BarEntry e : set.getEntries()) {
                float left = px(e.getX() - half);
                float right = px(e.getX() + half);
                if (drawBarShadow) {
                    paint.setColor(Color.argb(40, 0, 0, 0));
                    canvas.drawRect(left, plot.top, right, plot.bottom, paint);
                }
                float top = py(e.getY(), range);
                paint.setColor(set.getColor());
                canvas.drawRect(left, Math.min(top, plot.bottom), right, Math.max(top, plot.bottom), paint);
                if (set.isDrawValuesEnabled()) drawValue(canvas, set, e, (left + right) / 2, top - dp(4));
            }
        }
    }

    private void drawLine(Canvas canvas, LineDataSet set) {
        List<Entry> entries = set.getEntries();
        if (entries.isEmpty()) return;
        float[] range = range(axisOf(set));
        Path path = new Path();
        for (int i = 0; i < entries.size(); i++) {
            float x = px(entries.get(i).getX());
            float y = py(entries.get(i).getY(), range);
            if (i == 0) {
                path.moveTo(x, y);
            } else if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                float previousX = px(entries.get(i - 1).getX());
                float previousY = py(entries.get(i - 1).getY(), range);
                float middleX = (previousX + x) / 2;
                path.cubicTo(middleX, previousY, middleX, y, x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(set.getLineWidth()));
        paint.setColor(set.getColor());
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(dp(1));
        for (Entry e : entries) {
            float x = px(e.getX());
            float y = py(e.getY(), range);
            if (set.isDrawCirclesEnabled()) {
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, dp(set.getCircleRadius()), paint);
            }
            Drawable icon = e.getIcon();
            if (icon != null) {
                int halfWidth = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() / 2 : (int) dp(8);
                int halfHeight = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() / 2 : (int) dp(8);
                icon.setBounds((int) x - halfWidth, (int) y - halfHeight, (int) x + halfWidth, (int) y + halfHeight);
                icon.draw(canvas);
            }
            if (set.isDrawValuesEnabled()) drawValue(canvas, set, e, x, y - dp(set.getCircleRadius() + 4));
        }
    }

    private void drawValue(Canvas canvas, DataSet<? extends Entry> set, Entry e, float x, float y) {
        float textSize = paint.getTextSize();
        paint.setTextSize(dp(set.getValueTextSize()));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(set.getValueTextColor());
        canvas.drawText(format(e.getY()), x, y, paint);
        paint.setTextSize(textSize);
    }

    /**
     * A tap selects the entry whose x is nearest, if it lies within half an x unit of the tap;
     * else nothing is selected.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a tap is handled here, whereas MPAndroidChart's chart also drags, zooms and
        // pinch-scales by default.
        if (!touchEnabled) return super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
            if (listener == null) return true;
            Entry nearest = null;
            if (layoutPlot()) {
                for (DataSet<? extends Entry> set : dataSets()) {
                    for (Entry e : set.getEntries()) {
                        if (nearest == null || Math.abs(px(e.getX()) - event.getX()) < Math.abs(px(nearest.getX()) - event.getX())) {
                            nearest = e;
                        }
                    }
                }
            }
            if (nearest != null && Math.abs(px(nearest.getX()) - event.getX()) <= plot.width() / (maxX - minX) / 2) {
                listener.onValueSelected(nearest, new Highlight(nearest.getX(), nearest.getY()));
            } else {
                listener.onNothingSelected();
            }
        }
        return true;
    }
}
