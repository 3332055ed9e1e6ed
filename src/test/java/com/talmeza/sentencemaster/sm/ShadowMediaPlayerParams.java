/*
 * Replaces Robolectric's MediaPlayer shadow with one that keeps the last PlaybackParams written,
 * so code that reads the params, changes them and writes them back sees its own write.
 */
package com.talmeza.sentencemaster.sm;

import android.media.MediaPlayer;
import android.media.PlaybackParams;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Robolectric's MediaPlayer with playback params, as a device has them (the app sets the speed through them). */
@Implements(MediaPlayer.class)
public class ShadowMediaPlayerParams extends ShadowMediaPlayer {
    /**
     * Starts as a default PlaybackParams, so a read before any write gets an object instead of
     * null.
     */
    private PlaybackParams params = new PlaybackParams();

    @Implementation
    protected PlaybackParams getPlaybackParams() {
        return params;
    }

    @Implementation
    protected void setPlaybackParams(PlaybackParams params) {
        this.params = params;
    }
}
