/*
 * Passes the dialog, the chosen item's text and its position, so the implementer can dismiss the
 * dialog.
 */
package com.talmeza.sentencemaster.sm.interfaces;

import android.content.DialogInterface;

/**
 * Called when an item of a list dialog is selected.
 */
public interface ListSelectListener {
    void action(DialogInterface dialog, String item, int position);
}
