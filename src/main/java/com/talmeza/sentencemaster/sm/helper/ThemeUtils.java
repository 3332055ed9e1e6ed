package com.talmeza.sentencemaster.sm.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.billing.BillingManagerHelper;
import com.talmeza.sentencemaster.sm.interfaces.CustomActionListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

/**
 * The app's colour themes. The chosen theme is stored 1-based under "pref key theme" (1 when
 * nothing is stored); themes past the second are premium, which the callers check before
 * setTheme. A gradient theme (gradientOrWhite true) puts white text on its gradient; the white
 * theme puts dark text on white. Methods named ...Color/...Drawable that callers pass to
 * getResources() return resource ids; the others return colour ints and drawables.
 */
public class ThemeUtils {
    public static final String PREF_KEY_THEME = "pref key theme";
    /** Themes 1 and 2 are free. */
    public static final int FREE_THEME_COUNT = 2;
    private static final int DARK_TEXT = Color.parseColor("#1D2247");

    public static class ThemeColorModel {
        public final String name;
        public final String sbName;
        /** true: gradient background with white text; false: white background with dark text. */
        public final boolean gradientOrWhite;
        /** Two colour resource ids, start and end of the theme gradient. */
        public final int[] gradientColors;
        public final int chartColor;
        /** Colour resource id, dark enough for white text and readable as text on white. */
        public final int statusBarColor;
        /** Colour resource id of the learning word in the sentence list. */
        public final int highlightColor;

        public ThemeColorModel(String name, String sbName, boolean gradientOrWhite, int[] gradientColors,
                               int chartColor, int statusBarColor, int highlightColor) {
            this.name = name;
            this.sbName = sbName;
            this.gradientOrWhite = gradientOrWhite;
            this.gradientColors = gradientColors;
            this.chartColor = chartColor;
            this.statusBarColor = statusBarColor;
            this.highlightColor = highlightColor;
        }

