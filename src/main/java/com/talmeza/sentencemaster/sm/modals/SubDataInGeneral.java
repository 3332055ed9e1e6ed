/*
 * Plain holder of public string fields with no behaviour of its own; callers fill and read the
 * fields directly, and any field left unset stays null.
 */
package com.talmeza.sentencemaster.sm.modals;

/**
 * The learning word or phrase of a sentence, when its app has one.
 */
public class SubDataInGeneral {
    public String word;
    public String[] words;
    public String wordMeaning;
    public String wordKind;
    public String wordPronunciation;
    public String wordSound;
    public String img;
    public String learningWordInfoToShowInPlayList;
    public String phraseAppearedInSentence;
    public String originalSentence;
    public String chineseTraditional;
    public String chineseSimplified;
    public String chinesePinyin;
}
