package com.talmeza.sentencemaster.sm.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.activities.ActivityInstantPractice;
import com.talmeza.sentencemaster.sm.activities.ActivityWelcome;
import com.talmeza.sentencemaster.sm.helper.MultiAppManager;
import com.talmeza.sentencemaster.sm.helper.SharedPreferencesUtils;

/**
 * Base widget provider; subclasses swap layout, view ids, drawables, colours and the list service
 * through the getters, so onReceive and setUpWidget work unchanged for each variant.
 */
public class AppWidgetProvider extends android.appwidget.AppWidgetProvider {

  private static final String TAG = AppWidgetProvider.class.getSimpleName();

  static final String CLICK_ICON_GROUP_ACTION =
      "click icon check";
  static final String CLICK_ICON_BOOKMARKED_ACTION =
      "click icon list";
  static final String CLICK_ICON_REFRESH_ACTION =
      "click icon refresh from widget";
  public static final String CLICK_LIST_ITEM_ACTION = "CLICK_LIST_ITEM_ACTION";
  public static final String CLICK_ICON_PLAY_FROM_WIDGET = "click icon play from widget";
  public static final String CLICK_ICON_ENLARGE_FROM_WIDGET = "click icon enlarge from widget";
  public static final String CLICK_ICON_SETTING_FROM_WIDGET = "click icon setting from widget";
  public static final String CLICK_ICON_SEARCH_FROM_WIDGET = "click icon search from widget";

  @Override
  public void onReceive(Context context, Intent intent) {
    Log.d(TAG, "onReceive");
    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
    // Ids come from getProviderClass so each subclass only refreshes its own widget instances.
    int ids[] = AppWidgetManager.getInstance(context).getAppWidgetIds(
        new ComponentName(context, getProviderClass()));
    // A fresh RemoteViews holds only the changes made in this switch; partiallyUpdateAppWidget
    // below applies them to every instance of this provider.
    RemoteViews views = new RemoteViews(context.getPackageName(), getLayout());

    final String action = intent.getAction();
    // A null action would throw here; broadcasts with actions not listed fall through to the
    // default provider handling.
    switch (action) {
      case CLICK_ICON_BOOKMARKED_ACTION:
        // The preference is read by setUpWidget and presumably the list service, so it is written
        // before the list is told its data changed.
        SharedPreferencesUtils.setBoolean(context, "pref key show bookmarked", true);
        appWidgetManager.notifyAppWidgetViewDataChanged(ids, getListId());
        updateTextColor(context, views, true);
        break;

      case CLICK_ICON_GROUP_ACTION:
        SharedPreferencesUtils.setBoolean(context, "pref key show bookmarked", false);
        appWidgetManager.notifyAppWidgetViewDataChanged(ids, getListId());
        updateTextColor(context, views, false);
        break;
      case CLICK_ICON_REFRESH_ACTION:
        views.setTextViewText(getGroupTabId(), WidgetHelper.getGroupTextToShowOnWidgetBasedOnSetting(context));
        appWidgetManager.notifyAppWidgetViewDataChanged(ids, getListId());
        break;

      case CLICK_ICON_ENLARGE_FROM_WIDGET:
        Intent intent1 = new Intent(context, ActivityWelcome.class);
        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent1);
        break;

      case CLICK_ICON_PLAY_FROM_WIDGET:
        intent1 = new Intent(context, ActivityInstantPractice.class);
        // The instant case number picks what ActivityInstantPractice shows; the values used here
        // are 1, 3, 4, 5 and 6.
        intent1.putExtra("intent extra instant case", ActivityInstantPractice.PLAY_SERVICE);
        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent1);
        break;

