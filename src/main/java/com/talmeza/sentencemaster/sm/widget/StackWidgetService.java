package com.talmeza.sentencemaster.sm.widget;

import android.app.Service;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViewsService;

/**
 * Hosts the widget's list factory and keeps a static reference to itself for helpers that need a
 * Service context.
 */
public class StackWidgetService extends RemoteViewsService {
    private static StackWidgetService sService;

    private static final String TAG = StackWidgetService.class.getSimpleName();

    @Override
    public void onCreate() {
        super.onCreate();
        // The static reference is set here and never cleared, so get() returns null only before
        // the first onCreate.
        sService = this;
        Log.d(TAG, "onCreate");
    }

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        Log.d(TAG, "onGetViewFactory");
        // The base factory, with the transparent layout and white text; StackWidgetService1 and
        // StackWidgetService2 return their own factories for the dark and light widgets.
        return (new StackRemoteViewsFactory(this.getApplicationContext(), intent));
    }

    public static Service get() {
        return sService;
    }
}
