/*
 * Checks the Progress tab and ActivityProgress, both fed by totals that the test writes through
 * ProgressHelper. One test shows the premium gate to a user who has not paid. After a recorded
 * purchase and a saved listening target, that test checks the totals, the chart values, the daily
 * rows and the simulation switch. The second test checks that the chart query keeps only the
 * newest ten days. As in the other purchase tests, the finally block consumes the recorded
 * purchase so the stub's static list is empty for the next test.
 */
package com.talmeza.sentencemaster.sm.jobs;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.appizona.yehiahd.fastsave.FastSave;
import com.talmeza.sentencemaster.sm.AppDriver;
import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.activities.ActivityProgress;
import com.talmeza.sentencemaster.sm.helper.ProgressHelper;
import com.talmeza.sentencemaster.sm.helper.SettingHelper;
import com.talmeza.sentencemaster.sm.helper.TargetHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.TreeMap;

/** The Progress tab behind the premium gate, and ActivityProgress, from recorded answers and listening. */
@RunWith(RobolectricTestRunner.class)
public class ProgressTest {
    private final AppDriver driver = new AppDriver();

    /** Answers and listening as the practice and listening jobs record them, daysAgo days back. */
    private void record(int daysAgo, int correct, int mistakes, int listened) {
        // Moves today back daysAgo days; 0 means today.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -daysAgo);
        // Every call gets its own clone, so no call can see a day changed by an earlier one. For
        // example, record(1, 2, 1, 3) makes two right and one wrong PRACTICE entry and three
        // LISTEN entries, all for yesterday.
        for (int i = 0; i < correct; i++) ProgressHelper.addTotal(driver.app, true, (Calendar) day.clone(), ProgressHelper.PRACTICE);
        for (int i = 0; i < mistakes; i++) ProgressHelper.addTotal(driver.app, false, (Calendar) day.clone(), ProgressHelper.PRACTICE);
        for (int i = 0; i < listened; i++) ProgressHelper.addTotal(driver.app, true, (Calendar) day.clone(), ProgressHelper.LISTEN);
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private RecyclerView list() {
        return (RecyclerView) driver.find("recyclerView");
    }

    @Test
    public void premiumUserSeesDailyListTotalsChartAndBars() {
        // Yesterday has 2 right, 1 wrong and 3 heard; today has 4 right and 5 heard. These give
        // the totals checked later: 2+1+4 = 7 practice answers and 3+5 = 8 listened.
        record(1, 2, 1, 3);
        record(0, 4, 0, 5);
        driver.launchLater();

        // not premium: the gate offers the upgrade; Cancel stays on the play list
        driver.click("bottomTab3");
        // The gate is an AlertDialog, so its text is read from android.R.id.message in the decor
        // view.
        assertEquals("Upgrade to the premium version to use this.", text(driver.dialog().getWindow().getDecorView(), android.R.id.message));
        driver.click("Cancel");
        assertEquals("PLAYLIST", ((TextView) driver.find("tvAppBar")).getText().toString());

        BillingClient.recordTestPurchase(BillingClient.SkuType.INAPP, "premium");
        // Switches goals on and saves one target with a listening value of 1 through FastSave. The
        // app is then closed and relaunched, so it starts with the purchase, the setting and the
        // target already in place.
        SettingHelper.setAppSetting(driver.app, "pref key set goal", true);
        TargetHelper.TargetObject target = new TargetHelper.TargetObject();
        target.listeningTargetVal = 1;
        target.setTargetFinishLabel("heard once");
        FastSave.getInstance().saveObjectsList(TargetHelper.KEY_TARGETS, new ArrayList<>(Collections.singletonList(target)));
        try {
            driver.closeAll();
            driver.launchLater();
            driver.click("bottomTab3");
            assertEquals(null, driver.dialog());
            assertEquals("PROGRESS", ((TextView) driver.find("tvAppBar")).getText().toString());
            assertEquals("7", ((TextView) driver.find("tv")).getText().toString());
            assertEquals("8", ((TextView) driver.find("tv2")).getText().toString());
            // None of the 30 sentences has been heard yet, so the listening target stands at 0 and
            // all sentences count as New.
            driver.find("New: 30 sentences (100.0%)");
            driver.find("Heard once: 0 sentences (0.0%)");

            // the chart's newest value, then the listening kind's
            driver.tap("chart1", 0.66f, 0.5f);
            assertEquals("1.0, value: 4.0", ShadowToast.getTextOfLatestToast());
            driver.click("tvShowChart2");
            driver.tap("chart1", 0.66f, 0.5f);
            assertEquals("1.0, value: 5.0", ShadowToast.getTextOfLatestToast());

            driver.click("btnSettingChart");
            driver.menu("Hide chart");
            assertEquals(View.GONE, driver.current().findViewById(R.id.chart1).getVisibility());
            // Rows run newest first, so child 0 is today and child 1 is yesterday.
            View today = list().getChildAt(0);
            assertEquals("Correct: 4   Mistake: 0", text(today, R.id.tvPractice));
            assertEquals("Listening: 5", text(today, R.id.tvListening));

            driver.click("btnSettingChart");
            driver.menu("Show simulation data");
            // Simulation data fills 10 rows, and real progress goes back to the 2 recorded days.
            assertEquals(10, list().getAdapter().getItemCount());
            driver.click("btnSettingChart");
            driver.menu("Show real progress");
            assertEquals(2, list().getAdapter().getItemCount());

            // ActivityProgress shows the same totals, and its second row holds yesterday's 2
            // right, 1 wrong and 3 listened.
            driver.open(new Intent(driver.app, ActivityProgress.class));
            assertEquals(ActivityProgress.class, driver.current().getClass());
            assertEquals("7", ((TextView) driver.find("tv")).getText().toString());
            assertEquals("Correct: 2   Mistake: 1", text(list().getChildAt(1), R.id.tvPractice));
            assertEquals("Listening: 3", text(list().getChildAt(1), R.id.tvListening));
        } finally {
            driver.consumePurchases();
        }
    }

    @Test
    public void chartTakesTheNewestTenDays() {
        // Records 12 days from 11 days back to today, each holding daysAgo+1 correct answers, so
        // the values run 12 down to 1. With a limit of 10, only days 9 to 0 are kept. The TreeMap
        // sorts by Date, so its first entry is 9 days back with value 10 and its last is today
        // with value 1.
        for (int daysAgo = 11; daysAgo >= 0; daysAgo--) record(daysAgo, daysAgo + 1, 0, 0);
        TreeMap<Date, Integer> chart = ProgressHelper.getProgressDataAsTreeMap(driver.app, 10, ProgressHelper.PRACTICE, false);
        assertEquals(10, chart.size());
        assertEquals(Integer.valueOf(1), chart.lastEntry().getValue());
        assertEquals(Integer.valueOf(10), chart.firstEntry().getValue());
    }
}
