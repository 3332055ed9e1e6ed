/*
 * Builds GradientDrawable backgrounds from fixed or randomly picked color pairs and orientations,
 * crossfades a view between two gradients, tests whether a color is dark, renders any Drawable
 * into a Bitmap, and loads an image entry from the expansion zip. The random pickers index fixed
 * tables with RandUtils.randInt(0, length - 1), and createGradientDrawable and
 * createGradientDashDrawable fall back to one of those tables when no colors are given.
 * animateBackgroundGradient returns a CustomInfo1 that a caller can feed back in as the next base.
 * createMediaFromExpansionFile copies the zip entry into external storage before decoding it, and
 * sends every failure through actionWhenError, which returns null.
 */
package com.talmeza.sentencemaster.sm.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.utils.RandomUtils;
import com.talmeza.sentencemaster.sm.zipfile.APKExpansionSupport;
import com.talmeza.sentencemaster.sm.zipfile.ZipResourceFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stateless holder of static helpers; nothing here keeps state between calls, so each call builds
 * its own tables and drawables.
 */
public class DrawableUtils {
	/**
	 * Prefix passed to LogUtils.log by createMediaFromExpansionFile.
	 */
	private static final String TAG = DrawableUtils.class.getSimpleName();

	/**
	 * Describes the gradient that animateBackgroundGradient fades to: the color pair and the
	 * orientation picked for the second layer. Passing these back as baseColor and orientation
	 * makes the next crossfade start from what is on screen.
	 */
	public static class CustomInfo1 {
		/**
		 * Same array reference the caller passed as nextColor; getColor hands that reference out
		 * as is.
		 */
		private final int[] nextColor;
		private final Orientation orient;
		public int[] getColor() {
			return nextColor;
		}
		public Orientation getOrient() {
			return orient;
		}

		CustomInfo1(int[] nextColor, Orientation orient) {
			this.nextColor = nextColor;
			this.orient = orient;
		}
	}

	/**
	 * Only indexes 0 and 1 of baseColor and nextColor are read, so each needs at least two
	 * entries. The start layer keeps the caller's orientation, while the end layer gets a random
	 * one from getRandomGradientOrientation. A speed of 0 maps to 3000 ms, so speed 0 and speed
	 * 3000 both give a three-second fade. The view's old background is replaced, not faded from.
	 */
	public static CustomInfo1 animateBackgroundGradient(View v, int[] baseColor,
														int[] nextColor, final int speed,
														Orientation orientation) {
		// Index 0 is the layer shown first and index 1 the layer the transition ends on, which is
		// the order TransitionDrawable uses.
		Drawable[] layers = new Drawable[2];

		layers[0] = CustomDrawableUtils.createGradientDrawable(new int[]{baseColor[0], baseColor[1]}, orientation);
		Orientation randOrient = DrawableUtils.getRandomGradientOrientation();
		layers[1] = CustomDrawableUtils.createGradientDrawable(new int[]{nextColor[0], nextColor[1]}, randOrient);

		TransitionDrawable crossfader = new TransitionDrawable(layers);
		v.setBackground(crossfader);

		((TransitionDrawable) v.getBackground()).startTransition(speed == 0 ? 3000 : speed);
		// Returns the end layer's colors and orientation so a caller can chain crossfades.
		return new CustomInfo1(nextColor, randOrient);
	}

