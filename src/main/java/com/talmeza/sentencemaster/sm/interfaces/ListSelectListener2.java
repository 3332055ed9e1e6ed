/*
 * Unlike ListSelectListener, this passes the whole items array, and the chosen item is identified
 * by position.
 */
package com.talmeza.sentencemaster.sm.interfaces;

import android.content.DialogInterface;

/**
 * Called when an item of a list dialog is selected; gets the whole list.
 */
public interface ListSelectListener2 {
    void action(DialogInterface dialog, String[] items, int position);
}
