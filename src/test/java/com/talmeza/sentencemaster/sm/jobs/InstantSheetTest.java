/*
 * Opens the instant practice sheet from the play list and from widget broadcasts. It checks the
 * pages, the note the sheet saves, and the trial counters that gate search and practice. Widget
 * clicks are simulated by calling AppWidgetProvider.onReceive on the application with the action's
 * intent, and each call is followed by settle.
 */
package com.talmeza.sentencemaster.sm.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.talmeza.sentencemaster.sm.AppDriver;
import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.activities.ActivityInstantPractice;
import com.talmeza.sentencemaster.sm.activities.ActivityMain;
import com.talmeza.sentencemaster.sm.helper.ContentHelper;
import com.talmeza.sentencemaster.sm.helper.DefinitionHelper;
import com.talmeza.sentencemaster.sm.helper.GroupHelper;
import com.talmeza.sentencemaster.sm.modals.Sentence;
import com.talmeza.sentencemaster.sm.widget.AppWidgetProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The instant sheet, from the Play List's expand icon and from the widget, with its trial counters. */
@RunWith(RobolectricTestRunner.class)
public class InstantSheetTest {
    private final AppDriver driver = new AppDriver();

    /**
     * Reads a view from the fragment on the pager's current page, found by the
     * android:switcher:<pager id>:<position> tag that FragmentPagerAdapter gives its page
     * fragments.
     */
    private String currentPageText(int id) {
        FragmentActivity sheet = (FragmentActivity) driver.current();
        int page = ((ViewPager) sheet.findViewById(R.id.pager)).getCurrentItem();
        View pageView = sheet.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + page).getView();
        return ((TextView) pageView.findViewById(id)).getText().toString();
    }

    /**
     * Sends one widget action with sentenceId in the list-item extra, then settles so that any
     * activity or dialog it starts is in place.
     */
    private void widget(String action, int sentenceId) {
        new AppWidgetProvider().onReceive(driver.app, new Intent(action).putExtra("extra list view item", sentenceId));
        driver.settle();
    }

    /**
     * Message text of the dialog now shown, which ends with the remaining trial count.
     */
    private String trialMessage() {
        return ((TextView) driver.dialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void detailPagesOpenFromThePlayListAndKeepANote() {
        driver.launchLater();
        driver.click("imvIconExpand");
        assertEquals(ActivityInstantPractice.class, driver.current().getClass());
        assertEquals("Ich bin müde.", currentPageText(R.id.tv));

        // Saving before anything is typed reports Nothing changed!; after typing it reports
        // Saved!, and the note is stored under the first sentence's temporary id.
        driver.click("Save");
        assertEquals("Nothing changed!", ShadowToast.getTextOfLatestToast());
        driver.type("editText", "Tired after work");
        driver.click("Save");
        assertEquals("Saved!", ShadowToast.getTextOfLatestToast());
        assertEquals("Tired after work", DefinitionHelper.getCreatedDef(driver.app, "" + ContentHelper.sentences[0].tempSentenceIDForUse));

        driver.click("tvNext");
        // A one-second wait lets the next page become current before its texts are read.
        driver.waitFor(1);
        assertEquals("Das Wetter ist heute schön.", currentPageText(R.id.tv));
        assertEquals("The weather is nice today.", currentPageText(R.id.tv6));

        driver.click("iconClose");
        assertEquals(ActivityMain.class, driver.current().getClass());
    }

    @Test
    public void eachFeatureSpendsItsOwnTrialsThenIsRefused() {
        driver.launchLater();
        // Each widget search spends one trial: the message counts down 3, 2, 1, and Try opens the
        // search field, which is closed before the next round.
        for (int left = 3; left > 0; left--) {
            widget(AppWidgetProvider.CLICK_ICON_SEARCH_FROM_WIDGET, 0);
            assertTrue(trialMessage(), trialMessage().endsWith("Free trial uses left: " + left));
            driver.click("Try");
            driver.find("edtSearch2");
            driver.click("iconClose");
        }
        // With no trials left, the message no longer mentions trials, and Cancel leaves the user
        // on the main activity.
        widget(AppWidgetProvider.CLICK_ICON_SEARCH_FROM_WIDGET, 0);
        assertFalse(trialMessage().contains("trial"));
        driver.click("Cancel");
        assertEquals(ActivityMain.class, driver.current().getClass());

        // Practice from the detail page has trials of its own; its quiz replaces the pages.
        widget(AppWidgetProvider.CLICK_LIST_ITEM_ACTION, 3);
        driver.click("tvInstantPractice");
        // Practice starts its own count at 3, even though the search trials are all spent.
        assertTrue(trialMessage().endsWith("Free trial uses left: 3"));
        driver.click("Try");
        driver.waitFor(2);
        Activity sheet = driver.current();
        // Once practice starts, the sentence pager is gone and the quiz layout is shown.
        assertEquals(View.GONE, sheet.findViewById(R.id.layout_sentence_pager).getVisibility());
        assertTrue(sheet.findViewById(R.id.layout_quiz).isShown());

        // A group picked in the quiz's settings panel applies to the next questions.
        driver.click("tvGroup");
        driver.click("viewGroup");
        ((ListView) driver.find("custom_dialog_2_listview")).setSelection(6);
        driver.settle();
        driver.click("##group 2");
        driver.click("Ok");
        driver.click("tvOk");
        driver.waitFor(2);
        assertEquals("##group 2", ((TextView) driver.find("tvGroup")).getText().toString());
        // The translation shown must belong to a sentence in ##group 2, which shows the next
        // question came from the chosen group.
        String translation = ((TextView) driver.find("tvHint2a_translationOrNativeMeaning")).getText().toString();
        boolean inGroup2 = false;
        for (Sentence s : ContentHelper.sentences) {
            inGroup2 |= translation.equals(s.sentenceContent2) && GroupHelper.getGroupName(s).equals("##group 2");
        }
        assertTrue(translation, inGroup2);
    }
}
