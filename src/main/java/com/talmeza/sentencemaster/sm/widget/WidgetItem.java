/*
 * Wraps one Sentence in a public field, so the widget's list can hold rows.
 */
package com.talmeza.sentencemaster.sm.widget;

import com.talmeza.sentencemaster.sm.modals.Sentence;

/**
 * One row of the sentence widget.
 */
public class WidgetItem {
    public Sentence sentence;

    public WidgetItem(Sentence sentence) {
        this.sentence = sentence;
    }
}
