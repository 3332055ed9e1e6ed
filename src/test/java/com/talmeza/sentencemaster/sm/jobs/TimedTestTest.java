/*
 * Runs the timed test that opens from the quick-learning sheet. One test answers two ten-question
 * quizzes with exactly one wrong answer each, checking the counter, the score, the error detail
 * and the missing trophy. It also checks that the second quiz counts only its own mistake. The
 * other test sets a one-minute limit, pauses the test behind the premium screen and advances the
 * main looper past the minute to check that the test still ends.
 */
package com.talmeza.sentencemaster.sm.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.talmeza.sentencemaster.sm.AppDriver;
import com.talmeza.sentencemaster.sm.activities.ActivityTest;
import com.talmeza.sentencemaster.sm.billing.ActivityPremium;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The timed test (ActivityTest, running FragmentPractice as "test style 2"), from the quick-learning sheet. */
@RunWith(RobolectricTestRunner.class)
public class TimedTestTest {
    private final AppDriver driver = new AppDriver();

    private String text(String target) {
        return ((TextView) driver.find(target)).getText().toString();
    }

    /**
     * A new test starts with no time limit.
     */
    private void openTest() {
        driver.launchLater();
        driver.click("iconLearningOption");
        driver.click("Test");
        assertEquals(ActivityTest.class, driver.current().getClass());
        assertEquals("Time limit: None", text("tvTimeSetting"));
    }

    /**
     * Rows outside the list's visible part may have no view yet. setSelection scrolls to the row
     * and settle lets it lay out, so the click by text can find it before Ok confirms.
     */
    private void pick(String row) {
        ListView list = (ListView) driver.find("custom_dialog_2_listview");
        for (int i = 0; i < list.getCount(); i++) {
            if (row.equals(list.getItemAtPosition(i))) list.setSelection(i);
        }
        driver.settle();
        driver.click(row);
        driver.click("Ok");
    }

    @Test
    public void tenQuestionsEachCountOnceThenScoreAndMistakes() throws Exception {
        // Maps each quiz text to its right translation, which is used to tell the right option
        // from the wrong one.
        Map<String, String> pairs = PracticeTest.translations(driver.app);
        openTest();
        driver.click("tvQuizKind");
        pick("Select the correct sentence's translation (2)");
        assertEquals("Quiz: Select the correct sentence's translation (2)", text("tvQuizKind"));
        driver.click("tvStart");
        driver.waitFor(1);

        // leaving by mistake is asked about first
        driver.click("iconTop");
        // Cancel on the leave prompt keeps the test running.
        driver.click("Cancel");
        assertEquals(ActivityTest.class, driver.current().getClass());

        String wrongAnswer = null;
        for (int answered = 1; answered <= 10; answered++) {
            // Only the first answer is wrong. When option 1's correctness matches the wanted
            // result it is clicked, otherwise option 2. For example, on question 1, if option 1 is
            // right, option 2 is clicked and its text is kept as the wrong answer.
            boolean firstIsRight = text("tv_longOption1").equals(pairs.get(text("tvQuiz")));
            boolean answerRight = answered != 1;
            String option = firstIsRight == answerRight ? "tv_longOption1" : "tv_longOption2";
            if (!answerRight) wrongAnswer = text(option);
            driver.click(option);
            // After each of the first nine answers the title reads n/10, and a second passes
            // before the next question shows.
            if (answered < 10) {
                assertEquals(answered + "/10", text("tvAppBar"));
                driver.waitFor(1);
            }
        }
        assertEquals("Good job!", text("tvAppBar"));
        // Only the prefix is checked because the time varies; Error: 1 counts the first answer.
        assertTrue(text("tvTestResult"), text("tvTestResult").startsWith("Finish: 10/10  Error: 1  Time: "));
        assertTrue(text("tvDetail").startsWith("*ERRORS: \n\n1/ Select the correct option"));
        assertTrue(text("tvDetail").contains("Your answer: " + wrongAnswer + " (wrong)"));
        // The trophy id is looked up by name; with one error the trophy is not shown.
        assertFalse(driver.find("tvRestart").getRootView().findViewById(driver.app.getResources()
                .getIdentifier("imvTrophy", "id", driver.app.getPackageName())).isShown());

        // rearranging: the last answer, wrong, is the one mistake of this test alone
        driver.click("tvBack");
        driver.click("tvQuizKind");
        pick("Rearrange words to make a correct sentence/phrase");
        driver.click("tvStart");
        driver.waitFor(1);
        for (int answered = 1; answered <= 10; answered++) {
            // The words of the right translation are tapped in order. On question 10 they are
            // reversed in place, which makes that answer wrong.
            List<String> words = Arrays.asList(pairs.get(text("tvHint2a_translationOrNativeMeaning")).split(" "));
            if (answered == 10) Collections.reverse(words);
            for (String word : words) driver.click(word);
            driver.waitFor(1);
            if (answered == 10) wrongAnswer = String.join(" ", words);
        }
        // Error: 1 again, so the first quiz's mistake was not carried over.
        assertTrue(text("tvTestResult"), text("tvTestResult").startsWith("Finish: 10/10  Error: 1  Time: "));
        assertTrue(text("tvDetail"), text("tvDetail").contains("Your answer: " + wrongAnswer + " (wrong)"));
    }

    @Test
    public void timeLimitStillRunsOutAfterAPause() {
        openTest();
        driver.click("tvTimeSetting");
        pick("1 minutes");
        assertEquals("Time limit: 1 minutes", text("tvTimeSetting"));
        driver.click("tvStart");
        driver.waitFor(1);
        // One second after the start the one-minute countdown reads 00:5x.
        assertTrue(text("tvTime"), text("tvTime").matches("00:5\\d"));

        // the test screen pauses while the premium screen is in front, then resumes
        driver.click("view_goPremium");
        assertEquals(ActivityPremium.class, driver.current().getClass());
        driver.back();
        assertEquals(ActivityTest.class, driver.current().getClass());

        // Moves the main looper's clock 61 seconds, past the limit. The result then shows 0 of 10
        // answered and a time of 01:0x.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        driver.settle();
        assertEquals("Good job!", text("tvAppBar"));
        assertTrue(text("tvTestResult"), text("tvTestResult").startsWith("Finish: 0/10  Error: 0  Time: 01:0"));
    }
}
