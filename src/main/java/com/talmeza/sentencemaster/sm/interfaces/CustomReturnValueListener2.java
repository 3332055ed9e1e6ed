/*
 * Passes an ArrayList of ProgressHelper.ChartModal, the model type nested in ProgressHelper.
 */
package com.talmeza.sentencemaster.sm.interfaces;

import com.talmeza.sentencemaster.sm.helper.ProgressHelper;

import java.util.ArrayList;

/**
 * Returns the chart data of the progress screen.
 */
public interface CustomReturnValueListener2 {
    void returnValue(ArrayList<ProgressHelper.ChartModal> chartModals);
}
