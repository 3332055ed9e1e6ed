/*
 * Plain JUnit checks, run without Robolectric, of the answer similarity percentage and of the JSON
 * round trip for string lists.
 */
package com.talmeza.sentencemaster.sm.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class CoreHelpersTest {

    private static final String RIGHT = "Ich habe einen Hund.";

    @Test
    public void lockMatchAcceptsRightAndNearAnswersAndRejectsAWrongOne() {
        // Lower case and a missing full stop don't reduce the score: this answer still scores 100.
        assertEquals(100, LockMatch.similarityPercent("ich habe einen hund", RIGHT));
        int near = LockMatch.similarityPercent("Ich habe ein Hund", RIGHT);
        // Near answers must land in the 50 to 99 band; an unrelated phrase stays under 50, and an
        // empty answer scores 0.
        assertTrue("near answer scored " + near, near >= 50 && near < 100);
        int wrong = LockMatch.similarityPercent("Guten Morgen", RIGHT);
        assertTrue("wrong answer scored " + wrong, wrong < 50);
        assertEquals(0, LockMatch.similarityPercent("", RIGHT));
    }

    @Test
    public void jsonUtilRoundTripsAListAndReadsNothingSavedAsEmpty() {
        assertTrue(JsonUtil.parseJsonStringToList("").isEmpty());

        // Quotes and non-ASCII letters test that the JSON escaping survives the round trip.
        ArrayList<String> ids = new ArrayList<>(Arrays.asList("7", "12", "tag_Easy", "Grüße \"x\""));
        assertEquals(ids, JsonUtil.parseJsonStringToList(JsonUtil.createJsonFromListString(ids)));

        // The list read from an empty string must accept additions and round-trip like any other
        // list.
        ArrayList<String> fromEmpty = JsonUtil.parseJsonStringToList("");
        fromEmpty.add("3");
        assertEquals(fromEmpty, JsonUtil.parseJsonStringToList(JsonUtil.createJsonFromListString(fromEmpty)));
    }
}