        /** The round sample of this theme shown in the theme pickers. */
        public Drawable getCircleTheme(Context context) {
            GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, gradientOrWhite
                    ? resolve(context, gradientColors) : new int[]{Color.WHITE, Color.WHITE});
            drawable.setShape(GradientDrawable.OVAL);
            if (!gradientOrWhite) {
                drawable.setStroke(MultiDevicesHelper.dpToPx(context, 3), context.getResources().getColor(statusBarColor));
            }
            return drawable;
        }
    }

    /** Names, second lines and sample circles of all themes, in theme order. */
    public static class Themes {
        public String[] names;
        public String[] sbNames;
        public Drawable[] drawables;
    }

    public static ArrayList<ThemeColorModel> getThemeColorModels(Context context) {
        return new ArrayList<>(Arrays.asList(
                new ThemeColorModel("Ocean", "Blue gradient", true,
                        new int[]{R.color.blue, R.color.blueDarker}, R.color.orange, R.color.blueDarker, R.color.orange_yellow),
                new ThemeColorModel("Paper", "White background, dark text", false,
                        new int[]{R.color.dark, R.color.blueDarker}, R.color.blue, R.color.dark, R.color.blue),
                new ThemeColorModel("Ember", "Red to dark gradient (premium)", true,
                        new int[]{R.color.red, R.color.dark}, R.color.red, R.color.red, R.color.orange_yellow),
                new ThemeColorModel("Forest", "Green gradient (premium)", true,
                        new int[]{R.color.green, R.color.dark}, R.color.green, R.color.dark, R.color.orange_yellow)));
    }

    public static Themes getThemes(Context context) {
        ArrayList<ThemeColorModel> models = getThemeColorModels(context);
        Themes themes = new Themes();
        themes.names = new String[models.size()];
        themes.sbNames = new String[models.size()];
        themes.drawables = new Drawable[models.size()];
        for (int i = 0; i < models.size(); i++) {
            themes.names[i] = models.get(i).name;
            themes.sbNames[i] = models.get(i).sbName;
            themes.drawables[i] = models.get(i).getCircleTheme(context);
        }
        return themes;
    }

    /** An unknown stored number falls back to theme 1. */
    public static ThemeColorModel getCurrentThemeColorModel(Context context) {
        ArrayList<ThemeColorModel> models = getThemeColorModels(context);
        int theme = SharedPreferencesUtils.getInt(context, PREF_KEY_THEME, 1);
        return models.get(theme >= 1 && theme <= models.size() ? theme - 1 : 0);
    }

    /** theme is 1-based. */
    public static void setTheme(Context context, int theme) {
        SharedPreferencesUtils.setInt(context, PREF_KEY_THEME, theme);
    }

    /**
     * First-run picker: lists the free themes (all of them for a premium user); a tap saves the
     * theme and calls the listener with true. It cannot be dismissed without a choice.
     */
    public static void actionSelectTheme(final Activity activity, final CustomActionListener listener) {
        Themes themes = getThemes(activity);
        int count = BillingManagerHelper.isPremium(activity) ? themes.names.length : FREE_THEME_COUNT;
        int current = SharedPreferencesUtils.getInt(activity, PREF_KEY_THEME, 1) - 1;
        new AlertDialog.Builder(activity)
                .setTitle("Select theme")
                .setCancelable(false)
                .setSingleChoiceItems(Arrays.copyOf(themes.names, count), current < count ? current : -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setTheme(activity, which + 1);
                        dialog.dismiss();
                        if (listener != null) listener.action(true);
                    }
                })
                .show();
    }

    public static boolean isGradient(Context context) {
        return getCurrentThemeColorModel(context).gradientOrWhite;
    }

    /** A light colour also switches the status bar icons to dark. */
    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(CustomDrawableUtils.isColorDark(color)
                ? flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * Colours the status bar with the theme (or with color when it is not 0), the app bar with the
     * theme gradient (white for the white theme) and its words as the sentence list's text, and the
     * play controller with the gradient. Either view may be null.
     */
    public static void setStatusBarColor(Activity activity, View appBar, View playController, int color) {
        ThemeColorModel model = getCurrentThemeColorModel(activity);
        setStatusBarColor(activity, color != 0 ? color : activity.getResources().getColor(model.statusBarColor));
        if (appBar != null) {
            appBar.setBackground(getBackgroundGradientDrawable(activity));
            for (int i = 0; appBar instanceof ViewGroup && i < ((ViewGroup) appBar).getChildCount(); i++) {
                View child = ((ViewGroup) appBar).getChildAt(i);
                if (child instanceof TextView) ((TextView) child).setTextColor(getTextColorSentenceList(activity));
            }
        }
        if (playController != null) {
            playController.setBackground(getGradientDrawable(activity));
        }
    }

    /** The strip behind the question kind of the practice screen. */
    public static void setThemeStripBackground(Context context, View layout) {
        View strip = layout.findViewById(R.id.viewQuestionKind);
        if (strip != null) {
            strip.setBackground(rect(context, isGradient(context) ? 0x22FFFFFF : 0xFFF1F3F6, 0, 0, 0));
        }
    }

    // ---- colour resource ids

    public static int getThemeColor(Context context) {
        return getCurrentThemeColorModel(context).statusBarColor;
    }

    public static int getColorForChart(Context context) {
        return getCurrentThemeColorModel(context).chartColor;
    }

    public static int getColorTintSentenceList(Context context) {
        return isGradient(context) ? R.color.White : R.color.dark;
    }

    public static int getColorHighlightOfLearningWordInSentenceList(Context context) {
        return getCurrentThemeColorModel(context).highlightColor;
    }

    public static int getPlayListHighlightColor(Context context) {
        return isGradient(context) ? R.color.transparent_dark1 : R.color.grey_200;
    }

    public static int getTextColorOfCorrectQuizAnswer(Context context) {
        return R.color.White;
    }

    public static int getTextColorOfInCorrectQuizAnswer(Context context) {
        return R.color.White;
    }

    /** Background of the top bar of the practice screen. */
    public static int getTextColorForSpecificPurpose1a(Context context) {
        return isGradient(context) ? R.color.transparent : R.color.White;
    }

    /** Text of the question kind in that bar. */
    public static int getTextColorForSpecificPurpose1b(Context context) {
        return isGradient(context) ? R.color.White : R.color.dark;
    }

    // ---- drawable resource ids

    public static int getDrawableOfCorrectQuizAnswer(Context context) {
        return R.drawable.round_button_big_rad_blue;
    }

    public static int getDrawableOfInCorrectQuizAnswer(Context context) {
        return R.drawable.round_button_small_rad_orange;
    }

    /** The result card (layout_quiz view_result) is white in every theme. */
    public static int getStartDrawable(Context context) {
        return R.drawable.icon_star;
    }

    public static int getCheckIcon(Context context) {
        return isGradient(context) ? R.drawable.round_button_big_rad_yellow : R.drawable.round_button_big_rad_blue;
    }

    public static int getExplosionEffectParticleImage(Activity activity) {
        return R.drawable.icon_gold_star_25;
    }

    // ---- colour ints

    public static int getTextColorSentenceList(Context context) {
        return isGradient(context) ? Color.WHITE : DARK_TEXT;
    }

    public static int getHintTextColorSentenceList(Context context) {
        return isGradient(context) ? 0xAAFFFFFF : 0xFF9E9E9E;
    }

    public static int getQuestionHintTextColor(Context context) {
        return isGradient(context) ? 0xDDFFFFFF : 0xFF5F6577;
    }

    public static int getSnippetTextColor(Context context) {
        return getTextColorSentenceList(context);
    }

    /** Dark: the result card is white in every theme. */
    public static int getTextResultColor(Context context) {
        return DARK_TEXT;
    }

    public static int getTextColorOfOption(Context context) {
        return getTextColorSentenceList(context);
    }

    public static int getQuizOptionButtonTextColor(Context context) {
        return isGradient(context) ? themeDarkColor(context) : Color.WHITE;
    }

    public static int getDragToAnswerQuizBlockTextColor(Context context) {
        return getQuizOptionButtonTextColor(context);
    }

    // ---- drawables

    public static float gerRadius(Context context, String size) {
        switch (size) {
            case "small":
                return MultiDevicesHelper.dpToPx(context, 6);
            case "large":
                return MultiDevicesHelper.dpToPx(context, 30);
            default:
                return MultiDevicesHelper.dpToPx(context, 16);
        }
    }

    /** The theme gradient, also for the white theme (bars, buttons, banners). */
    public static Drawable getGradientDrawable(Context context) {
        return new GradientDrawable(GradientDrawable.Orientation.TL_BR, resolve(context, getCurrentThemeColorModel(context).gradientColors));
    }

    /** Screen background: the gradient, or plain white for the white theme. */
    public static Drawable getBackgroundGradientDrawable(Context context) {
        return isGradient(context) ? getGradientDrawable(context) : rect(context, Color.WHITE, 0, 0, 0);
    }

    public static Drawable getGradientButton(Context context) {
        GradientDrawable drawable = (GradientDrawable) getGradientDrawable(context);
        drawable.setCornerRadius(gerRadius(context, "medium"));
        return drawable;
    }

    public static int showIconPatternBackground(Context context) {
        return isGradient(context) ? View.VISIBLE : View.GONE;
    }

    public static Drawable getButtonPronunciation(Context context) {
        return panel(context);
    }

    public static Drawable getBackgroundOfOption(Context context) {
        return panel(context);
    }

    public static Drawable getButtonPronunciationStroke(Context context) {
        return rect(context, Color.TRANSPARENT, isGradient(context) ? Color.WHITE : DARK_TEXT, 1, gerRadius(context, "medium"));
    }

    public static Drawable getButtonPlayInPlayList(Context context) {
        GradientDrawable drawable = (GradientDrawable) rect(context, isGradient(context) ? 0x33FFFFFF : 0xFFE8EAF0, 0, 0, 0);
        drawable.setShape(GradientDrawable.OVAL);
        return drawable;
    }

    /** Snippet style "pref key snippet style" (settings): 0 theme colour, 1 a random colour per snippet. */
    public static Drawable getSnippetTextDrawable(Context context) {
        if (SharedPreferencesUtils.getInt(context, "pref key snippet style", 0) == 1) {
            float[] hsv = {new Random().nextInt(360), 0.45f, isGradient(context) ? 0.5f : 1f};
            return rect(context, Color.HSVToColor(hsv), 0, 0, gerRadius(context, "small"));
        }
        return isGradient(context) ? rect(context, 0x33FFFFFF, Color.WHITE, 1, gerRadius(context, "small"))
                : rect(context, 0xFFF1F3F6, 0xFFB0B6C3, 1, gerRadius(context, "small"));
    }

    public static Drawable getSnippetTextDrawableNoDependOnTheme(Context context) {
        return rect(context, Color.WHITE, 0xFFB0B6C3, 1, gerRadius(context, "small"));
    }

    public static Drawable getCenterStripDrawable(Context context) {
        return rect(context, isGradient(context) ? 0x55FFFFFF : 0xFFE0E3EA, 0, 0, 0);
    }

    public static Drawable getUpperLowerDrawable(Context context) {
        return rect(context, isGradient(context) ? 0x22000000 : 0xFFF6F7F9, 0, 0, 0);
    }

    public static Drawable getQuizOptionButtonDrawable(Context context) {
        return rect(context, isGradient(context) ? Color.WHITE : themeDarkColor(context), 0, 0, gerRadius(context, "medium"));
    }

    public static Drawable getDragToAnswerAnswerViewBackground(Context context) {
        GradientDrawable drawable = (GradientDrawable) rect(context, isGradient(context) ? 0x22FFFFFF : 0xFFF6F7F9, 0, 0, gerRadius(context, "medium"));
        drawable.setStroke(MultiDevicesHelper.dpToPx(context, 2), isGradient(context) ? Color.WHITE : DARK_TEXT,
                MultiDevicesHelper.dpToPx(context, 6), MultiDevicesHelper.dpToPx(context, 4));
        return drawable;
    }

    public static Drawable getDragToAnswerQuizBlockBackground(Context context) {
        GradientDrawable drawable = (GradientDrawable) getQuizOptionButtonDrawable(context);
        drawable.setShape(GradientDrawable.OVAL);
        return drawable;
    }

    public static HelperQuiz_DragToBuildAString.CustomDesign getDragToBuildQuizDesignModal(Context context) {
        boolean gradient = isGradient(context);
        return new HelperQuiz_DragToBuildAString.CustomDesign(HelperQuiz_DragToBuildAString.design.GRADIENT_WITHOUT_BACKGROUND,
                gradient ? R.drawable.rect_haft_transparent_solid_big_rad_white_dash_stroke : R.drawable.rect_haft_transparent_solid_big_rad_black_dash_stroke,
                gradient ? Color.WHITE : DARK_TEXT,
                new int[][]{resolve(context, getCurrentThemeColorModel(context).gradientColors)},
                new int[]{getDragToAnswerQuizBlockTextColor(context)},
                new int[]{gradient ? Color.WHITE : themeDarkColor(context)});
    }

    private static Drawable panel(Context context) {
        return isGradient(context) ? rect(context, 0x33FFFFFF, 0x88FFFFFF, 1, gerRadius(context, "medium"))
                : rect(context, 0xFFF1F3F6, 0xFFD0D4DC, 1, gerRadius(context, "medium"));
    }

    /** strokeWidth in dp, 0 for none. */
    private static Drawable rect(Context context, int color, int strokeColor, int strokeWidth, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        if (strokeWidth > 0) drawable.setStroke(MultiDevicesHelper.dpToPx(context, strokeWidth), strokeColor);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    private static int themeDarkColor(Context context) {
        return context.getResources().getColor(getCurrentThemeColorModel(context).statusBarColor);
    }

    private static int[] resolve(Context context, int[] colorIds) {
        int[] colors = new int[colorIds.length];
        for (int i = 0; i < colorIds.length; i++) colors[i] = context.getResources().getColor(colorIds[i]);
        return colors;
    }
}
