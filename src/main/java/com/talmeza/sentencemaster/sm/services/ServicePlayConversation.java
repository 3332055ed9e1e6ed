/*
 * Plays sentence audio in a foreground service driven by a custom notification, whose buttons send
 * intents back to onStartCommand or open ActivityWelcome. The current sentence id lives in the id
 * field and is mirrored to the "pref key last lesson id" preference, which next, previous and the
 * auto-advance paths reread before choosing the next id from the playlist mode stored under "pref
 * key play bookmarked". startPlay hands a sentence to ReadSentenceHelper, and its finish listener
 * calls actionAfterFinishAnAudio, which waits one second and then replays, advances or stops
 * according to the cached repeat option. Every state change reposts the notification with
 * startForeground(101, ...) and broadcasts the state through sendResult. Other components reach
 * the running instance through the static get().
 */
package com.talmeza.sentencemaster.sm.services;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.activities.ActivityInstantPractice;
import com.talmeza.sentencemaster.sm.activities.ActivityWelcome;
import com.talmeza.sentencemaster.sm.enums.SET_STATE;
import com.talmeza.sentencemaster.sm.helper.BookmarkHelper;
import com.talmeza.sentencemaster.sm.helper.ContentHelper;
import com.talmeza.sentencemaster.sm.helper.GroupHelper;
import com.talmeza.sentencemaster.sm.helper.MediaPlayerUtils;
import com.talmeza.sentencemaster.sm.helper.NotificationUtils;
import com.talmeza.sentencemaster.sm.helper.PlayControlHelper;
import com.talmeza.sentencemaster.sm.helper.PlaySpeedUtils;
import com.talmeza.sentencemaster.sm.helper.PlaylistHelper;
import com.talmeza.sentencemaster.sm.helper.ReadSentenceHelper;
import com.talmeza.sentencemaster.sm.helper.RepeatUtil;
import com.talmeza.sentencemaster.sm.helper.SettingHelper;
import com.talmeza.sentencemaster.sm.helper.SharedPreferencesUtils;
import com.talmeza.sentencemaster.sm.helper.TagHelper;
import com.talmeza.sentencemaster.sm.helper.TextUtil;
import com.talmeza.sentencemaster.sm.interfaces.CustomActionListener;
import com.talmeza.sentencemaster.sm.interfaces.CustomReturnIntegerListener;
import com.talmeza.sentencemaster.sm.modals.Sentence;

import java.lang.ref.WeakReference;
import java.util.Timer;

public class ServicePlayConversation extends Service {

    private static final String TAG = ServicePlayConversation.class.getSimpleName();

    // / Notification
    private Notification notification;
    private RemoteViews customContentView;
    private RemoteViews customBigContentView;
    // / Notification


    // / Common state
    protected int mCase;
    /**
     * Read by createNotification to pick the play or pause icon, and by next and previous to
     * decide between starting audio and only refreshing the notification.
     */
    public boolean isPlaying = false;
    /**
     * Passed to the playlist helpers; the auto-advance paths overwrite it from the "pref key
     * shuffle playlist" app setting.
     */
    boolean isShuffle = false;
    /**
     * Turning repeat on turns shuffle off in switchRepeatState, and turning shuffle on turns
     * repeat off in switchShuffleState.
     */
    boolean isRepeat = true;
    boolean isRepeatAll = true;
    boolean isPlayOnlyOnce;
    /**
     * Current sentence id as a decimal string; the code parses it with parseInt, and "-1" or any
     * negative value is treated as no sentence.
     */
    private String id;
    private int time;
    /**
     * Playback position captured when pausing or changing speed and passed back into startPlay.
     */
    private int currentTime;
    /**
     * -1 means the option has not been loaded yet; actionAfterFinishAnAudio loads it once from
     * RepeatUtil, and notifyRepeatOptionChange replaces it afterwards.
     */
    private int repeatOption = -1;
    private int durationInSecond;
    /**
     * Gate checked by the delayed finish callback; it is false after a pause or close, so audio
     * that ends afterwards does not start the next sentence.
     */
    private boolean continueToPlay = true;
    private LocalBroadcastManager mBroadcaster, mBroadcaster2;
    // END ///

    // / State vars
    private int mStt;
    // END ///

    // / Audio player
    private MediaPlayerUtils mMediaUtils;
    /**
     * Replaced on every startPlay, so only the newest player's finish triggers the repeat logic.
     */
    public CustomActionListener listener;
    // END ///

    private Timer timer;
    /**
     * Counts finished plays of the current lesson for the x-times repeat options and is reset to 0
     * once the limit is reached.
     */
    private int countRepeatEachLesson;

    /**
     * Set in onCreate and cleared in actionClose and stopItSelf, so get() returns null whenever
     * the service is not running.
     */
    private static ServicePlayConversation sService;
    public static ServicePlayConversation get() { return sService; }


    /**
     * Binding is not supported; callers use get() or send intents through startService.
     */
    @Override
    public IBinder onBind(Intent arg0) {
        // Nothing needs be done here.
        Log.v(TAG, "onBind");
        return null;
    }

    @Override
    public void onCreate() {
        sService = this;
        Log.v(TAG, "onCreate_service");
        mBroadcaster = LocalBroadcastManager.getInstance(this);
        mBroadcaster2 = LocalBroadcastManager.getInstance(this);
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        Log.v(TAG, "onDestroy");
        super.onDestroy();
    }

