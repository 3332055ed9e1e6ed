/*
 * Overrides only the factory hook. StackRemoteViewsFactory2, built on the application context and
 * the request intent, supplies the rows.
 */
package com.talmeza.sentencemaster.sm.widget;

import android.content.Intent;

/**
 * List service of the light widget (AppWidgetProvider2): hands out the light rows.
 */
public class StackWidgetService2 extends StackWidgetService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new StackRemoteViewsFactory2(this.getApplicationContext(), intent);
    }
}
