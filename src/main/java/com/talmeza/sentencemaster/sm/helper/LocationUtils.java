/*
 * Debug helpers that read a view's absolute screen position and write it to logcat under the
 * caller's tag.
 */
package com.talmeza.sentencemaster.sm.helper;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

class LocationUtils {
    /**
     * Returns a new two-element array of screen x and y, filled in by View.getLocationOnScreen.
     */
    static int[] getLocationOnScreen(View view) {
        int[] locations = new int[2];

        view.getLocationOnScreen(locations);

        int locX = locations[0];
        int locY = locations[1];

        return locations;
    }

    /**
     * Logs the view's id and coordinates under the given tag, then returns the same array so
     * callers can reuse it.
     */
    static int[] printLocation(View view, String id443) {
        int locX;
        int locY;
        int[] w = getLocationOnScreen(view);
        locX = w[0];
        locY = w[1];
        Log.d(id443,"id: " + view.getId());
        Log.d(id443,"locX: " + locX);
        Log.d(id443,"locY: " + locY);
        return w;
    }

    /**
     * Logs each view with its list index appended to the labels, for example id_0, locX_0 and
     * locY_0 for the first view.
     */
    static void printLocations(ArrayList<TextView> list, String id443) {
        int locX;
        int locY;
        for (int i = 0; i < list.size(); i++) {
            int[] w = getLocationOnScreen(list.get(i));
            locX = w[0];
            locY = w[1];
            Log.d(id443,"id_" + i + ": " + list.get(i).getId());
            Log.d(id443,"locX_" + i + ": " + locX);
            Log.d(id443,"locY_" + i + ": " + locY);
        }
    }

    /**
     * Logs an existing location array; it must hold at least two entries, x first and then y.
     */
    public static void printLocationFromLoc(int[] w, String id443) {
        int locX;
        int locY;
        locX = w[0];
        locY = w[1];
        Log.d(id443,"locX: " + locX);
        Log.d(id443,"locY: " + locY);

    }
}
