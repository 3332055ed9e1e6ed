package com.plattysoft.leonids.modifiers;

/**
 * Small replacement written for this project (the leonids particle library is not served): holds
 * the start and end scale of a particle and the time span in which it changes.
 */
public class ScaleModifier {
    public final float initialScale;
    public final float finalScale;
    public final long startMillis;
    public final long endMillis;

    public ScaleModifier(float initialScale, float finalScale, long startMillis, long endMillis) {
        this.initialScale = initialScale;
        this.finalScale = finalScale;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
    }
}
