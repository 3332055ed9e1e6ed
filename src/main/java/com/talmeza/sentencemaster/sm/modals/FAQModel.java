/*
 * Immutable holder for one FAQ entry's title, content and image resource ID; only the public index
 * field can change after construction.
 */
package com.talmeza.sentencemaster.sm.modals;

public class FAQModel {
    private final String mTittle;
    private final String mContent;
    private final int mImageID;
    public int index;
    public FAQModel(String tittle, String content, int imageID, int index){
        mTittle = tittle;
        mContent = content;
        mImageID = imageID;
        this.index = index;
    }
    public int getIndex(){ return index; }
    public int getImageID(){
        return mImageID;
    }
    public String getTittle(){
        return mTittle;
    }
    public String getContent(){
        return mContent;
    }
}
