/*
 * Wires touch and click handling onto each block, sharing the target list, listener and touch slop
 * across all blocks. A touch either becomes a drag, which moves the block by translation and drops
 * it if its centre ends over a target, or stays a tap, which goes through performClick to an
 * animated move onto the first target. Both paths end in drop, which hands the block id to the
 * listener and then decides whether the block springs back or is reset.
 */
package com.talmeza.sentencemaster.sm.animation;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.OvershootInterpolator;

import com.talmeza.sentencemaster.sm.interfaces.CustomListener6;

/**
 * Makes the drag quiz's blocks movable: a block dragged onto a target, or tapped (it then springs
 * to the first target), is reported by id to the listener. A block that is still visible after
 * the report, or is dropped elsewhere, springs back to its place.
 */
public class PositionSpringAnimation {
    /**
     * Length in ms of both the move onto a target and the spring back.
     */
    private static final int DURATION = 300;
    private final View[] targets;
    private final CustomListener6 listener;
    /**
     * Distance in pixels a finger must travel before a touch counts as a drag instead of a tap.
     */
    private final int touchSlop;

    public PositionSpringAnimation(Context context, View[] blocks, View[] targets, CustomListener6 listener) {
        this.targets = targets;
        this.listener = listener;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        for (View block : blocks) {
            // Each block gets its own DragListener, so its down position and drag flag are never
            // shared between blocks.
            block.setOnTouchListener(new DragListener());
            // Reached only through performClick in DragListener when the touch never became a
            // drag.
            block.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    moveToTarget(v);
                }
            });
        }
    }

    /**
     * Moves the block's centre onto the centre of targets[0], whatever the other targets are.
     * Example: block centre on screen at (100, 500) and target centre at (300, 200) give dx = 200
     * and dy = -300. Because translationXBy adds to the current translation, a block already
     * offset still lands on the target.
     */
    private void moveToTarget(final View block) {
        int[] blockLocation = new int[2];
        int[] targetLocation = new int[2];
        block.getLocationOnScreen(blockLocation);
        targets[0].getLocationOnScreen(targetLocation);
        float dx = targetLocation[0] + targets[0].getWidth() / 2f - blockLocation[0] - block.getWidth() / 2f;
        float dy = targetLocation[1] + targets[0].getHeight() / 2f - blockLocation[1] - block.getHeight() / 2f;
        // The overshoot passes the target slightly and settles back.
        block.animate().translationXBy(dx).translationYBy(dy).setInterpolator(new OvershootInterpolator())
                .setDuration(DURATION).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // The drop is reported only after the move has finished.
                        drop(block);
                    }
                }).start();
    }

    /**
     * The listener runs first and may hide the block. A block that stays visible springs back. A
     * hidden one has its translation cleared at once, so it sits at its layout place when shown
     * again.
     */
    private void drop(View block) {
        listener.takeAction(block.getId());
        if (block.getVisibility() == View.VISIBLE) {
            springBack(block);
        } else {
            block.setTranslationX(0);
            block.setTranslationY(0);
        }
    }

    private void springBack(View block) {
        block.animate().translationX(0).translationY(0).setInterpolator(new OvershootInterpolator())
                .setDuration(DURATION).start();
    }

    /**
     * A drop counts when the block's centre point falls inside a target's bounds, edges included;
     * the one location array is reused for each target.
     */
    private boolean isOverTarget(View block) {
        int[] location = new int[2];
        block.getLocationOnScreen(location);
        float x = location[0] + block.getWidth() / 2f;
        float y = location[1] + block.getHeight() / 2f;
        for (View target : targets) {
            // Missing or hidden targets can never receive a block.
            if (target == null || target.getVisibility() != View.VISIBLE) continue;
            target.getLocationOnScreen(location);
            if (x >= location[0] && x <= location[0] + target.getWidth()
                    && y >= location[1] && y <= location[1] + target.getHeight()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps the down position and drag flag of one block between events.
     */
    private class DragListener implements View.OnTouchListener {
        private float downX, downY;
        private boolean dragging;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Stops a running move or spring, so it does not fight the finger.
                    v.animate().cancel();
                    // The current translation is subtracted so a drag continues from where the
                    // block sits. Example: translation 40 with the finger at 500 gives downX 460;
                    // moving the finger to 520 sets the translation to 60.
                    downX = event.getRawX() - v.getTranslationX();
                    downY = event.getRawY() - v.getTranslationY();
                    dragging = false;
                    // Consuming the down event is what lets the later move and up events arrive
                    // here.
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - downX;
                    float dy = event.getRawY() - downY;
                    // Uses |dx| + |dy| against the slop; once set, the flag stays true until the
                    // next down event.
                    if (Math.abs(dx) + Math.abs(dy) > touchSlop) dragging = true;
                    if (dragging) {
                        v.setTranslationX(dx);
                        v.setTranslationY(dy);
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    if (!dragging) {
                        // A tap goes through the click listener, which runs moveToTarget.
                        v.performClick();
                    } else if (isOverTarget(v)) {
                        drop(v);
                    } else {
                        springBack(v);
                    }
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    // A cancelled gesture is never reported to the listener; the block just
                    // returns.
                    springBack(v);
                    return true;
            }
            // Other actions, such as extra pointers, are not consumed.
            return false;
        }
    }
}
