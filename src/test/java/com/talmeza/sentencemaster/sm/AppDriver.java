/*
 * Drives the app inside Robolectric with its own back stack of activity controllers and a list of
 * running services, turning the app's recorded startActivity and startService calls into real
 * lifecycle moves. Nearly every public action (click, type, back, menu, wait) ends in settle.
 * settle loops the main looper, background AsyncTask work, queued starts and finishes until
 * nothing changes. find locates views across the popup, dialog and activity windows, and describe
 * and screenshot report what is visible. Intents aimed outside the package are kept in outside
 * rather than started.
 */
package com.talmeza.sentencemaster.sm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.talmeza.sentencemaster.sm.activities.ActivityWelcome;
import com.talmeza.sentencemaster.sm.billing.BillingManager;
import com.talmeza.sentencemaster.sm.billing.BillingUpdatesListener;
import com.talmeza.sentencemaster.sm.helper.SharedPreferencesUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Runs the app under Robolectric as Android would: does the host's part (the expansion file in the obb folder,
 * MediaPlayer media info), starts activities and services as the app asks for them, waits for background work,
 * and lets a caller click, type, go back and pick menu items. Used by the start command (StartApp) and the tests.
 */
public class AppDriver {
    public final Application app = RuntimeEnvironment.getApplication();
    /**
     * The top of the deque is the visible activity; start pushes onto it, and a finish or a
     * clear-task pops from it.
     */
    public final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /**
     * Each service class is created once and then reused for later start requests.
     */
    public final List<Service> services = new ArrayList<>();
    /**
     * Holds the request code each activity class was started with, keyed by class name. The code
     * is -1 when the class was not started for a result, and a later start of the same class
     * overwrites the entry.
     */
    private final Map<String, Integer> requestCodes = new HashMap<>();
    /** Intents the app sent to other apps (mail, store, share ...). */
    public final List<Intent> outside = new ArrayList<>();
    /**
     * Counter put in front of screenshot file names, so the files sort in the order they were
     * taken.
     */
    private int shots;
    /**
     * Number of toasts describe has already reported, so each toast is listed only once.
     */
    private int toasts;

