/*
 * Passes the dialog, the chosen item texts and their positions, as two separate lists.
 */
package com.talmeza.sentencemaster.sm.interfaces;

import android.content.DialogInterface;

import java.util.ArrayList;

/**
 * Called when the items of a multi-choice dialog are confirmed.
 */
public interface ListSelectListenerMultiItem {
    void action(DialogInterface dialog, ArrayList<String> items, ArrayList<Integer> positions);
}
