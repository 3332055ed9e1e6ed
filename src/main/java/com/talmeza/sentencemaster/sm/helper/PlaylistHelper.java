/*
 * Picks the sentence to play next, finds where to scroll in a playlist and builds the playlist's
 * label, all from values saved in shared preferences. The saved play mode chooses the label, and
 * the saved category is read again on every call to choose the sentence list for the group,
 * question-kind and target-tag variants. The next-ID methods either pick a random entry or step to
 * the entry after Id. When stepping in order they return -1 at the end unless looping is on. In
 * the all-sentence variants the ID is simply a position below the total sentence count.
 */
package com.talmeza.sentencemaster.sm.helper;

import android.content.Context;

import com.talmeza.sentencemaster.sm.modals.Sentence;

import java.util.ArrayList;
import java.util.List;

public class PlaylistHelper {

    /**
     * Returns the saved last lesson ID as a string. The default used when none is saved depends on
     * afterClick: the first bookmark ID, or "1".
     */
    private static String getIdStartByClickFAB(Context c, boolean afterClick ){
        if(afterClick){
            return SharedPreferencesUtils.getString(c, "pref key last lesson id", BookmarkHelper.getFirstId(c));
        }

        return SharedPreferencesUtils.getString(c, "pref key last lesson id", "1");
    }


    /**
     * Finds the index of the entry whose tempSentenceIDForUse, as text, equals the saved last
     * lesson ID (default "1"). Null entries are skipped, and 0 is returned when nothing matches.
     * For example, with saved "5" and IDs [3, 5, 7], it returns 1.
     */
    public static int getPositionToScrollTo(Context c, List<Sentence> playList){

        for(int i =0 ;i<playList.size(); i++){
            // The preference is read again on each pass of the loop.
            if(playList.get(i)!=null && String.valueOf(playList.get(i).tempSentenceIDForUse).equals(getIdStartByClickFAB(c, false))){
                return i;
            }
        }

        return 0;
    }

    /**
     * Maps the saved play mode to a label shown in the controller. A mode matching no case leaves
     * the label as the empty string.
     */
    public static String getPlayListText(Context context){
        String name = "";

        int savedKey = SharedPreferencesUtils.getInt(context, "pref key play bookmarked", PlayControlHelper.CASE_PLAY_ALL);
        switch (savedKey){
            case PlayControlHelper.CASE_PLAY_ALL:
                name = "#all";
                break;
            case PlayControlHelper.CASE_PLAY_BOOKMARKED:
                name = "#bookmarked";
                break;
            case PlayControlHelper.CASE_PLAY_GROUP:
                // Group mode shows a brief form of the saved category rather than a fixed tag.
                name = GroupHelper.getBriefGroupsToDisplayInController(PlayControlHelper.getSavedPlayListCategory(context));
                break;
            case PlayControlHelper.CASE_PLAY_TAG:
                String tag = PlayControlHelper.getSavedPlayListTagName(context, null);
                name =  "#" + tag;
                break;
            // Both tag kinds fall through to one label built from the saved category.
            case PlayControlHelper.CASE_PLAY_QUESTION_KIND_TAG:
            case PlayControlHelper.CASE_PLAY_TARGET_TAG:
                name = "#" + PlayControlHelper.getSavedPlayListCategory(context);
                break;
            case PlayControlHelper.CASE_PLAY_REVIEW_ALL_LEARNED:
                name = "#review";

                break;
        }

        return name;
    }

    /**
     * Sequential mode returns Id + 1 unless that reaches the sentence count. It then wraps to 0,
     * the first ID, when looping, otherwise returns -1 to signal the end.
     */
    public static int getNextIDAllSentence(boolean playRandom, boolean loopAfterEnd, Integer Id){
        int nextID;
        if(!playRandom){
            // past the end: wrap to the first ID when looping, otherwise -1
            nextID = Id +1;
            if(nextID >= ContentHelper.getAllSentencesNumber()) {
                if (loopAfterEnd) nextID = 0;
                else nextID = -1;
            }

        }else{
            // Random mode ignores Id and loopAfterEnd and asks for an index between 0 and count -
            // 1.
            nextID = RandUtils.randInt(0,ContentHelper.getAllSentencesNumber()-1);

        }

        return nextID;
    }

