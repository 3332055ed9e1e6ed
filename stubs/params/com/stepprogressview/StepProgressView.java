package params.com.stepprogressview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A small replacement, written for this project, of the StepProgressView library: a line of ten
 * steps out of a total progress of 100 (a step each 10), filled up to the current progress in the
 * progress colour, with a dot at each step.
 */
public class StepProgressView extends View {
    private static final int TOTAL_PROGRESS = 100;
    private static final int STEP = 10;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int currentProgress;
    private int progressColor = Color.rgb(76, 175, 80);

    public StepProgressView(Context context) {
        super(context);
    }

    public StepProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrentProgress(int currentProgress) {
        this.currentProgress = Math.max(0, Math.min(TOTAL_PROGRESS, currentProgress));
        invalidate();
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = height / 2;
        float left = getPaddingLeft() + radius;
        float width = getWidth() - getPaddingRight() - radius - left;
        float y = getPaddingTop() + radius;
        if (width <= 0) return;
        float current = left + width * currentProgress / TOTAL_PROGRESS;
        paint.setStrokeWidth(radius / 2);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(current, y, left + width, y, paint);
        paint.setColor(progressColor);
        canvas.drawLine(left, y, current, y, paint);
        for (int step = STEP; step <= TOTAL_PROGRESS; step += STEP) {
            paint.setColor(step <= currentProgress ? progressColor : Color.LTGRAY);
            canvas.drawCircle(left + width * step / TOTAL_PROGRESS, y, radius, paint);
        }
    }
}
