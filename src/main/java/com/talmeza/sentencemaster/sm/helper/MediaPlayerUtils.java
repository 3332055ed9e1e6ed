/*
 * Plays short audio clips through two kinds of player: a per-instance player for numbered raw
 * resources, which play builds and starts at once, and a shared static sentence player, which
 * CreatePlayerTask loads off the main thread and starts in onPostExecute. Sentence audio comes
 * from a raw resource when one matches. Otherwise it is read from the expansion zip, copied to a
 * file on external storage and played from that file's descriptor. Failures while reading the
 * expansion file go through actionWhenError, which can show a toast and substitutes the fallback
 * clip. Each new player replaces the old one only after stop or stopSentencePlayer has released
 * it.
 */
package com.talmeza.sentencemaster.sm.helper;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.interfaces.CustomActionListener;
import com.talmeza.sentencemaster.sm.zipfile.APKExpansionSupport;
import com.talmeza.sentencemaster.sm.zipfile.ZipResourceFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;

public class MediaPlayerUtils {
    /**
     * Per-instance player for numbered clips, owned by play and stop; getCurrentTime reads it.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * Static slot that createAudio and createAudioSentence write while building a player; callers
     * use the returned value. Because actionWhenError calls createAudio, the fallback player
     * overwrites this slot before createAudioSentence returns it.
     */
    private static MediaPlayer player;
    /**
     * The sentence player currently published. onPostExecute assigns it on the main thread,
     * stopSentencePlayer clears it (also from its own completion listener), and getDuration reads
     * it.
     */
    private static MediaPlayer sentencePlayer;
    private static String TAG = MediaPlayerUtils.class.getSimpleName();

