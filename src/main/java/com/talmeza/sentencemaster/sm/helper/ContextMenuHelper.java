/*
 * A plain holder of the images and the listener for one context-menu row, with all fields public
 * and set only in the constructor.
 */
package com.talmeza.sentencemaster.sm.helper;

import com.talmeza.sentencemaster.sm.interfaces.CustomListener2;

/**
 * The toggle image at the end of a context-menu row: imvRes is shown first; after a tap the
 * listener's answer picks imvResArr[0] (true) or imvResArr[1] (false).
 */
public class ContextMenuHelper {
    public final int imvRes;
    /**
     * Must hold at least two entries, since index 0 and index 1 are both read.
     */
    public final int[] imvResArr;
    public final CustomListener2 listener;

    public ContextMenuHelper(int imvRes, int[] imvResArr, CustomListener2 listener) {
        this.imvRes = imvRes;
        this.imvResArr = imvResArr;
        this.listener = listener;
    }
}
