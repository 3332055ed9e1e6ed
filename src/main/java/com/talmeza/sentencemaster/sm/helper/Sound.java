/*
 * Plays sound effects and spoken feedback through one MediaPlayer held per instance. Every method
 * that loads a new clip, apart from the constructors, first calls stop, which releases the current
 * player, so an instance plays one clip at a time. Most play methods return early when
 * SettingHelper switches are off. Repeating relies on completion listeners that restart the
 * player, and two methods cut a long clip short with a delayed Handler callback.
 */
package com.talmeza.sentencemaster.sm.helper;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;

import com.talmeza.sentencemaster.sm.R;

public class Sound {

    /**
     * Resource code 3 selects a button sound that depends on the app series.
     */
    private static final int WORD_SNIPPET_BUTTON = 3;
    /**
     * Null after stop or before any clip is loaded; pause and play check for null, so they do
     * nothing then.
     */
    private MediaPlayer player;
    /**
     * Read by the completion listener set in the three-argument constructor.
     */
    private boolean repeat = false;

    /**
     * Leaves player null, so play(Context) does nothing until a method that loads a clip is
     * called.
     */
    Sound() {
    }

    public Sound(Context ctx, int resId) {
        player = createAudio(ctx, resId);
    }

    public Sound(Context ctx, int resId, final boolean repeat) {
        player = createAudio(ctx, resId);
        // The listener reads the field at completion time, so the value assigned just below is the
        // one it sees.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (Sound.this.repeat) {
                    player.start();
                }
            }
        });
        this.repeat = repeat;
    }

    /**
     * Release frees the native player; setting it to null marks the instance as empty for the null
     * checks elsewhere.
     */
    void stop() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    void pause() {
        if (player != null) {
            player.pause();
        }
    }

    /**
     * Starts the player loaded by a constructor, or resumes it after pause; after stop it does
     * nothing.
     */
    public void play(Context ctx) {
        if (player != null) {
            player.start();
        }
    }

    /**
     * Replaces any current clip; unlike the three-argument constructor, the listener here uses the
     * repeat parameter, not the field.
     */
    void play(Context ctx, int resId, final boolean repeat) {
        this.stop();
        player = createAudio(ctx, resId);
        if (player != null) {
            player.start();
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (repeat) {
                        player.start();
                    }
                }
            });
        }
    }

    /**
     * Maps codes 1 to 6 to raw resources; any other code leaves soundToPlay at 0.
     */
    private MediaPlayer createAudio(Context ctx, int resId) {
        int soundToPlay = 0;
        switch (resId) {
            case 1:
                soundToPlay = R.raw.background1;
                break;

            case 2:
                soundToPlay = R.raw.button1;
                break;

            case WORD_SNIPPET_BUTTON:
                // The series-4 app gets a different short button sound from the others.
                if (MultiAppManager.defineSeriesCode(ctx) == MultiAppManager.SERIES_4_DP)
                    soundToPlay = R.raw.short_sound_japanese_button;
                else
                    soundToPlay = R.raw.short_sound_button_clicked;
                break;

            case 4:
                soundToPlay = R.raw.sound_card_flip;
                break;

            case 5:
                soundToPlay = R.raw.wrong_cartoon;
                break;

            case 6:
                soundToPlay = R.raw.theme_piano;
                break;

        }
        return MediaPlayer.create(ctx, soundToPlay);
    }

    /**
     * The previous player is stopped and released here before being replaced.
     */
    void playComment(Context ctx, boolean isRight, int level) {

        // Spoken comments have their own setting, checked before any player is touched.
        if (!SettingHelper.playComment(ctx))
            return;

        // Level picks the pool: pool 0 is exactly pools 1 and 2 combined (13 plus 4 clips), and
        // pool 3 has two clips.
        int[] correct = {};
        int[] correct1 = {R.raw.amazing, R.raw.awesome, R.raw.awesomework, R.raw.brilliant, R.raw.exactamundo, R.raw.exactly, R.raw.excellent, R.raw.exceptional, R.raw.fantabulous, R.raw.fantastic, R.raw.great, R.raw.greatjob, R.raw.greatwork};
        int[] correct2 = {R.raw.correct, R.raw.good, R.raw.good_work, R.raw.goodjob};
        int[] correct3 = {R.raw.u_r_improving, R.raw.correct};
        int[] correct0 = {R.raw.amazing, R.raw.awesome, R.raw.awesomework, R.raw.brilliant, R.raw.correct, R.raw.exactamundo, R.raw.exactly, R.raw.excellent, R.raw.exceptional, R.raw.fantabulous, R.raw.fantastic, R.raw.good, R.raw.good_work, R.raw.goodjob, R.raw.great, R.raw.greatjob, R.raw.greatwork};
        switch (level) {
            case 0:
                correct = correct0;
                break;
            case 1:
                correct = correct1;
                break;
            case 2:
                correct = correct2;
                break;
            case 3:
                correct = correct3;
                break;
        }

        int[] wrong = {R.raw.areyouserious, R.raw.better_luck_next_time, R.raw.horrible};
        // The index range is 0 to length minus 1, so for the three wrong clips the bounds passed
        // are 0 and 2.
        int valueInt = isRight ? correct[RandUtils.randInt(0, correct.length - 1)] : wrong[RandUtils.randInt(0, wrong.length - 1)];
        // Stopping releases the previous clip before the field is overwritten with the new player.
        this.stop();
        player = MediaPlayer.create(ctx, valueInt);
        player.start();
    }

    void playResult(Context ctx, boolean isAchieveResult) {
        // Both the finished-sound preference and the general other-sounds switch must be on for a
        // result sound.
        if (!SettingHelper.getAppSetting(ctx, "pref key finished sound", true))
            return;

        if (!SettingHelper.playOther(ctx))
            return;

        this.stop();
        int[] correct1 = {R.raw.curtain_2};
        int[] wrong = {R.raw.areyouserious, R.raw.better_luck_next_time, R.raw.horrible};
        int valueInt = isAchieveResult ? correct1[RandUtils.randInt(0, correct1.length - 1)] : wrong[RandUtils.randInt(0, wrong.length - 1)];
        player = MediaPlayer.create(ctx, valueInt);
        player.start();
    }

    void playShortCorrectSound(Context ctx) {
        if (!SettingHelper.playOther(ctx))
            return;
        this.stop();
        // Play short sound
        int[] correct = {R.raw.correct_short_1};

        int valueInt = correct[RandUtils.randInt(0, correct.length - 1)];
        player = MediaPlayer.create(ctx, valueInt);
        player.start();

    }

    /**
     * Unlike the other short sounds, this one is played without checking any SettingHelper switch.
     */
    void playWrongAnswerSound(Context ctx) {
        this.stop();
        // Play short sound
        int[] correct = {R.raw.a_sound_wrong_answer_error};

        int valueInt = correct[RandUtils.randInt(0, correct.length - 1)];
        player = MediaPlayer.create(ctx, valueInt);
        player.start();

    }

    void playCorrectAnswerSound(Context ctx) {
        if (!SettingHelper.playOther(ctx))
            return;

        this.stop();
        // Play short sound
        int[] correct = {R.raw.a_sound_correct_answer};

        int valueInt = correct[RandUtils.randInt(0, correct.length - 1)];
        player = MediaPlayer.create(ctx, valueInt);
        player.start();

    }

    public void playAchievement(Context ctx) {
        if (!SettingHelper.playOther(ctx))
            return;

        this.stop();
        // Play short sound
        int[] correct = {R.raw.correct_medium_2};

        int valueInt = correct[RandUtils.randInt(0, correct.length - 1)];
        player = MediaPlayer.create(ctx, valueInt);
        player.start();
    }

    /**
     * Plays the score-counting clip and stops it after 800 ms.
     */
    void playRaising(Context ctx) {
        if (!SettingHelper.playOther(ctx))
            return;

        this.stop();
        int[] correct = {R.raw.long_sound_score_counting};

        int valueInt = correct[RandUtils.randInt(0, correct.length - 1)];
        player = MediaPlayer.create(ctx, valueInt);
        player.start();

        // Keeps the player created here so the delayed callback can tell whether it is still
        // current.
        final MediaPlayer raisingPlayer = player;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Compares by reference so a later clip, or a null player after stop, is not
                // stopped by this callback.
                if (player == raisingPlayer) {
                    raisingPlayer.stop();
                }
            }
        }, 800);
    }

    void playScoring(Context ctx) {
        if (!SettingHelper.playOther(ctx))
            return;

        this.stop();
        // Play short sound
        int[] correct = {R.raw.sound_score1};
        int valueInt = correct[RandUtils.randInt(0, correct.length - 1)];
        player = MediaPlayer.create(ctx, valueInt);
        player.start();


    }

    /**
     * Same clip as playRaising but cut after 1000 ms, and played with no settings check.
     */
    public void playScoring2(Context ctx) {
        this.stop();
        int[] correct = {R.raw.long_sound_score_counting};

        int valueInt = correct[RandUtils.randInt(0, correct.length - 1)];
        player = MediaPlayer.create(ctx, valueInt);
        player.start();

        final MediaPlayer scoringPlayer = player;
        // The no-argument Handler binds to the calling thread's Looper, so this must be called
        // from a thread that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (player == scoringPlayer) {
                    scoringPlayer.stop();
                }
            }
        }, 1000);
    }
}