    /**
     * Dispatches notification and app commands by intent action; each case changes state, then
     * relies on the called method to repost the notification and broadcast.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system passes a null intent when it restarts a sticky service, so there is nothing
        // to dispatch, but the service asks to stay sticky.
        if (intent == null) {
            return START_STICKY;
        }

        String id_action;
        // Below API level 19 every command is ignored, though the service still returns
        // START_STICKY.
        if (Build.VERSION.SDK_INT >= 19) {
            id_action = intent.getStringExtra("item_id");

            switch (intent.getAction()) {
                case "com.marothiatechs.customnotification.action.startforeground":
                    // get id pref main key
                    id = SharedPreferencesUtils.getString(this, "pref key last lesson id", "0");
                    if (Integer.parseInt(id) < 0) {
                        id = "0";
                        SharedPreferencesUtils.setString2(id, getApplicationContext(), "pref key last lesson id");
                    }

                    isPlayOnlyOnce = intent.getBooleanExtra("intent extra is play once", false);
                    isRepeat = true;

                    // SET with true always starts playback, whatever the current play state.
                    switchPlayState(SET_STATE.SET, true, false);
                    break;
                case "com.marothiatechs.customnotification.action.prev":
                    // The id from the notification only has to be non-empty; previous and next
                    // reread the saved id from preferences before moving.
                    if (id_action != null && !id_action.isEmpty()) {
                        id = id_action;
                        previous();
                    }
                    break;
                case "com.marothiatechs.customnotification.action.speed":
                    switchShuffleState();
                    break;
                case "com.marothiatechs.customnotification.action.repeat":
                    switchRepeatState();
                    break;
                case "com.marothiatechs.customnotification.action.repeatall":
                    switchRepeatAllState();
                    break;
                case "com.marothiatechs.customnotification.action.play":
                    switchPlayState(SET_STATE.SWITCH, true, false);
                    break;
                case "com.marothiatechs.customnotification.action.next":
                    if (id_action != null && !id_action.isEmpty()) {
                        id = id_action;
                        next();
                    }
                    break;
                case "com.marothiatechs.customnotification.action.stopforeground":
                    actionClose();
                    break;
                case "action search":
                    // Opens the instant view, case 3 or 2, for the current id. A service has no
                    // task of its own, so the activity starts in a new task.
                    Intent instantIntent = new Intent(this, ActivityInstantPractice.class);
                    instantIntent.putExtra("intent extra instant case", ActivityInstantPractice.SEARCH);
                    instantIntent.putExtra("extra list view item", Integer.parseInt(id));
                    startActivity(instantIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    break;
                case "action practice":
                    // Like the search case but opens the practice view; parseInt requires id to
                    // already hold a numeric id, such as one set by the startforeground action.
                    Intent AnswerIntent = new Intent(this, ActivityInstantPractice.class);
                    AnswerIntent.putExtra("intent extra instant case", ActivityInstantPractice.PRACTICE);
                    AnswerIntent.putExtra("extra list view item", Integer.parseInt(id));
                    startActivity(AnswerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    break;
            }
        }
        return START_STICKY;
    }


    // ACTION
    private void actionClose() {
        // Cleared first so a finish callback still waiting in its one-second delay returns without
        // starting the next sentence.
        this.continueToPlay = false;
        stopPlay();

        isPlaying = false;
        sendResult(-1);
        Toast.makeText(this, "Canceled!", Toast.LENGTH_SHORT).show();
        // stopPlay reposted the notification just above; stopForeground(true) removes it before
        // the service stops itself.
        stopForeground(true);
        stopSelf();

        sService = null;
    }

    /**
     * Advances to the next id in the current playlist mode; a negative result shows the empty-list
     * message and leaves playback and the saved id unchanged.
     */
    private void next() {
        // Overwrites any id set by onStartCommand, so navigation always starts from the persisted
        // last lesson.
        id = SharedPreferencesUtils.getString(this, "pref key last lesson id", "0");

        switch (SharedPreferencesUtils.getInt(this, "pref key play bookmarked", PlayControlHelper.CASE_PLAY_ALL)) {
            case PlayControlHelper.CASE_PLAY_ALL:
                id = String.valueOf(PlaylistHelper.getNextIDAllSentence(isShuffle, isRepeatAll, Integer.valueOf(id)));
                break;
            case PlayControlHelper.CASE_PLAY_BOOKMARKED:
                // Bookmark
                id = BookmarkHelper.getNextId(this, id);

                break;
            case PlayControlHelper.CASE_PLAY_GROUP:
                id = String.valueOf(PlaylistHelper.getNextIDSpecificGroup(this, isShuffle, isRepeatAll, Integer.parseInt(id)));
                break;
            case PlayControlHelper.CASE_PLAY_TAG:
                String playListTag = PlayControlHelper.getSavedPlayListTagName(this, null);
                id = TagHelper.getNextId(this, id, playListTag);

                break;
            case PlayControlHelper.CASE_PLAY_QUESTION_KIND_TAG:
                id = String.valueOf(PlaylistHelper.getNextSentenceIDInGroupDefinedByAQuestionKindTag(this, isShuffle, isRepeatAll, Integer.parseInt(id)));
                break;
            case PlayControlHelper.CASE_PLAY_TARGET_TAG:
                id = String.valueOf(PlaylistHelper.getNextSentenceIDInGroupDefinedByATargetTag(this, isShuffle, isRepeatAll, Integer.parseInt(id)));
                break;
            case PlayControlHelper.CASE_PLAY_REVIEW_ALL_LEARNED:
                id = String.valueOf(PlaylistHelper.getNextSentenceIDInGroupDefinedByAReview(this, isShuffle, isRepeatAll, Integer.parseInt(id)));
                break;
        }

        // Helpers signal an empty or exhausted list with a negative id, e.g. -1, which ends
        // navigation here before anything is saved or broadcast.
        if (Integer.parseInt(id) < 0) {
            Toast.makeText(this, getResources().getString(R.string.message_empty_list), Toast.LENGTH_SHORT).show();
            return;
        }

        // While playing, startPlay rebuilds the notification and saves the id; while paused, only
        // the notification text moves to the new sentence.
        if (isPlaying) {
            startPlay(id, 0, PlaySpeedUtils.getPlaySpeed(this), "next", false);
        } else {
            updateNotificationView();
            startForeground(101, notification);
        }

        // Broadcasts the new id so listening screens can switch to that lesson.
        sendResult(Integer.parseInt(id));

        SharedPreferencesUtils.setString2(id, getApplicationContext(), "pref key last lesson id");
    }

