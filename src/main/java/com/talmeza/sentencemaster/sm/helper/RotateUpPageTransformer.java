package com.talmeza.sentencemaster.sm.helper;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Pages tilt around their bottom centre while they slide, toward 15 degrees one page away; at
 * rest (position 0 or a whole page away) they stand straight.
 */
public class RotateUpPageTransformer implements ViewPager.PageTransformer {
    private static final float MAX_ROTATION = 15f;

    @Override
    public void transformPage(View page, float position) {
        page.setPivotX(page.getWidth() * 0.5f);
        page.setPivotY(page.getHeight());
        page.setRotation(position > -1 && position < 1 ? -MAX_ROTATION * position : 0f);
    }
}
