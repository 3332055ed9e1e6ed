/*
 * Builds GradientDrawable backgrounds in code, either a single fill color with a matching
 * one-pixel stroke or a multi-color gradient. It also classifies a color as dark or light by
 * weighted brightness.
 */
package com.talmeza.sentencemaster.sm.helper;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class CustomDrawableUtils {
    /**
     * Solid fill with a one-pixel stroke of the same color, so the border blends into the fill;
     * radiusInDp is handed unchanged to setCornerRadius.
     */
    public static Drawable getRoundFlatColorDrawable(int colorcode, int radiusInDp) {
        int color = colorcode;
        GradientDrawable draw=new GradientDrawable();
        draw.setColor(color);
        draw.setStroke(1, color);
        draw.setGradientRadius(15f);
        draw.setCornerRadius(radiusInDp);
        return draw;
    }

    /**
     * Darkness is one minus perceived brightness, weighting red, green and blue by 0.299, 0.587
     * and 0.114; exactly 0.5 counts as dark. Example: pure red gives 1 - 76.245/255 ≈ 0.70, so
     * dark; white gives 0, so light.
     */
    public static boolean isColorDark(int color){
        double darkness = 1-(0.299* Color.red(color) + 0.587*Color.green(color) + 0.114*Color.blue(color))/255;
        if(darkness<0.5){
            return false; // It's a light color
        }else{
            return true; // It's a dark color
        }
    }

    public static Drawable createGradientDrawable(int startColor) {
        int endColor = startColor;
        GradientDrawable draw=new GradientDrawable();
        draw.setColor(startColor);
        draw.setOrientation(GradientDrawable.Orientation.BOTTOM_TOP);
        draw.setStroke(1, endColor);
        draw.setGradientRadius(0f);
        draw.setCornerRadius(0);
        return draw;
    }

    public static Drawable createGradientDrawable(int[] colors, GradientDrawable.Orientation specificOrientation) {
        GradientDrawable draw=new GradientDrawable();
        draw.setColors(colors);
        GradientDrawable.Orientation[] orientations = {
                GradientDrawable.Orientation.TOP_BOTTOM,
                GradientDrawable.Orientation.BL_TR,
                GradientDrawable.Orientation.BR_TL
        };
        // A null orientation picks one of the three listed at random through RandUtils, so
        // repeated calls can give different directions.
        GradientDrawable.Orientation orientation = specificOrientation != null ? specificOrientation : orientations[RandUtils.randInt(0,orientations.length - 1)];
        draw.setOrientation(orientation);
        draw.setGradientRadius(0f);
        draw.setCornerRadius(0);
        return draw;
    }
}
