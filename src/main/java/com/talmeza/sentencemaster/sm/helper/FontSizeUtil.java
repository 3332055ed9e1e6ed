/*
 * Keeps three separate text-size settings in shared preferences and turns them into concrete
 * sizes. Two are string labels: "pref key font size" defaults to M3 and "pref key font size 2"
 * defaults to S3. The action methods step through these labels or pick one from a dialog, and the
 * getters map them to integer resources. The third is an integer level from 1 to 7 that
 * changeTextSize adjusts and getTextSizeGridItemSeriesGK turns into an offset. Each setter writes
 * the preference before calling the listener with false, so a listener that re-reads sizes sees
 * the new value.
 */
package com.talmeza.sentencemaster.sm.helper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.contents.LanguageHelper;
import com.talmeza.sentencemaster.sm.interfaces.CustomActionListener;
import com.talmeza.sentencemaster.sm.interfaces.ListSelectListener;

import java.util.ArrayList;
import java.util.Arrays;

public class FontSizeUtil {
    /**
     * These labels are what the preferences store, and the getters match on the exact string.
     * Changing a value's text would make settings saved under the old text match no case, so they
     * would fall back to defaults.
     */
    public static final String L1 = "Size 10";
    public static final String L2 = "Size 11";
    public static final String L3 = "Size 12";
    public static final String M1 = "Size 7";
    public static final String M2 = "Size 8";
    public static final String M3 = "Size 9";
    /**
     * This preference holds an int level, not a label. Readers default it to 4, which gives a zero
     * offset.
     */
    private static final String PREF_KEY_TEXT_SIZE_CARD_SERIES_GK_VARIABLE = "pref key text size card series gk";
    public static final String S1 = "Size 4";
    public static final String S2 = "Size 5";
    public static final String S3 = "Size 6";
    public static final String T1 = "Size 1";
    public static final String T2 = "Size 2";
    public static final String T3 = "Size 3";
    /**
     * Action -1 moves the main size label down one place and action 1 moves it up one place in the
     * nine-entry S1..L3 list. Action 0 opens a single-choice dialog with the current entry
     * preselected. Any other action does nothing and skips the listener. The three T labels are
     * not in the list, so the getters can map them but they can never be chosen here.
     */
    static void actionChangeTextSize(final Activity activity, int action, final CustomActionListener customActionListener) {
        String[] textSizeArr = getTextSizeArr();
        ArrayList<String> texSizeList = new ArrayList<>(Arrays.asList(textSizeArr));
        // indexOf yields -1 when the stored label is not one of the nine, for example a T label.
        int currentFontSize = texSizeList.indexOf(SharedPreferencesUtils.getString( activity,
                "pref key font size",
                M3));
        switch (action) {
            case -1:
                // The step down is clamped at the bottom: from index 0 (S1) the same label is
                // written back. Example: stored "Size 9" is index 5, so "Size 8" is saved.
                SharedPreferencesUtils.setString(activity,
                        "pref key font size",
                        texSizeList.get(currentFontSize > 0 ? currentFontSize - 1 : currentFontSize));
                if (customActionListener != null)
                    customActionListener.action(false);
                break;
            case 0:
                // The value is saved and the listener notified only from the item callback, so
                // nothing changes until an item is chosen.
                DialogUtils.showCustomListDialog(activity, true, "Select font size", textSizeArr, currentFontSize, false, new ListSelectListener() {
                    @Override
                    public void action(DialogInterface dialog, String selectedItem, int position) {
                        SharedPreferencesUtils.setString(activity,
                                "pref key font size",
                                selectedItem);
                        if (customActionListener != null)
                            customActionListener.action(false);
                    }
                }, null);
                break;
            case 1:
                // The step up is clamped at the top: index 8 (L3) stays L3. Example: from "Size 9"
                // at index 5 this saves "Size 10".
                SharedPreferencesUtils.setString(activity,
                        "pref key font size",
                        texSizeList.get(currentFontSize < texSizeList.size() - 1 ? currentFontSize + 1 : currentFontSize));
                if (customActionListener != null)
                    customActionListener.action(false);
                break;
        }
    }
    /**
     * Does the same stepping and dialog as actionChangeTextSize, but on the separate "pref key
     * font size 2" setting. Its default is S3, and getTextSizeSentenceListItemInSP reads it.
     */
    public static void actionChangeTextSizeSentenceList(final Activity activity, int action, final CustomActionListener customActionListener) {
        String[] textSizeArr = getTextSizeArr2();
        ArrayList<String> texSizeList = new ArrayList<>(Arrays.asList(textSizeArr));
        int currentFontSize = texSizeList.indexOf(SharedPreferencesUtils.getString( activity,
                "pref key font size 2",
                S3));
        switch (action) {
            case -1:
                SharedPreferencesUtils.setString(activity,
                        "pref key font size 2",
                        texSizeList.get(currentFontSize > 0 ? currentFontSize - 1 : currentFontSize));
                if (customActionListener != null)
                    customActionListener.action(false);
                break;
            case 0:
                DialogUtils.showCustomListDialog(activity, true, "Select font size", textSizeArr, currentFontSize, false, new ListSelectListener() {
                    @Override
                    public void action(DialogInterface dialog, String selectedItem, int position) {
                        SharedPreferencesUtils.setString(activity,
                                "pref key font size 2",
                                selectedItem);
                        if (customActionListener != null)
                            customActionListener.action(false);
                    }
                }, null);
                break;
            case 1:
                SharedPreferencesUtils.setString(activity,
                        "pref key font size 2",
                        texSizeList.get(currentFontSize < texSizeList.size() - 1 ? currentFontSize + 1 : currentFontSize));
                if (customActionListener != null)
                    customActionListener.action(false);
                break;
        }
    }
    /**
     * Maps the main label to its integer resource, widened to float. All twelve labels are
     * covered. A value that matches none of them falls through to 22.
     */
    static float getFontSizeFromSettingInSP(Context context) {
        switch (SharedPreferencesUtils.getString(context, "pref key font size", M3)) {
            case T1:
                return context.getResources().getInteger(R.integer.fmPractice_text_snippet_t1_in_sp);
            case T2:
                return context.getResources().getInteger(R.integer.fmPractice_text_snippet_t2_in_sp);
            case T3:
                return context.getResources().getInteger(R.integer.fmPractice_text_snippet_t3_in_sp);
            case S1:
                return context.getResources().getInteger(R.integer.fmPractice_text_snippet_s1_in_sp);
            case S2:
                return context.getResources().getInteger(R.integer.fmPractice_text_snippet_s2_in_sp);
            case S3:
                return context.getResources().getInteger(R.integer.fmPractice_text_snippet_s3_in_sp);
            case M1:
                return context.getResources().getInteger(R.integer.fmPractice_text_snippet_m1_in_sp);
            case M2:
                return context.getResources().getInteger(R.integer.fmPractice_text_snippet_m2_in_sp);
            case M3:
                return context.getResources().getInteger(R.integer.fmPractice_text_snippet_m3_in_sp);
            case L1:
                return context.getResources().getInteger(R.integer.fmPractice_text_snippet_l1_in_sp);
            case L2:
                return context.getResources().getInteger(R.integer.fmPractice_text_snippet_l2_in_sp);
            case L3:
                return context.getResources().getInteger(R.integer.fmPractice_text_snippet_l3_in_sp);

            default:
                break;
        }
        return 22;
    }

