/*
 * Overrides only the factory hook. StackRemoteViewsFactory1, built on the application context and
 * the request intent, supplies the rows.
 */
package com.talmeza.sentencemaster.sm.widget;

import android.content.Intent;

/**
 * List service of the dark widget (AppWidgetProvider1): hands out the dark rows.
 */
public class StackWidgetService1 extends StackWidgetService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new StackRemoteViewsFactory1(this.getApplicationContext(), intent);
    }
}
