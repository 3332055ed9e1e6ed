package com.plattysoft.leonids;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.plattysoft.leonids.modifiers.ScaleModifier;

import java.util.Random;

/**
 * Small replacement written for this project (the leonids particle library is not served): a
 * plain stand-in for the particle effect. oneShot throws at most a few copies of the image out
 * of the view's centre; they fly, turn, scale and fade for the time to live, then are removed.
 */
public class ParticleSystem {
    private static final int MAX_IMAGES = 5;
    private final Activity activity;
    private final int maxParticles;
    private final int imageResId;
    private final long timeToLive;
    private final Random random = new Random();
    private float minSpeed = 0.1f;
    private float maxSpeed = 0.1f;
    private int minRotation;
    private int maxRotation;
    private float rotationSpeed;
    private ScaleModifier scaleModifier;

    public ParticleSystem(Activity activity, int maxParticles, int imageResId, long timeToLive) {
        this.activity = activity;
        this.maxParticles = maxParticles;
        this.imageResId = imageResId;
        this.timeToLive = timeToLive;
    }

    /** Speeds in pixels per millisecond. */
    public ParticleSystem setSpeedRange(float minSpeed, float maxSpeed) {
        this.minSpeed = minSpeed;
        this.maxSpeed = maxSpeed;
        return this;
    }

    /** The stand-in draws no acceleration. */
    public ParticleSystem setAcceleration(float acceleration, int angle) {
        return this;
    }

    public ParticleSystem setInitialRotationRange(int minAngle, int maxAngle) {
        minRotation = minAngle;
        maxRotation = maxAngle;
        return this;
    }

    /** Degrees per second. */
    public ParticleSystem setRotationSpeed(float rotationSpeed) {
        this.rotationSpeed = rotationSpeed;
        return this;
    }

    public ParticleSystem addModifier(ScaleModifier modifier) {
        scaleModifier = modifier;
        return this;
    }

    public void oneShot(View emitter, int numParticles) {
        final ViewGroup root = activity.findViewById(android.R.id.content);
        if (root == null) {
            return;
        }
        int[] rootPos = new int[2];
        int[] pos = new int[2];
        root.getLocationInWindow(rootPos);
        emitter.getLocationInWindow(pos);
        float centerX = pos[0] - rootPos[0] + emitter.getWidth() / 2f;
        float centerY = pos[1] - rootPos[1] + emitter.getHeight() / 2f;
        // At most five images are drawn here, whereas leonids emits every particle up to
        // maxParticles.
        int count = Math.min(MAX_IMAGES, Math.min(numParticles, maxParticles));
        for (int i = 0; i < count; i++) {
            final ImageView image = new ImageView(activity);
            image.setImageResource(imageResId);
            root.addView(image, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            image.measure(0, 0);
            image.setX(centerX - image.getMeasuredWidth() / 2f);
            image.setY(centerY - image.getMeasuredHeight() / 2f);
            image.setRotation(minRotation + random.nextInt(Math.max(1, maxRotation - minRotation)));
            // The modifier's start and end times are ignored, so the scale changes over the whole
            // time to live, not only within that span as in leonids.
            float startScale = scaleModifier == null ? 1 : scaleModifier.initialScale;
            float endScale = scaleModifier == null ? 1 : scaleModifier.finalScale;
            image.setScaleX(startScale);
            image.setScaleY(startScale);
            double angle = random.nextDouble() * 2 * Math.PI;
            // Speeds are taken as pixels here, while leonids reads them as dp per millisecond, so
            // the distances differ on dense screens.
            float distance = (minSpeed + random.nextFloat() * (maxSpeed - minSpeed)) * timeToLive;
            image.animate()
                    .translationXBy((float) (Math.cos(angle) * distance))
                    .translationYBy((float) (Math.sin(angle) * distance))
                    .rotationBy(rotationSpeed * timeToLive / 1000f)
                    .scaleX(endScale)
                    .scaleY(endScale)
                    .alpha(0)
                    .setDuration(timeToLive)
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            root.removeView(image);
                        }
                    });
        }
    }
}
