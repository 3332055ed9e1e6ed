/*
 * Drives the play, speed, repeat and shuffle controls of a playback bar, and keeps the player's
 * choices in shared preferences. Tapping play first passes a premium check. If
 * ServicePlayConversation is already playing, the tap only toggles it. Otherwise a menu of
 * playlists is shown. Each playlist action writes its CASE_* number under "pref key play
 * bookmarked", starts the service with the stored current sentence ID, refreshes the playlist
 * label and then calls the optional onDone. The static playListCase, shared by all instances,
 * decides which extra entry the short menu offers.
 */
package com.talmeza.sentencemaster.sm.helper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.billing.PremiumHelper;
import com.talmeza.sentencemaster.sm.enums.SET_STATE;
import com.talmeza.sentencemaster.sm.interfaces.CustomActionListener;
import com.talmeza.sentencemaster.sm.interfaces.CustomContextMenuListener;
import com.talmeza.sentencemaster.sm.interfaces.CustomListener1;
import com.talmeza.sentencemaster.sm.interfaces.ListSelectListener;
import com.talmeza.sentencemaster.sm.interfaces.ListSelectListener2;
import com.talmeza.sentencemaster.sm.services.ServicePlayConversation;

public class PlayControlHelper {
    /**
     * This is the preference key for the current sentence, stored as an int and read by
     * getCurrentId.
     */
    private static final String CURRENT_SENTENCE_ID = "current sentence id";

    /**
     * These numbers are the values the play actions store under "pref key play bookmarked". They
     * are also matched against playListCase when the short play menu is built.
     */
    public static final int CASE_PLAY_ALL = 1;
    public static final int CASE_PLAY_BOOKMARKED = 2;
    public static final int CASE_PLAY_GROUP = 3;
    public static final int CASE_PLAY_TAG = 4;
    public static final int CASE_PLAY_QUESTION_KIND_TAG = 5;
    public static final int CASE_PLAY_TARGET_TAG = 6;
    public static final int CASE_PLAY_REVIEW_ALL_LEARNED = 7;

    /**
     * This field is static, so every instance and screen shares it. With its starting value of
     * CASE_PLAY_ALL, the short menu offers no second entry.
     */
    public static int playListCase = CASE_PLAY_ALL;

    /**
     * The quiz filter has its own key, apart from the player's "pref key saved filter". Both fall
     * back to "All sentences" when nothing is stored.
     */
    public static String getSavedPlayListForQuiz(Context context) {
        return SharedPreferencesUtils.getString(context, "pref key saved filter for quiz",
                "All sentences");
    }

    public static void setSavedPlayListForQuiz(Context context, String filter) {
        SharedPreferencesUtils.setString(context, "pref key saved filter for quiz", filter);

    }

    /**
     * This holds the chosen group name. It preselects the group dialog and labels the short-menu
     * entries for the group, question-kind and target-tag cases.
     */
    public static String getSavedPlayListCategory(Context context) {
        return SharedPreferencesUtils.getString(context, "pref key saved filter",
                "All sentences");
    }

    public static void setSavedPlayListCategory(Context context, String filter) {
        SharedPreferencesUtils.setString(context, "pref key saved filter", filter);
    }

    public static void setSavedPlayListTagName(Context context, String tagName) {
        SharedPreferencesUtils.setString(context, "pref key play tag - tag name", tagName);
    }

    /**
     * The caller supplies the fallback. The short menu reads the same key directly with an empty
     * default.
     */
    public static String getSavedPlayListTagName(Context context, String defaultTagName) {
        return SharedPreferencesUtils.getString(context, "pref key play tag - tag name", defaultTagName);
    }

