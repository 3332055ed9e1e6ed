/*
 * One option of a sheet, with a hook that reports whether the option is active.
 */
package com.talmeza.sentencemaster.sm.modals;

import android.content.Context;

import com.talmeza.sentencemaster.sm.interfaces.CustomReturnBooleanListener;

/**
 * An option of the quick-learning sheet. id is the R.id of the option; an option whose data can be
 * empty overrides checkActive.
 */
public class CustomLearningPlanModel {
    public int id;
    public String title;
    public int imvID;

    public CustomLearningPlanModel(int id, String title, int imvID) {
        this.id = id;
        this.title = title;
        this.imvID = imvID;
    }

    /**
     * The base version always reports true, at once, on the calling thread; a null listener would
     * throw NullPointerException.
     */
    public void checkActive(Context context, CustomReturnBooleanListener listener) {
        listener.actionReturnBoo(true);
    }
}
