/*
 * Dark variant of the widget provider. The base class's setUpWidget and onReceive run unchanged
 * but read the ids, drawables and service from these overrides, pairing the transparent layout
 * with the dark bar and background drawables and the "_t" list and tab ids.
 */
package com.talmeza.sentencemaster.sm.widget;

import android.content.Context;
import android.widget.RemoteViews;

import com.talmeza.sentencemaster.sm.R;

public class AppWidgetProvider1 extends AppWidgetProvider {

  /**
   * Base onReceive looks up instance ids by this class, and list clicks are broadcast to it, so
   * they stay with this provider's widgets.
   */
  public Class<?> getProviderClass() {
    return AppWidgetProvider1.class;
  }

  public Class<?> getServiceClass() {
    return StackWidgetService1.class;
  }

  public int getTopBarViewId(){
    return R.id.widget_bar_image_background_d;
  }

  public int getCenterViewId(){
    return R.id.widget_center_view_t;
  }

  public int getBookmarkTabId() {
    return R.id.widget_tv1_t;
  }

  public int getGroupTabId() {
    return R.id.widget_tv2_t;
  }

  public int getLayout() {
    return R.layout.layout_appwidget_transparent;
  }

  public int getListId() {
    return R.id.widget_listView_t;
  }

  /**
   * The selected tab is white and the other light gray, applied to this variant's tab ids.
   */
  @Override
  public void updateTextColor(Context context, RemoteViews views, boolean isBookmarkedList) {
    views.setTextColor(getBookmarkTabId(), context.getResources().getColor(isBookmarkedList ? R.color.White : R.color.textColorLightGray));
    views.setTextColor(getGroupTabId(), context.getResources().getColor(isBookmarkedList ? R.color.textColorLightGray : R.color.White));
  }

  @Override
  public int getTopBarViewDrawable(Context context) {
    return R.drawable.widget_bar_drawable_dark;
  }

  @Override
  public int getCenterViewDrawable(Context context) {
    return R.drawable.widget_background_drawable_dark;
  }
}
