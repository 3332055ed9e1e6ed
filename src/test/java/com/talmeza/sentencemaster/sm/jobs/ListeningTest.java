/*
 * Drives the app under Robolectric through an AppDriver to check sentence playback from start to
 * finish: tapping a row, the premium play controller and its notification buttons, speed and
 * repeat settings, clip replacement and fallback, and the playlist id arithmetic. Small helpers
 * read state back from the views: which row shows the equalizer, the notification's sentence text
 * and the resource the fab image came from. Tests that need the play service call playAll, which
 * records a test purchase of the premium item before relaunching. The After method closes any open
 * notification and consumes that purchase, undoing both for the next test.
 */
package com.talmeza.sentencemaster.sm.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ConsumeParams;
import com.talmeza.sentencemaster.sm.AppDriver;
import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.activities.ActivityInstantPractice;
import com.talmeza.sentencemaster.sm.helper.ContentHelper;
import com.talmeza.sentencemaster.sm.helper.MediaPlayerUtils;
import com.talmeza.sentencemaster.sm.helper.PlaylistHelper;
import com.talmeza.sentencemaster.sm.helper.ReadSentenceHelper;
import com.talmeza.sentencemaster.sm.interfaces.CustomActionListener;
import com.talmeza.sentencemaster.sm.services.ServicePlayConversation;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.zip.ZipFile;

