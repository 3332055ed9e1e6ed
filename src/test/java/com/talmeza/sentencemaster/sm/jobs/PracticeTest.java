/*
 * Plays the Practice tab's quizzes and checks their verdicts, answer records and progress totals.
 * The static helpers read the app's sentence asset, so a test can work the right answer out from
 * what a question shows. A translation hint maps to the sentence to build, and the shown snippets,
 * sorted, match the sentence they come from. The free-user test builds a right and a wrong
 * sentence, is refused a premium quiz kind, changes a sound setting and runs the free time out.
 * The premium test answers every quiz kind and a question limited to one group. The last test lets
 * the one-minute countdown judge a question wrong.
 */
package com.talmeza.sentencemaster.sm.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.talmeza.sentencemaster.sm.AppDriver;
import com.talmeza.sentencemaster.sm.billing.ActivityPremium;
import com.talmeza.sentencemaster.sm.helper.DevModeHelper;
import com.talmeza.sentencemaster.sm.helper.ErrorRecordHelper;
import com.talmeza.sentencemaster.sm.helper.ProgressHelper;
import com.talmeza.sentencemaster.sm.helper.SettingHelper;
import com.talmeza.sentencemaster.sm.modals.AnswerRecordModal;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/** The quizzes of the Practice tab (FragmentPractice with HelperQuestionBuildSentence and its quiz helpers). */
@RunWith(RobolectricTestRunner.class)
public class PracticeTest {
    private final AppDriver driver = new AppDriver();

    /** The German sentences of the app's data in their order, each followed by its English translation. */
    static List<String> sentences(Context context) throws Exception {
        List<String> sentences = new ArrayList<>();
        // Each entry's "flds" string is split on the dash run. Field 1 is the German sentence and
        // field 2 its translation, so even indices hold sentences and odd ones translations. The
        // \A delimiter makes the scanner return the whole stream as one token.
        try (InputStream in = context.getAssets().open("germanSentenceMasterP2.json")) {
            JSONArray data = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            for (int i = 0; i < data.length(); i++) {
                String[] fields = data.getJSONObject(i).getString("flds").split("----------");
                sentences.add(fields[1]);
                sentences.add(fields[2]);
            }
        }
        return sentences;
    }

    /** Each sentence with its translation, both ways. */
    static Map<String, String> translations(Context context) throws Exception {
        List<String> sentences = sentences(context);
        Map<String, String> pairs = new HashMap<>();
        // Pairs are stored both ways, so a hint in either language maps to its counterpart; if a
        // text repeats, the pair put last wins.
        for (int i = 0; i < sentences.size(); i += 2) {
            pairs.put(sentences.get(i), sentences.get(i + 1));
            pairs.put(sentences.get(i + 1), sentences.get(i));
        }
        return pairs;
    }

    private String text(String target) {
        return ((TextView) driver.find(target)).getText().toString();
    }

    private boolean shown(String idName) {
        // The id is resolved by name at run time, and a view missing from the current screen
        // counts as not shown rather than failing.
        View view = driver.current().findViewById(driver.app.getResources().getIdentifier(idName, "id", driver.app.getPackageName()));
        return view != null && view.isShown();
    }

    /** Clicks and lets the quiz's animations and delayed steps run. */
    private void clickAndWait(String target) {
        driver.click(target);
        driver.waitFor(1);
    }

    private void clickWords(List<String> words) {
        for (String word : words) driver.click(word);
    }

    /** The sentence whose words the build quiz shows as snippets. */
    private String sentenceOfSnippets() throws Exception {
        ViewGroup snippets = (ViewGroup) driver.find("layout_snippet_click_to_build");
        List<String> words = new ArrayList<>();
        for (int i = 0; i < snippets.getChildCount(); i++) {
            View child = snippets.getChildAt(i);
            // the snippets are plain TextViews made by the quiz, the layout's own are AppCompat ones
            if (child.getClass() == TextView.class && child.isShown()) words.add(((TextView) child).getText().toString());
        }
        // The sorted words are compared with each sentence's words split on single spaces and
        // sorted. The first sentence or translation with the same set of words is returned, so
        // among sentences sharing their words, the earlier one wins.
        Collections.sort(words);
        for (String sentence : sentences(driver.app)) {
            List<String> sorted = new ArrayList<>(Arrays.asList(sentence.split(" ")));
            Collections.sort(sorted);
            if (sorted.equals(words)) return sentence;
        }
        throw new AssertionError("no sentence of " + words);
    }

