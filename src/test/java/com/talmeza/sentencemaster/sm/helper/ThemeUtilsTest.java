/*
 * Reads ThemeUtils' answers for a fresh activity, picks the second theme from the picker dialog,
 * and checks that the stored preference and every answer derived from it changed together.
 */
package com.talmeza.sentencemaster.sm.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Looper;

import com.talmeza.sentencemaster.sm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/** Picking a theme in the first-run picker changes what ThemeUtils answers for the current theme. */
@RunWith(RobolectricTestRunner.class)
public class ThemeUtilsTest {
    @Test
    public void choosingAThemeChangesTheCurrentTheme() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With nothing saved, the theme is a gradient one, with white sentence text and blueDarker
        // as its color.
        assertTrue(ThemeUtils.isGradient(activity));
        assertEquals(Color.WHITE, ThemeUtils.getTextColorSentenceList(activity));
        assertEquals(R.color.blueDarker, ThemeUtils.getThemeColor(activity));

        final List<Boolean> heard = new ArrayList<>();
        ThemeUtils.actionSelectTheme(activity, heard::add);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The picker offers exactly the free themes.
        assertEquals(ThemeUtils.FREE_THEME_COUNT, dialog.getListView().getAdapter().getCount());
        // Position 1 is the second theme; after idling, the listener has received true, the dialog
        // is closed and the stored theme number is 2.
        shadowOf(dialog).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[true]", heard.toString());
        assertFalse(dialog.isShowing());
        // The default of 1 applies only when nothing is stored, so reading 2 proves the click
        // wrote the preference.
        assertEquals(2, SharedPreferencesUtils.getInt(activity, "pref key theme", 1));
        assertFalse(ThemeUtils.isGradient(activity));
        assertNotEquals(Color.WHITE, ThemeUtils.getTextColorSentenceList(activity));
        assertEquals(R.color.dark, ThemeUtils.getThemeColor(activity));
        // The current theme model now reports the name Paper.
        assertEquals("Paper", ThemeUtils.getCurrentThemeColorModel(activity).name);
    }
}