    /**
     * Resolves every color in the table through getColor on each call, even though only one row is
     * returned. Each row is a resolved color int pair, ready for setColors.
     */
    private static int[] getRandomBackgroundFlatGradientCoupleColor1(Context context) {
        int[][] colorArray = {
                {context.getResources().getColor(R.color.gradient_color_combo_1),      context.getResources().getColor(R.color.gradient_color_combo_1s)},
                {context.getResources().getColor(R.color.gradient_color_combo_2),      context.getResources().getColor(R.color.gradient_color_combo_2s)},
                {context.getResources().getColor(R.color.gradient_color_combo_3),      context.getResources().getColor(R.color.gradient_color_combo_3s)},
                {context.getResources().getColor(R.color.gradient_color_combo_4),      context.getResources().getColor(R.color.gradient_color_combo_4s)},
                {context.getResources().getColor(R.color.gradient_color_combo_5),      context.getResources().getColor(R.color.gradient_color_combo_5s)},
                {context.getResources().getColor(R.color.gradient_color_combo_8),      context.getResources().getColor(R.color.gradient_color_combo_8s)},
                {context.getResources().getColor(R.color.gradient_color_combo_17),     context.getResources().getColor(R.color.gradient_color_combo_17s)},
                {context.getResources().getColor(R.color.gradient_color_combo_18),     context.getResources().getColor(R.color.gradient_color_combo_18s)},
                {context.getResources().getColor(R.color.gradient_color_combo_39),     context.getResources().getColor(R.color.gradient_color_combo_39s)},
		        {context.getResources().getColor(R.color.gradient_color_combo_48),     context.getResources().getColor(R.color.gradient_color_combo_48s)},
	            {context.getResources().getColor(R.color.gradient_color_combo_53),     context.getResources().getColor(R.color.gradient_color_combo_53s)},
	            {context.getResources().getColor(R.color.gradient_color_combo_54),     context.getResources().getColor(R.color.gradient_color_combo_54s)},
	            {context.getResources().getColor(R.color.gradient_color_combo_56),     context.getResources().getColor(R.color.gradient_color_combo_56s)},
	            {context.getResources().getColor(R.color.gradient_color_combo_67),     context.getResources().getColor(R.color.gradient_color_combo_67s)},
	            {context.getResources().getColor(R.color.gradient_color_combo_70),     context.getResources().getColor(R.color.gradient_color_combo_70s)},
	            {context.getResources().getColor(R.color.gradient_color_combo_74),     context.getResources().getColor(R.color.gradient_color_combo_74s)},
	            {context.getResources().getColor(R.color.gradient_color_combo_79),     context.getResources().getColor(R.color.gradient_color_combo_79s)},
	            {context.getResources().getColor(R.color.gradient_color_combo_80),     context.getResources().getColor(R.color.gradient_color_combo_80s)},
	            {context.getResources().getColor(R.color.gradient_color_combo_84),     context.getResources().getColor(R.color.gradient_color_combo_84s)},
	            {context.getResources().getColor(R.color.gradient_color_combo_94),     context.getResources().getColor(R.color.gradient_color_combo_94s)},
	            {context.getResources().getColor(R.color.gradient_color_combo_100),    context.getResources().getColor(R.color.gradient_color_combo_101s)},
	            {context.getResources().getColor(R.color.gradient_color_combo_101),    context.getResources().getColor(R.color.gradient_color_combo_102s)},
	            {context.getResources().getColor(R.color.gradient_color_combo_102),    context.getResources().getColor(R.color.gradient_color_combo_103s)},
	            {context.getResources().getColor(R.color.gradient_color_combo_103),    context.getResources().getColor(R.color.gradient_color_combo_104s)},
	            {context.getResources().getColor(R.color.gradient_color_combo_104),    context.getResources().getColor(R.color.gradient_color_combo_105s)},
	            {context.getResources().getColor(R.color.gradient_color_combo_105),    context.getResources().getColor(R.color.gradient_color_combo_106s)},
	            {context.getResources().getColor(R.color.gradient_color_combo_106),    context.getResources().getColor(R.color.gradient_color_combo_107s)},
	            {context.getResources().getColor(R.color.gradient_color_combo_107),    context.getResources().getColor(R.color.gradient_color_combo_108s)},
	            {context.getResources().getColor(R.color.gradient_color_combo_108),    context.getResources().getColor(R.color.gradient_color_combo_109s)},
	            {context.getResources().getColor(R.color.gradient_color_combo_109),    context.getResources().getColor(R.color.gradient_color_combo_100s)},
	            {context.getResources().getColor(R.color.gradient_color_combo_110),    context.getResources().getColor(R.color.gradient_color_combo_110s)},
	            {context.getResources().getColor(R.color.gradient_color_combo_111),    context.getResources().getColor(R.color.gradient_color_combo_111s)},
	            {context.getResources().getColor(R.color.gradient_color_combo_112),    context.getResources().getColor(R.color.gradient_color_combo_112s)},
	            {context.getResources().getColor(R.color.gradient_color_combo_113),    context.getResources().getColor(R.color.gradient_color_combo_113s)},
	            {context.getResources().getColor(R.color.gradient_color_combo_114),    context.getResources().getColor(R.color.gradient_color_combo_114s)},
        };
        // The index range is 0 to length - 1, matching the table's valid indexes.
        int num = RandUtils.randInt(0, colorArray.length - 1);
        return colorArray[num];
    }