      case CLICK_ICON_SEARCH_FROM_WIDGET:
        intent1 = new Intent(context, ActivityInstantPractice.class);
        intent1.putExtra("intent extra instant case", ActivityInstantPractice.SEARCH);
        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent1);
        break;

      case CLICK_ICON_SETTING_FROM_WIDGET:
        intent1 = new Intent(context, ActivityInstantPractice.class);
        intent1.putExtra("intent extra instant case", ActivityInstantPractice.SETTING);
        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent1);
        break;

      case CLICK_LIST_ITEM_ACTION:
        // The index and button flag arrive from the per-item fill-in intent merged into the
        // template set in setUpList.
        final int viewIndex = intent.getIntExtra("extra list view item", 0);
        boolean isUsePlayButton = intent.getBooleanExtra("click button", false);

        Intent openActivity = new Intent(context, ActivityInstantPractice.class);
        int instantPracticeCase = isUsePlayButton ? ActivityInstantPractice.LISTEN_SENTENCE : ActivityInstantPractice.INFO;
        openActivity.putExtra("intent extra instant case", instantPracticeCase);
        openActivity.putExtra("extra list view item", viewIndex);
        openActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(openActivity);
        break;
    }
    // Partial update by the ids of this provider, so all instances receive the same text and
    // colour changes.
    appWidgetManager.partiallyUpdateAppWidget(ids, views);
    super.onReceive(context, intent);
  }

  @Override
  public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                       int[] appWidgetIds) {

    Log.d(TAG, "onUpdate");
    setUpWidget(context, appWidgetIds, appWidgetManager);
    super.onUpdate(context, appWidgetManager, appWidgetIds);

  }

  @Override
  public void onEnabled(Context context) {
    /*
     * onEnabled() is called when the first appWidget instance is placed for a
     * particular appWidget provider. Therefore, we get a list of the active
     * appWidgets to update every active appWidget.
     */


    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
    ComponentName thisWidget = new ComponentName(context,
        getProviderClass());
    int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);

    setUpWidget(context, appWidgetIds, appWidgetManager);

    super.onEnabled(context);
  }

  public void setUpWidget(Context context, int[] appWidgetIds, AppWidgetManager appWidgetManager) {
    Log.d("widget", "setUpWidget");
    for (int appWidgetId : appWidgetIds) {
      RemoteViews views = new RemoteViews(context.getPackageName(),
          getLayout());

      views.setTextViewText(getGroupTabId(), WidgetHelper.getGroupTextToShowOnWidgetBasedOnSetting(context));

      boolean isBookmarkedList = SharedPreferencesUtils.getBoolean(context, "pref key show bookmarked", false);
      updateTextColor(context, views, isBookmarkedList);

      // Series 3 hides the first tab, which also removes its bookmarked-list click target.
      if (MultiAppManager.defineSeriesCode(context) == MultiAppManager.SERIES_3_GK) {
        views.setViewVisibility(getBookmarkTabId(), View.GONE);
      }

      views.setImageViewResource(getTopBarViewId(), getTopBarViewDrawable(context));
      views.setImageViewResource(getCenterViewId(), getCenterViewDrawable(context));

      // The list is bound before the click handlers so each widget id gets its own remote adapter.
      setUpList(context, views, appWidgetId);

      // assign button behavior
      WidgetHelper.actionSetOnClick(views, R.id.widget_iconRefresh, WidgetHelper.getPendingSelfIntent(context, CLICK_ICON_REFRESH_ACTION, getClass()));
      WidgetHelper.actionSetOnClick(views, R.id.widget_iconEnlarge, WidgetHelper.getPendingSelfIntent(context, CLICK_ICON_ENLARGE_FROM_WIDGET, getClass()));
      WidgetHelper.actionSetOnClick(views, R.id.widget_iconSearch, WidgetHelper.getPendingSelfIntent(context, CLICK_ICON_SEARCH_FROM_WIDGET, getClass()));
      WidgetHelper.actionSetOnClick(views, R.id.widget_iconPlay, WidgetHelper.getPendingSelfIntent(context, CLICK_ICON_PLAY_FROM_WIDGET, getClass()));
      WidgetHelper.actionSetOnClick(views, R.id.widget_iconSetting, WidgetHelper.getPendingSelfIntent(context, CLICK_ICON_SETTING_FROM_WIDGET, getClass()));
      WidgetHelper.actionSetOnClick(views, getBookmarkTabId(), WidgetHelper.getPendingSelfIntent(context, CLICK_ICON_BOOKMARKED_ACTION, getClass()));
      WidgetHelper.actionSetOnClick(views, getGroupTabId(), WidgetHelper.getPendingSelfIntent(context, CLICK_ICON_GROUP_ACTION, getClass()));

      // hide or show buttons
      views.setViewVisibility(R.id.widget_iconPlay, MultiAppManager.getWidgetPlayIconVisibility(context));
      views.setViewVisibility(R.id.widget_iconSetting, MultiAppManager.getWidgetSettingIconVisibility(context));
      views.setViewVisibility(R.id.widget_iconSearch, MultiAppManager.getWidgetSearchIconVisibility(context));

      // Instruct the appWidget manager to update the current appWidget.
      appWidgetManager.updateAppWidget(appWidgetId, views);

    }
  }

  public void updateTextColor(Context context, RemoteViews views, boolean isBookmarkedList) {
    // The selected tab is white and the other light gray; the two colours are always swapped
    // between the bookmark tab and the group tab.
    views.setTextColor(getBookmarkTabId(), context.getResources().getColor(isBookmarkedList ? R.color.White : R.color.textColorLightGray));
    views.setTextColor(getGroupTabId(), context.getResources().getColor(isBookmarkedList ? R.color.textColorLightGray : R.color.White));
  }

  private void setUpList(Context context, RemoteViews views, int appWidgetId) {
    Log.d("widget", "setUpList");
    // Set up the intent that points to the widget service and provides the
    // appWidget data for the list.

    Intent serviceIntent = new Intent(context, getServiceClass());
    serviceIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
    // Embedding the extras in the data makes each widget id's service intent distinct, so each id
    // gets its own adapter.
    serviceIntent.putExtra("extra bookmarked", true);

    // When intents are compared, the extras are ignored, so we need to embed
    // the extras into the data so that the extras will not be ignored.
    serviceIntent.setData(Uri.parse(serviceIntent
        .toUri(Intent.URI_INTENT_SCHEME)));

    views.setRemoteAdapter(appWidgetId, getListId(), serviceIntent);

    // The empty view is displayed when the collection has no items.
    views.setEmptyView(getListId(), R.id.widget_empty_list_indicator);

    // Here we setup the a pending intent template. Individuals items of a collection
    // cannot setup their own pending intents, instead, the collection as a whole can
    // setup a pending intent template, and the individual items can set a fillInIntent
    // to create unique behavior on an item to item basis.
    Intent clickIntent = new Intent(context, getProviderClass());
    clickIntent.setAction(CLICK_LIST_ITEM_ACTION);
    clickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
    // Repeats the encoding on serviceIntent after setRemoteAdapter already used it; clickIntent
    // itself gets no data.
    serviceIntent.setData(Uri.parse(serviceIntent
        .toUri(Intent.URI_INTENT_SCHEME)));
    // Request code 0 with FLAG_UPDATE_CURRENT means all widget ids of a provider share one
    // template, with the last widget id written winning.
    PendingIntent clickPendingIntentTemplate = PendingIntent.getBroadcast(context, 0, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    views.setPendingIntentTemplate(getListId(), clickPendingIntentTemplate);

  }

  public Class<?> getProviderClass() {
    // Subclasses override this so component lookups, self-broadcasts and the click template point
    // at the subclass.
    return AppWidgetProvider.class;
  }

  public Class<?> getServiceClass() {
    return StackWidgetService.class;
  }

  public int getTopBarViewId() {
    return R.id.widget_bar_image_background_l;
  }

  public int getCenterViewId() {
    return R.id.widget_center_view_l;
  }

  public int getTopBarViewDrawable(Context context) {
    return R.drawable.widget_bar_drawable_light;
  }

  public int getCenterViewDrawable(Context context) {
    return R.drawable.widget_background_drawable_light;
  }

  public int getBookmarkTabId() {
    return R.id.widget_tv1;
  }

  public int getGroupTabId() {
    return R.id.widget_tv2;
  }

  public int getLayout() {
    return R.layout.layout_appwidget_transparent;
  }

  public int getListId() {
    return R.id.widget_listView;
  }
}
