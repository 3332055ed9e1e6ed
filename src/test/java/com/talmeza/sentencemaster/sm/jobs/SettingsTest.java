/*
 * Drives the Settings screen and checks the values it saves through the app's helpers. The first
 * test covers the countdown, the time and speed pickers, the text style, learning goals and
 * targets, then dev mode through the title taps and password and on to ActivityMasterAction. The
 * second test shows that theme choice and reset need premium, then work once the stub reports a
 * purchase, which the finally block consumes. The third test shows that the auto-read switch
 * reaches the flash-card screen's auto-play box.
 */
package com.talmeza.sentencemaster.sm.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.talmeza.sentencemaster.sm.AppDriver;
import com.talmeza.sentencemaster.sm.activities.ActivityFragmentContainer;
import com.talmeza.sentencemaster.sm.activities.ActivityMain;
import com.talmeza.sentencemaster.sm.activities.ActivityMasterAction;
import com.talmeza.sentencemaster.sm.activities.ActivitySentenceViewpager;
import com.talmeza.sentencemaster.sm.helper.DevModeHelper;
import com.talmeza.sentencemaster.sm.helper.PlaySpeedUtils;
import com.talmeza.sentencemaster.sm.helper.QuestionTimeHelper;
import com.talmeza.sentencemaster.sm.helper.SharedPreferencesUtils;
import com.talmeza.sentencemaster.sm.helper.TargetHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Settings (switches, speed, goals and targets) and dev mode, from ActivityMain's menu "Settings". */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final AppDriver driver = new AppDriver();

    /**
     * Settings opens inside ActivityFragmentContainer, so the check fails fast if the menu went
     * elsewhere.
     */
    private void openSettings() {
        driver.click("btnMenu");
        driver.menu("Settings");
        assertEquals(ActivityFragmentContainer.class, driver.current().getClass());
    }

    private String text(String id) {
        return ((TextView) driver.find(id)).getText().toString();
    }

    @Test
    public void settingsAreSavedAndDevModeOpensMasterAction() {
        driver.launchLater();
        openSettings();
        driver.click("switch_button_count");
        assertTrue(QuestionTimeHelper.showCountDown(driver.app));
        driver.click("btnChange");
        driver.click("10 seconds");
        driver.click("Ok");
        assertEquals("10 seconds", text("tvTime"));
        driver.click("btnChangeSpeed");
        driver.click("0.75");
        driver.click("Ok");
        assertEquals("Reading speed: 0.75", text("tvSpeed"));
        // A delta of 0 works because 0.75 is exact in float.
        assertEquals(0.75f, PlaySpeedUtils.getPlaySpeed(driver.app), 0f);
        driver.click("viewSwitchTextSnippet");
        driver.click("Random-color");
        driver.click("Ok");
        assertEquals("Random-color", text("viewSwitchTextSnippet_tvVal"));

        // goals on with no target: back is refused until a target is added
        driver.click("switch_learn_target");
        // With goals on and no target, back is refused: a toast shows and the container stays in
        // front.
        driver.back();
        assertEquals("Please add at least one learning target", ShadowToast.getTextOfLatestToast());
        assertEquals(ActivityFragmentContainer.class, driver.current().getClass());
        // Ok in the add dialog with nothing typed keeps the default label "Target label 1".
        driver.click("tvAddTarget");
        driver.click("Ok");
        assertEquals(1, TargetHelper.getTargets(driver.app).size());
        assertEquals("Target label 1", text("tvTargetLabelNew"));
        // The first target plus fifteen more makes 16, one past the colour count.
        for (int i = 1; i < 16; i++) { // more targets than the 15 colours
            driver.click("tvAddTarget");
            driver.click("Ok");
        }
        assertEquals(16, TargetHelper.getTargets(driver.app).size());

        // dev mode: ten taps on the title, then a wrong and the right password
        for (int i = 0; i < 10; i++) driver.click("tvAppBar");
        driver.type("editText", "guess");
        driver.click("Ok");
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        assertFalse(DevModeHelper.isOnDevMode(driver.app));
        driver.click("tvAppBar");
        driver.type("editText", "216tkh");
        driver.click("Ok");
        assertTrue(DevModeHelper.isOnDevMode(driver.app));
        driver.click("viewDevModeOption");
        assertEquals(ActivityMasterAction.class, driver.current().getClass());
        // no switch opens the Progress tab without a purchase
        assertFalse(driver.describe().contains(DevModeHelper.PROGRESS_TAB));
        // The option is clicked by the constant's own text, which the driver finds on screen.
        driver.click(DevModeHelper.SHOW_TOAST_AD_LOAD);
        assertTrue(DevModeHelper.isOnOtherMode(driver.app, DevModeHelper.SHOW_TOAST_AD_LOAD));
        // The first back leaves ActivityMasterAction and the second leaves Settings.
        driver.back();
        driver.back();
        assertEquals(ActivityMain.class, driver.current().getClass());
        driver.click("bottomTab3");
        // Even in dev mode, the tab still offers the upgrade.
        driver.find("Upgrade to the premium version to use this.");
    }

    @Test
    public void premiumOnlyThemeAndResetStayGated() {
        driver.launchLater();
        openSettings();
        driver.click("imvTheme");
        driver.click("Ember");
        driver.click("Ok");
        driver.click("Cancel");
        assertEquals(ActivityMain.class, driver.current().getClass());
        assertEquals(1, SharedPreferencesUtils.getInt(driver.app, "pref key theme", 1));
        openSettings();
        driver.click("view_reset");
        // Declining the reset must leave no "Reset!" toast.
        driver.click("No, thanks");
        assertNotEquals("Reset!", ShadowToast.getTextOfLatestToast());

        // Everything is closed before recording the purchase. launch, unlike launchLater, then
        // starts the app with the purchase already reported.
        driver.closeAll();
        BillingClient.recordTestPurchase(BillingClient.SkuType.INAPP, "premium");
        try {
            driver.launch();
            openSettings();
            driver.click("view_reset");
            assertEquals("Reset!", ShadowToast.getTextOfLatestToast());
            driver.click("imvTheme");
            driver.click("Ember");
            driver.click("Ok");
            assertEquals(ActivityMain.class, driver.current().getClass());
            // With premium, Ok applies the theme at once and returns to main, storing 3 for Ember.
            assertEquals(3, SharedPreferencesUtils.getInt(driver.app, "pref key theme", 1));
        } finally {
            // Consumes through the stub directly. queryPurchases returns a new list, so
            // consumeAsync can remove recorded entries while this loop runs. The listener does
            // nothing because the removal happens before the callback is posted.
            BillingClient client = BillingClient.newBuilder(driver.app).build();
            for (Purchase p : client.queryPurchases(BillingClient.SkuType.INAPP).getPurchasesList()) {
                client.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(p.getPurchaseToken()).build(), (result, token) -> { });
            }
        }
    }

    @Test
    public void autoReadSwitchSetsFlashCardAutoPlay() {
        driver.launchLater();
        openSettings();
        // Auto-read starts on; turning it off must carry through to an unchecked auto-play box on
        // the Read screen.
        assertTrue(((CompoundButton) driver.find("switch_readSentenceAuto")).isChecked());
        driver.click("switch_readSentenceAuto");
        driver.back();
        driver.click("iconLearningOption");
        driver.click("Read");
        assertEquals(ActivitySentenceViewpager.class, driver.current().getClass());
        assertFalse(((CompoundButton) driver.find("checkboxPlayAuto")).isChecked());
    }
}
