/*
 * Drives the custom notes manager through AppDriver, opening it from the main menu's settings.
 * Each test saves short and long notes on rows, then checks the text that the translate and export
 * buttons send out and what import writes back. Sent intents are read from driver.outside, where
 * the last entry is the most recent.
 */
package com.talmeza.sentencemaster.sm.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talmeza.sentencemaster.sm.AppDriver;
import com.talmeza.sentencemaster.sm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The custom notes manager (settings row "Custom notes manager"): list, save, translate, export, import. */
@RunWith(RobolectricTestRunner.class)
public class CustomNotesTest {
    private final AppDriver driver = new AppDriver();

    private void openNotesManager() {
        driver.launchLater();
        driver.click("btnMenu");
        driver.menu("Settings");
        driver.click("viewCustomNotesManager");
    }

    /**
     * A RecyclerView binds view holders only near the visible range, so the list scrolls and waits
     * briefly first; without this, findViewHolderForAdapterPosition can return null.
     */
    private View row(int position) {
        RecyclerView list = (RecyclerView) driver.find("recyclerView");
        list.scrollToPosition(position);
        driver.waitFor(0.1);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String row(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    /**
     * A chooser wraps the real intent in EXTRA_INTENT, so the text is read from the inner intent
     * when there is one, otherwise from the sent intent itself.
     */
    private String lastTextSent() {
        Intent sent = driver.outside.get(driver.outside.size() - 1);
        Intent inner = sent.getParcelableExtra(Intent.EXTRA_INTENT);
        return (inner == null ? sent : inner).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void notesAreSavedListedTranslatedAndExported() {
        openNotesManager();
        // Saving an empty first note must not report Saved!.
        driver.click("btnSave1");
        assertNotEquals("Saved!", ShadowToast.getTextOfLatestToast());
        driver.type("ed1", "tired note");
        driver.click("btnSave1");
        assertEquals("Saved!", ShadowToast.getTextOfLatestToast());
        // Translate sends the sentence of the first row, not the note typed on it.
        driver.click("iconTranslate");
        assertEquals("Ich bin müde.", lastTextSent());
        View third = row(2);
        ((EditText) third.findViewById(R.id.ed2)).setText("in the kitchen");
        third.findViewById(R.id.btnSave2).performClick();
        driver.click("iconExport");
        // Row 0 exports only its short note and row 2 only its long note, each as its own record,
        // and the records are joined by -customnote-.
        assertEquals("0-notes-tired note---\n-customnote-2-notes----in the kitchen\n", lastTextSent());

        // Leaving and reopening the manager reloads the rows, so the saved long note must reappear
        // on the kitchen sentence's row.
        driver.back();
        driver.click("viewCustomNotesManager");
        assertEquals("Ich bin müde.", row(0, R.id.tv));
        assertEquals("Wir sind in der Küche.", row(1, R.id.tv));
        assertEquals("in the kitchen", row(1, R.id.ed2));
        assertEquals("Das Wetter ist heute schön.", row(2, R.id.tv));
    }

    @Test
    public void oneExportedNoteImportsBack() {
        openNotesManager();
        driver.type("ed1", "tired note");
        driver.click("btnSave1");
        driver.click("iconExport");
        driver.click("iconImport");
        // The exported text is edited before import, so the row can only read rested note if the
        // imported note came from the pasted text.
        driver.type("editText", lastTextSent().replace("tired", "rested"));
        driver.click("Ok");
        assertEquals("rested note", row(0, R.id.ed1));
        // a pasted record whose last line break and empty long note were cut off
        driver.click("iconImport");
        driver.type("editText", "0-notes-calm note---");
        driver.click("Ok");
        // The cut-off record still imports its short note into row 0.
        assertEquals("calm note", row(0, R.id.ed1));
    }
}
