/*
 * Starts each screen with an explicit intent on one shared driver and checks one behaviour of each
 * before leaving it. ActivitySentences lists the German sentences, and ActivityProgress shows its
 * chart. ActivityLab's building game accepts only the next right block. ActivityPractice shows a
 * question and its menu reaches the settings. ActivitySimilarApp's back button returns to the
 * practice screen opened before it. Each step leaves its screen before the next starts.
 */
package com.talmeza.sentencemaster.sm.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.talmeza.sentencemaster.sm.AppDriver;
import com.talmeza.sentencemaster.sm.activities.ActivityFragmentContainer;
import com.talmeza.sentencemaster.sm.activities.ActivityLab;
import com.talmeza.sentencemaster.sm.activities.ActivityPractice;
import com.talmeza.sentencemaster.sm.activities.ActivityProgress;
import com.talmeza.sentencemaster.sm.activities.ActivitySentences;
import com.talmeza.sentencemaster.sm.activities.ActivitySimilarApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The screens that only an intent opens (ActivityPractice, ActivityProgress, ActivitySentences, ActivityLab, ActivitySimilarApp). */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {
    @Test
    public void screensStartedByIntentDoTheirWork() {
        AppDriver d = new AppDriver();
        d.launchLater();

        d.open(new Intent(d.app, ActivitySentences.class));
        d.find("Ich bin müde.");
        d.find("Das Wetter ist heute schön.");
        d.back();

        d.open(new Intent(d.app, ActivityProgress.class));
        d.find("chart1");
        d.click("btnBack");

        // the drag-to-build game: a right block is taken, a block out of order is not
        d.open(new Intent(d.app, ActivityLab.class));
        // Every tap in the game is followed by a second of waiting, so the answer is read only
        // after the game has reacted.
        d.waitFor(1);
        d.click("tv6");
        d.waitFor(1);
        TextView answer = (TextView) d.find("tvQuizAnswer");
        d.click("I");
        d.waitFor(1);
        // "I" is taken as the first block. "dinner." is out of order, so the answer still reads
        // "I".
        assertEquals("I", answer.getText().toString().trim());
        d.click("dinner.");
        d.waitFor(1);
        assertEquals("I", answer.getText().toString().trim());
        // The game is closed with finish rather than a back button, and settle lets the activity
        // stack catch up.
        d.current().finish();
        d.settle();

        // the practice screen builds a question and its menu opens the settings
        d.open(new Intent(d.app, ActivityPractice.class));
        assertTrue(d.find("tvQuestion").isShown());
        d.click("btnMenu");
        d.menu("Settings");
        assertEquals(ActivityFragmentContainer.class, d.current().getClass());
        d.back();

        d.open(new Intent(d.app, ActivitySimilarApp.class));
        d.click("btnBack");
        // btnBack returns to ActivityPractice, the screen opened before ActivitySimilarApp.
        assertEquals(ActivityPractice.class, d.current().getClass());
    }
}