    /**
     * Returns resolved color ints, unlike getRandomBackgroundFlatCoupleColor, which returns
     * resource IDs. It is the fallback pair used by createGradientDrawable and
     * createGradientDashDrawable when gradientColor is null. Several rows appear more than once,
     * so those pairs are reachable through more than one index.
     */
    private static int[] getRandomBackgroundFlatGradientCoupleColor2(Context context) {

        int[][] colorArray = {
                {context.getResources().getColor(R.color.google_keep_1),     context.getResources().getColor(R.color.google_keep_1l)},
                {context.getResources().getColor(R.color.google_keep_2),     context.getResources().getColor(R.color.google_keep_2l)},
                {context.getResources().getColor(R.color.google_keep_3),     context.getResources().getColor(R.color.google_keep_3l)},
                {context.getResources().getColor(R.color.google_keep_2),     context.getResources().getColor(R.color.google_keep_2l)},
                {context.getResources().getColor(R.color.google_keep_3),     context.getResources().getColor(R.color.google_keep_3l)},
                {context.getResources().getColor(R.color.google_keep_2),     context.getResources().getColor(R.color.google_keep_2l)},
                {context.getResources().getColor(R.color.google_keep_3),     context.getResources().getColor(R.color.google_keep_3l)},
                {context.getResources().getColor(R.color.google_keep_4),     context.getResources().getColor(R.color.google_keep_4l)},
                {context.getResources().getColor(R.color.google_keep_4),     context.getResources().getColor(R.color.google_keep_4l)},
                {context.getResources().getColor(R.color.google_keep_4),     context.getResources().getColor(R.color.google_keep_4l)},
                {context.getResources().getColor(R.color.google_keep_4),     context.getResources().getColor(R.color.google_keep_4l)},
                {context.getResources().getColor(R.color.google_keep_6),     context.getResources().getColor(R.color.google_keep_6l)},
                {context.getResources().getColor(R.color.gradient_1),        context.getResources().getColor(R.color.gradient_1s)},
                {context.getResources().getColor(R.color.gradient_2),        context.getResources().getColor(R.color.gradient_2s)},
                {context.getResources().getColor(R.color.gradient_3),        context.getResources().getColor(R.color.gradient_3s)},
                {context.getResources().getColor(R.color.gradient_3),        context.getResources().getColor(R.color.gradient_3s)},
                {context.getResources().getColor(R.color.gradient_3),        context.getResources().getColor(R.color.gradient_3s)},
                {context.getResources().getColor(R.color.gradient_5),        context.getResources().getColor(R.color.gradient_5s)},
                {context.getResources().getColor(R.color.gradient_6),        context.getResources().getColor(R.color.gradient_6s)},
                {context.getResources().getColor(R.color.gradient_8),        context.getResources().getColor(R.color.gradient_8s)},
                {context.getResources().getColor(R.color.gradient_9),        context.getResources().getColor(R.color.gradient_9s)},
                {context.getResources().getColor(R.color.gradient_10),       context.getResources().getColor(R.color.gradient_10s)},
                {context.getResources().getColor(R.color.gradient_10),       context.getResources().getColor(R.color.gradient_10s)},
                {context.getResources().getColor(R.color.gradient_11),       context.getResources().getColor(R.color.gradient_11s)},
                {context.getResources().getColor(R.color.gradient_12),       context.getResources().getColor(R.color.gradient_12s)},
                {context.getResources().getColor(R.color.gradient_13),       context.getResources().getColor(R.color.gradient_13s)},
                {context.getResources().getColor(R.color.gradient_14),       context.getResources().getColor(R.color.gradient_14s)},
        };

        int num = RandUtils.randInt(0, colorArray.length - 1);
        return colorArray[num];
    }

