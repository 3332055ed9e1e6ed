/*
 * Adds a fixed number of coloured squares to the view's overlay, moves them down over two seconds
 * with a ValueAnimator while fading them out, and removes them when the animator ends. Each piece
 * keeps its own column, size and speed, picked at random once at the start.
 */
package com.talmeza.sentencemaster.sm.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import java.util.Random;

/**
 * A short burst of coloured confetti that falls over a view (drawn in the view's overlay, so the
 * layout is not touched).
 */
public class ConfettiUtil {
    /**
     * Opaque ARGB values; each piece takes one of them at random.
     */
    private static final int[] COLORS = {0xFFF44336, 0xFFFFC107, 0xFF4CAF50, 0xFF2196F3, 0xFFE91E63, 0xFFFFFFFF};
    private static final int PIECES = 40;

    public static void play(final View layout) {
        // Size is read once at the start. Before layout it is 0: Math.max(1, width) keeps nextInt
        // valid, but every piece then starts at x = 0.
        final int width = layout.getWidth();
        final int height = layout.getHeight();
        final GradientDrawable[] pieces = new GradientDrawable[PIECES];
        final int[] x = new int[PIECES];
        final int[] size = new int[PIECES];
        final float[] speed = new float[PIECES];
        Random random = new Random();
        for (int i = 0; i < PIECES; i++) {
            pieces[i] = new GradientDrawable();
            pieces[i].setColor(COLORS[random.nextInt(COLORS.length)]);
            // Each side is 6 to 12 dp, since nextInt(7) gives 0 to 6.
            size[i] = MultiDevicesHelper.dpToPx(layout.getContext(), 6 + random.nextInt(7));
            x[i] = random.nextInt(Math.max(1, width));
            // Between 0.6 and 1.2. Pieces below 1 stop partway down the view, and pieces above 1
            // leave it before the end.
            speed[i] = 0.6f + random.nextFloat() * 0.6f;
            layout.getOverlay().add(pieces[i]);
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(2000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = animation.getAnimatedFraction();
                for (int i = 0; i < PIECES; i++) {
                    // Starts just above the view. Example: height 1000, size 20, speed 0.8 at t =
                    // 0.5 gives -20 + 0.5 × 0.8 × 1020 = 388.
                    int top = (int) (-size[i] + t * speed[i] * (height + size[i]));
                    pieces[i].setBounds(x[i], top, x[i] + size[i], top + size[i]);
                    // Fades linearly, from 255 at the start to 0 at the end.
                    pieces[i].setAlpha((int) (255 * (1 - t)));
                }
                // Overlay drawables changed only through setBounds need this redraw to move on
                // screen.
                layout.invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs on normal end and also after a cancel, so the overlay never keeps stale
                // pieces.
                for (GradientDrawable piece : pieces) layout.getOverlay().remove(piece);
            }
        });
        animator.start();
    }
}