    /** Scrolls a list to the row with that text and clicks the row. */
    private void clickRow(String listIdName, String row) {
        ListView list = (ListView) driver.find(listIdName);
        for (int i = 0; i < list.getCount(); i++) {
            // setSelection scrolls the row into view so the driver can click it; if several rows
            // match, the last match is selected.
            if (row.equals(list.getItemAtPosition(i))) list.setSelection(i);
        }
        driver.settle();
        driver.click(row);
    }

    /** Picks a quiz kind in the question kind panel. */
    private void pickKind(String kind) {
        driver.click("tvQuestion");
        clickRow("listView", kind);
        clickAndWait("tvOk");
        assertEquals(kind, text("tvQuestion"));
    }

    @Test
    public void buildsSentencesRightAndWrongAndLocksWhenFreeTimeIsUsed() throws Exception {
        Map<String, String> pairs = translations(driver.app);
        driver.launchLater();
        clickAndWait("Practice");
        // A free user starts on the build quiz.
        assertEquals("Rearrange words to make a correct sentence/phrase", text("tvQuestion"));

        // right: the words in the order of the sentence that the translation hint belongs to
        String sentence = pairs.get(text("tvHint2a_translationOrNativeMeaning"));
        // Tapping the words in the sentence's order is judged right. ProgressHelper's total for 2
        // goes from 0 to 1.
        clickWords(Arrays.asList(sentence.split(" ")));
        assertEquals("Excellent!", text("tvComment"));
        assertEquals(sentence, text("tvResult_a"));
        assertEquals(1, ProgressHelper.getTotal(driver.app, 2));

        // Next: the ad step finds no ad and goes on to a new question
        clickAndWait("btnNext");
        assertFalse(shown("view_result"));
        // a repeat of the first sentence would be kept as one answer record: ask for another
        while (pairs.get(text("tvHint2a_translationOrNativeMeaning")).equals(sentence)) clickAndWait("iconNewQuestion");
        String second = pairs.get(text("tvHint2a_translationOrNativeMeaning"));
        List<String> reversed = new ArrayList<>(Arrays.asList(second.split(" ")));
        Collections.reverse(reversed);
        // Clear while a tapped word is still moving to its place: the words come back
        driver.click(reversed.get(0));
        driver.find(reversed.get(1)).performClick();
        clickAndWait("iconClear");
        assertEquals(second, sentenceOfSnippets());
        // a wrong word while other words wait is not judged yet
        driver.click(reversed.get(0));
        assertFalse(shown("view_result"));
        // The reversed words complete a wrong answer: the result shows the right sentence and the
        // total reaches 2.
        clickWords(reversed.subList(1, reversed.size()));
        assertEquals("Oop! Incorrect!", text("tvComment"));
        assertEquals(second, text("tvResult_a"));
        assertEquals(2, ProgressHelper.getTotal(driver.app, 2));
        // Two records are kept in answer order: the first right, the second wrong, with the
        // reversed words joined by spaces as its answer.
        List<AnswerRecordModal> records = ErrorRecordHelper.getAnswerRecordModals(driver.app, null);
        assertEquals(2, records.size());
        assertTrue(records.get(0).aBooleanToDefineACorrectAnswer);
        assertFalse(records.get(1).aBooleanToDefineACorrectAnswer);
        assertEquals(String.join(" ", reversed), records.get(1).answer);

        // another quiz kind is premium: refused, the kind stays
        clickAndWait("btnNext");
        driver.click("tvQuestion");
        // Choosing a premium quiz kind brings up an offer; cancelling it keeps the build quiz.
        driver.click("Select the correct sentence");
        driver.click("tvOk");
        driver.click("Cancel");
        assertEquals("Rearrange words to make a correct sentence/phrase", text("tvQuestion"));

        // the pause dialog's sound switches
        driver.click("iconMenu");
        driver.click("Practice setting");
        // switcher3 turns off "pref key quiz play sentence audio", which reads true when unset.
        driver.click("switcher3");
        driver.click("Continue");
        assertFalse(SettingHelper.getAppSetting(driver.app, "pref key quiz play sentence audio", true));

        // free time (30 s with the dev quick test) runs out: the lock, its time, the way to premium
        DevModeHelper.setOtherMode(driver.app, DevModeHelper.TEST_TIME_LIMIT, true);
        assertTrue(shown("view_timerCountDownView"));
        // Thirty-four seconds pass the 30-second limit. The lock dialog then shows a remaining
        // time other than 00:00:00, and its tv3 opens the premium screen.
        driver.waitFor(34);
        assertTrue(shown("view_custom_dialog"));
        assertNotEquals("00:00:00", text("custom_dialog_tv1"));
        clickAndWait("custom_dialog_tv3");
        assertEquals(ActivityPremium.class, driver.current().getClass());
    }