    /**
     * Returns color resource IDs, not resolved colors, with the same ID in both slots. Passed as
     * gradientColor to createGradientDrawable, it resolves through getColor into a two-stop
     * gradient of one color, which looks flat.
     */
    public static int[] getRandomBackgroundFlatCoupleColor() {
        int[][] colorArray = {
                {R.color.google_keep_1, R.color.google_keep_1},
                {R.color.google_keep_2, R.color.google_keep_2},
                {R.color.google_keep_3, R.color.google_keep_3},
                {R.color.google_keep_4, R.color.google_keep_4},
                {R.color.google_keep_5, R.color.google_keep_5},
                {R.color.google_keep_6, R.color.google_keep_6},
                {R.color.google_keep_7, R.color.google_keep_7},
                {R.color.google_keep_8, R.color.google_keep_8},
                {R.color.google_keep_9, R.color.google_keep_9},
        };

        int num = RandUtils.randInt(0, colorArray.length - 1);
        return colorArray[num];
    }

    /**
     * Every row in the table holds the same dropStyle pair. Whichever index is drawn, the result
     * is that pair, resolved to color ints.
     */
    public static int[] getRandomBackgroundDropStyleCoupleColors(Context context, int backgroundIndex, boolean getLightColor) {
        // List color drawable style

        int[][] colorArray = {
                {context.getResources().getColor(R.color.dropStyle_color1a), context.getResources().getColor(R.color.dropStyle_color1b)},
                {context.getResources().getColor(R.color.dropStyle_color1a), context.getResources().getColor(R.color.dropStyle_color1b)},
                {context.getResources().getColor(R.color.dropStyle_color1a), context.getResources().getColor(R.color.dropStyle_color1b)},
                {context.getResources().getColor(R.color.dropStyle_color1a), context.getResources().getColor(R.color.dropStyle_color1b)},
        };

        int num = RandUtils.randInt(0, colorArray.length - 1);
        return colorArray[num];
    }

    ////////////////////////////////////////////////////////////////////////////////////
    /////////////////// Color info utils  ----------               ////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////
    public static boolean isColorDark(int color) {
        // Weighted sum of the channels scaled to 0..1, then inverted. For example, pure red
        // (255,0,0) gives 1 - 0.299 = 0.701, which is dark. Mid gray (128,128,128) gives about 1 -
        // 0.502 = 0.498, which is light. Alpha is ignored.
        double darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        // Exactly 0.5 falls to the else branch and counts as dark.
        if (darkness < 0.5) {
            return false; // It's a light color
        } else {
            return true; // It's a dark color
        }
    }

    /**
     * Only three diagonal or vertical directions are candidates, which is narrower than the eight
     * used by createGradientDrawable.
     */
    private static Orientation getRandomGradientOrientation() {
        Orientation[] orientations = {Orientation.TOP_BOTTOM, Orientation.BL_TR, Orientation.BR_TL};
        return orientations[RandUtils.randInt(0, orientations.length - 1)];
    }

