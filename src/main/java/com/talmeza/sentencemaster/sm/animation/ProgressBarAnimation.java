/*
 * A view Animation that drives no view transform of its own and only sets the bar's progress on
 * each frame.
 */
package com.talmeza.sentencemaster.sm.animation;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;

/**
 * Moves a progress bar from one value to another over the given time (start it on any view
 * that is on screen).
 */
public class ProgressBarAnimation extends Animation {
    private final RoundCornerProgressBar progressBar;
    private final float from;
    private final float to;

    public ProgressBarAnimation(RoundCornerProgressBar progressBar, float from, float to, long duration) {
        this.progressBar = progressBar;
        this.from = from;
        this.to = to;
        // The duration is the only timing set here; the interpolator is the Animation default
        // unless the caller changes it.
        setDuration(duration);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        // Linear blend between the two values at the interpolated time. Example: from 20 to 80 at
        // interpolated time 0.5 gives 50.
        progressBar.setProgress(from + (to - from) * interpolatedTime);
    }
}
