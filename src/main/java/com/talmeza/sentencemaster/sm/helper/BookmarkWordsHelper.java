/*
 * Keeps ordered lists of bookmarked sentence ids in shared preferences, one list per preference
 * key, stored as a single string that JsonUtil converts to and from an ArrayList of strings; an
 * empty string stands for an empty list. Toggling goes through switchBookmarkASentence, which
 * checks membership before adding or removing, so that path appends an id at most once. Every
 * reader reloads and parses the stored string on each call, so no list is kept in memory between
 * calls. Navigation helpers walk the stored order with wrap-around and return "-1" when nothing is
 * bookmarked.
 */
package com.talmeza.sentencemaster.sm.helper;

import android.content.Context;
import android.os.AsyncTask;

import com.talmeza.sentencemaster.sm.interfaces.CustomListener;
import com.talmeza.sentencemaster.sm.modals.Sentence;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BookmarkWordsHelper {
    /**
     * Preference keys under which separate bookmark lists are stored; callers pass one of them as
     * the key argument of the methods below.
     */
    public static String PREF_KEY_BOOKMARK_PHRASALS = "pref key bookmarked words";

    public static String PREF_KEY_BOOKMARK_IDIOMS = "pref key bookmarked idioms";

    /**
     * Flips the bookmark state of sentenceId under key and returns the new state: true when the id
     * was absent and has been appended, false when it was present and has been removed.
     */
    public static boolean switchBookmarkASentence(String key, Context context, String tabId, String sentenceId) {
        if (!containedSentence(key, context, sentenceId)) {
            addToBookmarkSentence(key,context, sentenceId);
            return true;
        }
        else {
            removeToBookmarkSentence(key,context, sentenceId);
            return false;
        }
    }

    /**
     * Returns true only if some stored entry equals sentenceId exactly; a missing or empty
     * preference counts as no bookmarks.
     */
    public static boolean containedSentence(String key, Context context, String sentenceId) {
        String result = SharedPreferencesUtils.getString(context, key, "");
        if (result.equals("")) {
            return false;
        } else {
            ArrayList<String> strings = JsonUtil.parseJsonStringToList(result);
            for (String sentence : strings) {
                if (sentence.equals(sentenceId)) {
                    return true;
                }
            }
            return false;
        }
    }

    public static String getBookmarkKeyForWordsSeries() {
        return "bookmarked words";
    }

    /**
     * Appends without checking for an existing entry, so calling this directly for an id already
     * present stores it twice; switchBookmarkASentence checks membership first.
     */
    private static void addToBookmarkSentence(String key, Context context, String sentenceId) {
        String data = SharedPreferencesUtils.getString(context, key, "");
        //convert string to list
        ArrayList<String> list;
        if (data.equals("")) {
            list = new ArrayList<>();
        } else {
            list = JsonUtil.parseJsonStringToList(data);
        }
        //add one then store again
        list.add(sentenceId);
        String result = JsonUtil.createJsonFromListString(list);
        SharedPreferencesUtils.setString(context, key, result);
    }

    /**
     * Removes only the first matching entry and then rewrites the preference. When nothing is
     * stored it writes nothing, and when the id is absent it rewrites the same list.
     */
    private static void removeToBookmarkSentence(String key, Context context, String sentenceId) {
        String data = SharedPreferencesUtils.getString(context, key, "");
        //convert string to list
        if (data.equals("")) {
        } else {
            ArrayList<String> list = JsonUtil.parseJsonStringToList(data);
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).equals(sentenceId)) {
                    list.remove(i);
                    break;
                }
            }
            String result = JsonUtil.createJsonFromListString(list);
            SharedPreferencesUtils.setString(context, key, result);
        }
    }

    /**
     * Resolves stored ids to Sentence objects off the main thread through
     * ContentHelper.findSentence, skipping ids it returns null for and keeping stored order. It
     * then hands the list to customListener.takeAction in onPostExecute, which runs on the main
     * thread.
     */
    public static void getBookmarkedSentenceInBackground(String key, HashMap<Integer, Sentence> sentenceList, Context context, final CustomListener customListener) {
        final Context context1 = context;
        // Filled in doInBackground and read only in onPostExecute, which AsyncTask runs after the
        // background work has finished.
        final List<Sentence> sentenceArrayList = new ArrayList<>();
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                String data = SharedPreferencesUtils.getString(context1,key,"");
                ArrayList<String> list;
                if (data.equals("")) {
                    list = new ArrayList<>();
                }
                else {
                    list = JsonUtil.parseJsonStringToList(data);
                }
                for (String sentenceId : list) {
                    Sentence sentence = ContentHelper.findSentence(sentenceId);
                    if (sentence != null) {
                        sentenceArrayList.add(sentence);
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                customListener.takeAction(sentenceArrayList);
                super.onPostExecute(aVoid);
            }
        }.execute();
    }

    /**
     * Synchronous variant: each stored id is parsed with Integer.valueOf and used as an index into
     * sentenceList, so every id must be a decimal number within the array bounds or this throws;
     * null slots are skipped. Example: ids ["2","0"] return sentenceList[2] then sentenceList[0].
     */
    public static ArrayList<Sentence> getBookmarkedSentenceInForeground(String key, Sentence[] sentenceList, Context context, final CustomListener customListener) {
        final Context context1 = context;
        final ArrayList<Sentence> sentenceArrayList = new ArrayList<>();
        String data = SharedPreferencesUtils.getString(context1,key,"");
        ArrayList<String> list;
        if (data.equals("")) {
            list = new ArrayList<>();
        }
        else {
            list = JsonUtil.parseJsonStringToList(data);
        }
        for (String sentenceId : list) {
            Sentence sentence = sentenceList[Integer.valueOf(sentenceId)];
            if (sentence != null) {
                sentenceArrayList.add(sentence);
            }
        }
        return sentenceArrayList;
    }

    /**
     * Returns the id after currentId in stored order, wrapping to the first. If currentId appears
     * more than once, the last match wins; if it is absent, index stays -1 and the first id is
     * returned. Example: with [3, 7, 9], 7 gives 9 and 9 gives 3.
     */
    public static String getNextId(String key, Context context, String currentId) {
        String data = SharedPreferencesUtils.getString(context,key,"");
        ArrayList<String> list;
        if (data.equals("")) {
            list = new ArrayList<>();
        }
        else {
            list = JsonUtil.parseJsonStringToList(data);
        }
        if (list.isEmpty()) {
            return "-1";
        }
        else {
            int index = -1;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).equals(currentId)) {
                    index = i;
                }
            }
            if (index < list.size() - 1) {
                return list.get(index + 1);
            }
            else {
                return list.get(0);
            }
        }
    }

    /**
     * Mirror of getNextId that returns the previous id, wrapping to the last. When currentId is
     * first or absent (index 0 or -1), the last id is returned; with [3, 7, 9], 3 gives 9 and 9
     * gives 7.
     */
    public static String getLastId(String key, Context context, String currentId) {
        String data = SharedPreferencesUtils.getString(context,key,"");
        ArrayList<String> list;
        if (data.equals("")) {
            list = new ArrayList<>();
        }
        else {
            list = JsonUtil.parseJsonStringToList(data);
        }
        if (list.isEmpty()) {
            return "-1";
        }
        else {
            int index = -1;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).equals(currentId)) {
                    index = i;
                }
            }
            if (index > 0) {
                return list.get(index - 1);
            }
            else {
                return list.get(list.size() - 1);
            }
        }
    }

    /**
     * Compares with the last stored id. With nothing stored, getFinalId gives "-1", so only a
     * sentenceId of "-1" yields true in that case.
     */
    public static boolean isTheLast(String key, Context context, String sentenceId) {
        return getFinalId(key,context).equals(sentenceId);
    }

    private static String getFinalId(String key, Context context) {
        String data = SharedPreferencesUtils.getString(context,key,"");
        ArrayList<String> list;
        if (data.equals("")) {
            list = new ArrayList<>();
        }
        else {
            list = JsonUtil.parseJsonStringToList(data);
        }
        if (list.isEmpty()) {
            return "-1";
        }
        else {
            return list.get(list.size() - 1);
        }
    }

    public static String getFirstId(String key, Context context) {
        String data = SharedPreferencesUtils.getString(context,key,"");
        ArrayList<String> list;
        if (data.equals("")) {
            list = new ArrayList<>();
        }
        else {
            list = JsonUtil.parseJsonStringToList(data);
        }
        if (list.isEmpty()) {
            return "-1";
        }
        else {
            return list.get(0);
        }
    }

    /**
     * Picks the id at an index from RandUtils.randInt over 0 to size minus one, and returns "-1"
     * when the list is empty.
     */
    public static String getRandomNextId(String key, Context context) {
        String data = SharedPreferencesUtils.getString(context,key,"");
        ArrayList<String> list;
        if (data.equals("")) {
            list = new ArrayList<>();
        }
        else {
            list = JsonUtil.parseJsonStringToList(data);
        }
        if (list.isEmpty()) {
            return "-1";
        }
        else {
            return list.get(RandUtils.randInt(0,list.size() - 1));
        }
    }
}