    /**
     * Stops and releases the instance player, then nulls the field so getCurrentTime returns 0 and
     * the next play starts clean. An exception from stop or release is only printed, and the field
     * then keeps its reference.
     */
    public void stop() {
        Log.d(TAG, "stopCount");
        if (mMediaPlayer != null) {
            Log.d(TAG, "stopCount!");
            try {
                mMediaPlayer.stop();
                mMediaPlayer.release();
                mMediaPlayer = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same release sequence for the static sentence player. It runs before each new sentence load,
     * when a loaded player is published, and after playback completes.
     */
    private static void stopSentencePlayer() {
        Log.d(TAG, "stopCount");
        if (sentencePlayer != null) {
            Log.d(TAG, "stopCount!");
            try {
                sentencePlayer.stop();
                sentencePlayer.release();
                sentencePlayer = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Releases any current clip, then builds the new one from id: 0 gives the fallback sound, any
     * other value the raw resource "chinese_<id>". It seeks, applies speed where supported,
     * starts, and with repeat restarts the clip on each completion, so it loops until stop is
     * called.
     */
    public void play(Context context, int id, final boolean repeat, int startFrom, float speed, boolean isSilent) {
        stop();
        mMediaPlayer = MediaPlayerUtils.createAudio(context, id, isSilent);
        if (mMediaPlayer != null) {
            Log.d(TAG, "play");
            // Out-of-range offsets are ignored rather than clamped: startFrom 5000 on a 3000 ms
            // clip plays from the beginning.
            if (startFrom < mMediaPlayer.getDuration()) {
                mMediaPlayer.seekTo(startFrom);
            }
            if (PlaySpeedUtils.isTheVersionSupport()) {
                try {
                    // If the player rejects the params, the exception is printed and playback
                    // still starts.
                    mMediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(speed));
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }

            mMediaPlayer.start();
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    Log.d(TAG, "complete!");
                    if (repeat) {
                        mMediaPlayer.start();
                    }
                }
            });
        }
    }

    /**
     * Releases the published sentence player right away, then loads the new one asynchronously;
     * the task starts it and later calls listener.action(false) when playback completes.
     */
    void playSentence(Context context, String mp3Path, final boolean repeat, int startFrom, float speed, boolean isSilent, final CustomActionListener listener) {
        stopSentencePlayer();
        CreatePlayerTask backgroundTask = new CreatePlayerTask(context, mp3Path, repeat, startFrom, speed, listener, isSilent);
        backgroundTask.execute();
    }

    /**
     * Position in milliseconds of the instance player, or 0 when none exists.
     */
    public int getCurrentTime() {
        if (mMediaPlayer == null) {
            return 0;
        } else {
            return mMediaPlayer.getCurrentPosition();
        }
    }

    /**
     * The resource is looked up by name, so i = 12 resolves the raw resource "chinese_12" in this
     * package.
     */
    private static MediaPlayer createAudio(Context context, int i, boolean isSilent) {
        Log.d(TAG, "createAudio");
        player = null;

        // 0 selects the fallback sound
        if (i == 0) {
            player = MediaPlayer.create(context, R.raw.baby_elephan_walk);
        } else {
            player = MediaPlayer.create(context, context.getResources().getIdentifier("chinese_" + i, "raw", context.getPackageName()));
        }
        Log.d(TAG, "player: " + player);
        return player;
    }

    /**
     * The raw resource is used only when getIdentifier finds one named mp3Path and the path
     * contains ".mp3"; every other path goes to the expansion file. A throw outside the inner try,
     * for example getResources on a null context, yields null, so nothing plays.
     */
    private static MediaPlayer createAudioSentence(Context context, String mp3Path, boolean isSilent) {
        Log.d(TAG, "createAudio");
        player = null;

        try {
            int fileId = context.getResources().getIdentifier(mp3Path, "raw", context.getPackageName());
            if (fileId != 0 && mp3Path.contains(".mp3")) {
                player = MediaPlayer.create(context, fileId);
            } else {
                try {
                    player = createMediaFromExpansionFile(context, mp3Path, isSilent);
                } catch (Exception e) {
                    e.printStackTrace();
                    actionWhenError(context, isSilent);
                }
                // Returning here skips the log line below.
                if (player != null) return player;
            }
        } catch (Exception e) {
            e.printStackTrace();
            player = null;
        }


        Log.d(TAG, "player: " + player);
        return player;
    }

    /**
     * Opens the main expansion zip for the version that MultiAppManager reports and looks up the
     * entry with ".mp3" appended, then the bare name: "s12" tries "s12.mp3" and then "s12". The
     * entry is copied to one fixed file, and a player is prepared from that file. Each failure
     * returns the fallback from actionWhenError instead of the prepared player.
     */
    private static MediaPlayer createMediaFromExpansionFile(Context context, String fileName, boolean isSilent) {
        LogUtils.log(TAG, "createMediaFromExpansionFile fileName: " + fileName);

        // Create a new MediaPlayer instance.
        MediaPlayer mp = new MediaPlayer();

        ZipResourceFile expansionFile = null;
        int mainVersionExpansionFileNumber = MultiAppManager.getMainVersionExpansionFileNumber(context);
        try {
            expansionFile = APKExpansionSupport.getAPKExpansionZipFile(context, mainVersionExpansionFileNumber, 1);
            LogUtils.log(TAG, "createMediaFromExpansionFile expansionFile");
        } catch (IOException e) {
            e.printStackTrace();
            return actionWhenError(context, isSilent);
        }
        InputStream inputStream = null;
        // A null zip leaves inputStream null, which leads to the fallback below.
        if (expansionFile != null) {
            try {
                inputStream = expansionFile.getInputStream(fileName + ".mp3");
            } catch (IOException e) {
                e.printStackTrace();
                return actionWhenError(context, isSilent);
            }
            if (inputStream == null) {
                try {
                    inputStream = expansionFile.getInputStream(fileName);
                } catch (IOException e) {
                    e.printStackTrace();
                    return actionWhenError(context, isSilent);
                }
            }
        }

        if (inputStream == null) {
            return actionWhenError(context, isSilent);
        }

        // Every load writes the same file in the external storage root, so each clip overwrites
        // the previous one.
        File f = new File(Environment.getExternalStorageDirectory() + File.separator + "essay");
        if (!f.exists()) {
            try {
                f.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return actionWhenError(context, isSilent);
            }
        }
        // A copy error is only printed inside copyInputStreamToFile; the steps below still run on
        // whatever the file holds.
        copyInputStreamToFile(inputStream, f);
        FileInputStream fileInputStream;
        try {
            fileInputStream = new FileInputStream(f);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return actionWhenError(context, isSilent);
        }
        try {
            mp.setDataSource(fileInputStream.getFD());
            // prepare blocks until the data is ready, which is acceptable here because this runs
            // in the task's background thread.
            mp.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            return actionWhenError(context, isSilent);
        }
        return mp;
    }

    /**
     * Shows the error toast only when isSilent is false, then returns the fallback player built
     * from id 0. The loads run on the background task's thread, so the toast is posted to the
     * main thread.
     */
    private static MediaPlayer actionWhenError(final Context context, boolean isSilent) {
        if (!isSilent)
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, context.getResources().getString(R.string.message_error), Toast.LENGTH_LONG).show();
                }
            });
        return MediaPlayerUtils.createAudio(context, 0, isSilent);
    }

    /**
     * Copies in buffer-sized chunks until read returns 0 or -1, printing any error. In finally it
     * closes the output and then the given input stream, so callers must not reuse in.
     */
    private static void copyInputStreamToFile(InputStream in, File file) {
        OutputStream out = null;

        try {
            out = new FileOutputStream(file);
            byte[] buf = new byte[1648142];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Ensure that the streams are closed even if there's an exception.
            try {
                if (out != null) {
                    out.close();
                }
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Duration in milliseconds of the sentence player, not the instance player; 100 when no
     * sentence player is published.
     */
    public int getDuration() {
        if (sentencePlayer != null) return sentencePlayer.getDuration();
        else return 100;
    }


    /**
     * Static nested class, so it holds no reference to an outer instance. doInBackground builds
     * the player off the main thread; onPostExecute publishes and starts it on the main thread.
     */
    private static class CreatePlayerTask extends AsyncTask<Void, Void, Void> {
        private final WeakReference<Context> weakRef;
        private final String fileName;
        private final boolean isSilent;
        private final boolean repeat;
        private final int startFrom;
        private final float speed;
        private final CustomActionListener listener;
        /**
         * Written in doInBackground and read in onPostExecute.
         */
        private MediaPlayer instantSentencePlayer;

        public CreatePlayerTask(Context context, String fileName, boolean repeat, int startFrom, float speed, CustomActionListener listener, boolean isSilent) {
            // Held weakly. If the context is collected before doInBackground runs, get returns
            // null and createAudioSentence returns null, so nothing plays.
            this.weakRef = new WeakReference<>(context);
            this.fileName = fileName;
            this.isSilent = isSilent;
            this.repeat = repeat;
            this.startFrom = startFrom;
            this.speed = speed;
            this.listener = listener;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            instantSentencePlayer = MediaPlayerUtils.createAudioSentence(weakRef.get(), fileName, isSilent);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The result is published to the static field on the main thread. A player that a
            // call before this one published in the meantime is stopped and released first.
            stopSentencePlayer();
            sentencePlayer = instantSentencePlayer;
            if (sentencePlayer != null) {
                Log.d(TAG, "play");
                // Same seek rule as play: an offset at or past the duration plays from the start.
                if (startFrom < sentencePlayer.getDuration()) {
                    sentencePlayer.seekTo(startFrom);
                }
                if (PlaySpeedUtils.isTheVersionSupport()) {
                    // Keeps the player's current params and changes only the speed. Unlike play,
                    // no exception is caught here.
                    sentencePlayer.setPlaybackParams(sentencePlayer.getPlaybackParams().setSpeed(speed));
                }

                sentencePlayer.start();
                // After each completion the sentence player is stopped and released and the
                // listener receives action(false), so the caller learns that playback ended.
                sentencePlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer player) {
                        Log.d(TAG, "complete!");
                        if (repeat) {
                            sentencePlayer.start();
                        }
                        MediaPlayerUtils.stopSentencePlayer();
                        if (listener != null) listener.action(false);
                    }
                });
            }

        }
    }
}
