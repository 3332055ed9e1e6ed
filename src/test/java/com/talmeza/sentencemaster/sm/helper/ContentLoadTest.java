/*
 * Runs the content load synchronously on the test application and checks the static sentence array
 * it fills: thirty entries, each with both texts non-empty and a sound.
 */
package com.talmeza.sentencemaster.sm.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import com.talmeza.sentencemaster.sm.modals.Sentence;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The splash's background load (ContentHelper.prepareData) reads the default app's German sentences. */
@RunWith(RobolectricTestRunner.class)
public class ContentLoadTest {
    @Test
    public void loadsGermanSentencesWithTranslationsAndSounds() {
        Context context = RuntimeEnvironment.getApplication();
        // The progress callback is ignored, and only the static ContentHelper.sentences is read
        // afterwards, so the test relies on prepareData filling it before it returns.
        new ContentHelper().prepareData(context, true, progress -> { });
        Sentence[] sentences = ContentHelper.sentences;
        assertEquals(30, sentences.length);
        for (Sentence s : sentences) {
            assertFalse(s.sentenceContent.isEmpty());
            assertFalse(s.sentenceContent2.isEmpty());
            assertNotNull(s.sound);
        }
    }
}