    /**
     * Moving back from ID 0, the first, wraps to the last ID.
     */
    public static int getLastIDAllSentence(boolean playRandom, Integer Id){
        int lastID;

        if(!playRandom){
            lastID = Id - 1;
            if(lastID  < 0 ) lastID  = ContentHelper.getAllSentencesNumber() - 1;
        }else{
            // As in the next-ID method, random mode ignores Id.
            lastID = RandUtils.randInt(0,ContentHelper.getAllSentencesNumber()-1);
        }

        return lastID;
    }
    /**
     * Sequential mode returns the group entry after Id, the first entry when Id is last and
     * looping is on, and -1 when it is last and not looping. An Id not in the group restarts at
     * the first entry.
     */
    public static int getNextIDSpecificGroup(Context context, boolean playRandom, boolean loopAfterEnd, int Id){

        ArrayList<Integer> tagSentenceID = GroupHelper.getGroupSentenceID(context, PlayControlHelper.getSavedPlayListCategory(context));
        // This check keeps the random index range and get(0) from running on an empty list.
        if(!tagSentenceID.isEmpty()){ // for safety
            if(playRandom){
                return tagSentenceID.get(RandUtils.randInt(0, tagSentenceID.size()-1));
            }else{
                for (int i = 0; i< tagSentenceID.size(); i++){
                    // The Integer entry is unboxed here because Id is an int, so values are
                    // compared and not references.
                    if(tagSentenceID.get(i) == Id){
                        if( i < tagSentenceID.size() - 1) return tagSentenceID.get(i+1);
                        else if((i == tagSentenceID.size() - 1) && (loopAfterEnd)) return tagSentenceID.get(0);
                        else return -1;
                    }
                }

                return tagSentenceID.get(0);
            }
        }

        // An empty group falls back to Id + 1, with no bound check against any count, unlike the
        // -1 that the other list variants return.
        return (Id + 1);
    }


    /**
     * As in the group variant, wrapping here returns the first list entry, and an Id
     * not found restarts at the first entry. An empty list returns -1, in random mode too.
     */
    public static int getNextSentenceIDInGroupDefinedByAQuestionKindTag(Context context, boolean playRandom, boolean loopAfterEnd, int Id){

        List<Sentence> playList = ContentHelper.getSentences(context, PlayControlHelper.getSavedPlayListCategory(context), null, null);

        if(playRandom && !playList.isEmpty()){

            // The return value is the entry's tempSentenceIDForUse and not its list index.
            return (playList.get(RandUtils.randInt(0, playList.size()-1)).tempSentenceIDForUse);
        }else{
            for (int i = 0; i< playList.size(); i++){
                if(Id == playList.get(i).tempSentenceIDForUse){
                    if( i < playList.size() - 1) return playList.get(i+1).tempSentenceIDForUse;
                    else if((i == playList.size() - 1) && (loopAfterEnd)) return  playList.get(0).tempSentenceIDForUse;
                    else return -1;
                }
            }

            // The list is empty or Id was not found.
            return playList.isEmpty()? -1:playList.get(0).tempSentenceIDForUse;
        }

    }

    /**
     * Same end-of-list rules as the question-kind variant: -1 at the end or for an empty list, the first entry when looping, and the
     * first entry when Id is absent.
     */
    public static int getNextSentenceIDInGroupDefinedByATargetTag(Context context, boolean playRandom, boolean loopAfterEnd, int Id){

        // The list is built from the sentences listened to in the foreground for the saved
        // category.
        List<Sentence> listenedSentenceInForeground =  ContentHelper.getListenedSentenceInForeground(context, PlayControlHelper.getSavedPlayListCategory(context));

        if(playRandom && !listenedSentenceInForeground.isEmpty()){
            return listenedSentenceInForeground.get(RandUtils.randInt(0, listenedSentenceInForeground.size()-1)).tempSentenceIDForUse;
        }else{
            for (int i = 0; i< listenedSentenceInForeground.size(); i++){
                if(Id == listenedSentenceInForeground.get(i).tempSentenceIDForUse){
                    if( i < listenedSentenceInForeground.size() - 1) return listenedSentenceInForeground.get(i+1).tempSentenceIDForUse;
                    else if((i == listenedSentenceInForeground.size() - 1) && (loopAfterEnd)) return  listenedSentenceInForeground.get(0).tempSentenceIDForUse;
                    else return -1;
                }
            }

            return listenedSentenceInForeground.isEmpty()? -1 : listenedSentenceInForeground.get(0).tempSentenceIDForUse;
        }

    }

    /**
     * Steps through sentences listened to or practised in the foreground, with the same
     * end-of-list rules as the target-tag variant: -1 at the end when not looping or for an empty
     * list, and the first entry when Id is absent.
     */
    public static int getNextSentenceIDInGroupDefinedByAReview(Context context, boolean playRandom, boolean loopAfterEnd, int Id){

        PlayControlHelper.getSavedPlayListCategory(context);


        List<Sentence> reviewSentence =  ContentHelper.getListenedOrPractisedSentenceInForeground(context);

        if(playRandom && !reviewSentence.isEmpty()){
            return reviewSentence.get(RandUtils.randInt(0, reviewSentence.size()-1)).tempSentenceIDForUse;
        }else{
            for (int i = 0; i< reviewSentence.size(); i++){
                if(Id == reviewSentence.get(i).tempSentenceIDForUse){
                    if( i < reviewSentence.size() - 1) return reviewSentence.get(i+1).tempSentenceIDForUse;
                    else if((i == reviewSentence.size() - 1) && (loopAfterEnd)) return  reviewSentence.get(0).tempSentenceIDForUse;
                    else return -1;
                }
            }

            return reviewSentence.isEmpty()? -1 : reviewSentence.get(0).tempSentenceIDForUse;
        }

    }
    public static int getLastIDSpecificGroup(Context context, boolean playRandom, boolean loopIfFirst, int Id) {
        // not implemented, always 0
        return 0;
    }
}
