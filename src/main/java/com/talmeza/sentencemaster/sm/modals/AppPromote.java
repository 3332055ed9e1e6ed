/*
 * A plain holder whose public fields are set by the constructor; nothing is derived from them.
 */
package com.talmeza.sentencemaster.sm.modals;

/**
 * An app shown in the similar-apps list.
 */
public class AppPromote {
    /**
     * These four strings are stored as given, and null is accepted.
     */
    public String code;
    public String packageId;
    public String title;
    public String description;
    public int drawableID1;
    public int imvID;

    public AppPromote(String code, String packageId, String title, String description, int drawableID1, int imvID) {
        this.code = code;
        this.packageId = packageId;
        this.title = title;
        this.description = description;
        this.drawableID1 = drawableID1;
        this.imvID = imvID;
    }
}