/** Listening: a sentence plays from its row; the play controller runs ServicePlayConversation with its notification. */
@RunWith(RobolectricTestRunner.class)
public class ListeningTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own driver.
     */
    private final AppDriver driver = new AppDriver();

    @After
    public void closePlayerAndConsumePurchase() {
        // The collapse button is clicked only while a notification exists, since notification()
        // returns null once it is gone, as the first test asserts.
        if (driver.notification() != null) driver.clickNotification("status_bar_collapse");
        // Consuming the purchase undoes recordTestPurchase from playAll. The listener ignores the
        // outcome, so tests that never bought anything pass through here too.
        BillingClient.newBuilder(driver.app).build().consumeAsync(
                ConsumeParams.newBuilder().setPurchaseToken("test-token-premium").build(), (result, token) -> { });
    }

    /**
     * Climbs from the view showing the text through its parents to the row container with id
     * itemView. The text must sit inside such a row.
     */
    private View row(String text) {
        View v = driver.find(text);
        while (v.getId() != R.id.itemView) v = (View) v.getParent();
        return v;
    }

    /** The sentence of the list row that shows the playing equalizer, or null. */
    private String playingRow() {
        ViewGroup list = (ViewGroup) driver.find("recyclerView");
        // Only children currently laid out are checked, so a playing row scrolled out of view also
        // reads as null.
        for (int i = 0; i < list.getChildCount(); i++) {
            // isShown is true only if the equalizer and all its ancestors are visible.
            if (list.getChildAt(i).findViewById(R.id.equalizer_view).isShown()) {
                return ((TextView) list.getChildAt(i).findViewById(R.id.tv)).getText().toString();
            }
        }
        return null;
    }

    private String notificationText() {
        return ((TextView) driver.notification().findViewById(R.id.play_controller_tv2)).getText().toString();
    }

    private int fabIcon() {
        // The Robolectric shadow reports which drawable resource the image was created from, so
        // callers compare it with R.drawable ids such as the play and pause icons.
        return shadowOf(((ImageView) driver.find("fab")).getDrawable()).getCreatedFromResId();
    }

    private void playAll() {
        // The purchase is recorded after closing and before launching, so the fresh launch is the
        // one that sees premium.
        driver.closeAll();
        BillingClient.recordTestPurchase(BillingClient.SkuType.INAPP, "premium");
        driver.launch();
        driver.click("btnPlay");
        driver.click("Play #all");
    }

    @Test
    public void rowsPlayTheirClipAndThePlayServiceWalksTheList() throws Exception {
        driver.launchLater();
        // Each played clip is compared byte for byte with its entry in the expansion file. Entries
        // are named by the second column of rows.
        try (ZipFile obb = new ZipFile(new File("obb/main.46.com.talmeza.sentencemaster.sm.obb"))) {
            String[][] rows = {{"Ich bin müde.", "0"}, {"Das Wetter ist heute schön.", "1"}};
            for (String[] r : rows) {
                driver.click(r[0]);
                assertEquals(r[0], playingRow());
                try (InputStream clip = obb.getInputStream(obb.getEntry(r[1]))) {
                    // Playing a row writes its clip to the file essay in external storage, which
                    // must equal the zip entry exactly.
                    assertArrayEquals(clip.readAllBytes(), Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "essay").toPath()));
                }
                driver.waitFor(2);
                // After the clip has had time to finish, the row's listening counter reads 1, one
                // play each.
                assertEquals("1", ((TextView) row(r[0]).findViewById(R.id.vclt_tvListening)).getText().toString());
            }
        }

        // not premium: the play button is refused
        driver.click("btnPlay");
        driver.click("Cancel");
        // Cancelling the refusal leaves no service started.
        assertTrue(driver.services.isEmpty());
        driver.click("btnShuffle");
        // Shuffle still toggles without premium, and its icon becomes fully opaque.
        assertEquals(1f, driver.find("icon_shuffle").getAlpha(), 0f);

        playAll();
        // Shuffle is still on from above, so the first sentence played is not the first row,
        // unlike in the next test.
        assertEquals("Das Wetter ist heute schön.", notificationText());
        assertEquals(R.drawable.ic_pause_ios_50, fabIcon());
        driver.clickNotification("status_bar_next");
        assertEquals("Wir sind in der Küche.", notificationText());
        assertEquals("Wir sind in der Küche.", playingRow());
        driver.clickNotification("status_bar_prev");
        // Two steps back from the third sentence played return to the first row's sentence.
        driver.clickNotification("status_bar_prev");
        assertEquals("Ich bin müde.", notificationText());
        assertEquals("Ich bin müde.", playingRow());
        driver.clickNotification("status_bar_play");
        // Pausing swaps the fab back to the play icon and hides the equalizer on every row.
        assertEquals(R.drawable.ic_play_ios_50, fabIcon());
        assertNull(playingRow());
        driver.clickNotification("status_bar_collapse");
        assertNull(driver.notification());

        // nothing bookmarked: the bookmarked play list has no next sentence
        driver.click("Filter");
        driver.click("Bookmarked");
        driver.click("Ok");
        driver.click("btnPlay");
        driver.click("Play #bookmarked");
        // Next on the empty bookmarked list shows a toast and leaves the current sentence in the
        // notification.
        driver.clickNotification("status_bar_next");
        assertEquals("The playlist is empty.", ShadowToast.getTextOfLatestToast());
        assertEquals("Ich bin müde.", notificationText());
    }

    /**
     * Previous from the first sentence goes to the last, the notification opens the instant sheet for it, and
     * "stop when the last one is finished" stops there and sets the first sentence up to play next.
     */
    @Test
    public void controllerSettingsReachTheServiceWhichWrapsStopsAndOpensTheSheet() {
        driver.launchLater();
        driver.click("btnRepeat");
        driver.click("Play ALL sentences in list CONTINUOUSLY and STOP when the last one is finished");
        driver.click("Ok");
        driver.click("btnSpeed");
        driver.click("1.5");
        driver.click("Ok");

        playAll();
        assertEquals("Ich bin müde.", notificationText());
        // The player is a static field read by reflection. It is read again after the switch, so
        // the check holds whether or not the object is replaced.
        MediaPlayer player = ReflectionHelpers.getStaticField(MediaPlayerUtils.class, "sentencePlayer");
        assertEquals(1.5f, player.getPlaybackParams().getSpeed(), 0f);
        ServicePlayConversation.get().switchPlaySpeed(false, 0.75f);
        // Settling lets the work posted by switchPlaySpeed run before the speed is checked.
        driver.settle();
        player = ReflectionHelpers.getStaticField(MediaPlayerUtils.class, "sentencePlayer");
        assertEquals(0.75f, player.getPlaybackParams().getSpeed(), 0f);
        driver.clickNotification("status_bar_prev");
        // Previous from id 0 wraps to the last id, 29, which the next screen also receives.
        assertEquals("Wir treffen uns um drei Uhr.", notificationText());
        assertEquals("Wir treffen uns um drei Uhr.", playingRow());
        driver.clickNotification("play_controller_tv5");
        assertEquals(ActivityInstantPractice.class, driver.current().getClass());
        // The extra carries the sentence id, 29 being the last of 30.
        assertEquals(29, driver.current().getIntent().getIntExtra("extra list view item", -1));
        driver.back();

        // Waiting lets the last sentence finish. Stop mode then pauses and sets sentence 0 up in
        // the notification.
        driver.waitFor(3);
        assertEquals(R.drawable.ic_play_ios_50, fabIcon());
        assertNull(playingRow());
        assertEquals("Ich bin müde.", notificationText());
    }

    /**
     * A clip asked for before the one before it is ready replaces it, so only the newer one plays to its end; a
     * clip missing from the expansion file shows the error and plays the fallback sound.
     */
    @Test
    public void aNewerClipReplacesOneNotYetReadyAndAMissingClipFallsBack() {
        driver.launchLater();
        // heard counts callbacks per clip: indices 0 and 1 for the two sentences, 2 for the
        // missing clip.
        int[] heard = new int[3];
        ReadSentenceHelper.readSentence(driver.app, ContentHelper.sentences[0], "", r -> heard[0]++, true, true);
        // This request comes before the first clip is ready, so only its callback fires, giving
        // {0, 1, 0}.
        ReadSentenceHelper.readSentence(driver.app, ContentHelper.sentences[1], "", r -> heard[1]++, true, true);
        driver.waitFor(2);
        assertArrayEquals(new int[]{0, 1, 0}, heard);

        // Called through reflection with a name that has no entry in the expansion file.
        ReflectionHelpers.callInstanceMethod(new MediaPlayerUtils(), "playSentence",
                ClassParameter.from(Context.class, driver.app), ClassParameter.from(String.class, "no such clip"),
                ClassParameter.from(boolean.class, false), ClassParameter.from(int.class, 0),
                ClassParameter.from(float.class, 1f), ClassParameter.from(boolean.class, false),
                ClassParameter.from(CustomActionListener.class, (CustomActionListener) r -> heard[2]++));
        driver.waitFor(2);
        assertEquals(driver.app.getString(R.string.message_error), ShadowToast.getTextOfLatestToast());
        // The fallback sound still ends with the listener, raising heard[2] to 1.
        assertArrayEquals(new int[]{0, 1, 1}, heard);
    }

    /** Sentence ids run from 0 to count - 1: next and previous wrap between the two ends. */
    @Test
    public void playlistNextAndPreviousWrapBetweenFirstAndLastId() {
        // The data is loaded first because the id bounds come from getAllSentencesNumber.
        new ContentHelper().prepareData(driver.app, true, progress -> { });
        int last = ContentHelper.getAllSentencesNumber() - 1;
        assertEquals(29, last);
        assertEquals(1, PlaylistHelper.getNextIDAllSentence(false, true, 0));
        assertEquals(last, PlaylistHelper.getNextIDAllSentence(false, false, last - 1));
        // With the second argument true, next after the last id wraps to 0. With false, it returns
        // -1 instead.
        assertEquals(0, PlaylistHelper.getNextIDAllSentence(false, true, last));
        assertEquals(-1, PlaylistHelper.getNextIDAllSentence(false, false, last));
        // Previous of 1 is 0, and previous of 0 wraps around to the last id.
        assertEquals(0, PlaylistHelper.getLastIDAllSentence(false, 1));
        assertEquals(last, PlaylistHelper.getLastIDAllSentence(false, 0));
        // nothing heard or practised yet: the review list is empty, shuffled or not
        assertEquals(-1, PlaylistHelper.getNextSentenceIDInGroupDefinedByAReview(driver.app, true, true, 0));
        assertEquals(-1, PlaylistHelper.getNextSentenceIDInGroupDefinedByAReview(driver.app, false, true, 0));
    }
}
