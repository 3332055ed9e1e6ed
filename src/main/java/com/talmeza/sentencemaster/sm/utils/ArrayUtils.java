/*
 * Forwards the int-array-to-list conversion to ArrayUtil.arrayToList and adds no behaviour of its
 * own.
 */
package com.talmeza.sentencemaster.sm.utils;

import com.talmeza.sentencemaster.sm.helper.ArrayUtil;

import java.util.ArrayList;

public class ArrayUtils {

    public static ArrayList<Integer> arrayToList(int[] array) {
        return ArrayUtil.arrayToList(array);
    }
}
