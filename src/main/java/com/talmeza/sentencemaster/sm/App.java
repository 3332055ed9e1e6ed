/*
 * Runs once when the process starts and initialises FastSave with the application before any
 * activity is created.
 */
package com.talmeza.sentencemaster.sm;

import android.app.Application;

import com.appizona.yehiahd.fastsave.FastSave;

/**
 * Application class: sets up FastSave (learning targets) before any screen reads it.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        FastSave.init(this);
    }
}
