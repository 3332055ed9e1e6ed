/*
 * Converts dp and sp values to pixels for layout code, reading spacing values from integer
 * resources and the tablet flag from a boolean resource, so values can vary by device
 * configuration. Every dp conversion goes through dpToPx, which takes its density from the system
 * display metrics, not from the passed context.
 */
package com.talmeza.sentencemaster.sm.helper;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

import com.talmeza.sentencemaster.sm.R;

public class MultiDevicesHelper {

    @SuppressWarnings("unused")
    static float getDensity(Context context) {
        // The context argument is ignored; the density comes from Resources.getSystem().
        return Resources.getSystem().getDisplayMetrics().density;
    }

    public static int getColumn(Context context) {
        // Grid column count: 4 when the isTablet boolean resource is true, otherwise 2.
        return context.getResources().getBoolean(R.bool.isTablet) ? 4 : 2;
    }

    /**
     * Margins are stored as whole dp in integer resources and converted to pixels here.
     */
    static int getMarginLeftOfWordSnippet1InPX(Context context) {
        return dpToPx(context, context.getResources().getInteger(R.integer.frPractice_leftMargin1_in_dp));
    }

    static int getMarginLeftOfWordSnippet2InPX(Context context) {
        return dpToPx(context, context.getResources().getInteger(R.integer.frPractice_leftMargin2_in_dp));
    }

    static int getMarginRightOfWordSnippet1InPX(Context context) {
        return dpToPx(context, context.getResources().getInteger(R.integer.frPractice_rightMargin1_in_dp));
    }

    static int getMarginRightOfWordSnippet2InPX(Context context) {
        return dpToPx(context, context.getResources().getInteger(R.integer.frPractice_rightMargin2_in_dp));
    }

    static int getMarginTopOfWordSnippet1InPX(Context context) {
        return dpToPx(context, context.getResources().getInteger(R.integer.frPractice_topMargin1_in_dp));
    }

    static int getMarginTopOfWordSnippet2InPX(Context context) {
        return dpToPx(context, context.getResources().getInteger(R.integer.frPractice_topMargin2_in_dp));
    }

    static int getMarginBottomOfWordSnippetInPX(Context context) {
        return dpToPx(context, context.getResources().getInteger(R.integer.frPractice_bottomMargin_in_dp));
    }

    static float getElevationOfWordSnippet(Context context) {
        // Fixed elevation of 5 dp, not read from resources.
        return dpToPx(context, 5);
    }

    public static int getRadiusButtonCharInPX(Context context) {
        return dpToPx(context, FontSizeUtil.getRadiusFontSizeFromSettingInDP(context));
    }

    public static int getPaddingLROfWordSnippet(Context context) {
        return dpToPx(context, context.getResources().getInteger(R.integer.frPractice_paddingLeftRight_in_dp));
    }

    public static int dpToPx(Context context, int dp) {
        float density = getDensity(context);
        // Rounds to the nearest pixel: density 2.625 and dp 5 give 13.125, which becomes 13.
        return Math.round(density * dp);
    }

    public static int spToPx(Context context, float sp) {
        // The cast truncates: a result of 41.9 px becomes 41.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * Truncates dp to an int, converts it to pixels and divides by scaledDensity, truncating
     * again. Example: dp 10.7 becomes 10, which at density 2 is 20 px; with scaledDensity 2 that
     * gives 10.
     */
    static public int dpToSp(float dp, Context context) {
        float pixels = dpToPx(context, (int) dp);
        return (int) (pixels / Resources.getSystem().getDisplayMetrics().scaledDensity);
    }
}
