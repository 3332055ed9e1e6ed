/*
 * Drives the quick-learning sheet on the main screen and the flash card pager it opens. The first
 * test runs one card session end to end: flip, next, custom note, tag, and settings with auto
 * flip. It then checks that the played card shows up under review. The second test checks that
 * empty options only show a toast, and that groups, bookmarks and listen open their screens.
 */
package com.talmeza.sentencemaster.sm.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talmeza.sentencemaster.sm.AppDriver;
import com.talmeza.sentencemaster.sm.activities.ActivityMain;
import com.talmeza.sentencemaster.sm.activities.ActivitySentenceViewpager;
import com.talmeza.sentencemaster.sm.activities.ActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The quick-learning sheet (ActivityMain's Learn) and the flash cards it opens. */
@RunWith(RobolectricTestRunner.class)
public class FlashCardsTest {
    /**
     * Toast text expected whenever the chosen option has no sentences.
     */
    private static final String EMPTY = "Data for this option is empty. Please add data";
    private final AppDriver driver = new AppDriver();

    private String text(String target) {
        return ((TextView) driver.find(target)).getText().toString();
    }

    /**
     * Opens the learning option sheet and clicks one of its entries.
     */
    private void learn(String option) {
        driver.click("iconLearningOption");
        driver.click(option);
    }

    @Test
    public void flashCardsFlipPlayKeepNotesTagsAndSettings() throws InterruptedException {
        driver.launchLater();
        learn("All sentences > Read");
        assertEquals(ActivitySentenceViewpager.class, driver.current().getClass());
        assertFalse(driver.describe().contains("I am tired.")); // the translation is on the back only
        driver.click("viewBtnFlip");
        assertEquals("I am tired.", text("face2_tv6"));

        driver.click("btnNext"); // the next card plays its sentence
        driver.waitFor(2);
        assertEquals("Das Wetter ist heute schön.", text("Das Wetter ist heute schön. > tv"));
        // A new custom definition reports Saved!, and saving it again unchanged reports Nothing
        // changed!.
        driver.click("tvAddCustomDef");
        driver.type("Das Wetter ist heute schön. > editText", "Wetter = weather");
        driver.click("Das Wetter ist heute schön. > btnSave");
        assertEquals("Saved!", ShadowToast.getTextOfLatestToast());
        driver.click("tvAddCustomDef");
        driver.click("Das Wetter ist heute schön. > btnSave");
        assertEquals("Nothing changed!", ShadowToast.getTextOfLatestToast());

        driver.click("iconTag");
        driver.click("Ok"); // no tag chosen: nothing changes
        driver.click("iconTag");
        driver.click("Easy");
        driver.click("Ok");
        // After Easy is chosen, the card shows it as its tag.
        assertEquals("Easy", text("tvTag"));

        driver.click("iconMenu");
        driver.menu("Flashcards setting");
        // Turns on the translation on the card's front and auto flip with a five-second delay;
        // afterwards the front shows the English sentence.
        driver.click("front_cb3_translation");
        driver.click("cb_autoFlip");
        driver.click("tvChangeDuration");
        driver.click("5 seconds");
        driver.click("tvOk");
        assertEquals("The weather is nice today.", text("Das Wetter ist heute schön. > tv6"));
        for (int i = 0; i < 100 && !driver.describe().contains("face2_tv4"); i++) { // the timer runs on real time
            // Sleeping in 100 ms steps, for up to ten seconds, covers the five-second delay;
            // settle runs each pass before the screen is checked again.
            Thread.sleep(100);
            driver.settle();
        }
        assertEquals("Wetter = weather", text("face2_tv4")); // flipped on its own, the note on the back

        driver.click("iconClose");
        driver.click("Practice");
        driver.click("iconLearningOption");
        ((RecyclerView) driver.find("Quick learning > recyclerView")).scrollToPosition(4);
        driver.settle();
        driver.click("Review learned sentences > Practise"); // the card heard above
        assertEquals("Review learned sentences", text("tvGroup"));
        driver.click("iconLearningOption");
        driver.click("Quick learning > Review learned sentences > Read");
        // Reading the review option starts on the weather sentence, the card that was played.
        assertEquals("Das Wetter ist heute schön.", text("tv"));
    }

    @Test
    public void quickLearningSheetOpensEachOptionAndRefusesAnEmptyOne() {
        driver.launchLater();
        learn("Bookmarked > Read");
        // Nothing is bookmarked yet, so the option only shows a toast.
        assertEquals(EMPTY, ShadowToast.getTextOfLatestToast());
        // Clearing the toasts means the next check sees a new toast, not the previous one.
        ShadowToast.reset();
        ((RecyclerView) driver.find("Quick learning > recyclerView")).scrollToPosition(4);
        driver.settle();
        driver.click("Review learned sentences > Practise"); // nothing heard or practised yet
        assertEquals(EMPTY, ShadowToast.getTextOfLatestToast());
        // An empty option keeps the user on the main activity.
        assertEquals(ActivityMain.class, driver.current().getClass());

        ((RecyclerView) driver.find("Quick learning > recyclerView")).scrollToPosition(0);
        driver.settle();
        driver.click("Groups > Read");
        driver.click("##group 1"); // shown chosen: unchoose it
        driver.click("##group 3");
        driver.click("Ok");
        // With group 3 alone chosen, the read card opens on its sentence.
        assertEquals("Der Zug kommt in zehn Minuten.", text("tv"));
        // Bookmarking this card fills the bookmarked option for the Test and Practise entries that
        // follow.
        driver.click("iconBookmark");
        driver.click("iconClose");

        learn("Bookmarked > Test");
        assertEquals(ActivityTest.class, driver.current().getClass());
        driver.back();
        driver.click("Practice");
        learn("Bookmarked > Practise");
        assertEquals("Bookmarked", text("tvGroup"));
        learn("All sentences > Listen");
        driver.waitFor(1.5);
        // Listening to all sentences puts all in the play list label.
        assertTrue(text("tvPlayList").contains("all"));
    }
}