    /**
     * gradientColor holds color resource IDs, and only its first two entries are resolved.
     * strokeColor is also a resource ID, and 0 means no stroke, since 0 is never a valid resource
     * ID. strokeWidth is in dp and converted with MultiDevicesHelper.dpToPx, while cornerRadius is
     * applied in pixels as given. type is a GradientDrawable shape constant such as RECTANGLE or
     * OVAL.
     */
    public static Drawable createGradientDrawable(Context context, int type, int angle, int[] gradientColor, Orientation gradient, float cornerRadius, int strokeColor, int strokeWidth) {
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(type);
        // When gradientColor is null, a random pair from
        // getRandomBackgroundFlatGradientCoupleColor2 is used; those values are already color
        // ints, so they are not resolved again.
        gd.setColors(gradientColor != null ? new int[]{
                context.getResources().getColor(gradientColor[0]),
                context.getResources().getColor(gradientColor[1])
        } : getRandomBackgroundFlatGradientCoupleColor2(context));
        Orientation[] orientations = {Orientation.TOP_BOTTOM,
                                      Orientation.BOTTOM_TOP,
                                      Orientation.LEFT_RIGHT,
                                      Orientation.RIGHT_LEFT,
                                      Orientation.BL_TR,
                                      Orientation.BR_TL,
                                      Orientation.TL_BR,
                                      Orientation.TR_BL
        };
        // setOrientation is only called on API 16 and up. Below that, neither the caller's
        // orientation nor a random one is applied.
        if (Build.VERSION.SDK_INT >= 16) {
            gd.setOrientation(gradient == null ? orientations[RandUtils.randInt(0, orientations.length - 1)] : gradient
            );
        }
        gd.setCornerRadius(cornerRadius);
        // A null-free resource lookup only happens when a stroke is requested; with 0, getColor is
        // never called for it.
        if (strokeColor != 0) {
            gd.setStroke(MultiDevicesHelper.dpToPx(context, strokeWidth), context.getResources().getColor(strokeColor));
        }
        gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        return gd;
    }

    /**
     * Same steps as createGradientDrawable, but the stroke is dashed. dashWidth and dashGap are in
     * dp and converted to pixels like strokeWidth. With strokeColor 0, no stroke is set, so the
     * dash values are not used.
     */
    public static Drawable createGradientDashDrawable(Context context, int type, int angle, int[] gradientColor, Orientation gradient, float cornerRadius, int strokeColor, int strokeWidth, int dashWidth, int dashGap) {
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(type);
        gd.setColors(gradientColor != null ? new int[]{
                context.getResources().getColor(gradientColor[0]),
                context.getResources().getColor(gradientColor[1])
        } : getRandomBackgroundFlatGradientCoupleColor2(context));
        Orientation[] orientations = {Orientation.TOP_BOTTOM,
                                      Orientation.BOTTOM_TOP,
                                      Orientation.LEFT_RIGHT,
                                      Orientation.RIGHT_LEFT,
                                      Orientation.BL_TR,
                                      Orientation.BR_TL,
                                      Orientation.TL_BR,
                                      Orientation.TR_BL
        };
        if (Build.VERSION.SDK_INT >= 16) {
            gd.setOrientation(gradient == null ? orientations[RandUtils.randInt(0, orientations.length - 1)] : gradient
            );
        }
        gd.setCornerRadius(cornerRadius);
        // The four-argument setStroke draws dashes of dashWidth pixels separated by gaps of
        // dashGap pixels after conversion.
        if (strokeColor != 0) {
            gd.setStroke(MultiDevicesHelper.dpToPx(context, strokeWidth),
                         context.getResources().getColor(strokeColor),
                         MultiDevicesHelper.dpToPx(context, dashWidth),
                         MultiDevicesHelper.dpToPx(context,dashGap));
        }
        gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        return gd;
    }

