package es.claucookie.miniequalizerlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * A small replacement, written for this project, of the MiniEqualizer library: three bars that
 * rise and fall while animateBars is in force and stand still, low, after stopBars.
 */
public class EqualizerView extends View {
    private static final int BARS = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean animating;

    public EqualizerView(Context context) {
        super(context);
    }

    public EqualizerView(Context context, AttributeSet attrs) {
        // This stub reads no attributes such as the bar colour or the animation duration, so the
        // bars are always gray.
        super(context, attrs);
    }

    public void animateBars() {
        animating = true;
        invalidate();
    }

    public void stopBars() {
        animating = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float bottom = getHeight() - getPaddingBottom();
        float height = bottom - getPaddingTop();
        float slot = (getWidth() - left - getPaddingRight()) / BARS;
        long time = SystemClock.uptimeMillis();
        paint.setColor(Color.GRAY);
        for (int i = 0; i < BARS; i++) {
            // Each bar moves between a fifth and the whole height, at its own pace.
            float level = animating ? 0.6f + 0.4f * (float) Math.sin(time / (120.0 + 40 * i) + i) : 0.2f;
            canvas.drawRect(left + slot * i + slot / 6, bottom - height * level, left + slot * (i + 1) - slot / 6, bottom, paint);
        }
        if (animating && getVisibility() == VISIBLE) postInvalidateOnAnimation();
    }
}
