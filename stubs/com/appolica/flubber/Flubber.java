package com.appolica.flubber;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Small replacement written for this project (the Flubber library is not served): builds an
 * Android animator for a preset (only SHAKE is asked for) with the given duration and repeats.
 */
public class Flubber {

    public enum AnimationPreset {
        SHAKE
    }

    private AnimationPreset preset = AnimationPreset.SHAKE;
    private int repeatCount;
    private long duration = 300;

    public static Flubber with() {
        return new Flubber();
    }

    public Flubber animation(AnimationPreset preset) {
        this.preset = preset;
        return this;
    }

    public Flubber repeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
        return this;
    }

    public Flubber duration(long duration) {
        this.duration = duration;
        return this;
    }

    /**
     * The stored preset is ignored, so every call builds the same shake, whereas Flubber builds
     * the animator for the chosen preset.
     */
    public Animator createFor(View view) {
        float d = 10 * view.getResources().getDisplayMetrics().density;
        // SHAKE: side to side with a shrinking swing, back to the start.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X,
                0, d, -d, d, -d, d / 2, -d / 2, 0);
        animator.setDuration(duration);
        animator.setRepeatCount(repeatCount);
        return animator;
    }
}
