/*
 * Draws a plain round-ended progress bar.
 */
package com.akexorcist.roundcornerprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A small replacement, written for this project, of the RoundCornerProgressBar library: a
 * horizontal bar with round ends, filled by progress out of max in the progress colour over the
 * background colour.
 */
public class RoundCornerProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float max = 100;
    private float progress;
    private int progressColor = Color.rgb(76, 175, 80);
    private int progressBackgroundColor = Color.LTGRAY;

    public RoundCornerProgressBar(Context context) {
        super(context);
    }

    /**
     * Only super receives attrs, so XML progress, max and colour attributes take no effect here,
     * unlike the library, which reads them.
     */
    public RoundCornerProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMax(float max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        invalidate();
    }

    public void setProgressBackgroundColor(int progressBackgroundColor) {
        this.progressBackgroundColor = progressBackgroundColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float width = getWidth() - left - getPaddingRight();
        float radius = (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        rect.set(left, getPaddingTop(), left + width, getHeight() - getPaddingBottom());
        paint.setColor(progressBackgroundColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
        float part = max > 0 ? Math.max(0f, Math.min(1f, progress / max)) : 0f;
        if (part == 0) return;
        rect.right = left + width * part;
        paint.setColor(progressColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
