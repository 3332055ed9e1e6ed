/*
 * Plays a one-shot particle burst from a view, either right away or after a delay, using the
 * Leonids ParticleSystem with a particle image chosen by ThemeUtils for the current theme.
 */
package com.talmeza.sentencemaster.sm.helper;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.plattysoft.leonids.ParticleSystem;
import com.plattysoft.leonids.modifiers.ScaleModifier;

class ExplosionAnimUtil {
    static void playExplosion(final Activity context, final View view, long delay) {
        // The no-argument Handler binds to the calling thread's Looper, so this must be called
        // from a thread that has one, such as the main thread.
        new Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        explosionEffect(context, view);
                    }
                },
                delay);
    }

    public static void explosionEffect(Activity activity, View view) {
        // The system holds up to 100 particles, each living 1500 ms. The scale modifier grows each
        // particle from 0.5 to 1.5 over the same 1500 ms, and oneShot emits 20 particles from the
        // view.
        ParticleSystem particleSystem = new ParticleSystem(activity, 100, ThemeUtils.getExplosionEffectParticleImage(activity), 1500);
        particleSystem
                .setSpeedRange(0.2f, 0.5f)
                .setAcceleration(0.000003f, -90)
                .setInitialRotationRange(0, 360)
                .setRotationSpeed(250)
                .addModifier(new ScaleModifier(0.5f, 1.5f, 0, 1500))
                .oneShot(view, 20);
    }

}
