/*
 * Has public fields and no constructor, so every field starts null until a caller fills it.
 */
package com.talmeza.sentencemaster.sm.modals;

/**
 * The learning word of a word-list card.
 */
public class SubDataFor4000Series {
    public String word;
    public String wordExplanationInEnglish;
    public String wordKind;
    public String wordPronunciation;
    public String wordSound;
    public String img;
}
