/*
 * Checks the home-screen widget using Robolectric's widget manager and the widget's RemoteViews
 * factory. It first checks that the factory lists all 30 sentences. The settings button then opens
 * ActivityInstantPractice, where picking a group or All sentences changes the count once the
 * factory reloads. The search button leads to the premium prompt, and the enlarge button brings up
 * a new ActivityMain.
 */
package com.talmeza.sentencemaster.sm.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.talmeza.sentencemaster.sm.AppDriver;
import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.activities.ActivityInstantPractice;
import com.talmeza.sentencemaster.sm.activities.ActivityMain;
import com.talmeza.sentencemaster.sm.helper.ContentHelper;
import com.talmeza.sentencemaster.sm.widget.AppWidgetProvider2;
import com.talmeza.sentencemaster.sm.widget.StackWidgetService2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** A home-screen widget lists the chosen sentences; its buttons open the app and the instant sheet. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    @Test
    public void widgetListsTheChosenSourceAndItsButtonsOpenTheApp() {
        AppDriver d = new AppDriver();
        d.launchLater();
        ShadowAppWidgetManager host = shadowOf(AppWidgetManager.getInstance(d.app));
        // The shadow manager builds the provider's views from the given layout and returns the
        // widget id used to find its buttons.
        int id = host.createWidget(AppWidgetProvider2.class, R.layout.layout_appwidget_light);
        // the host binds the widget's list to its service
        RemoteViewsService.RemoteViewsFactory rows = Robolectric.buildService(StackWidgetService2.class).create().get().onGetViewFactory(new Intent());
        // The rows are counted only after onDataSetChanged, the call that reloads them, just as a
        // widget host calls it before asking for the count.
        rows.onCreate();
        rows.onDataSetChanged();
        assertEquals(30, rows.getCount());
        // The row's RemoteViews are applied into a throwaway FrameLayout so that a real TextView
        // can be read.
        TextView first = (TextView) rows.getViewAt(0).apply(d.app, new FrameLayout(d.app)).findViewById(R.id.tv);
        assertEquals(ContentHelper.sentences[0].sentenceContent, first.getText().toString());

        // settings: the source picker (instant sheet case 6) picks a group, and the list follows it
        host.getViewFor(id).findViewById(R.id.widget_iconSetting).performClick();
        d.settle();
        assertEquals(ActivityInstantPractice.class, d.current().getClass());
        d.click("#group");
        d.click("##group 1");
        d.click("Ok");
        d.settle();
        // The factory does not reload by itself here, so the new source is seen only after this
        // call: ##group 1 gives 10 rows.
        rows.onDataSetChanged();
        assertEquals(10, rows.getCount());
        // a row that is no group shows its sentences too
        host.getViewFor(id).findViewById(R.id.widget_iconSetting).performClick();
        d.settle();
        d.click("#group");
        d.click("All sentences");
        d.click("Ok");
        rows.onDataSetChanged();
        // Choosing All sentences brings the count back to 30.
        assertEquals(30, rows.getCount());

        // search goes through the premium gate: a user who is not premium is offered the trial
        host.getViewFor(id).findViewById(R.id.widget_iconSearch).performClick();
        d.settle();
        d.find("Premium feature");
        d.click("Cancel");

        // enlarge starts the app from its splash, which goes on to a new main screen
        Activity main = d.current();
        host.getViewFor(id).findViewById(R.id.widget_iconEnlarge).performClick();
        d.settle();
        // assertNotSame shows that the app went through the splash to a new ActivityMain instead
        // of returning to the old one.
        assertNotSame(main, d.current());
        assertEquals(ActivityMain.class, d.current().getClass());
    }
}
