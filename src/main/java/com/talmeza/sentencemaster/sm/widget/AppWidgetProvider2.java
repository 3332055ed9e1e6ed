/*
 * Light variant of the widget provider, using the light layout with the base class's default list
 * and tab ids and its own StackWidgetService2. Its background and top-bar drawables depend on the
 * series code from MultiAppManager, and its tabs are coloured black and dark instead of white and
 * gray. The base setUpWidget and onReceive therefore render a light-themed widget.
 */
package com.talmeza.sentencemaster.sm.widget;

import android.content.Context;
import android.widget.RemoteViews;

import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.helper.MultiAppManager;

public class AppWidgetProvider2 extends AppWidgetProvider {

  public Class<?> getProviderClass() {
    return AppWidgetProvider2.class;
  }

  public Class<?> getServiceClass() {
    return StackWidgetService2.class;
  }

  /**
   * The series-3 code gets a transparent background; series 1, series 2 and any other code get the
   * light one.
   */
  @Override
  public int getCenterViewDrawable(Context context) {
    int seriesCode = MultiAppManager.defineSeriesCode(context);
    switch (seriesCode) {
      case MultiAppManager.SERIES_3_GK:
        return R.drawable.widget_background_drawable_transparent;
      case MultiAppManager.SERIES_1_SM:
      case MultiAppManager.SERIES_2_WIP:
      default:
        return R.drawable.widget_background_drawable_light;
    }
  }

  /**
   * The three known series share the light bar; any other code yields 0, which setUpWidget passes
   * as-is to setImageViewResource.
   */
  @Override
  public int getTopBarViewDrawable(Context context) {
    int seriesCode = MultiAppManager.defineSeriesCode(context);
    switch (seriesCode) {
      case MultiAppManager.SERIES_3_GK:
      case MultiAppManager.SERIES_1_SM:
      case MultiAppManager.SERIES_2_WIP:
        return R.drawable.widget_bar_drawable_light;
      default:
        return 0;
    }
  }

  @Override
  public int getTopBarViewId() {
    return R.id.widget_bar_image_background_l;
  }

  @Override
  public int getCenterViewId() {
    return R.id.widget_center_view_l;
  }

  @Override
  public int getBookmarkTabId() {
    return R.id.widget_tv1;
  }

  @Override
  public int getGroupTabId() {
    return R.id.widget_tv2;
  }

  @Override
  public int getLayout() {
    return R.layout.layout_appwidget_light;
  }

  @Override
  public int getListId() {
    return R.id.widget_listView;
  }

  /**
   * The selected tab is black and the other uses the dark text colour, keeping the base swap
   * between the two tabs.
   */
  @Override
  public void updateTextColor(Context context, RemoteViews views, boolean isBookmarkedList) {
    views.setTextColor(getBookmarkTabId(), context.getResources().getColor(isBookmarkedList ? R.color.Black : R.color.textColorDark));
    views.setTextColor(getGroupTabId(), context.getResources().getColor(isBookmarkedList ? R.color.textColorDark : R.color.Black));
  }
}