    public AppDriver() {
        // Copies every file in the working directory's obb folder into the emulated obb directory
        // where APKExpansionSupport looks. A missing folder gives null and nothing is copied.
        File[] obbs = new File("obb").listFiles();
        File obbDir = new File(Environment.getExternalStorageDirectory(), "Android/obb/" + app.getPackageName());
        try {
            for (File f : obbs == null ? new File[0] : obbs) {
                obbDir.mkdirs();
                Files.copy(f.toPath(), new File(obbDir, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // Every media source reports a 1500 ms duration with no preparation delay, so the app's
        // MediaPlayer calls find media info for any source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1500, 0));
    }

    /** Launches the app from its launcher activity. */
    public Activity launch() {
        // CLEAR_TASK makes start destroy whatever stack there was, so launching twice starts
        // fresh.
        start(new Intent(app, ActivityWelcome.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        settle();
        return current();
    }

    /** Launches as a later launch would: onboarding and the theme and language choice already done. */
    public Activity launchLater() {
        SharedPreferencesUtils.setBoolean(app, "pref key show on boarding", true);
        SharedPreferencesUtils.setBoolean(app, "pref key select theme at beginning", true);
        return launch();
    }

    /** Starts an activity as Android would from its intent. */
    public Activity open(Intent intent) {
        start(intent);
        settle();
        return current();
    }

    /**
     * Null before the first launch and after closeAll.
     */
    public Activity current() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) {
        // An intent with no explicit component, or one for another package, is recorded rather
        // than started; implicit intents inside the app also end up here.
        if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(app.getPackageName())) {
            outside.add(intent);
            System.out.println("-> to another app: " + intent);
            return;
        }
        Class<? extends Activity> cls;
        try {
            cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
        // CLEAR_TASK destroys every activity first. Otherwise the top activity is paused and
        // stopped but kept, so it can be returned to later.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) stack.pop().pause().stop().destroy();
        } else if (!stack.isEmpty()) {
            stack.peek().pause().stop();
        }
        // The previous top activity's shadow tells whether it used startActivityForResult. That is
        // how the request code is recovered later for onActivityResult.
        ShadowActivity.IntentForResult forResult = stack.isEmpty() ? null : shadowOf(current()).getNextStartedActivityForResult();
        requestCodes.put(intent.getComponent().getClassName(), forResult == null ? -1 : forResult.requestCode);
        // setup runs create, start, postCreate, resume and visible, so the new activity is fully
        // shown before the next step.
        stack.push(Robolectric.buildActivity(cls, intent).setup());
    }

    /** Runs what is due on the main thread and in the background until the app is still, following starts and finishes. */
    public void settle() {
        // AsyncTask work runs on real threads here, so its pool is polled directly.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // Gives up after 30 seconds of real time and returns even if work is still running, so a
        // loop that never goes still can't hang the caller.
        long end = System.currentTimeMillis() + 30000;
        int quiet = 0; // a task handed to an idle worker is not yet counted as active: be quiet five times running
        while (System.currentTimeMillis() < end) {
            // Runs everything already due on the main looper without moving its clock forward.
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = false;
            Intent next;
            // Starts are drained in a loop because starting one activity can start another.
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                start(next);
                changed = true;
            }
            while ((next = shadowOf(app).getNextStartedService()) != null) {
                try {
                    @SuppressWarnings("unchecked")
                    Class<? extends Service> cls = (Class<? extends Service>) Class.forName(next.getComponent().getClassName());
                    Service running = null;
                    // A service already created for this class only gets another onStartCommand,
                    // as repeated starts do on a device; services.size() is passed as the start
                    // id.
                    for (Service s : services) if (s.getClass() == cls) running = s;
                    if (running == null) {
                        running = Robolectric.buildService(cls, next).create().get();
                        services.add(running);
                    }
                    running.onStartCommand(next, 0, services.size());
                } catch (ClassNotFoundException e) {
                    throw new RuntimeException(e);
                }
                changed = true;
            }
            // Finishing activities are unwound one at a time. Each pop hands its result to the
            // activity below if that one asked for it, then restarts and resumes it.
            while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
                Activity done = stack.pop().pause().stop().destroy().get();
                Integer code = requestCodes.get(done.getClass().getName());
                // A code of -1, or a class never started through start, delivers no result.
                if (!stack.isEmpty() && code != null && code >= 0) {
                    shadowOf(current()).callOnActivityResult(code, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                }
                if (!stack.isEmpty()) stack.peek().restart().resume();
                changed = true;
            }
            // a task AsyncTask.execute() handed to the pool's worker shows there before the worker counts as active
            if (ReflectionHelpers.getField(AsyncTask.SERIAL_EXECUTOR, "mActive") != null) changed = true;
            // Counts as still only when nothing moved this round, no background worker runs and
            // the main looper has nothing due. Five such rounds, 10 ms apart, end settle.
            if (!changed && !busy(pool) && shadowOf(Looper.getMainLooper()).isIdle()) {
                if (++quiet == 5) return;
            } else {
                quiet = 0;
            }
            try {
                // The sleep gives background threads real time to progress between checks.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /**
     * A task handed straight to the pool (executeOnExecutor) by a new or a waiting worker is not yet
     * counted as active there: a worker thread that is running (not parked waiting for work) counts too.
     */
    private static boolean busy(ThreadPoolExecutor pool) {
        // Queued tasks count as busy even when no worker is active yet.
        if (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) return true;
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // Workers are matched by AsyncTask's thread-name prefix. A RUNNABLE one is taken as
            // doing work, while an idle worker parked for the next task is not RUNNABLE.
            if (t.getName().startsWith("AsyncTask #") && t.getState() == Thread.State.RUNNABLE) return true;
        }
        return false;
    }

    /**
     * Lets time pass on the app's clock (delayed posts, count-downs) and as much real time, so that the
     * app's java.util.Timer threads, which run on real time, keep in step with its clock.
     */
    public void waitFor(double seconds) {
        // Fractional seconds are cut to whole milliseconds: 0.25 gives 250.
        long ms = (long) (seconds * 1000);
        long start = System.currentTimeMillis();
        long passed = 0;
        while (passed < ms) {
            // steps of 100 ms, larger when settling has made real time run ahead
            long target = Math.min(ms, Math.max(passed + 100, System.currentTimeMillis() - start));
            // ahead is how far the target still lies past the real time used. After a slow settle
            // it is zero or negative, and no sleep happens; with 1 s asked, a first settle that
            // took 400 ms makes the next target about 400 ms, never more than 1000.
            long ahead = start + target - System.currentTimeMillis();
            try {
                if (ahead > 0) Thread.sleep(ahead);
            } catch (InterruptedException e) {
                return;
            }
            // The looper clock moves by exactly this step, so over the whole call it advances the
            // full requested time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(target - passed));
            // Settling after each step lets the posts that became due start or finish activities,
            // or start background work, before the clock moves on.
            settle();
            passed = target;
        }
    }

    /** Long-clicks a view by id name or visible text (or the nearest parent that takes a long click). */
    public void hold(String target) {
        // find may return an inner view such as a TextView. The loop below climbs to the first
        // ancestor that accepts long clicks, ending at the root if none does.
        View v = find(target);
        while (!v.isLongClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performLongClick();
        settle();
    }

    /** Drags a view down from its top by the screen's height, as a pull to refresh. */
    public void pull(String target) {
        View v = find(target);
        long t = SystemClock.uptimeMillis();
        // Touches at the horizontal centre, starting at y 0.
        float x = v.getWidth() / 2f;
        int end = v.getRootView().getHeight();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 0, 0));
        // Moves in 20 px steps down to the root view's height, each event stamped 1 ms per pixel
        // after the down.
        for (int y = 0; y <= end; y += 20) v.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + end, MotionEvent.ACTION_UP, x, end, 0));
        // Robolectric draws no frames and ends view animations without View.onAnimationEnd, which
        // is where the spinner calls the refresh listener: the frames are drawn here instead.
        View screen = current().getWindow().getDecorView();
        // The bitmap only serves as a draw target; its pixels are never read.
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 20; i++) {
            // Each of the 20 frames advances the clock 50 ms, so one second of animation passes.
            ShadowSystemClock.advanceBy(Duration.ofMillis(50));
            // Views read animation time from the attach info's drawing time, so it is set to the
            // new clock before each draw.
            ReflectionHelpers.setField(ReflectionHelpers.getField(screen, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
            screen.draw(canvas);
        }
        settle();
    }

    public Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Searches newest first: the latest dialog that is still showing and belongs to the
        // current activity, or to no activity, wins.
        for (int i = shown.size() - 1; i >= 0; i--) {
            Activity owner = shown.get(i).getOwnerActivity();
            if (shown.get(i).isShowing() && (owner == null || owner == current())) return shown.get(i);
        }
        return null;
    }

    public PopupWindow popup() {
        // Only the latest popup window the shadow recorded is considered; an older popup that is
        // still showing is not found.
        PopupWindow p = shadowOf(app).getLatestPopupWindow();
        return p != null && p.isShowing() ? p : null;
    }

    private List<View> roots() {
        // The order sets search priority: popup, then dialog, then the activity window, so a view
        // on top wins over one hidden behind it.
        List<View> roots = new ArrayList<>();
        if (popup() != null) roots.add(popup().getContentView().getRootView());
        if (dialog() != null) roots.add(dialog().getWindow().getDecorView());
        if (current() != null) roots.add(current().getWindow().getDecorView());
        return roots;
    }

    /** Finds a visible view by its id name or, failing that, by its text: in the popup, the dialog, then the screen. */
    public View find(String target) {
        List<View> roots = roots();
        // cut > 0 ignores a separator at the very start of the target.
        int cut = target.lastIndexOf(" > ");
        if (cut > 0) { // "OUTER > INNER": INNER in the nearest view around OUTER that holds one (a row's button, a card's field); OUTER may nest
            roots.clear();
            // Walks from the OUTER view up through its parents, so the nearest enclosing view is
            // searched first, then its parent, and so on to the root.
            for (View v = find(target.substring(0, cut)); v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) roots.add(v);
            target = target.substring(cut + 3);
        }
        // getIdentifier returns 0 when the name is not an id resource, and then only the text
        // search runs.
        int id = app.getResources().getIdentifier(target, "id", app.getPackageName());
        // Within one root, an id match beats a text match; any match in an earlier root beats both
        // in a later one.
        for (View root : roots) {
            View v = id == 0 ? null : findShown(root, id);
            if (v != null) return v;
            v = findText(root, target);
            if (v != null) return v;
        }
        // Lists are scrolled only when nothing visible matches. This pass uses the full roots
        // again, ignoring any OUTER part.
        for (View root : roots()) {
            View v = scrollToText(root, target);
            if (v != null) return v;
        }
        // The failure message carries a full describe, showing what was visible at the time.
        throw new AssertionError("no visible view '" + target + "'\n" + describe());
    }

    /** Scrolls each list (ListView, RecyclerView) under v row by row until a row with the text shows. */
    private static View scrollToText(View v, String text) {
        // Subtrees that are not shown are skipped.
        if (!v.isShown()) return null;
        if (v instanceof AbsListView || v instanceof RecyclerView) {
            RecyclerView.Adapter<?> adapter = v instanceof RecyclerView ? ((RecyclerView) v).getAdapter() : null;
            // A RecyclerView with no adapter has zero rows to try.
            int count = v instanceof AbsListView ? ((AbsListView) v).getCount() : adapter == null ? 0 : adapter.getItemCount();
            for (int i = 0; i < count; i++) {
                // Each row is brought on screen, then the main looper runs so the list lays the
                // row out before its text is searched.
                if (v instanceof AbsListView) ((AbsListView) v).setSelection(i);
                else ((RecyclerView) v).scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
                View found = findText(v, text);
                if (found != null) return found;
            }
            // Views inside a list are only searched by text here and are never scrolled
            // themselves.
            return null;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = scrollToText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View findShown(View v, int id) {
        // isShown checks the view and all its ancestors, so a hidden parent hides its whole
        // subtree; the search runs depth-first in child order.
        if (!v.isShown()) return null;
        if (v.getId() == id) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = findShown(((ViewGroup) v).getChildAt(i), id);
            if (found != null) return found;
        }
        return null;
    }

    private static View findText(View v, String text) {
        if (!v.isShown()) return null;
        // Matches the whole text, trimmed and ignoring case: target "ok" finds a button showing "
        // OK " but not one showing "OK now".
        if (v instanceof TextView && text.equalsIgnoreCase(((TextView) v).getText().toString().trim())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks a view by id name or visible text; a list row is clicked as its list would. */
    public void click(String target) {
        View v = find(target);
        while (true) {
            // A view directly inside an AdapterView is clicked through performItemClick, so the
            // list's item listener runs with the row's position and id. For a TextView in a
            // ListView row, the climb reaches the row and clicks it as an item.
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                break;
            }
            // Otherwise climbs to the first view with a click listener. Compound buttons are
            // clicked even without a listener, and the root is clicked if nothing else qualifies.
            if (v.hasOnClickListeners() || v instanceof CompoundButton || !(v.getParent() instanceof View)) {
                v.performClick();
                break;
            }
            v = (View) v.getParent();
        }
        settle();
    }

    /** Taps a view at a point given as fractions of its width and height, as a finger would. */
    public void tap(String target, float fx, float fy) {
        View v = find(target);
        // The fractions map to local coordinates: 0.5, 0.5 on a 200×100 view taps at 100, 50.
        float x = v.getWidth() * fx, y = v.getHeight() * fy;
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms of event time after the down, so it reads as a short tap, not a long
        // press.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /**
     * The target must resolve to an EditText or the cast throws. setText fires the field's text
     * watchers, but no key events.
     */
    public void type(String idName, String text) {
        ((EditText) find(idName)).setText(text);
        settle();
    }

    public void back() {
        // The topmost surface takes the back press: the popup, then the dialog, then the activity.
        if (popup() != null) {
            popup().dismiss();
        } else if (dialog() != null) {
            dialog().onBackPressed();
        } else {
            current().onBackPressed();
        }
        settle();
    }

    /** Picks a menu item by title: a showing popup menu's row, else the activity's options menu. */
    public void menu(String title) {
        // With a popup showing, the title is clicked as text inside it.
        if (popup() != null) {
            click(title);
            return;
        }
        Menu menu = shadowOf(current()).getOptionsMenu();
        // Titles match ignoring case. A missing options menu reads as no items and ends in the
        // error below.
        for (int i = 0; menu != null && i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (title.equalsIgnoreCase(String.valueOf(item.getTitle()))) {
                current().onOptionsItemSelected(item);
                settle();
                return;
            }
        }
        throw new AssertionError("no menu item '" + title + "'\n" + describe());
    }

    /** The expanded view of the latest notification the app shows, as the shade draws it; null when none. */
    public View notification() {
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        if (shown.isEmpty()) return null;
        Notification n = shown.get(shown.size() - 1);
        // The expanded layout is preferred. The RemoteViews are inflated against a throwaway
        // FrameLayout parent, so the returned view tree can be searched and clicked.
        return (n.bigContentView != null ? n.bigContentView : n.contentView).apply(app, new FrameLayout(app));
    }

    /** Clicks a view of the latest notification by id name (step notify:ID): its pending intent goes out as Android sends it. */
    public void clickNotification(String idName) {
        // Throws when no notification is shown or the id is not in its layout, since either lookup
        // then yields null.
        notification().findViewById(app.getResources().getIdentifier(idName, "id", app.getPackageName())).performClick();
        settle();
    }

    /** Runs one step: click:X, hold:X, pull:X, type:ID=TEXT, back, notify:ID, menu:TITLE, wait:SECONDS, tap:ID@FX,FY. */
    public void step(String step) {
        // Everything after the first colon is the argument, so it may hold more colons; a step
        // with no colon, like back, gets an empty argument.
        String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
        switch (step.split(":")[0].trim()) {
            case "click": click(arg); break;
            case "hold": hold(arg); break;
            case "pull": pull(arg); break;
            // Splits at the first equals sign: type:name=a=b types "a=b" into name.
            case "type": type(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1)); break;
            case "back": back(); break;
            case "notify": clickNotification(arg); break;
            case "menu": menu(arg); break;
            case "wait": waitFor(Double.parseDouble(arg)); break;
            case "tap": String[] at = arg.substring(arg.indexOf('@') + 1).split(",");
                tap(arg.substring(0, arg.indexOf('@')), Float.parseFloat(at[0]), Float.parseFloat(at[1])); break;
            default: throw new IllegalArgumentException("unknown step " + step);
        }
    }

    /** The current activity, the showing dialog or popup, and the text and id name of each visible view. */
    public String describe() {
        StringBuilder sb = new StringBuilder("== activity: ")
                .append(current() == null ? "none" : current().getClass().getSimpleName()).append('\n');
        // Only a toast newer than the last describe is listed, and the new count is then
        // remembered.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            sb.append("-- toast \"").append(ShadowToast.getTextOfLatestToast()).append("\"\n");
        }
        if (popup() != null) dump(popup().getContentView().getRootView(), sb.append("-- popup\n"));
        if (dialog() != null) dump(dialog().getWindow().getDecorView(), sb.append("-- dialog\n"));
        if (current() != null) dump(current().getWindow().getDecorView(), sb.append("-- screen\n"));
        // notification() inflates a fresh view on each call, so the dumped tree is a new inflation
        // of the latest notification.
        if (notification() != null) dump(notification(), sb.append("-- notification\n"));
        return sb.toString();
    }

    private void dump(View v, StringBuilder sb) {
        // A view that is not VISIBLE is skipped along with all its children.
        if (v.getVisibility() != View.VISIBLE) return;
        String name = "";
        try {
            // Only positive ids are looked up. An id with no resource entry throws on lookup, and
            // the view is then listed without a name.
            if (v.getId() > 0) name = "#" + v.getResources().getResourceEntryName(v.getId());
        } catch (Exception ignored) {
        }
        String text = v instanceof TextView ? ((TextView) v).getText().toString().replace('\n', ' ') : "";
        // Only views with an id name or text are printed, for example  TextView #title "Hello",
        // with [on] or [off] added for compound buttons.
        if (!name.isEmpty() || !text.isEmpty()) {
            sb.append("  ").append(v.getClass().getSimpleName()).append(' ').append(name)
                    .append(text.isEmpty() ? "" : " \"" + text + "\"")
                    .append(v instanceof CompoundButton ? (((CompoundButton) v).isChecked() ? " [on]" : " [off]") : "").append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), sb);
        }
    }

    /** Writes a PNG of the screen (with its dialog on top) under target/screens/. */
    public void screenshot(String name) {
        View screen = current() == null ? null : current().getWindow().getDecorView();
        // Nothing is written before the first layout, while the window still has width 0.
        if (screen == null || screen.getWidth() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        View top = popup() != null ? popup().getContentView().getRootView()
                : dialog() != null ? dialog().getWindow().getDecorView() : null;
        if (top != null && top.getWidth() > 0) {
            // The overlay is centred: a 600×400 dialog on a 1080×1920 screen is drawn from 240,
            // 760.
            canvas.translate((screen.getWidth() - top.getWidth()) / 2f, (screen.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        // Files are named 01-name.png, 02-name.png and so on, in call order, across every screen
        // this driver shows.
        try (FileOutputStream out = new FileOutputStream(new File(dir, String.format("%02d-%s.png", ++shots, name)))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Consumes, through the app's BillingManager, the purchases that tests recorded on the billing stand-in. */
    public void consumePurchases() {
        // The listener ignores every callback; the manager is used only for its purchases list and
        // its consume call.
        BillingManager manager = new BillingManager(current(), new BillingUpdatesListener() {
            public void onBillingClientSetupFinished() {
            }

            public void onBillingClientSetupUnSuccess() {
            }

            public void onConsumeFinished(String token, int result) {
            }

            public void onPurchasesUpdated(List<Purchase> purchases) {
            }

            public void actionOnGetSkuDetails(ArrayList<SkuDetails> skuDetailsList) {
            }
        });
        // Settling runs the manager's setup work before its purchases are read.
        settle();
        // A copy is iterated, so the loop holds even if consuming changes manager.purchases.
        for (Purchase p : new ArrayList<>(manager.purchases)) manager.actionConsumeAsync(p.getPurchaseToken());
        settle();
    }

    /** Ends every activity and service, as when the process goes; the preferences stay. */
    public void closeAll() {
        while (!stack.isEmpty()) stack.pop().pause().stop().destroy();
        // Services get onDestroy directly, and the list is emptied so the next start request
        // creates them anew.
        for (Service s : services) s.onDestroy();
        services.clear();
        // A final settle lets work posted during teardown run.
        settle();
    }
}