    /**
     * Mirror of next: in review mode it jumps to id "0", and the question-kind and target-tag
     * modes have no case, so id stays at the saved id.
     */
    private void previous() {
        id = SharedPreferencesUtils.getString(this, "pref key last lesson id", "0");

        switch (SharedPreferencesUtils.getInt(this, "pref key play bookmarked", PlayControlHelper.CASE_PLAY_ALL)) {
            case PlayControlHelper.CASE_PLAY_ALL:
                // Unlike the other modes, the all-sentences lookup gets no repeat-all flag.
                id = String.valueOf(PlaylistHelper.getLastIDAllSentence(isShuffle, Integer.parseInt(id)));
                break;
            case PlayControlHelper.CASE_PLAY_BOOKMARKED:
                id = BookmarkHelper.getLastId(this, id);

                break;
            case PlayControlHelper.CASE_PLAY_GROUP:
                id = String.valueOf(PlaylistHelper.getLastIDSpecificGroup(this, isShuffle, isRepeatAll, Integer.parseInt(id)));
                break;
            case PlayControlHelper.CASE_PLAY_TAG:
                String playListTag = PlayControlHelper.getSavedPlayListTagName(this, null);
                id = TagHelper.getLastId(this, id, playListTag);

                break;
            case PlayControlHelper.CASE_PLAY_REVIEW_ALL_LEARNED:
                id = "0";
                break;
        }

        if (Integer.parseInt(id) < 0) {
            Toast.makeText(this, getResources().getString(R.string.message_empty_list), Toast.LENGTH_SHORT).show();
            return;
        }

        if (isPlaying) {
            startPlay(id, 0, PlaySpeedUtils.getPlaySpeed(this), "previous", false);
            sendResult(Integer.valueOf(id));
        } else {
            updateNotificationView();
            startForeground(101, notification);
            sendResult(Integer.valueOf(id));
        }

        SharedPreferencesUtils.setString2(id, getApplicationContext(), "pref key last lesson id");
    }
// END ACTION


    // UTILITY
    private void startPlay(String id, int currentTime, float speed, String c, boolean playOnceTime) {
        // Set before the notification is rebuilt so createNotification draws the pause icon.
        isPlaying = true;
        updateNotificationView(); // update views

        // Saved under two preference keys so both the item view and the resume logic see the
        // sentence now playing.
        SharedPreferencesUtils.setString2(id, getApplicationContext(), "case 1 item id");
        SharedPreferencesUtils.setString2(id, getApplicationContext(), "pref key last lesson id");

        // Posting again after updateNotificationView pushes the sentence texts it set on the
        // RemoteViews into the visible notification.
        startForeground(101, notification);

        Sentence sentence = ContentHelper.getSentenceBySentenceId(id);

        // Stops the previous player first so two sentences never sound together.
        if (mMediaUtils != null) mMediaUtils.stop();


        listener = new CustomActionListener() {
            @Override
            public void action(boolean result) {
                actionAfterFinishAnAudio();
            }
        };
        // The returned player is kept so pause, speed changes and close can stop it later.
        mMediaUtils = ReadSentenceHelper.readSentence(getApplicationContext(), sentence, String.valueOf(speed), listener, true, false);
    }

    /**
     * Releases the player and reposts the notification; it leaves isPlaying as it is, so callers
     * set the play state themselves.
     */
    private void stopPlay() {
        if (mMediaUtils != null) mMediaUtils.stop();
        mMediaUtils = null;

        updateNotificationView();

        startForeground(101, notification);
    }
// END UTILITY

    // SWITCH STATE

    // update play state in here
    public boolean switchPlayState(SET_STATE statement, boolean value, boolean isRepeatOnce) {
        // Every call replaces isPlayOnlyOnce with its third argument.
        isPlayOnlyOnce = isRepeatOnce;
        if (statement == SET_STATE.SWITCH) isPlaying = !isPlaying;
        else isPlaying = value;

        if (!isPlaying) {
            // Keeps the position before the player is released; with no player it falls back to 0.
            currentTime = mMediaUtils != null ? mMediaUtils.getCurrentTime() : 0;
            stopPlay();
            // The icon is set on the views of the notification stopPlay just rebuilt, and the
            // startForeground below reposts them.
            if (customContentView != null)
                customContentView.setImageViewResource(R.id.status_bar_play, R.drawable.ic_play_50_ios_black);
            if (customBigContentView != null)
                customBigContentView.setImageViewResource(R.id.status_bar_play, R.drawable.ic_play_50_ios_black);
        } else {
            startPlay(id, currentTime, PlaySpeedUtils.getPlaySpeed(this), "switchPlayState", false);
            if (customContentView != null)
                customContentView.setImageViewResource(R.id.status_bar_play, R.drawable.ic_pause_50_black_ios);
            if (customBigContentView != null)
                customBigContentView.setImageViewResource(R.id.status_bar_play, R.drawable.ic_pause_50_black_ios);
        }

        // Mirrors the play state so a pause also cancels any pending auto-advance.
        this.continueToPlay = isPlaying;
        // The first call, from the startforeground action, may find no notification yet, so one is
        // built here.
        if (notification == null) startForeground(101, createNotification());
        else startForeground(101, notification);
        // -1 broadcasts the state without asking listeners to change lesson.
        sendResult(-1);
        return isPlaying;
    }

