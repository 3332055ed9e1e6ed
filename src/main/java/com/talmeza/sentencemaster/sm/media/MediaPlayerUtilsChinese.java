/*
 * Plays numbered Chinese audio clips from raw resources through two separate MediaPlayer fields:
 * one for whole-clip playback with optional looping and speed, one for timed sentence excerpts.
 * Each path releases its previous player before building a new one with createAudio, so at most
 * one of each kind exists. Sentence playback seeks, starts once the seek completes, and is ended
 * by a delayed Handler callback that also notifies the caller's listener. getDuration reports the
 * length of the last sentence clip loaded.
 */
package com.talmeza.sentencemaster.sm.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Handler;
import android.util.Log;

import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.helper.MediaPlayerUtils;
import com.talmeza.sentencemaster.sm.helper.PlaySpeedUtils;
import com.talmeza.sentencemaster.sm.interfaces.CustomActionListener;

public
class MediaPlayerUtilsChinese extends MediaPlayerUtils {
    private MediaPlayer player;
    private MediaPlayer sentencePlayer;

    private String TAG = MediaPlayerUtilsChinese.class.getSimpleName();
    /**
     * Length in ms of the most recent sentence clip, or 0 if it could not be created; returned by
     * getDuration.
     */
    private int sentencePlayerDuration;
    /**
     * Created on the thread calling playSentence and replaced on each call; it holds the pending
     * action that ends the current excerpt.
     */
    private Handler handler;

    /**
     * Index 0 maps to a fixed resource, and any other index is looked up by name, e.g. 12 resolves
     * to raw/chinese_12. An unknown name yields identifier 0, and MediaPlayer.create returns null
     * when it cannot build a player, so callers must null-check the result.
     */
    private MediaPlayer createAudio(Context context, int index, boolean isQQWords) {
        Log.d(TAG, "createAudio");
        MediaPlayer created;
        if (index == 0){
            created = MediaPlayer.create(context, R.raw.baby_elephan_walk);
        }
        else {
            int id = context.getResources().getIdentifier("chinese_"+index, "raw", context.getPackageName());
            created = MediaPlayer.create(context, id);
        }

        Log.d(TAG, "player: "+ created);

        return created;
    }

    @Override
    public void play(Context context, int index, boolean repeat, int startPosition, float playSpeed, boolean isQCWords) {
        stopPlayer();

        player = createAudio(context, index, isQCWords);

        if (player != null) {
            Log.d(TAG, "play");
            // A start position at or past the clip's end is ignored, and playback begins from
            // zero.
            if (startPosition < player.getDuration())
                player.seekTo(startPosition);

            //play speed only where the platform supports it
            if (PlaySpeedUtils.isTheVersionSupport()) {
                // setPlaybackParams can throw IllegalStateException depending on player state; it
                // is only logged, and playback still starts.
                try {
                player.setPlaybackParams(new PlaybackParams().setSpeed(playSpeed));
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
            player.start();

            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    Log.d(TAG, "complete!");
                    if (repeat) {
                        player.start();
                    }
                }
            });
        }
    }

    private void stopPlayer() {
        Log.d(TAG, "stopCount");
        if (player != null) {
            Log.d(TAG, "stopCount!");
            try {
                player.stop();
                player.release();
                player = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getDuration() {
        return sentencePlayerDuration;
    }

    public void playSentence(Context context, int index, final boolean repeat, float startPosition, float endPosition, float speed, boolean isQCWords, final CustomActionListener listener) {
        // Positions are milliseconds; the cast truncates fractions, e.g. 1500.7 becomes 1500.
        int startPos = (int) (startPosition / 1.0f);
        final int endPos = (int) (endPosition / 1.0f);

        stopSentencePlayer();
        // Cancels a stop action still pending from the previous excerpt so it cannot cut the new
        // one short.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = new Handler();
        final Runnable mStopAction = new Runnable() {
            @Override
            public void run() {
                stopSentencePlayer();
                if (listener != null) {
                    listener.action(false);
                }
            }
        };

        sentencePlayer = createAudio(context, index, isQCWords);
        sentencePlayerDuration = sentencePlayer != null ? sentencePlayer.getDuration() : 0;
        if (sentencePlayer != null) {
            if (startPos < sentencePlayer.getDuration())
                sentencePlayer.seekTo(startPos);

            //sentences always play at normal speed where speed is supported
            if (PlaySpeedUtils.isTheVersionSupport()) {
                sentencePlayer.setPlaybackParams(sentencePlayer.getPlaybackParams().setSpeed(1.0f));
            }
            sentencePlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(MediaPlayer mp) {
                    sentencePlayer.start();
                    // The timer runs for the excerpt length from the moment playback starts, e.g.
                    // start 1500 and end 4200 stop after 2700 ms.
                    handler.postDelayed(mStopAction, endPos - startPos);

                }
            });
            sentencePlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    if (repeat){
                        sentencePlayer.start();

                    }

                    stopSentencePlayer();
                }
            });
        }

    }
    /**
     * Nulling the field after release turns later calls into no-ops, so both the timer and the
     * completion listener can call this.
     */
    private void stopSentencePlayer() {
        if (sentencePlayer != null) {
            try {
                sentencePlayer.stop();
                sentencePlayer.release();
                sentencePlayer = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