    /**
     * Picks a size for a grid card from how many pieces LanguageHelper.splitStringToArray makes of
     * the text. More pieces give a smaller size, and the stored level 1..7 shifts the whole scale.
     */
    public static float getTextSizeGridItemSeriesGK(Context context, String text) {
        int size = SharedPreferencesUtils.getInt(context, PREF_KEY_TEXT_SIZE_CARD_SERIES_GK_VARIABLE, 4);
        int delta = 0;
        // Levels 1 to 7 map to offsets -5, -4, -2, 0, +2, +4, +5. Level 4 and any value outside
        // 1..7 give 0.
        switch (size) {
            case 1:
                delta = -5;
                break;
            case 2:
                delta = -4;
                break;
            case 3:
                delta = -2;
                break;
            case 5:
                delta = 2;
                break;
            case 6:
                delta = 4;
                break;
            case 7:
                delta = 5;
                break;
            case 4:
            default:
                break;
        }

        // The array is built fresh on every call, so the in-place offset below never builds up
        // across calls. Only indices 0 to 8 are read; the last three entries are never returned.
        int[] sizeArr = {28, 26, 24, 22, 20, 18, 16, 14, 12, 10, 8, 6};
        for(int i=0;i<sizeArr.length;i++) {
            sizeArr[i] += delta;
        }

        // The thresholds fall in steps of two, from more than 20 pieces (index 8, base 12) down to
        // 6 or fewer pieces (index 0, base 28). Example: level 2 has offset -4, and 15 pieces
        // first passes "> 14", so the result is sizeArr[5] = 18 - 4 = 14. The text is split again
        // for each test, up to eight times.
        return LanguageHelper.splitStringToArray(context, text).length > 20 ? sizeArr[8] :
                (LanguageHelper.splitStringToArray(context, text).length > 18 ? sizeArr[7] :
                        (LanguageHelper.splitStringToArray(context, text).length > 16 ? sizeArr[6] :
                                (LanguageHelper.splitStringToArray(context, text).length > 14 ? sizeArr[5] :
                                        (LanguageHelper.splitStringToArray(context, text).length > 12 ? sizeArr[4] :
                                                (LanguageHelper.splitStringToArray(context, text).length > 10 ? sizeArr[3] :
                                                        (LanguageHelper.splitStringToArray(context, text).length > 8 ? sizeArr[2] :
                                                                (LanguageHelper.splitStringToArray(context, text).length > 6 ? sizeArr[1] : sizeArr[0]
                                                                )))))));
    }