    @Test
    public void premiumUserPicksEachQuizKindAndAGroup() throws Exception {
        Map<String, String> pairs = translations(driver.app);
        // The purchase is recorded before launch. The finally block consumes every in-app purchase
        // and idles the main looper so the consume callbacks run before the test ends.
        BillingClient.recordTestPurchase(BillingClient.SkuType.INAPP, "premium");
        try {
            driver.launchLater();
            clickAndWait("Practice");
            // A premium user gets no free-time countdown.
            assertFalse(shown("view_timerCountDownView"));

            for (String kind : new String[]{"Select the correct sentence", "Select the correct sentence's translation",
                    "Select the correct sentence (2)", "Select the correct sentence's translation (2)"}) {
                pickKind(kind);
                // the wrong option is marked, the right one ends the question
                boolean firstIsRight = text("tv_longOption1").equals(pairs.get(text("tvQuiz")));
                driver.click(firstIsRight ? "tv_longOption2" : "tv_longOption1");
                assertFalse(shown("view_result"));
                driver.click(firstIsRight ? "tv_longOption1" : "tv_longOption2");
                assertEquals("Excellent!", text("tvComment"));
                clickAndWait("btnNext");
            }

            // hear and build: no translation shown, the snippets tell the sentence
            pickKind("Hear and rearrange words to make a correct sentence/phrase");
            clickWords(Arrays.asList(sentenceOfSnippets().split(" ")));
            assertEquals("Excellent!", text("tvComment"));
            // The total of 9 matches the nine answers given: two picks in each of the four choice
            // quizzes, plus this build.
            assertEquals(9, ProgressHelper.getTotal(driver.app, 2));

            // group 2 only: its sentences are the 11th to the 20th
            clickAndWait("btnNext");
            driver.click("tvQuestion");
            // viewGroup opens the group list, where "##group 2" is picked and both dialogs are
            // confirmed.
            driver.click("viewGroup");
            clickRow("custom_dialog_2_listview", "##group 2");
            driver.click("Ok");
            clickAndWait("tvOk");
            assertEquals("##group 2", text("tvGroup"));
            // The list alternates sentence and translation, so halving the index gives the
            // sentence's position whichever language the snippets show; group 2 covers positions
            // 10 to 19.
            int index = sentences(driver.app).indexOf(sentenceOfSnippets()) / 2;
            assertTrue("sentence " + index, index >= 10 && index < 20);
        } finally {
            BillingClient billing = BillingClient.newBuilder(driver.app).build();
            for (Purchase purchase : billing.queryPurchases(BillingClient.SkuType.INAPP).getPurchasesList()) {
                billing.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(), (result, token) -> { });
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void countDownLastsTheMinuteThatSettingsShow() {
        driver.launchLater();
        driver.click("btnMenu");
        driver.click("Settings");
        // Turning the count on in Settings shows a one-minute limit.
        driver.click("switch_button_count");
        assertEquals("1 minute", text("tvTime"));
        driver.back();
        clickAndWait("Practice");
        // Right after the question opens, the count must read between 00:50 and 00:59, with the
        // one-second wait of clickAndWait already spent.
        assertTrue(text("tvCount"), text("tvCount").matches("00:5\\d"));
        // After 40 seconds the unanswered question is not judged yet; 20 more complete the minute,
        // and it is judged incorrect.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        driver.settle();
        assertFalse(shown("view_result"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        driver.settle();
        assertEquals("Oop! Incorrect!", text("tvComment"));
    }
}
