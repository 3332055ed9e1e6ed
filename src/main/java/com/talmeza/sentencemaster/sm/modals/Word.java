/*
 * Holds one dictionary word as public fields. The no-argument constructor leaves everything null
 * so fields can be filled one by one, the three-argument one fills the definition-file fields, and
 * setSound adds the sound.
 */
package com.talmeza.sentencemaster.sm.modals;

/**
 * A dictionary word. tittle and definition come from the XML word list; nativeLanguage, defIn and
 * spelling come from the per-language word definition file.
 */
public class Word {
    public String tittle;
    public String definition;
    public String nativeLanguage;
    public String defIn;
    public String spelling;
    public String sound;

    public Word() {
    }

    public Word(String nativeLanguage, String defIn, String spelling) {
        this.nativeLanguage = nativeLanguage;
        this.defIn = defIn;
        this.spelling = spelling;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }
}
