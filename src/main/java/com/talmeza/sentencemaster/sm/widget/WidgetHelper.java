/*
 * Static helpers for the sentence widget: preference keys, building a broadcast PendingIntent,
 * refreshing every instance, and the settings menu that chooses what the list shows. A menu choice
 * saves a value under "pref key widget play group" through setGroupToShowSetting. That then calls
 * updateWidget, which makes the list factories reload and rewrites the header text and colours.
 * Saved values take the form "all", "auto", "group_<n>" or "tag_<name>". StackRemoteViewsFactory
 * splits them on "_" and compares the first part with ALL, AUTO, GROUP and TAGS.
 */
package com.talmeza.sentencemaster.sm.widget;

import android.app.Activity;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.RemoteViews;

import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.helper.ArrayUtil;
import com.talmeza.sentencemaster.sm.helper.DialogUtils;
import com.talmeza.sentencemaster.sm.helper.GroupHelper;
import com.talmeza.sentencemaster.sm.helper.MultiAppManager;
import com.talmeza.sentencemaster.sm.helper.PlayControlHelper;
import com.talmeza.sentencemaster.sm.helper.SharedPreferencesUtils;
import com.talmeza.sentencemaster.sm.helper.TagHelper;
import com.talmeza.sentencemaster.sm.interfaces.CustomActionListener;
import com.talmeza.sentencemaster.sm.interfaces.CustomContextMenuListener;
import com.talmeza.sentencemaster.sm.interfaces.ListSelectListener;
import com.talmeza.sentencemaster.sm.interfaces.ListSelectListener2;

public class WidgetHelper {
    public static final String EXTRA_LIST_VIEW_ROW_NUMBER = "extra list view item";
    static final String EXTRA_BOOKMARKED = "extra bookmarked";
    /**
     * Key under which each StackRemoteViewsFactory stores the id of its widget.
     */
    static final String WIDGET_ID = "widget id";
    /**
     * These mode names are matched against the first "_" segment of the saved play group setting.
     */
    public static final String ALL = "all";
    static final String AUTO = "auto";
    static final String GROUP = "group";
    static final String TAGS = "tag";
    /**
     * Boolean preference. The factory reads it to choose bookmarks as the source, and updateWidget
     * reads it to colour the header.
     */
    static final String PREF_KEY_SHOW_BOOKMARK = "pref key show bookmarked";
    public static final String TAG = "widget";

    /**
     * Builds an explicit broadcast to the given provider class carrying the action. The request
     * code is fixed at 0, so calls with the same class and action match the same PendingIntent.
     */
    static PendingIntent getPendingSelfIntent(Context context, String action, Class<? extends AppWidgetProvider> classItem) {
        Intent intent = new Intent(context, classItem);
        intent.setAction(action);

        return PendingIntent
                .getBroadcast(context, 0, intent, 0);
    }

