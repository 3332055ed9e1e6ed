/*
 * The public methods are thin wrappers over play, which loads an R.anim resource, waits the delay
 * on a main-thread Handler, optionally shows the view, starts the animation and then schedules its
 * own end step after the animation's duration hint. Visibility is handled by a Boolean: true shows
 * the view at the start, false hides it at the end, null leaves it alone. toggleAnimationOrAppear
 * chains two play calls with an action between them. The flip and bounce helpers use
 * ViewPropertyAnimator or hand-built animations instead of resources.
 */
package com.talmeza.sentencemaster.sm.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.interfaces.CustomActionListener;
import com.talmeza.sentencemaster.sm.interfaces.CustomAnimationListener;
import com.talmeza.sentencemaster.sm.interfaces.CustomAnimationListener2;

/**
 * Plays R.anim animations on views. delay is the wait in ms before the animation starts; a
 * duration of 0 keeps the animation's own. The end callbacks run on the main thread after the
 * animation's time has passed, also when the view is not drawn (so a flow never waits forever).
 */
public class AnimationUtils {
    private final Context context;
    /**
     * Tied to the main looper, so delays and callbacks run on the UI thread whatever thread called
     * in; posted runnables are never removed by this class.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Used only to load the animation resources.
     */
    public AnimationUtils(Context context) {
        this.context = context;
    }

    /**
     * show true: the view becomes VISIBLE when the animation starts; false: a visible view is
     * INVISIBLE once the animation has ended (a GONE view stays GONE).
     */
    public void animation(boolean show, View view, int anim, int delay, int duration, final CustomAnimationListener listener) {
        // A null listener becomes a null end runnable, so play skips the callback.
        play(show, view, anim, delay, duration, null, listener == null ? null : new Runnable() {
            @Override
            public void run() {
                listener.onAnimationEnd();
            }
        });
    }

    /** Same as animation, with a start callback too. */
    public void animationWithStart(boolean show, View view, int anim, int delay, int duration, final CustomAnimationListener2 listener) {
        play(show, view, anim, delay, duration, listener == null ? null : new Runnable() {
            @Override
            public void run() {
                listener.onAnimationStart();
            }
        }, listener == null ? null : new Runnable() {
            @Override
            public void run() {
                listener.onAnimationEnd();
            }
        });
    }

    /** Plays the animation without changing the view's visibility. */
    public void animationKeepingVisibility(View view, int anim, int delay, int duration, final CustomAnimationListener listener) {
        play(null, view, anim, delay, duration, null, listener == null ? null : new Runnable() {
            @Override
            public void run() {
                listener.onAnimationEnd();
            }
        });
    }

    public void animateVibrate(View view) {
        // Uses vibrate4's own timing, with no delay and no callback.
        animationKeepingVisibility(view, R.anim.vibrate4, 0, 0, null);
    }

    /** One small jump up and back. */
    public void animationUpDown(Context context, View view, int delay) {
        // A negative Y moves up, 8 dp converted to pixels for this device.
        Animation animation = new TranslateAnimation(0, 0, 0, -MultiDevicesHelper.dpToPx(context, 8));
        bounce(view, animation, delay);
    }

    /** One short grow and shrink around the view's centre. */
    public void animationZoomInOut(Context context, View view, int delay) {
        // Scales to 120% on both axes, pivoting on the view's centre, since both pivots are 0.5
        // relative to the view itself.
        Animation animation = new ScaleAnimation(1f, 1.2f, 1f, 1.2f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        bounce(view, animation, delay);
    }

    /** Fades the text out, sets the new text and fades it in. style 1 is the only style. */
    public void toggleTextAnimation(int style, final TextView textView, final String text) {
        // The style argument is not read. The text changes between a 200 ms fade out and a 200 ms
        // fade in.
        toggleAnimationOrAppear(textView, new CustomActionListener() {
            @Override
            public void action(boolean b) {
                textView.setText(text);
            }
        }, R.anim.fade_out_normal, R.anim.fade_in_normal, 0, 0, 200, 200, null);
    }

    /**
     * A visible view plays animOut, then action runs and the view plays animIn; a hidden view
     * runs action and plays animIn at once. endListener is called when animIn ends.
     */
    public void toggleAnimationOrAppear(final View view, final CustomActionListener action, int animOut, final int animIn,
                                        int delayOut, final int delayIn, int durationOut, final int durationIn,
                                        final CustomAnimationListener endListener) {
        // The current visibility picks the path: fade out first, or appear straight away.
        if (view.getVisibility() == View.VISIBLE) {
            animation(false, view, animOut, delayOut, durationOut, new CustomAnimationListener() {
                @Override
                public void onAnimationEnd() {
                    // Runs after the out animation has made the view INVISIBLE, so the change is
                    // never seen mid-fade.
                    if (action != null) action.action(true);
                    animation(true, view, animIn, delayIn, durationIn, endListener);
                }
            });
        } else {
            if (action != null) action.action(true);
            animation(true, view, animIn, delayIn, durationIn, endListener);
        }
    }

    /**
     * Turns the card edge-on, calls the listener (which swaps the faces) and turns it back.
     */
    public static void animationFlipCard(final View view, Context context, final CustomActionListener listener) {
        // Camera distance is scaled by screen density so the 3D turn looks much the same on every
        // device.
        view.setCameraDistance(8000 * context.getResources().getDisplayMetrics().density);
        // Each half lasts 150 ms. At 90 degrees the card is edge-on, so the face swap is not seen;
        // jumping to -90 lets the second half keep turning the same way back to 0.
        view.animate().rotationY(90f).setDuration(150).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.action(true);
                view.setRotationY(-90f);
                view.animate().rotationY(0f).setDuration(150).start();
            }
        }).start();
    }

    /**
     * 150 ms out plus one reversed repeat back is about 300 ms in all. The delay is the
     * animation's start offset, not a handler post.
     */
    private void bounce(View view, Animation animation, int delay) {
        animation.setDuration(150);
        animation.setRepeatCount(1);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setStartOffset(delay);
        view.startAnimation(animation);
    }

    /** show null leaves the visibility alone. */
    private void play(final Boolean show, final View view, int anim, int delay, int duration,
                      final Runnable onStart, final Runnable onEnd) {
        // The resource is loaded when the method is called, not when the delay ends.
        final Animation animation = android.view.animation.AnimationUtils.loadAnimation(context, anim);
        // Zero or negative keeps the resource's own duration.
        if (duration > 0) animation.setDuration(duration);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Shown before the animation starts, so the first frame is visible.
                if (Boolean.TRUE.equals(show)) view.setVisibility(View.VISIBLE);
                if (onStart != null) onStart.run();
                view.startAnimation(animation);
                // The end is timed from the animation's duration hint, not from an
                // AnimationListener, so it fires even when the view is never drawn.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Only a VISIBLE view is hidden, so a view made GONE in the meantime stays
                        // GONE.
                        if (Boolean.FALSE.equals(show) && view.getVisibility() == View.VISIBLE) {
                            view.setVisibility(View.INVISIBLE);
                        }
                        // as drawing does when it ends (a view that was not drawn meanwhile keeps it)
                        if (view.getAnimation() == animation && !animation.getFillAfter()) view.clearAnimation();
                        // The callback runs after the visibility and animation cleanup, so it sees
                        // the view's final state.
                        if (onEnd != null) onEnd.run();
                    }
                }, animation.computeDurationHint());
            }
        }, delay);
    }
}