    /**
     * Requires that a notification has been built, since both RemoteViews are used without a null
     * check.
     */
    protected void switchRepeatState() {
        isRepeat = !isRepeat;

        if (isRepeat) {
            customContentView.setImageViewResource(R.id.status_bar_repeat, R.drawable.ic_repeat_itself_96_on);
            customBigContentView.setImageViewResource(R.id.status_bar_repeat, R.drawable.ic_repeat_itself_96_on);
            isShuffle = false;
            // Repeat and shuffle are kept exclusive, so turning repeat on also shows shuffle as
            // off.
            customBigContentView.setImageViewResource(R.id.status_bar_shuffle, R.drawable.ic_shuffle_off);
        } else {
            customContentView.setImageViewResource(R.id.status_bar_repeat, R.drawable.ic_repeat_itself_96_off);
            customBigContentView.setImageViewResource(R.id.status_bar_repeat, R.drawable.ic_repeat_itself_96_off);
        }
        Toast.makeText(this, isRepeat ? "Repeat on" : "Repeat off", Toast.LENGTH_SHORT).show();
        startForeground(101, notification);
        sendResult(-1);
    }

    /**
     * The repeat-all icon exists only in the expanded view, so only that view is updated.
     */
    protected void switchRepeatAllState() {
        isRepeatAll = !isRepeatAll;

        if (isRepeatAll) {
            customBigContentView.setImageViewResource(R.id.status_bar_repeat_all, R.drawable.ic_noti_bar_repeat_2);
        } else {
            customBigContentView.setImageViewResource(R.id.status_bar_repeat_all, R.drawable.ic_noti_bar_repeat_off);
        }
        Toast.makeText(this, isRepeatAll ? "Repeat all on" : "Repeat all off", Toast.LENGTH_SHORT).show();
        startForeground(101, notification);
        sendResult(-1);
    }

    /**
     * Reached from the notification's speed action; turning shuffle on clears repeat but leaves
     * the repeat icon as it was.
     */
    private void switchShuffleState() {
        isShuffle = !isShuffle;
        if (isShuffle) {
            customBigContentView.setImageViewResource(R.id.status_bar_shuffle, R.drawable.icon_shuffle);
            isRepeat = false;
        }
        else customBigContentView.setImageViewResource(R.id.status_bar_shuffle, R.drawable.ic_shuffle_off);

        Toast.makeText(this, isShuffle ? "Shuffle on" : "Shuffle off", Toast.LENGTH_SHORT).show();
        startForeground(101, notification);
    }

    public void switchPlayOnceOnlyState() {
        isPlayOnlyOnce = !isPlayOnlyOnce;
        startForeground(101, notification);
        sendResult(-1);
        Toast.makeText(this, isPlayOnlyOnce ? "Not auto play again" : "Auto play again", Toast.LENGTH_SHORT).show();
    }

    /**
     * Restarts the current sentence at a new speed; with command true the next speed comes from
     * PlaySpeedUtils, otherwise s is used as given.
     */
    public void switchPlaySpeed(boolean command, final Float s) {
        // Without an active player there is nothing to restart, so the call is ignored.
        if (mMediaUtils == null) return;
        currentTime = mMediaUtils.getCurrentTime();

        float speed = command ? PlaySpeedUtils.switchCurrentPlaySpeed(this, new CustomActionListener() {
            @Override
            public void action(boolean result) {

            }
        }) : s;

        startPlay(id, currentTime, speed, "switchPlaySpeed", false);

        // A speed change always leaves the sentence playing, so both views show the pause icon.
        customContentView.setImageViewResource(R.id.status_bar_play, R.drawable.ic_pause_50_black_ios);
        customBigContentView.setImageViewResource(R.id.status_bar_play, R.drawable.ic_pause_50_black_ios);
        startForeground(101, notification);
        sendResult(-1);
    }

    public void back6Second() {

    }
// END

