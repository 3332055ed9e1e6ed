/*
 * Walks a fresh install through onboarding, theme and language with AppDriver, checking which
 * activity each launch lands on. It then closes everything and launches again to check that the
 * saved first-run choices skip onboarding and leave no dialog open.
 */
package com.talmeza.sentencemaster.sm;

import static org.junit.Assert.assertEquals;

import com.talmeza.sentencemaster.sm.activities.ActivityMain;
import com.talmeza.sentencemaster.sm.activities.ActivityOnBoarding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The first launch goes through onboarding, theme and language to the main screen; a later one straight there. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void firstLaunchOnboardsThenLaterLaunchGoesStraightToMain() {
        AppDriver driver = new AppDriver();
        assertEquals(ActivityOnBoarding.class, driver.launch().getClass());
        for (int i = 0; i < 5; i++) driver.click("Next");
        driver.click("Get Started");
        driver.click("Paper");
        driver.click("English");
        driver.click("Ok");
        assertEquals(ActivityMain.class, driver.current().getClass());
        // Checks that the first German sentence is on the main screen; the view find returns is
        // not used.
        driver.find("Ich bin müde.");

        driver.closeAll();
        assertEquals(ActivityMain.class, driver.launch().getClass());
        assertEquals(null, driver.dialog());
    }
}