    /**
     * color and arrColor are resolved color ints, not resource IDs. strokeWidth is in pixels, and
     * the stroke is always set, with no zero check.
     */
    public static Drawable createColorCircleDrawable(int color , int[] arrColor, Orientation orientation, int strokeWidth, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();

        // When arrColor is non-null, setColors below replaces this solid fill, so color only shows
        // when arrColor is null.
        drawable.setColor(color);

        if (arrColor != null) {
            drawable.setColors(arrColor);
            // A null orientation picks one of three directions through RandomUtils.randInt, so a
            // gradient circle always gets an orientation.
            if (orientation != null) {
                drawable.setOrientation(orientation);
            } else {
                Orientation[] orientations = {Orientation.TOP_BOTTOM,
                        Orientation.BL_TR,
                        Orientation.BR_TL
                };
                drawable.setOrientation(orientations[RandomUtils.randInt(0, orientations.length - 1)]);
            }
        }

        drawable.setShape(GradientDrawable.OVAL);
        drawable.setStroke(strokeWidth, strokeColor);

        return drawable;
    }

    /**
     * Same inputs as createColorCircleDrawable plus a corner radius in pixels, producing a
     * rectangle. A color of -1 skips the solid fill. As a color int, -1 equals 0xFFFFFFFF, so
     * opaque white takes that skip path too.
     */
    public static Drawable createColorRectDrawable(int color , int[] arrColor, Orientation orientation
            , int strokeWidth, int strokeColor, float radius) {
        GradientDrawable drawable = new GradientDrawable();

        if (color != -1) {
            drawable.setColor(color);
        }

        if (arrColor != null) {
            // A non-null arrColor wins over color, because setColors replaces any solid fill set
            // above.
            drawable.setColors(arrColor);
            if (orientation != null) {
                drawable.setOrientation(orientation);
            } else {
                Orientation[] orientations = {Orientation.TOP_BOTTOM,
                        Orientation.BL_TR,
                        Orientation.BR_TL
                };
                drawable.setOrientation(orientations[RandomUtils.randInt(0, orientations.length - 1)]);
            }
        }

        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }

    /**
     * Converts a Drawable to Bitmap
     */
    static Bitmap drawableToBitmap(Drawable d)
    {
        // Stays null only until one of the branches below assigns a new bitmap.
        Bitmap image = null;
        if(d instanceof BitmapDrawable)
        {
            BitmapDrawable bd = (BitmapDrawable)d;
            // Returns the drawable's own Bitmap instance, so changes to the result show up in that
            // drawable. A BitmapDrawable without a bitmap falls through and is drawn like any
            // other drawable.
            if(bd.getBitmap()!=null)
                return bd.getBitmap();
        }

        // Drawables without an intrinsic size, such as a ColorDrawable reporting -1, are drawn
        // into a 1x1 bitmap, because createBitmap needs positive dimensions.
        if(d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0)
        {
            image = Bitmap.createBitmap(1, 1, Config.ARGB_8888);
        }else
            image = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Config.ARGB_8888);

