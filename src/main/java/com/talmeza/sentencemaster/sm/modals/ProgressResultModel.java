/*
 * A plain holder with no constructor, so every field starts at 0 or null until a caller sets it.
 */
package com.talmeza.sentencemaster.sm.modals;

/**
 * Where a sentence stands against the learning targets, with the colours to draw it.
 */
public class ProgressResultModel {
    public int id;
    /**
     * Nothing here keeps this value within 0 to 100.
     */
    public int percent;
    public int completeTargetCount;
    public int inCompleteTargetCount;
    public int colorProgressInt;
    public int colorBackgroundInt;
    public String color1;
    public String color1b;
    public String color2;
}
