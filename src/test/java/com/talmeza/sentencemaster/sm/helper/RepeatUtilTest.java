/*
 * Checks that the repeat mode stored through RepeatUtil has a default, keeps the mode a known
 * title maps to, and returns a fallback mode for an unknown title.
 */
package com.talmeza.sentencemaster.sm.helper;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The play controller's repeat choice: a title maps to its mode and is kept; replaying the list is the default. */
@RunWith(RobolectricTestRunner.class)
public class RepeatUtilTest {
    @Test
    public void repeatModeIsParsedSavedAndDefaulted() {
        Context context = RuntimeEnvironment.getApplication();
        // Nothing is saved yet on a fresh test application, so this reads the replay-list default.
        assertEquals(RepeatUtil.REPEAT_PLAY_LIST_UNTIL_THE_END_AND_REPLAY, RepeatUtil.getRepeatOption(context));
        RepeatUtil.setRepeatOption(context, RepeatUtil.TITLE_REPEAT_X_TIME_AND_STOP);
        assertEquals(RepeatUtil.REPEAT_X_TIME_AND_STOP, RepeatUtil.getRepeatOption(context));
        // setRepeatOption returns the mode it chose; an unknown title yields play-once-and-stop.
        assertEquals(RepeatUtil.REPEAT_PLAY_ONCE_AND_STOP, RepeatUtil.setRepeatOption(context, "unknown"));
    }
}
