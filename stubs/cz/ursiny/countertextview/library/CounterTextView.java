package cz.ursiny.countertextview.library;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Small replacement written for this project (the counter text view library is not served): a
 * text view that counts from the number it shows up to the target set with setTarget, when
 * targetAction() is called.
 */
public class CounterTextView extends AppCompatTextView {
    private long target;
    private long current;

    public CounterTextView(Context context) {
        super(context);
    }

    public CounterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTarget(long target) {
        this.target = target;
    }

    public void targetAction() {
        ValueAnimator animator = ValueAnimator.ofFloat(current, target);
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setText(String.valueOf(Math.round((float) animation.getAnimatedValue())));
            }
        });
        current = target;
        animator.start();
    }
}
