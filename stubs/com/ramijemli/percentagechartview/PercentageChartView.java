package com.ramijemli.percentagechartview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A small replacement, written for this project, of the PercentageChartView library: a ring that
 * fills to the percentage it is given, with that percentage written in its middle.
 */
public class PercentageChartView extends View {
    private static final int PROGRESS_COLOR = Color.rgb(76, 175, 80);
    private static final int BACKGROUND_COLOR = Color.argb(60, 128, 128, 128);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float percentage;
    private ValueAnimator animator;

    public PercentageChartView(Context context) {
        super(context);
    }

    public PercentageChartView(Context context, AttributeSet attrs) {
        // The attributes go only to View: this stub reads none of the library's styling
        // attributes, so its colours stay fixed.
        super(context, attrs);
    }

    /**
     * Shows the percentage (kept within 0 to 100), moving the ring to it over 400 ms when animate.
     */
    public void setPercentage(float percentage, boolean animate) {
        float target = Math.max(0f, Math.min(100f, percentage));
        if (animator != null) animator.cancel();
        if (!animate) {
            this.percentage = target;
            invalidate();
            return;
        }
        animator = ValueAnimator.ofFloat(this.percentage, target);
        animator.setDuration(400);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PercentageChartView.this.percentage = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(width, height);
        if (size <= 0) return;
        float stroke = size / 10;
        float left = getPaddingLeft() + (width - size) / 2 + stroke / 2;
        float top = getPaddingTop() + (height - size) / 2 + stroke / 2;
        oval.set(left, top, left + size - stroke, top + size - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(BACKGROUND_COLOR);
        canvas.drawOval(oval, paint);
        paint.setColor(PROGRESS_COLOR);
        canvas.drawArc(oval, -90, 360 * percentage / 100, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(size / 4);
        canvas.drawText(Math.round(percentage) + "%", oval.centerX(), oval.centerY() + paint.getTextSize() / 3, paint);
    }
}