    public static void updateWidget(Context context) {
        // Does nothing until the list service has been created at least once, since sService is
        // only set in StackWidgetService.onCreate.
        if (StackWidgetService.get() == null) {
            return;
        }

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // A fresh RemoteViews holding only the header changes, applied below as a partial update.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_appwidget_transparent);

        // Ids of all placed instances of this package's AppWidgetProvider.
        int[] appWidgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, AppWidgetProvider.class));
        // Makes each instance's factory run onDataSetChanged and reload its rows for
        // widget_listView.
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.widget_listView);

        remoteViews.setTextViewText(R.id.widget_tv2, getGroupTextToShowOnWidgetBasedOnSetting(context));

        // When bookmarks are shown, tv1 is white and tv2 light gray; otherwise the colours swap,
        // so the active source stands out.
        boolean bookmarked = SharedPreferencesUtils.getBoolean(context, PREF_KEY_SHOW_BOOKMARK, false);
        remoteViews.setTextColor(R.id.widget_tv1, context.getResources().getColor(bookmarked ? R.color.White : R.color.textColorLightGray));
        remoteViews.setTextColor(R.id.widget_tv2, context.getResources().getColor(bookmarked ? R.color.textColorLightGray : R.color.White));

        // Partially updates every instance id of this widget, so all get the same header and
        // keep their list adapter and click handlers.
        appWidgetManager.partiallyUpdateAppWidget(appWidgetIds, remoteViews);
    }

    /**
     * Attaches the pending intent to the view id on the given RemoteViews.
     */
    static void actionSetOnClick(RemoteViews view, int id, PendingIntent pendingIntent) {
        view.setOnClickPendingIntent(id, pendingIntent);
    }

    //============================BUTTON SETTINGS

    static String getGroupTextToShowOnWidgetBasedOnSetting(Context context) {
        // Builds the header label as "#" plus the saved setting. For SERIES_3_GK, "tag_Easy"
        // becomes "#tag_Easy", then "#Easy", then "#Learn". For series 1 and 2 it ends as "#Easy".
        // Values such as "group_2" keep their form, giving "#group_2". Any other series code
        // leaves the label unchanged.
        String groupTextToShowOnWidget = "#" + SharedPreferencesUtils.getString(context, "pref key widget play group", WidgetHelper.ALL);
        switch (MultiAppManager.defineSeriesCode(context)) {
            case MultiAppManager.SERIES_3_GK:
                if (groupTextToShowOnWidget.contains("tag_")) {
                    groupTextToShowOnWidget =
                            groupTextToShowOnWidget.replace("tag_", "");
                }
                // Maps stored tag names to the menu labels "#Learn" and "#Remember" offered in the
                // SERIES_3_GK tag submenu.
                groupTextToShowOnWidget = groupTextToShowOnWidget.replace("Easy", "Learn").replace("Medium", "Remember");
                break;
            case MultiAppManager.SERIES_2_WIP:
            case MultiAppManager.SERIES_1_SM:
                if (groupTextToShowOnWidget.contains("tag_")) {
                    groupTextToShowOnWidget =
                            groupTextToShowOnWidget.replace("tag_", "");
                }
                break;
        }
        // For "auto", the header shows the saved play list category itself, without a "#".
        if (groupTextToShowOnWidget.equals("#" + WidgetHelper.AUTO)) {
            groupTextToShowOnWidget = PlayControlHelper.getSavedPlayListCategory(context);
        }
        return groupTextToShowOnWidget;
    }

    /**
     * Returns the raw stored value, defaulting to "all", for the factory to parse.
     */
    static String getGroupToShowOnWidgetBasedOnSetting(Context context) {
        return SharedPreferencesUtils.getString(context, "pref key widget play group", WidgetHelper.ALL);
    }

    /**
     * Saving first matters, because updateWidget and the reloaded factories read the new value
     * from preferences.
     */
    private static void setGroupToShowSetting(Context context, String newValue) {
        SharedPreferencesUtils.setString(context, "pref key widget play group", newValue);
        updateWidget(context);
    }

    /**
     * Shows a menu that depends on the series code. Every option, cancel included, ends by calling
     * customActionListener.action(false). For any other series code, nothing is shown and the
     * listener is never called. The group and tag branches cast context to Activity, so it must be
     * one.
     */
    public static void actionClickWidgetSettingIcon(Context context, CustomActionListener customActionListener) {
        switch (MultiAppManager.defineSeriesCode(context)) {
            case MultiAppManager.SERIES_3_GK:
                // The SERIES_3_GK menu has all, group and tag, with no fourth option; its fourth
                // listener slot is null.
                DialogUtils.showCustomContextMenu(context, false, "#all", "#group", "#tag", null, "cancel",
                        -1, -1, -1, -1, -1,
                        new CustomContextMenuListener() {
                            @Override
                            public void onClick() {
                                setGroupToShowSetting(context, WidgetHelper.ALL);
                                customActionListener.action(false);
                            }
                        },
                        new CustomContextMenuListener() {
                            @Override
                            public void onClick() {
                                // Preselects the saved play list category in the group list;
                                // indexOf gives -1 when that category is not a group name.
                                int selectedPoint = ArrayUtil.arrayAsList(GroupHelper.getGroupNames(context)).indexOf(PlayControlHelper.getSavedPlayListCategory(context));
                                DialogUtils.showCustomListDialog((Activity) context, false, "Select group", GroupHelper.getGroupNames(context), selectedPoint,
                                        false,
                                        new ListSelectListener() {
                                            @Override
                                            public void action(DialogInterface dialog, String item, int position) {
                                                // "##group 2" is saved as "group_2"; the factory
                                                // later loads category "##group 2".
                                                setGroupToShowSetting(context, item.replace(GroupHelper.PREFIX_GROUP + " ", GROUP + "_"));
                                                customActionListener.action(false);
                                            }
                                        }, null
                                );
                            }
                        },
                        new CustomContextMenuListener() {
                            @Override
                            public void onClick() {
                                // Tag submenu: "#New" resets to all, "#Learn" saves "tag_Easy" and
                                // "#Remember" saves "tag_Medium". Cancel sits in the fourth slot,
                                // and the fifth label is null.
                                DialogUtils.showCustomContextMenu(context, false, "#New", "#Learn", "#Remember", "cancel", null, -1, -1, -1, -1, -1,
                                        new CustomContextMenuListener() {
                                            @Override
                                            public void onClick() {
                                                setGroupToShowSetting(context, WidgetHelper.ALL);
                                                customActionListener.action(false);
                                            }
                                        },
                                        new CustomContextMenuListener() {
                                            @Override
                                            public void onClick() {
                                                // The factory splits "tag_Easy" and loads sentences
                                                // tagged "Easy".
                                                setGroupToShowSetting(context, "tag_Easy");
                                                customActionListener.action(false);
                                            }
                                        },
                                        new CustomContextMenuListener() {
                                            @Override
                                            public void onClick() {
                                                setGroupToShowSetting(context, "tag_Medium");
                                                customActionListener.action(false);
                                            }
                                        },
                                        new CustomContextMenuListener() {
                                            @Override
                                            public void onClick() {
                                                customActionListener.action(false);
                                            }
                                        }, null
                                );
                            }
                        },
                        null,
                        new CustomContextMenuListener() {
                            @Override
                            public void onClick() {
                                customActionListener.action(false);
                            }
                        }
                );
                break;
            case MultiAppManager.SERIES_2_WIP:
            case MultiAppManager.SERIES_1_SM:
                // Series 1 and 2 add a fourth option, "#auto", and pick tags from the tag list
                // instead of a fixed submenu.
                DialogUtils.showCustomContextMenu(context, false, "#all", "#group", "#tag", "#auto", "cancel",
                        -1, -1, -1, -1, -1,
                        new CustomContextMenuListener() {
                            @Override
                            public void onClick() {
                                setGroupToShowSetting(context, WidgetHelper.ALL);
                                customActionListener.action(false);
                            }
                        },
                        new CustomContextMenuListener() {
                            @Override
                            public void onClick() {
                                int selectedPoint = ArrayUtil.arrayAsList(GroupHelper.getGroupNames(context)).indexOf(PlayControlHelper.getSavedPlayListCategory(context));
                                DialogUtils.showCustomListDialog((Activity) context, false, "Select group", GroupHelper.getGroupNames(context), selectedPoint,
                                        false,
                                        new ListSelectListener() {
                                            @Override
                                            public void action(DialogInterface dialog, String item, int position) {
                                                setGroupToShowSetting(context, item.replace(GroupHelper.PREFIX_GROUP + " ", GROUP + "_"));
                                                customActionListener.action(false);
                                            }
                                        }, null
                                );
                            }
                        },
                        new CustomContextMenuListener() {
                            @Override
                            public void onClick() {
                                // The tag picker gets three empty descriptions alongside the tag
                                // icons and texts.
                                Drawable[] icons = TagHelper.getTagDrawableIcons(context);
                                String[] tagTexts = TagHelper.getTagsText(context);
                                String[] tagDescriptions = new String[]{"", "", ""};
                                DialogUtils.showCustomListDialog((Activity) context, "Select tags", tagTexts, tagDescriptions, null, icons,
                                        null,
                                        0, new ListSelectListener2() {
                                            @Override
                                            public void action(DialogInterface dialog, String[] tagInfo, int position) {
                                                // Saves "tag_" plus the chosen entry's first field;
                                                // the factory later loads sentences for that tag
                                                // through TagHelper.
                                                setGroupToShowSetting(context, WidgetHelper.TAGS + "_" + tagInfo[0]);
                                                customActionListener.action(false);
                                            }
                                        }, null, null
                                );
                            }
                        },
                        new CustomContextMenuListener() {
                            @Override
                            public void onClick() {
                                // Saves "auto", so the rows and the header follow the saved play
                                // list category whenever they are rebuilt.
                                setGroupToShowSetting(context, WidgetHelper.AUTO);
                                customActionListener.action(false);
                            }
                        },
                        new CustomContextMenuListener() {
                            @Override
                            public void onClick() {
                                // Cancel saves nothing and only notifies the listener.
                                customActionListener.action(false);
                            }
                        }
                );
                break;
        }
    }
}
