/*
 * Bundles the data sources of one app entry: package name, language label, asset file names,
 * record field indexes and audio lookup values. The constructor stores its arguments, derives only
 * the media file name, and keeps two arguments that it never stores.
 */
package com.talmeza.sentencemaster.sm.modals;

/**
 * One app of the multi-app table in MultiAppManager: which asset files hold its sentences, which
 * fields of each record are read and which expansion file version holds its audio.
 */
public class DataModal {
    public String packageName;
    public String appNameAsLanguageIdentification;
    // indexes of the record fields that become sentenceContent, sentenceContent2, sentenceContent3
    public int[] contentPositions;
    // index of the record field that holds the "[sound:x.mp3]" tag
    public int audioPosition;
    // the sentence records, read from <firstJsonFileName>.json
    public String firstJsonFileName;
    // the media map of those records (key -> original file name), read from <secondJsonFileName>.json
    public String secondJsonFileName;
    // prefix of the audio entries in the expansion file
    public String audioName;
    /**
     * The constructor checks none of its values; a negative audioPosition or version, for example,
     * is stored as it is.
     */
    public int apkExtensionVersion;
    /**
     * Stored exactly as passed in.
     */
    public int aNumberOfSentenceWordForFilteringSentence;

    /**
     * The media map sits beside the records as <firstJsonFileName>_media.json, as the files of the
     * single-language loaders do (gm1.json and gm1_media.json). seriesCode and unusedValue (-1 in
     * every entry) are not read by any caller.
     */
    public DataModal(String packageName, String appNameAsLanguageIdentification, int[] contentPositions,
                     int audioPosition, String firstJsonFileName, String audioName, int apkExtensionVersion,
                     int seriesCode, int unusedValue, int aNumberOfSentenceWordForFilteringSentence) {
        this.packageName = packageName;
        this.appNameAsLanguageIdentification = appNameAsLanguageIdentification;
        this.contentPositions = contentPositions;
        this.audioPosition = audioPosition;
        this.firstJsonFileName = firstJsonFileName;
        // Derived rather than passed in: a first name of "abc" gives "abc_media", so renaming one
        // file means renaming the other.
        this.secondJsonFileName = firstJsonFileName + "_media";
        this.audioName = audioName;
        this.apkExtensionVersion = apkExtensionVersion;
        this.aNumberOfSentenceWordForFilteringSentence = aNumberOfSentenceWordForFilteringSentence;
    }
}
