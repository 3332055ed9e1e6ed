/*
 * Drives the app from the command line. It launches the app, then passes each non-blank entry of
 * the steps property to AppDriver in order. After the launch and after every step it prints the
 * screen and saves a screenshot. When the relaunch property is set, it closes everything and
 * launches again.
 */
package com.talmeza.sentencemaster.sm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command: launches the app from ActivityWelcome as a first launch, runs the steps given in
 * -Dsteps="click:ID or text;type:ID=text;back;menu:title;wait:seconds;tap:ID@fx,fy" and, with -Drelaunch=true, launches
 * it again with the preferences kept. After each step it prints the screen and writes target/screens/NN-*.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() {
        AppDriver driver = new AppDriver();
        driver.launch();
        show(driver, "launch");
        String steps = System.getProperty("steps", "");
        for (String step : steps.split(";")) {
            if (step.trim().isEmpty()) continue;
            System.out.println(">> " + step.trim());
            driver.step(step.trim());
            // Each run of characters that are not letters or digits becomes one underscore, so the
            // step click:Get Started names its screenshot click_Get_Started.
            show(driver, step.trim().replaceAll("[^A-Za-z0-9]+", "_"));
        }
        if (Boolean.getBoolean("relaunch")) {
            driver.closeAll();
            driver.launch();
            show(driver, "relaunch");
        }
    }

    private static void show(AppDriver driver, String name) {
        System.out.println(driver.describe());
        driver.screenshot(name);
    }
}
