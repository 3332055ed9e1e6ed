/*
 * Checks what the Play List tab holds after searches, filters and multi-select actions. It reads
 * two signs: the adapter's item count and the search field's hint, which names the active filter
 * and its size. The first test covers search in both languages, and a search whose result arrives
 * after a scroll. It then bookmarks and tags two selected rows, narrows to bookmarks refreshed by
 * pulling, opens a stored note and enlarges the font. The second hides one sentence, regroups the
 * other 29 and restores it from the hidden list. It also checks a cancelled group dialog and a
 * "##group" search.
 */
package com.talmeza.sentencemaster.sm.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talmeza.sentencemaster.sm.AppDriver;
import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.helper.DefinitionHelper;
import com.talmeza.sentencemaster.sm.helper.GroupProgressSeries12Helper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The Play List tab (FragmentSentences + CustomSentenceAdapter). */
@RunWith(RobolectricTestRunner.class)
public class PlayListTest {
    private final AppDriver driver = new AppDriver();

    /**
     * Looked up again on every call in the current activity, so no stale view is held across
     * screen changes.
     */
    private RecyclerView list() {
        return driver.current().findViewById(R.id.recyclerView);
    }

    /**
     * The hint names the filter and its count, for example "#Bookmarked (2 sentences)".
     */
    private String hint() {
        return ((TextView) driver.find("edtSearch2")).getHint().toString();
    }

    /** The row (R.id.itemView) that shows this sentence. */
    private View row(String sentence) {
        View v = driver.find(sentence);
        while (v.getId() != R.id.itemView) v = (View) v.getParent();
        return v;
    }

    @Test
    public void searchSelectBookmarkFilterRefreshNoteAndFont() {
        // A note is stored for sentence id "0" before launch; the note dialog shows it near the
        // end of the test.
        DefinitionHelper.setCreatedDefLong(driver.app, "0", "Said in the evening.");
        driver.launchLater();
        assertEquals(30, list().getAdapter().getItemCount());

        // a scroll before the search's result arrives
        ((TextView) driver.find("edtSearch2")).setText("Küche");
        list().scrollBy(0, 2000);
        driver.settle();
        assertEquals(1, list().getAdapter().getItemCount());
        driver.type("edtSearch2", "müde");
        assertEquals(1, list().getAdapter().getItemCount());
        driver.find("I am tired.");
        driver.type("edtSearch2", "kitchen");
        assertEquals(1, list().getAdapter().getItemCount());
        driver.find("Wir sind in der Küche.");
        // No match empties the adapter and shows viewEmpty; an empty query restores all 30 rows.
        driver.type("edtSearch2", "xyzzy");
        assertEquals(0, list().getAdapter().getItemCount());
        assertTrue(driver.find("viewEmpty").isShown());
        driver.type("edtSearch2", "");
        assertEquals(30, list().getAdapter().getItemCount());

        // Holding a row and choosing "Select item" starts multi-select with that row. Tapping a
        // second row adds it, so two are selected.
        driver.hold("Das Wetter ist heute schön.");
        driver.click("Select item");
        driver.click("Ich bin müde.");
        assertEquals("2 selected", ((TextView) driver.find("tvMultiSelect1")).getText().toString());
        // tvAction bookmarks both selected rows. The "Easy" tag shows a tag icon on a selected row
        // but not on an unselected one.
        driver.click("tvAction");
        driver.click("Bookmark all");
        driver.click("tvMore");
        driver.click("Add tag");
        driver.click("Easy");
        driver.click("Close");
        assertTrue(row("Ich bin müde.").findViewById(R.id.imvTag).isShown());
        assertFalse(row("Wir sind in der Küche.").findViewById(R.id.imvTag).isShown());

        driver.click("btnFilter2");
        // The bookmark filter shows the two bookmarked sentences. Unbookmarking one row shows in
        // the hint only after pull-to-refresh, leaving one.
        driver.click("Bookmarked");
        driver.click("Ok");
        assertEquals("#Bookmarked (2 sentences)", hint());
        row("Ich bin müde.").findViewById(R.id.iconBookmarkItem).performClick();
        driver.pull("pullToRefresh");
        assertEquals("#Bookmarked (1 sentences)", hint());
        driver.find("Das Wetter ist heute schön.");

        driver.click("btnFilter2");
        driver.click("All sentences");
        driver.click("Ok");
        driver.click("imvNote");
        driver.find("Said in the evening.");
        driver.click("Close");
        // The text size is read before and after the font button, so any growth passes.
        float size = ((TextView) row("Ich bin müde.").findViewById(R.id.tv)).getTextSize();
        driver.click("iconIncreaseFont2");
        assertTrue(((TextView) row("Ich bin müde.").findViewById(R.id.tv)).getTextSize() > size);
    }

    @Test
    public void hiddenListFilterIconCancelledGroupDialogAndGroupOfAFilteredRow() {
        // Progress is set for group 2 before launch; the group 2 dots checked at the end must not
        // be gray.
        GroupProgressSeries12Helper.setProgress(driver.app, 2, true, 40);
        driver.launchLater();

        driver.hold("Wir sind in der Küche.");
        driver.click("Select item");
        driver.click("tvMore");
        driver.click("Move to hidden list");
        driver.click("Close");
        // Hiding one sentence leaves 29 in the list.
        assertEquals(29, list().getAdapter().getItemCount());
        driver.click("btnFilter");
        driver.menu("Groups");
        driver.click("##group 1"); // shown chosen: unchoose it
        driver.click("##group 3"); // 29 shown sentences still make three groups
        driver.click("Ok");
        // Only group 3 is chosen, and it holds 10 sentences.
        assertEquals(10, list().getAdapter().getItemCount());
        driver.click("btnFilter");
        driver.menu("Disable sentences");
        // The hidden list holds the one hidden sentence. Bookmarking it is refused with a toast,
        // and "Put back" returns it.
        assertEquals("Hidden sentences (1 sentences)", hint());
        driver.hold("Wir sind in der Küche.");
        driver.click("Select item");
        driver.click("tvAction");
        assertEquals("Can not bookmark hidden item.", ShadowToast.getTextOfLatestToast());
        driver.click("tvMore");
        driver.click("Put back");
        driver.click("Close");

        // Cancelling the group dialog leaves an empty list that the RecyclerView knows is empty.
        driver.click("btnFilter");
        driver.menu("All sentences");
        assertEquals(30, list().getAdapter().getItemCount());
        driver.click("btnFilter");
        driver.menu("Groups");
        // Backing out of the group dialog leaves no group chosen and an empty adapter. A scroll on
        // it then lays out no child views.
        driver.back();
        assertEquals(0, list().getAdapter().getItemCount());
        list().scrollBy(0, 300);
        driver.settle();
        assertEquals(0, list().getChildCount());

        // A "#group" search: the last row of group 2 offers group 2 with group 2's dots.
        driver.click("btnFilter");
        driver.menu("All sentences");
        driver.type("edtSearch2", "##group 2,3");
        View practice = driver.find("Practise ##group 2");
        // The dot next to "Practise ##group 2" is found through that view's parent and must not
        // use the gray circle.
        View dot = ((View) practice.getParent()).findViewById(R.id.vclt_imv5);
        assertNotEquals(R.drawable.circle_gray, shadowOf(dot.getBackground()).getCreatedFromResId());
    }
}