    /**
     * Reads the same main label as getFontSizeFromSettingInSP and returns a corner radius. T and S
     * labels give 2 and M labels give 4. L labels give the resource value, and anything
     * unrecognized gives 2.
     */
    public static int getRadiusFontSizeFromSettingInDP(Context context) {
        switch (SharedPreferencesUtils.getString(context, "pref key font size", M3)) {
            case T1:
            case T2:
            case T3:
            case S1:
            case S2:
            case S3:
                return 2;

            case M1:
            case M2:
            case M3:
                return 4;
            case L1:
            case L2:
            case L3:
                return context.getResources().getInteger(R.integer.frPractice_button_radius_in_dp);

            default:
                break;
        }
        return 2;
    }

    /**
     * Moves the grid-card level by one, keeping it within 1..7. Any other action, including 0,
     * writes the current level back unchanged and still notifies the listener. Example: level 7
     * with action 1 stays 7.
     */
    public static void changeTextSize(Context context, int action, CustomActionListener customActionListener) {
        int size = SharedPreferencesUtils.getInt(context, PREF_KEY_TEXT_SIZE_CARD_SERIES_GK_VARIABLE, 4);
        switch (action) {
            case -1:
                size--;
                if (size < 1)
                    size = 1;
                break;
            case 1:
                size++;
                if (size > 7)
                    size = 7;
                break;
        }
        SharedPreferencesUtils.setInt(context, PREF_KEY_TEXT_SIZE_CARD_SERIES_GK_VARIABLE, size);
        if (customActionListener != null)
            customActionListener.action(false);
    }

    /**
     * Reads the second label, which defaults to S3. With defiOrNote true it returns that label's
     * own resource. With false it returns the resource two places larger in the order T1..L3,
     * capped at L3. Example: S1 gives s1 when true and s3 when false, while L2 gives l3 either
     * way. Unrecognized values give 22.
     */
    public static float getTextSizeSentenceListItemInSP(Context context, boolean defiOrNote) {
        switch (SharedPreferencesUtils.getString(context, "pref key font size 2", S3)) {
            case T1:
                return context.getResources().getInteger(defiOrNote ? R.integer.fmPractice_text_snippet_t1_in_sp : R.integer.fmPractice_text_snippet_t3_in_sp);
            case T2:
                return context.getResources().getInteger(defiOrNote ? R.integer.fmPractice_text_snippet_t2_in_sp : R.integer.fmPractice_text_snippet_s1_in_sp);
            case T3:
                return context.getResources().getInteger(defiOrNote ? R.integer.fmPractice_text_snippet_t3_in_sp : R.integer.fmPractice_text_snippet_s2_in_sp);
            case S1:
                return context.getResources().getInteger(defiOrNote ? R.integer.fmPractice_text_snippet_s1_in_sp :  R.integer.fmPractice_text_snippet_s3_in_sp);
            case S2:
                return context.getResources().getInteger(defiOrNote ? R.integer.fmPractice_text_snippet_s2_in_sp :  R.integer.fmPractice_text_snippet_m1_in_sp);
            case S3:
                return context.getResources().getInteger(defiOrNote ? R.integer.fmPractice_text_snippet_s3_in_sp :  R.integer.fmPractice_text_snippet_m2_in_sp);
            case M1:
                return context.getResources().getInteger(defiOrNote ? R.integer.fmPractice_text_snippet_m1_in_sp :  R.integer.fmPractice_text_snippet_m3_in_sp);
            case M2:
                return context.getResources().getInteger(defiOrNote ? R.integer.fmPractice_text_snippet_m2_in_sp :  R.integer.fmPractice_text_snippet_l1_in_sp);
            case M3:
                return context.getResources().getInteger(defiOrNote ? R.integer.fmPractice_text_snippet_m3_in_sp :  R.integer.fmPractice_text_snippet_l2_in_sp);
            case L1:
                return context.getResources().getInteger(defiOrNote ? R.integer.fmPractice_text_snippet_l1_in_sp :  R.integer.fmPractice_text_snippet_l3_in_sp);
            case L2:
                return context.getResources().getInteger(defiOrNote ? R.integer.fmPractice_text_snippet_l2_in_sp :  R.integer.fmPractice_text_snippet_l3_in_sp);
            case L3:
                return context.getResources().getInteger(R.integer.fmPractice_text_snippet_l3_in_sp);
            default:
                break;
        }
        return 22;
    }
    /**
     * Each call returns a new nine-entry array, so callers may change it. The two builders return
     * identical lists, but each action method uses its own.
     */
    private static String[] getTextSizeArr() {
        return new String[]{S1, S2, S3, M1, M2, M3, L1, L2, L3};
    }
    private static String[] getTextSizeArr2() {
        return new String[]{S1, S2, S3, M1, M2, M3, L1, L2, L3};
    }
}
