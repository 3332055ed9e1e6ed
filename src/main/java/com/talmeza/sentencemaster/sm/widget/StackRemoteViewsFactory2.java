/*
 * Factory variant for the light widget. Its rows use the widget_item_light layout with dark text,
 * and it inherits all loading and click handling from StackRemoteViewsFactory.
 */
package com.talmeza.sentencemaster.sm.widget;

import android.content.Context;
import android.content.Intent;

import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.helper.MultiAppManager;

public class StackRemoteViewsFactory2 extends StackRemoteViewsFactory {

    StackRemoteViewsFactory2(Context context, Intent intent) {
        super(context, intent);
    }

    @Override
    public int getTextColor(Context context) {
        // SERIES_3_GK gets textColorDarkX1. Series 1 and 2, and any other code, get textColorDark.
        int seriesCode = MultiAppManager.defineSeriesCode(context);
        if (seriesCode == MultiAppManager.SERIES_1_SM || seriesCode == MultiAppManager.SERIES_2_WIP) {
            return context.getResources().getColor(R.color.textColorDark);
        } else if (seriesCode == MultiAppManager.SERIES_3_GK) {
            return context.getResources().getColor(R.color.textColorDarkX1);
        } else {
            return context.getResources().getColor(R.color.textColorDark);
        }
    }

    @Override
    public int getItemLayout() {
        return R.layout.widget_item_light;
    }
}
