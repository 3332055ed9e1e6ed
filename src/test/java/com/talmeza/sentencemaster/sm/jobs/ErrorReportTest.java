/*
 * Seeds three answer records directly through ErrorRecordHelper, then checks the error report
 * screens built from them. It covers the history tab, the correctness rate for each quiz kind, one
 * kind's detail, and that deleting all records empties both tabs.
 */
package com.talmeza.sentencemaster.sm.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.talmeza.sentencemaster.sm.AppDriver;
import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.activities.ActivityMain;
import com.talmeza.sentencemaster.sm.helper.ErrorRecordHelper;
import com.talmeza.sentencemaster.sm.modals.AnswerRecordModal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The error report (menu "Error analytic (beta)"): history, error rate by quiz kind, detail, delete all. */
@RunWith(RobolectricTestRunner.class)
public class ErrorReportTest {
    /**
     * Quiz description shared by the two Rearrange records, so both fall under one rate row.
     */
    private static final String REARRANGE = "Rearrange words to make a correct sentence/phrase";
    private final AppDriver driver = new AppDriver();

    private String text(String id) {
        return ((TextView) driver.find(id)).getText().toString();
    }

    @Test
    public void historyRatesDetailAndDeleteAll() {
        driver.launchLater();
        // answers as the practice tab records them
        ErrorRecordHelper.recordAnAnswer(driver.app, new AnswerRecordModal(false, "Build: I am tired.", "Ich bin müde.", "Bin ich müde.", "Rearrange", REARRANGE, 0));
        ErrorRecordHelper.recordAnAnswer(driver.app, new AnswerRecordModal(true, "Build: We are in the kitchen.", "Wir sind in der Küche.", "Wir sind in der Küche.", "Rearrange", REARRANGE, 2));
        ErrorRecordHelper.recordAnAnswer(driver.app, new AnswerRecordModal(true, "tired", "müde", "müde", "Select", "Select the correct option", 0));
        driver.click("btnMenu");
        driver.menu("Error analytic (beta)");
        // The history numbers its records, so 3/ shows all three are listed, and a wrong answer is
        // marked after the user's text.
        assertTrue(text("tvDetail").contains("3/ "));
        assertTrue(text("tvDetail").contains("Your answer: Bin ich müde. (wrong)"));

        driver.click("tvTab2");
        ViewGroup rates = (ViewGroup) driver.find("viewErrorAnalysis");
        assertEquals(2, rates.getChildCount());
        // Rates are grouped by quiz description. The two Rearrange answers give one error out of
        // two, a 50 percent rate, and the single Select answer gives 0/1, 100 percent; the
        // Rearrange row comes first.
        assertEquals(REARRANGE + ":\n Error: 1/2   Correctness rate: 50%", ((TextView) rates.getChildAt(0).findViewById(R.id.tv1)).getText().toString());
        assertEquals("Select the correct option:\n Error: 0/1   Correctness rate: 100%", ((TextView) rates.getChildAt(1).findViewById(R.id.tv1)).getText().toString());
        // Clicking the first rate's text opens that kind's detail, and its correct-answers list
        // holds the kitchen answer.
        driver.click("tv1");
        assertEquals("Quiz:" + REARRANGE, text("tvTop"));
        assertTrue(text("tvDetail").contains("Correctness rate: 50%"));
        assertTrue(text("tvDetail").contains("*CORRECT ANSWERS: \n\n1/ Rearrange\nQuiz: Build: We are in the kitchen."));
        driver.back();
        assertEquals("Error rate statistic", text("tvTop"));

        driver.click("btnMenu");
        driver.menu("Delete all records");
        driver.click("tvTab1");
        // After deletion the history text is empty and no rate rows remain.
        assertEquals("", text("tvDetail"));
        driver.click("tvTab2");
        assertEquals(0, ((ViewGroup) driver.find("viewErrorAnalysis")).getChildCount());
        driver.back();
        assertEquals(ActivityMain.class, driver.current().getClass());
    }
}