        Canvas c = new Canvas(image);
        // Overwrites the drawable's bounds to cover the whole canvas. The caller's drawable keeps
        // these bounds after the call.
        d.setBounds(0, 0, c.getWidth(), c.getHeight());
        d.draw(c);
        return image;
    }

    /**
     * Returns a drawable resource ID, not a Drawable. The caller resolves it, for example in a
     * widget's RemoteViews.
     */
    public static int getRandomDrawableForWidget()
    {
        int[] drawableResIds = {
                R.drawable.background_flat_color1,
                R.drawable.background_flat_color2,
                R.drawable.background_flat_color3,
                R.drawable.background_flat_color4,
                R.drawable.background_flat_color6,
                R.drawable.background_flat_color8,
        };

        return drawableResIds[RandUtils.randInt(0, drawableResIds.length - 1)];
    }

    /**
     * Opens the expansion zip, reads the entry named fileName, copies it to a fixed file in the
     * external storage root, then decodes that file into a BitmapDrawable. Each failure path
     * returns actionWhenError, so the result is null on error, and a toast is shown unless silent
     * is true. Each call overwrites the same file, so two calls running at once share it.
     */
    public static Drawable createMediaFromExpansionFile(Context context, String fileName, boolean silent) {
        LogUtils.log(TAG, "createMediaFromExpansionFile fileName: " + fileName);

        int mainVersion = MultiAppManager.getMainVersionExpansionFileNumber(context);
        InputStream fileInputStream = null;

        ZipResourceFile expansionFile;
        try {
            // The main version comes from MultiAppManager; the patch version is passed as 1.
            expansionFile = APKExpansionSupport.getAPKExpansionZipFile(context, mainVersion, 1);
            LogUtils.log(TAG, "createMediaFromExpansionFile expansionFile");
        } catch (IOException e) {
            e.printStackTrace();

            return actionWhenError(context, silent);
        }

        // Check for null before reading to avoid unhandled exceptions
        try {
            // A null expansionFile leaves fileInputStream null, and the next check then takes the
            // error path.
            if (expansionFile != null) fileInputStream = expansionFile.getInputStream(fileName);

        } catch (IOException e) {
            e.printStackTrace();

            return actionWhenError(context, silent);
        }

        if (fileInputStream == null) {
            return actionWhenError(context, silent);
        }

        // Copy the entry to external storage, then decode it from there
        File fileCreate = new File(Environment.getExternalStorageDirectory() + File.separator + "essay");
        // createNewFile only runs when the file is missing. An existing file is truncated later
        // when FileOutputStream opens it.
        if (!fileCreate.exists()) {
            try {
                fileCreate.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();

                return actionWhenError(context, silent);
            }
        }

        // Errors during the copy are caught and logged inside copyInputStreamToFile. Decoding then
        // goes ahead on whatever was written, which may be partial or empty. This call also closes
        // fileInputStream.
        copyInputStreamToFile(fileInputStream, fileCreate);

        FileInputStream fis;
        try {
            fis = new FileInputStream(fileCreate);
        } catch (FileNotFoundException e) {
            e.printStackTrace();

            return actionWhenError(context, silent);
        }

        try {
            // If the bytes do not decode, decodeStream returns null instead of throwing, so that
            // case reaches the BitmapDrawable constructor rather than this catch.
            Bitmap b = BitmapFactory.decodeStream(fis);
            return new BitmapDrawable(context.getResources(), b);

        } catch (Exception e) {
            e.printStackTrace();

            return actionWhenError(context, silent);
        }
    }

    /**
     * Every path returns null, which lets callers write return actionWhenError(...) in one step.
     * The toast text comes from R.string.message_error.
     */
    private static Drawable actionWhenError(Context context, boolean silent){
        if (!silent) {
            Toast.makeText(context, context.getResources().getString(R.string.message_error), Toast.LENGTH_LONG).show();
        }

        return null;
    }

    /**
     * Reads in until end of stream and writes each chunk to file, replacing its old contents.
     * Exceptions are logged, not thrown, so callers cannot tell a failed copy from a good one.
     */
    private static void copyInputStreamToFile(InputStream in, File file) {
        OutputStream out = null;

        try {
            out = new FileOutputStream(file);
            byte[] buf = new byte[1648142];
            int len;
            // read returns -1 at end of stream, which ends the loop. A read of 0 would also end
            // it, but that only happens for an empty buffer.
            while((len=in.read(buf))>0){
                out.write(buf,0,len);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Ensure that the streams are closed even if there's an exception.
            try {
                // out stays null if opening the FileOutputStream failed, so the guard avoids a
                // NullPointerException there.
                if ( out != null ) {
                    out.close();
                }

                // Closes the caller's input stream too, so it cannot be read again after this
                // method returns.
                in.close();
            }
            catch ( IOException e ) {
                e.printStackTrace();
            }
        }
    }
    }