    /**
     * The given view has to contain tvPlayList, btnPlay, btnSpeed, btnRepeat, icon_shuffle and
     * btnShuffle, because each lookup is used without a null check. The play button passes
     * askAboutGroup=false and a null onDone, so it always gets the short menu.
     */
    public void iniViewAndListener(View view, Context context) {
        TextView tvNextUp = view.findViewById(R.id.tvPlayList);
        tvNextUp.setText(PlaylistHelper.getPlayListText(context));
        view.findViewById(R.id.btnPlay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionClickPlayButton(view, context, false, null);
            }
        });
        view.findViewById(R.id.btnSpeed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionClickIconSetPlaySpeed(context);
            }
        });
        view.findViewById(R.id.btnRepeat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionClickRepeatIcon(context);
            }
        });
        // The icon is fully opaque when shuffle is on and dimmed to 0.3 when off. Each init
        // redraws it from the stored setting.
        view.findViewById(R.id.icon_shuffle).setAlpha( SettingHelper.getAppSetting(context, "pref key shuffle playlist", false) ? 1f: 0.3f);

        view.findViewById(R.id.btnShuffle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionClickShuffleIcon(view, context);
            }
        });

    }

    /**
     * The method reads the flag, writes its negation, and then reads it back to set the alpha, so
     * the icon always shows what was stored. For example, if the flag was false, it becomes true
     * and the alpha becomes 1.
     */
    private void actionClickShuffleIcon(View view, Context context) {
        SettingHelper.setAppSetting(context, "pref key shuffle playlist",
                !SettingHelper.getAppSetting(context, "pref key shuffle playlist", false));
        view.findViewById(R.id.icon_shuffle).setAlpha( SettingHelper.getAppSetting(context, "pref key shuffle playlist", false) ? 1f: 0.3f);
    }

    private void actionClickBookmarkButton(View view, Context context) {
    }

    /**
     * Nothing happens unless the premium check lets playback continue. After that, a playing
     * service is toggled. With askAboutGroup=true a five-entry menu is shown (all, bookmarked,
     * group, tag, cancel). Otherwise a short menu is shown: "Play #all" plus one entry chosen from
     * playListCase. onDone is handed to whichever play action runs.
     */
    public void actionClickPlayButton(View playButtonView, Context context, boolean askAboutGroup, CustomActionListener onDone) {
        PremiumHelper.askForUpgrade(false, context, true, new PremiumHelper.PremiumHelperListener() {
            @Override
            public void takeAction(boolean canContinue) {
                if (canContinue) {
                    // get() is checked for null before isPlaying is read. A running, playing
                    // service receives a SET_STATE.SWITCH request in place of any menu.
                    if (ServicePlayConversation.get() != null && ServicePlayConversation.get().isPlaying) {
                        ServicePlayConversation.get().switchPlayState(SET_STATE.SWITCH, true, false);
                    } else if (askAboutGroup) {
                        CustomContextMenuListener onPlayAll, onPlayBookmarked, onPlayGroup, onPlayTagTags, onCancel;
                        onPlayAll = new CustomContextMenuListener() {
                            @Override
                            public void onClick() {
                                actionPlayAllSentence(context, playButtonView, onDone);
                            }
                        };
                        onPlayBookmarked = new CustomContextMenuListener() {
                            @Override
                            public void onClick() {
                                actionPlayBookmarked(context, playButtonView, onDone);
                            }
                        };
                        onPlayGroup = new CustomContextMenuListener() {
                            @Override
                            public void onClick() {
                                // This looks up the saved group among the current group names so
                                // the dialog can preselect it. indexOf gives -1 if the saved name
                                // is no longer a group.
                                int position = ArrayUtil.arrayAsList(GroupHelper.getGroupNames(context)).
                                        indexOf(getSavedPlayListCategory(context));

                                DialogUtils.showCustomListDialog((Activity) context, false,
                                        "Select group", GroupHelper.getGroupNames(context), position, false,
                                        new ListSelectListener() {
                                            @Override
                                            public void action(DialogInterface dialog, String playGroupName, int index2) {
                                                // The chosen name is stored before playback starts,
                                                // so the short menu's "Play <group>" label later
                                                // shows this group.
                                                setSavedPlayListCategory(context, playGroupName);
                                                actionPlayAGroup(context, playButtonView, onDone);
                                            }
                                        }, null);
                            }
                        };

                        onPlayTagTags = new CustomContextMenuListener() {
                            @Override
                            public void onClick() {
                                Drawable[] icons = TagHelper.getTagDrawableIcons(context);
                                String[] tags = TagHelper.getTagsText(context);

                                DialogUtils.showCustomListDialog((Activity) context,
                                        "Select tags", tags, new String[]{"", "", ""}, null, icons, null, 0, new ListSelectListener2() {
                                            @Override
                                            public void action(DialogInterface dialog, String[] item, int paramInt) {
                                                // The first element of the selected row is taken as
                                                // the tag name. It is saved under the same key that
                                                // getSavedPlayListTagName and the short menu read.
                                                String tagName = item[0];
                                                setSavedPlayListTagName(context, tagName);
                                                actionPlayATag(context, playButtonView, onDone);
                                            }
                                        }, null, null);
                            }
                        };
                        onCancel = new CustomContextMenuListener() {
                            @Override
                            public void onClick() {
                                // The Cancel entry still reports completion to the caller with
                                // false.
                                onDone.action(false);
                            }
                        };
                        DialogUtils.showCustomContextMenu(context, false, "Play All sentences", "Play Bookmarked",
                                "Play #group", "Play #tag", "Cancel", -1, -1, -1, -1, -1,
                                onPlayAll, onPlayBookmarked, onPlayGroup, onPlayTagTags, onCancel);
                    } else {
                        // Second option replays the last chosen playlist
                        String dOption2;
                        // The second menu entry comes from playListCase. For example, with
                        // CASE_PLAY_TAG and a saved tag "Travel", the label becomes "Play #travel"
                        // and the action is actionPlayATag.
                        CustomContextMenuListener dAction2;
                        switch (playListCase) {
                            case CASE_PLAY_BOOKMARKED: {
                                dAction2 = new CustomContextMenuListener() {
                                    @Override
                                    public void onClick() {
                                        actionPlayBookmarked(context, playButtonView, onDone);
                                    }
                                };
                                dOption2 = "Play #bookmarked";
                                break;
                            }
                            case CASE_PLAY_GROUP: {
                                dOption2 = "Play " + getSavedPlayListCategory(context);
                                dAction2 = new CustomContextMenuListener() {
                                    @Override
                                    public void onClick() {
                                        actionPlayAGroup(context, playButtonView, onDone);
                                    }
                                };
                                break;
                            }
                            case CASE_PLAY_TAG: {
                                // The tag is read with an empty default and lowercased, so with no
                                // saved tag the label reads "Play #".
                                String s = SharedPreferencesUtils.getString(context, "pref key play tag - tag name", "").toLowerCase();
                                dOption2 = "Play #" + s;
                                dAction2 = new CustomContextMenuListener() {
                                    @Override
                                    public void onClick() {
                                        actionPlayATag(context, playButtonView, onDone);
                                    }
                                };
                                break;
                            }
                            case CASE_PLAY_QUESTION_KIND_TAG: {
                                // This label uses the saved category name even though the action
                                // plays the question-kind tag.
                                dOption2 = "Play " + getSavedPlayListCategory(context);
                                dAction2 = new CustomContextMenuListener() {
                                    @Override
                                    public void onClick() {
                                        actionPlayAQuestionKindTag(context, playButtonView, onDone);
                                    }
                                };
                                break;
                            }
                            case CASE_PLAY_TARGET_TAG: {
                                // As in the question-kind case, the label comes from the saved
                                // category, not from a tag.
                                dOption2 = "Play " + getSavedPlayListCategory(context);
                                dAction2 = new CustomContextMenuListener() {
                                    @Override
                                    public void onClick() {
                                        actionPlayATargetTag(context, playButtonView, onDone);
                                    }
                                };
                                break;
                            }
                            case CASE_PLAY_REVIEW_ALL_LEARNED: {
                                dAction2 = new CustomContextMenuListener() {
                                    @Override
                                    public void onClick() {
                                        actionPlayReviewed(context, playButtonView, onDone);
                                    }
                                };
                                dOption2 = "Play #review";
                                break;
                            }
                            default: {
                                // CASE_PLAY_ALL and any unlisted value leave the second entry
                                // null, so only "Play #all" goes to the menu with a listener.
                                dOption2 = null;
                                dAction2 = null;
                                break;
                            }
                        }
                        // The first entry always plays all sentences, whatever playListCase is.
                        DialogUtils.showCustomContextMenu(context, true, "Play #all", dOption2, null, null, null, -1, -1, -1, -1, -1,
                                new CustomContextMenuListener() {
                                    @Override
                                    public void onClick() {
                                        actionPlayAllSentence(context, playButtonView, onDone);
                                    }
                                }, dAction2, null, null, null);
                    }
                }
            }

            @Override
            public void actionReject() {
            }

        });

    }

    /**
     * Like the other play actions, this one stores its case number, starts the service at the
     * stored current sentence, refreshes the label and then reports false to onDone.
     */
    private void actionPlayATargetTag(Context context, View playButtonView, CustomActionListener onDone) {
        SharedPreferencesUtils.setInt(context, "pref key play bookmarked", CASE_PLAY_TARGET_TAG);  // 6. Play target tag
        // Passing 1 makes startBackgroundService attach the "case" extra.
        startBackgroundService(context, getCurrentId(context), 1);
        // The label is updated only if the given view contains tvPlayList, so callers may pass a
        // view without one.
        if (playButtonView.findViewById(R.id.tvPlayList) != null) {
            ((TextView) playButtonView.findViewById(R.id.tvPlayList)).setText(PlaylistHelper.getPlayListText(context));
        }
        // onDone is optional here, unlike in the long menu's Cancel entry.
        if (onDone != null) {
            onDone.action(false);
        }
    }

    private void actionPlayAQuestionKindTag(Context context, View playButtonView, CustomActionListener onDone) {
        SharedPreferencesUtils.setInt(context, "pref key play bookmarked", CASE_PLAY_QUESTION_KIND_TAG);  // 5. Play question kind tag
        startBackgroundService(context, getCurrentId(context), 1);
        if (playButtonView.findViewById(R.id.tvPlayList) != null) {
            ((TextView) playButtonView.findViewById(R.id.tvPlayList)).setText(PlaylistHelper.getPlayListText(context));
        }
        if (onDone != null) {
            onDone.action(false);
        }
    }

    private void actionPlayATag(Context context, View playButtonView, CustomActionListener onDone) {
        SharedPreferencesUtils.setInt(context, "pref key play bookmarked", CASE_PLAY_TAG);  // 4. Play #tag
        // The saved tag name is written by the tag dialog before this runs. This method only
        // records the case.
        startBackgroundService(context, getCurrentId(context), 1);
        if (playButtonView.findViewById(R.id.tvPlayList) != null) {
            ((TextView) playButtonView.findViewById(R.id.tvPlayList)).setText(PlaylistHelper.getPlayListText(context));
        }
        if (onDone != null) {
            onDone.action(false);
        }
    }

    private void actionPlayAGroup(Context context, View playButtonView, CustomActionListener onDone) {
        SharedPreferencesUtils.setInt(context, "pref key play bookmarked", CASE_PLAY_GROUP);  // 3. Play #group
        // The group name has already been saved by the group dialog, or earlier. This method
        // records only CASE_PLAY_GROUP.
        startBackgroundService(context, getCurrentId(context), 1);
        if (playButtonView.findViewById(R.id.tvPlayList) != null) {
            ((TextView) playButtonView.findViewById(R.id.tvPlayList)).setText(PlaylistHelper.getPlayListText(context));
        }
        if (onDone != null) {
            onDone.action(false);
        }
    }

    private void actionPlayBookmarked(Context context, View playButtonView, CustomActionListener onDone) {
        SharedPreferencesUtils.setInt(context, "pref key play bookmarked", CASE_PLAY_BOOKMARKED);  // 2. Play bookmarked
        startBackgroundService(context, getCurrentId(context), 1);
        if (playButtonView.findViewById(R.id.tvPlayList) != null) {
            ((TextView) playButtonView.findViewById(R.id.tvPlayList)).setText(PlaylistHelper.getPlayListText(context));
        }
        if (onDone != null) {
            onDone.action(false);
        }
    }

    private void actionPlayReviewed(Context context, View playButtonView, CustomActionListener onDone) {
        SharedPreferencesUtils.setInt(context, "pref key play bookmarked", CASE_PLAY_REVIEW_ALL_LEARNED);  // 7. Play review
        startBackgroundService(context, getCurrentId(context), 1);
        if (playButtonView.findViewById(R.id.tvPlayList) != null) {
            ((TextView) playButtonView.findViewById(R.id.tvPlayList)).setText(PlaylistHelper.getPlayListText(context));
        }
        if (onDone != null) {
            onDone.action(false);
        }

    }

    private void actionPlayAllSentence(Context context, View playButtonView, CustomActionListener onDone) {
        SharedPreferencesUtils.setInt(context, "pref key play bookmarked", CASE_PLAY_ALL);   // 1. Play all
        startBackgroundService(context, getCurrentId(context), 1);
        if (playButtonView.findViewById(R.id.tvPlayList) != null) {
            ((TextView) playButtonView.findViewById(R.id.tvPlayList)).setText(PlaylistHelper.getPlayListText(context));
        }
        if (onDone != null) {
            onDone.action(false);
        }

    }

    /**
     * The int is turned into the String that the service receives as "item_id". If nothing is
     * stored, the ID is "0".
     */
    private String getCurrentId(Context context) {
        return "" + SharedPreferencesUtils.getInt(context, CURRENT_SENTENCE_ID, 0);
    }

    /**
     * The service receives the sentence ID, "intent extra is play once"=false and, unless
     * newContent is 0, a "case" extra. The start-foreground action string selects what the service
     * does. Every caller in this class passes 1.
     */
    private void startBackgroundService(Context context, String id, int newContent) {
        Intent serviceIntent = new Intent(context, ServicePlayConversation.class);
        serviceIntent.putExtra("item_id", id);
        serviceIntent.putExtra("intent extra is play once", false);
        if (newContent != 0)
            serviceIntent.putExtra("case", newContent);
        serviceIntent.setAction("com.marothiatechs.customnotification.action.startforeground");
        // When VersionUtils.checkAndroidVersion(26) holds, startForegroundService is used, which
        // requires the service to call startForeground soon after it starts.
        if (VersionUtils.checkAndroidVersion(26)) {
            context.startForegroundService(serviceIntent);
        } else {
            context.startService(serviceIntent);
        }
    }

    /**
     * The stop request reaches the same service as a start command carrying the stop-foreground
     * action, so a service that is not running gets started in order to receive it.
     */
    public void stopBackgroundService(Context context) {
        Intent startIntent = new Intent(context, ServicePlayConversation.class);
        startIntent.setAction("com.marothiatechs.customnotification.action.stopforeground");
        if (VersionUtils.checkAndroidVersion(26)) {
            context.startForegroundService(startIntent);
        } else {
            context.startService(startIntent);
        }
    }

    /**
     * This opens the speed list dialog. No completion callback is passed, so the selection only
     * updates the stored speed.
     */
    private void actionClickIconSetPlaySpeed(Context context) {
        PlaySpeedUtils.actionChangePlaySpeed(context, null);
    }

    private void actionClickRepeatIcon(Context context) {
        // options, descriptions and icoIds are parallel arrays of seven entries, matched by
        // position, so any new option needs an entry in all three.
        String[] options = new String[]{
                "Play current sentence ONE TIME and then STOP",
                "Play current sentence X TIME and then STOP",
                "Play current sentence REPEATEDLY until you click stop",
                "Play ALL sentences in list CONTINUOUSLY and STOP when the last one is finished",
                "Play ALL sentences in list CONTINUOUSLY and REPLAY when the last one is finished",
                "Play ALL sentences in list CONTINUOUSLY and STOP when the last one is finished. But each sentence will be replayed X TIME.",
                "Play ALL sentences in list CONTINUOUSLY and REPLAY when the last is finished. But each sentence will be replayed X TIME",
        };
        String[] descriptions = new String[]{
                "",
                "",
                "",
                "",
                "",
                "",
                "",
        };
        int[] icoIds = new int[]{
                R.drawable.ic_play_once_50_color,
                R.drawable.ic_play_one_repeat_x_50_color,
                R.drawable.ic_play_one_repeat_50_color,
                R.drawable.ic_list_50_color,
                R.drawable.ic_list_repeat_50_color,
                R.drawable.ic_list_repeat_x_50_color,
                R.drawable.ic_list_repeat_x_50_color_repeat,
        };

        // The stored mode, defaulting to REPEAT_PLAY_LIST_UNTIL_THE_END, is handed to the dialog
        // as its current choice.
        int currentRepeatOption = SharedPreferencesUtils.getInt2("pref key repeat mode", context, RepeatUtil.REPEAT_PLAY_LIST_UNTIL_THE_END);

        DialogUtils.showCustomListDialog((Activity) context,
                "Select repeat option", options, descriptions, icoIds, null,
                null, currentRepeatOption, new ListSelectListener2() {
                    @Override
                    public void action(DialogInterface dialog, String[] item, int selected) {
                        String option = item[0];
                        // The selected label text, not its index, goes to
                        // RepeatUtil.setRepeatOption. The mode it returns decides whether a repeat
                        // count is asked for.
                        int select = RepeatUtil.setRepeatOption(context, option);

                        // Options 1, 5 and 6 need a repeat count
                        if (select == RepeatUtil.REPEAT_PLAY_LIST_UNTIL_THE_END_WITH_X_TIME_EACH_LESSON
                                || select == RepeatUtil.REPEAT_PLAY_LIST_UNTIL_THE_END_WITH_X_TIME_EACH_LESSON_AND_REPLAY
                                || select == RepeatUtil.REPEAT_X_TIME_AND_STOP) {
                            // The count defaults to 3 when none is stored. On the count path the
                            // service learns of the new mode only inside the number callback,
                            // after the count has been saved.
                            int currentValue = SharedPreferencesUtils.getInt2("play the lesson x time and stop", context, 3);
                            DialogUtils.showCustomSelectNumberDialog(context, null, -1, -1,
                                    new CustomListener1() {
                                        @Override
                                        public void takeAction(int repeatTime) {
                                            SharedPreferencesUtils.setInt(context, "play the lesson x time and stop", repeatTime);
                                            // If no service instance exists, notification is
                                            // skipped, and the mode and count stay only in
                                            // preferences.
                                            if (ServicePlayConversation.get() != null) {
                                                ServicePlayConversation.get().notifyRepeatOptionChange(select);
                                            }
                                        }
                                    }, currentValue, null);
                        } else {
                            if (ServicePlayConversation.get() != null)
                                ServicePlayConversation.get().notifyRepeatOptionChange(select);
                        }
                    }
                }, null, null);
    }
}