    private Notification createNotification() {
        customContentView = new RemoteViews(getPackageName(), R.layout.status_bar);
        customBigContentView = new RemoteViews(getPackageName(), R.layout.status_bar_expanded);

        Intent notificationIntent = new Intent(this, ActivityWelcome.class);
        notificationIntent.putExtra("item_id", id);
        notificationIntent.putExtra("intent extra play state", isPlaying);
        notificationIntent.putExtra("open repeat options dialog", false);
        notificationIntent.setAction("com.marothiatechs.customnotification.action.main");
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing matching PendingIntent, so the
        // activity receives the current id and play state.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // PREVIOUS ACTION
        Intent previousIntent = new Intent(this, ServicePlayConversation.class);
        previousIntent.setAction("com.marothiatechs.customnotification.action.prev");
        previousIntent.putExtra("item_id", id);
        // The service intents all share request code 0 but differ in action, so Android keeps them
        // as separate PendingIntents.
        PendingIntent ppreviousIntent = PendingIntent.getService(this, 0, previousIntent, 0);

        // NEXT ACTION
        Intent nextIntent = new Intent(this, ServicePlayConversation.class);
        nextIntent.setAction("com.marothiatechs.customnotification.action.next");
        nextIntent.putExtra("item_id", id);
        PendingIntent pnextIntent = PendingIntent.getService(this, 0, nextIntent, 0);

        // PLAY ACTION
        Intent playIntent = new Intent(this, ServicePlayConversation.class);
        playIntent.setAction("com.marothiatechs.customnotification.action.play");
        PendingIntent pplayIntent = PendingIntent.getService(this, 0, playIntent, 0);

        // REPEAT ACTION
        Intent repeatIntent = new Intent(this, ActivityWelcome.class);
        repeatIntent.putExtra("item_id", id);
        repeatIntent.putExtra("intent extra play state", isPlaying);
        repeatIntent.putExtra("open repeat options dialog", true);
        repeatIntent.setAction("com.marothiatechs.customnotification.action.repeat");
        repeatIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pRepeatIntent = PendingIntent.getActivity(this, 0, repeatIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // CLOSE ACTION
        Intent closeIntent = new Intent(this, ServicePlayConversation.class);
        closeIntent.setAction("com.marothiatechs.customnotification.action.stopforeground");
        PendingIntent pcloseIntent = PendingIntent.getService(this, 0, closeIntent, 0);

        // SPEED ACTION
        Intent speedIntent = new Intent(this, ServicePlayConversation.class);
        speedIntent.setAction("com.marothiatechs.customnotification.action.speed");
        PendingIntent pSpeedIntent = PendingIntent.getService(this, 0, speedIntent, 0);

        // REPEAT ALL ACTION
        Intent repeatAllIntent = new Intent(this, ServicePlayConversation.class);
        repeatAllIntent.setAction("com.marothiatechs.customnotification.action.repeatall");
        PendingIntent pRepeatAllIntent = PendingIntent.getService(this, 0, repeatAllIntent, 0);

        // FIND ANY ITEM AS INSTANT VIEW ACTION
        Intent searchNoteIntent = new Intent(this, ServicePlayConversation.class);
        searchNoteIntent.putExtra("intent extra instant case", ActivityInstantPractice.SEARCH);
        searchNoteIntent.setAction("action search");
        PendingIntent searchIntent = PendingIntent.getService(this, 0, searchNoteIntent, 0);

        // PRACTICE A LESSON ACTION
        Intent noteIntent = new Intent(this, ServicePlayConversation.class);
        noteIntent.putExtra("intent extra instant case", ActivityInstantPractice.PRACTICE);
        noteIntent.setAction("action practice");
        PendingIntent answerIntent = PendingIntent.getService(this, 0, noteIntent, 0);

        // MAIN ACTIVITY
        Intent noteMainIntent = new Intent(this, ActivityWelcome.class);
        PendingIntent.getActivity(this, 0, noteMainIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        customContentView.setOnClickPendingIntent(R.id.status_bar_play, pplayIntent);
        customBigContentView.setOnClickPendingIntent(R.id.status_bar_play, pplayIntent);

        customContentView.setOnClickPendingIntent(R.id.status_bar_repeat, pRepeatIntent);
        customBigContentView.setOnClickPendingIntent(R.id.status_bar_repeat, pRepeatIntent);

        customContentView.setOnClickPendingIntent(R.id.status_bar_prev, ppreviousIntent);
        customBigContentView.setOnClickPendingIntent(R.id.status_bar_prev, ppreviousIntent);

        customContentView.setOnClickPendingIntent(R.id.status_bar_next, pnextIntent);
        customBigContentView.setOnClickPendingIntent(R.id.status_bar_next, pnextIntent);

        customContentView.setOnClickPendingIntent(R.id.status_bar_collapse, pcloseIntent);
        customBigContentView.setOnClickPendingIntent(R.id.status_bar_collapse, pcloseIntent);

        customBigContentView.setOnClickPendingIntent(R.id.status_bar_suffle_ll, pSpeedIntent);

        customBigContentView.setOnClickPendingIntent(R.id.status_bar_repeat_all_ll, pRepeatAllIntent);

        customBigContentView.setOnClickPendingIntent(R.id.play_controller_tv5, searchIntent);
        customBigContentView.setOnClickPendingIntent(R.id.play_controller_tv6, answerIntent);

        customContentView.setImageViewResource(R.id.status_bar_play, isPlaying ? R.drawable.ic_pause_50_black_ios : R.drawable.ic_play_50_ios_black);
        customBigContentView.setImageViewResource(R.id.status_bar_play, isPlaying ? R.drawable.ic_pause_50_black_ios : R.drawable.ic_play_50_ios_black);
        // Placeholder texts that stay visible until updateNotificationView finds a sentence for
        // the current id.
        customContentView.setTextViewText(R.id.play_controller_tv1, "Song Title");
        customContentView.setTextViewText(R.id.play_controller_tv2, "Artist Name");
        customBigContentView.setTextViewText(R.id.play_controller_tv1, "Song Title");
        customBigContentView.setTextViewText(R.id.play_controller_tv2, "Artist Name");
        customBigContentView.setTextViewText(R.id.play_controller_tv3, "Album Name");

        return NotificationUtils.createCustomViewNotification(this, customContentView, customBigContentView, pendingIntent, "Lesson's audio controller", "Lesson's audio controller view", "Lesson audio controller");
    }
    /**
     * Rebuilds and posts the notification first, then fills in the sentence texts when id points
     * to a loaded sentence; the caller must post again for those texts to show.
     */
    private void updateNotificationView() {
        showNotification();
        if (id == null) return;
        if (id.equals("-1") || id.equals("")) return;
        // Guards the array bound: with 500 loaded sentences, id "500" returns here and the
        // placeholders remain.
        if (Integer.parseInt(id) >= ContentHelper.sentences.length) return;
        Sentence sentence = ContentHelper.getSentenceBySentenceId(id);
        if (sentence == null) return;
        customContentView.setTextViewText(R.id.play_controller_tv1, TextUtil.formatText(sentence.sentenceContent(this)));
        // The second line shows the sentence's second content, or the group name when that is
        // null.
        customContentView.setTextViewText(R.id.play_controller_tv2, TextUtil.formatText(sentence.sentenceContent2 != null ? sentence.sentenceContent2 : GroupHelper.getGroupName(sentence)));

        customBigContentView.setTextViewText(R.id.play_controller_tv2, TextUtil.formatText(sentence.sentenceContent(this)));
        customBigContentView.setTextViewText(R.id.play_controller_tv3, TextUtil.formatText(sentence.sentenceContent2 != null ? sentence.sentenceContent2 : GroupHelper.getGroupName(sentence)));
        // In the expanded view the top line shows the playlist text and the sentence moves down
        // one row.
        customBigContentView.setTextViewText(R.id.play_controller_tv1, TextUtil.formatText(PlaylistHelper.getPlayListText(this)));
    }
    private void showNotification() {
        notification = createNotification();
        startForeground(101, notification);
    }

    /**
     * Called when a sentence finishes; after one second on the calling thread's looper it picks
     * the next step from the repeat option, and any other option value starts nothing and leaves
     * isPlaying unchanged.
     */
    private void actionAfterFinishAnAudio() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Checked when the delay ends, not when audio finished, so a pause or close during
                // that second still wins.
                if (!continueToPlay)
                    return;

                if (repeatOption == -1) repeatOption = RepeatUtil.getRepeatOption(ServicePlayConversation.this);

                switch (repeatOption) {
                    case RepeatUtil.REPEAT_PLAY_ONCE_AND_STOP:
                        stop();
                        break;
                    case RepeatUtil.REPEAT_X_TIME_AND_STOP:
                        actionPlayLessonXTimeAndStop();
                        break;
                    case RepeatUtil.REPEAT_PLAY_REPEATEDLY_UNTIL_CLICK_STOP:
                        actionPlayLessonRepeatedlyUntilClickStop();
                        break;
                    case RepeatUtil.REPEAT_PLAY_LIST_UNTIL_THE_END:
                        actionPlayListUntilTheEndNewCountIDInBackground(false, false);
                        break;
                    case RepeatUtil.REPEAT_PLAY_LIST_UNTIL_THE_END_AND_REPLAY:
                        actionPlayListUntilTheEndNewCountIDInBackground(true, false);
                        break;
                    case RepeatUtil.REPEAT_PLAY_LIST_UNTIL_THE_END_WITH_X_TIME_EACH_LESSON:
                        actionPlayListUntilTheEndNewCountIDInBackground(false, true);
                        break;
                    case RepeatUtil.REPEAT_PLAY_LIST_UNTIL_THE_END_WITH_X_TIME_EACH_LESSON_AND_REPLAY:
                        actionPlayListUntilTheEndNewCountIDInBackground(true, true);
                        break;
                }
            }
        }, 1000);
    }
    /**
     * Replays the same id with no limit; a negative id is reset to "1" and a non-numeric id stops
     * playback.
     */
    private void actionPlayLessonRepeatedlyUntilClickStop() {
        try {
            if (Integer.valueOf(id) < 0) {
                id = "1";
                stop();
                return;
            }
        } catch (NumberFormatException e) {
            stop();
            return;
        }

        startPlay(id, 0, PlaySpeedUtils.getPlaySpeed(this), "actionPlayLessonRepeatedlyUntilClickStop", true);
    }
    /**
     * Plays a lesson a limited number of times: with the default limit 3, the count becomes 1 and
     * 2 after the first two plays, which replay, and 3 after the third, which stops and resets the
     * count to 0.
     */
    private void actionPlayLessonXTimeAndStop() {
        try {
            if (Integer.valueOf(id) < 0) {
                id = "1";
                stop();
                return;
            }
        } catch (NumberFormatException e) {
            stop();
            return;
        }

        countRepeatEachLesson++;

        if (countRepeatEachLesson >= SharedPreferencesUtils.getInt2("play the lesson x time and stop", this, 3)) {
            stop();
            countRepeatEachLesson = 0;
            return;
        }

        startPlay(id, 0, PlaySpeedUtils.getPlaySpeed(this), "actionPlayLessonXTimeAndStop", true);
    }
    /**
     * Synchronous form of the list advance: the isRepeatAll parameter, which comes from the repeat
     * option, shadows the field, so the notification's repeat-all toggle does not apply here.
     */
    private void actionPlayListUntilTheEnd(boolean isRepeatAll, boolean checkCount) {
        isShuffle = SettingHelper.getAppSetting(this, "pref key shuffle playlist", false);
        id = SharedPreferencesUtils.getString(this, "pref key last lesson id", "0");

        // With checkCount, each lesson is replayed until the count reaches the limit and only then
        // does the list advance, e.g. three plays per lesson with the default 3.
        if (checkCount) {
            countRepeatEachLesson++;
            if (countRepeatEachLesson < SharedPreferencesUtils.getInt2("play the lesson x time and stop", this, 3)) {
                try {
                    if (Integer.valueOf(id) < 0) {
                        id = "1";
                        SharedPreferencesUtils.setString2(id, getApplicationContext(), "pref key last lesson id");
                        stop();
                        return;
                    }
                } catch (NumberFormatException e) {
                    stop();
                    return;
                }

                startPlay(id, 0, PlaySpeedUtils.getPlaySpeed(this), "actionPlayListUntilTheEnd", true);
                return;
            }
            countRepeatEachLesson = 0;
        }

        switch (SharedPreferencesUtils.getInt(this, "pref key play bookmarked", PlayControlHelper.CASE_PLAY_ALL)) {
            case PlayControlHelper.CASE_PLAY_ALL:
                id = String.valueOf(PlaylistHelper.getNextIDAllSentence(isShuffle, isRepeatAll, Integer.valueOf(id)));
                break;

            case PlayControlHelper.CASE_PLAY_BOOKMARKED:
                if (!isShuffle) {
                    // At the last bookmark, repeat-all wraps to the first one; otherwise the list
                    // has ended and playback stops.
                    if (BookmarkHelper.isTheLast(this, id)) {
                        if (isRepeatAll) id = BookmarkHelper.getFirstId(this);
                        else {
                            stop();
                            return;
                        }
                    } else id = BookmarkHelper.getNextId(this, id);
                } else id = BookmarkHelper.getRandomNextId(this);
                break;

            case PlayControlHelper.CASE_PLAY_GROUP:
                id = String.valueOf(PlaylistHelper.getNextIDSpecificGroup(this, isShuffle, isRepeatAll, Integer.parseInt(id)));
                break;

            case PlayControlHelper.CASE_PLAY_TAG:
                String playListTag = PlayControlHelper.getSavedPlayListTagName(this, null);
                if (TagHelper.isTheLast(this, id, playListTag)) {
                    if (isRepeatAll) id = TagHelper.getFirstId(this, playListTag);
                    else {
                        stop();
                        return;
                    }
                } else id = TagHelper.getNextId(this, id, playListTag);
                break;

            case PlayControlHelper.CASE_PLAY_QUESTION_KIND_TAG:
                id = String.valueOf(PlaylistHelper.getNextSentenceIDInGroupDefinedByAQuestionKindTag(this, isShuffle, isRepeatAll, Integer.parseInt(id)));
                break;

            case PlayControlHelper.CASE_PLAY_TARGET_TAG:
                id = String.valueOf(PlaylistHelper.getNextSentenceIDInGroupDefinedByATargetTag(this, isShuffle, isRepeatAll, Integer.parseInt(id)));
                break;

        }

        // A negative id from a helper ends the list: id is reset to "1" and playback stops.
        try {
            if (Integer.valueOf(id) < 0) {
                id = "1";
                stop();
                return;
            }
        } catch (NumberFormatException e) {
            stop();
            return;
        }
        startPlay(id, 0, PlaySpeedUtils.getPlaySpeed(this), "actionPlayListUntilTheEnd", true);
        sendResult(Integer.valueOf(id));

        SharedPreferencesUtils.setString2(id, getApplicationContext(), "pref key last lesson id");
    }
    /**
     * Same flow as actionPlayListUntilTheEnd, except that the next id is computed by
     * NextSentenceIdTask and playback continues in its callback.
     */
    private void actionPlayListUntilTheEndNewCountIDInBackground(boolean isRepeatAll, boolean checkCount) {
        isShuffle = SettingHelper.getAppSetting(this, "pref key shuffle playlist", false);
        id = SharedPreferencesUtils.getString(this, "pref key last lesson id", "0");

        if (checkCount) {
            countRepeatEachLesson++;
            if (countRepeatEachLesson < SharedPreferencesUtils.getInt2("play the lesson x time and stop", this, 3)) {
                try {
                    if (Integer.parseInt(id) < 0) {
                        id = "1";
                        SharedPreferencesUtils.setString2(id, getApplicationContext(), "pref key last lesson id");
                        stop();
                        return;
                    }
                } catch (NumberFormatException e) {
                    stop();
                    return;
                }

                startPlay(id, 0, PlaySpeedUtils.getPlaySpeed(this), "actionPlayListUntilTheEnd", true);
                return;
            }
            countRepeatEachLesson = 0;
        }

        // The callback runs after the background lookup, so no code after this call can rely on
        // the new id.
        defineNextSentenceIDAndAction(id, isRepeatAll, new CustomReturnIntegerListener() {
            @Override
            public void actionReturnInt(String id) {
                ServicePlayConversation.this.id = id;

                // A null id from the task, meaning end of list without repeat-all, makes parseInt
                // throw NumberFormatException, and that stops playback. A negative id also stops,
                // after resetting id to "0", the first sentence.
                try {
                    if (Integer.parseInt(ServicePlayConversation.this.id) < 0) {
                        ServicePlayConversation.this.id = "0";
                        stop();
                        return;
                    }
                } catch (NumberFormatException e) {
                    stop();
                    return;
                }
                startPlay(ServicePlayConversation.this.id, 0, PlaySpeedUtils.getPlaySpeed(ServicePlayConversation.this), "actionPlayListUntilTheEnd", true);
                sendResult(Integer.parseInt(ServicePlayConversation.this.id));

                SharedPreferencesUtils.setString2(ServicePlayConversation.this.id, getApplicationContext(), "pref key last lesson id");
            }
        });
    }

    /**
     * stopPlay releases the player, then switchPlayState with SET false clears isPlaying and
     * continueToPlay, updates the icons and broadcasts.
     */
    private void stop() {
        stopPlay();
        switchPlayState(SET_STATE.SET, false, false);
    }

    /**
     * Replaces the cached option so the next finished sentence uses it without reading RepeatUtil
     * again.
     */
    public void notifyRepeatOptionChange(int repeatOption) {
        this.repeatOption = repeatOption;
    }

    /**
     Broadcasts the current playback state.
     */
    public void sendResult(int lessonID) {
        // Sent through LocalBroadcastManager, so only receivers registered in this app process
        // receive it.
        Intent intent = new Intent("com.controlj.copame.backend.COPAService.REQUEST_PROCESSED");
        intent.putExtra("com.controlj.copame.backend.COPAService.COPA_MSG", mStt);
        intent.putExtra("intent extra play state", isPlaying);
        intent.putExtra("intent extra repeat state", isRepeat);
        intent.putExtra("intent extra play once time state", isPlayOnlyOnce);
        intent.putExtra("intent extra time", time);
        // -1 means no lesson change, and the extra is then left out.
        if (lessonID != -1) intent.putExtra("change lesson to id", lessonID);
        int progress = 0;
        // Integer percent of time over durationInSecond, e.g. time 30 and duration 120 give 25; a
        // duration of 0 leaves progress 0 rather than dividing by zero.
        if (durationInSecond > 0) progress =  ((time * 100) / durationInSecond);
        intent.putExtra("intent extra progress", progress);
        mBroadcaster.sendBroadcast(intent);
    }

    /**
     * Public stop path that stops the player and the service through the static instance and
     * clears it.
     */
    public void stopItSelf() {
        if (mMediaUtils != null) mMediaUtils.stop();
        mMediaUtils = null;
        sService.stopSelf();
        sService = null;
        mCase = 0;
    }

    /**
     * Starts the background lookup with the current shuffle flag and the repeat-all flag the
     * caller passed.
     */
    private void defineNextSentenceIDAndAction(String id, boolean isRepeatAll, CustomReturnIntegerListener listener) {
        new NextSentenceIdTask(this, id, isShuffle, isRepeatAll, listener).execute();
    }

    /**
     * Computes the next sentence id off the main thread and hands it to the listener on the main
     * thread in onPostExecute; it returns null when a bookmark or tag list has ended without
     * repeat-all.
     */
    private static class NextSentenceIdTask extends AsyncTask<Void, Void, String> {

        /**
         * Held weakly so a pending task does not by itself keep the service alive.
         */
        private final WeakReference<Context> context;
        private final CustomReturnIntegerListener listener;
        /**
         * Copied when the task is created, so toggling shuffle while it runs does not change its
         * choice.
         */
        private final boolean isShuffle;
        private final boolean isRepeatAll;
        private final String currentID;

        public NextSentenceIdTask(Context context, String currentID, boolean isShuffle, boolean isRepeatAll, CustomReturnIntegerListener listener) {
            this.context = new WeakReference<>(context);
            this.listener = listener;
            this.isShuffle = isShuffle;
            this.isRepeatAll = isRepeatAll;
            this.currentID = currentID;
        }

        @Override
        protected String doInBackground(Void... voids) {
            // Reads the playlist mode at run time; unlike the synchronous version it also covers
            // review mode, and any other mode returns null, which stops playback in the callback.
            switch (SharedPreferencesUtils.getInt(context.get(), "pref key play bookmarked", PlayControlHelper.CASE_PLAY_ALL)) {
                case PlayControlHelper.CASE_PLAY_ALL:
                    return String.valueOf(PlaylistHelper.getNextIDAllSentence(isShuffle, isRepeatAll, Integer.valueOf(currentID)));

                case PlayControlHelper.CASE_PLAY_BOOKMARKED:
                    if (!isShuffle) {
                        if (BookmarkHelper.isTheLast(context.get(), currentID)) {
                            if (isRepeatAll) return BookmarkHelper.getFirstId(context.get());
                            else {
                                return null;
                            }
                        } else return BookmarkHelper.getNextId(context.get(), currentID);
                    } else return BookmarkHelper.getRandomNextId(context.get());

                case PlayControlHelper.CASE_PLAY_GROUP:
                    return String.valueOf(PlaylistHelper.getNextIDSpecificGroup(context.get(), isShuffle, isRepeatAll, Integer.parseInt(currentID)));

                case PlayControlHelper.CASE_PLAY_TAG:
                    String playListTag = PlayControlHelper.getSavedPlayListTagName(context.get(), null);
                    if (TagHelper.isTheLast(context.get(), currentID, playListTag)) {
                        if (isRepeatAll) return TagHelper.getFirstId(context.get(), playListTag);
                        else {
                            return null;
                        }
                    } else return TagHelper.getNextId(context.get(), currentID, playListTag);

                case PlayControlHelper.CASE_PLAY_QUESTION_KIND_TAG:
                    return String.valueOf(PlaylistHelper.getNextSentenceIDInGroupDefinedByAQuestionKindTag(context.get(), isShuffle, isRepeatAll, Integer.parseInt(currentID)));

                case PlayControlHelper.CASE_PLAY_TARGET_TAG:
                    return String.valueOf(PlaylistHelper.getNextSentenceIDInGroupDefinedByATargetTag(context.get(), isShuffle, isRepeatAll, Integer.parseInt(currentID)));

                case PlayControlHelper.CASE_PLAY_REVIEW_ALL_LEARNED:
                    return String.valueOf(PlaylistHelper.getNextSentenceIDInGroupDefinedByAReview(context.get(), isShuffle, isRepeatAll, Integer.parseInt(currentID)));
            }
            return null;
        }

        @Override
        protected void onPostExecute(String id) {
            super.onPostExecute(id);
            // Runs on the main thread, where the callback may safely call startPlay and update the
            // notification.
            listener.actionReturnInt(id);
        }
    }

}
