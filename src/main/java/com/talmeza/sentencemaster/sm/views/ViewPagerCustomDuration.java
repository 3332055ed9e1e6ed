/*
 * Swaps ViewPager's private scroller for one that multiplies every scroll duration by a factor.
 * The swap runs in each constructor. The factor starts at 1, so timing stays unchanged until
 * setScrollDurationFactor is called.
 */
package com.talmeza.sentencemaster.sm.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * A ViewPager whose page-change scroll takes setScrollDurationFactor times its usual time. ViewPager
 * has no setter for its scroller, so its private one is replaced by reflection; if that fails the
 * pager keeps its own timing.
 */
public class ViewPagerCustomDuration extends ViewPager {
    /**
     * Stays null when the reflective swap failed.
     */
    private ScrollerCustomDuration scroller;

    public ViewPagerCustomDuration(Context context) {
        super(context);
        replaceScroller();
    }

    public ViewPagerCustomDuration(Context context, AttributeSet attrs) {
        super(context, attrs);
        replaceScroller();
    }

    public void setScrollDurationFactor(double factor) {
        // Does nothing when no custom scroller was installed.
        if (scroller != null) scroller.factor = factor;
    }

    private void replaceScroller() {
        try {
            // Reuses ViewPager's own static interpolator, so only the duration changes and the
            // easing curve stays the same.
            Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
            interpolator.setAccessible(true);
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            scroller = new ScrollerCustomDuration(getContext(), (Interpolator) interpolator.get(null));
            field.set(this, scroller);
        } catch (ReflectiveOperationException e) {
            Log.w("ViewPagerCustomDuration", "scroll duration stays the default", e);
        }
    }

    private static class ScrollerCustomDuration extends Scroller {
        private double factor = 1;

        ScrollerCustomDuration(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // A factor of 2 turns a requested 600 ms scroll into 1200 ms; the int cast drops
            // fractional milliseconds.
            super.startScroll(startX, startY, dx, dy, (int) (duration * factor));
        }
    }
}
