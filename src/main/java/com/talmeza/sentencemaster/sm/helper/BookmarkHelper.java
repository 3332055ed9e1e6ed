/*
 * Keeps bookmarked sentence ids as a JSON list string under one shared preference key, where an
 * empty string means no bookmarks. Each method reads the string, parses it with JsonUtil, and the
 * mutating ones write the re-serialised list back. Ids keep their insertion order, which drives
 * previous/next navigation with wrap-around and the first/last checks. Navigation methods return
 * "-1" when the list is empty, and sentences are resolved from ids through
 * ContentHelper.findSentence.
 */
package com.talmeza.sentencemaster.sm.helper;

import android.content.Context;
import android.os.AsyncTask;

import com.talmeza.sentencemaster.sm.interfaces.CustomListener;
import com.talmeza.sentencemaster.sm.interfaces.CustomReturnBooleanListener;
import com.talmeza.sentencemaster.sm.modals.Sentence;

import java.util.ArrayList;
import java.util.List;

public class BookmarkHelper {
    private static final String PREF_KEY_BOOKMARK_SENTENCE = "pref key bookmark sentence";

    /**
     * Toggles membership and returns the new state: true when the id was added, false when it was
     * removed. The prefKey argument is not used; storage always goes to the single bookmark key.
     */
    public static boolean switchBookmarkASentence(Context context, String prefKey, String sentenceID) {
        if (!containedSentence(context, sentenceID))// Add to list
        {
            addToBookmarkSentence(context, sentenceID);
            return true;
        } else {
            removeToBookmarkSentence(context, sentenceID);
            return false;
        }
    }

    /**
     * Linear scan of the parsed list; an empty stored string answers false without parsing.
     */
    public static boolean containedSentence(Context context, String sentenceID) {
        String rawString = SharedPreferencesUtils.getString(context, getPrefKey(), "");
        if (rawString.equals("")) {
            return false;
        }
        List<String> list = JsonUtil.parseJsonStringToList(rawString);
        for (String s : list) {
            if (s.equals(sentenceID)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Appends to the end without checking for an existing entry; switchBookmarkASentence only
     * calls it after containedSentence returned false.
     */
    public static void addToBookmarkSentence(Context context, String sentenceID) {
        String rawString = SharedPreferencesUtils.getString(context, getPrefKey(), "");
        ArrayList<String> list;
        if (rawString.equals("")) {
            list = new ArrayList<>();
        } else {
            list = JsonUtil.parseJsonStringToList(rawString);
        }
        list.add(sentenceID);
        String dataToSave = JsonUtil.createJsonFromListString(list);
        SharedPreferencesUtils.setString(context, getPrefKey(), dataToSave);
    }

    private static void removeToBookmarkSentence(Context context, String sentenceID) {
        String rawString = SharedPreferencesUtils.getString(context, getPrefKey(), "");
        if (rawString.equals("")) {
            return;
        }
        ArrayList<String> list = JsonUtil.parseJsonStringToList(rawString);
        // Removes only the first matching entry, then saves the list even when no match was found.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).equals(sentenceID)) {
                list.remove(i);
                break;
            }
        }
        String dataToSave = JsonUtil.createJsonFromListString(list);
        SharedPreferencesUtils.setString(context, getPrefKey(), dataToSave);
    }

    /**
     * Parses and resolves the bookmarks on a background thread, then hands the list to the
     * listener in onPostExecute, which runs on the main thread.
     */
    public static void getBookmarkedSentenceInBackground(final Context context, final CustomListener customListener) {
        final List<Sentence> listRaw = new ArrayList<>();
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                listRaw.addAll(getBookmarkedSentenceInForeground(context, null));
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {

                customListener.takeAction(listRaw);
                super.onPostExecute(aVoid);
            }
        }.execute();
    }

    /**
     * Ids that findSentence cannot resolve are skipped, so the result can be shorter than the
     * stored list. The listener parameter is not used.
     */
    public static ArrayList<Sentence> getBookmarkedSentenceInForeground(Context context, CustomListener customListener) {
        ArrayList<Sentence> list = new ArrayList<>();
        String rawString = SharedPreferencesUtils.getString(context, getPrefKey(), "");
        ArrayList<String> listIDS = rawString.equals("") ? new ArrayList<>() : JsonUtil.parseJsonStringToList(rawString);
        for (String id : listIDS) {
            Sentence sentence = ContentHelper.findSentence(id);
            if (sentence != null) {
                list.add(sentence);
            }
        }
        return list;
    }

    public static String getNextId(Context context, String sentenceId) {
        String raw = SharedPreferencesUtils.getString(context, getPrefKey(), "");
        ArrayList<String> list;
        if (raw.equals("")) {
            list = new ArrayList<>();
        } else {
            list = JsonUtil.parseJsonStringToList(raw);
        }
        if (list.isEmpty()) {
            return "-1";
        }
        // If the id appears more than once, the last match wins; if it is absent the index stays
        // -1.
        int positionOfCurrentId = -1;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).equals(sentenceId)) {
                positionOfCurrentId = i;
            }
        }
        // Moves forward with wrap-around: for [a,b,c], b gives c and c gives a; an unknown id
        // (index -1) gives a.
        if (positionOfCurrentId < list.size() - 1) {
            positionOfCurrentId++;
            sentenceId = list.get(positionOfCurrentId);
        } else {
            sentenceId = list.get(0);
        }
        return sentenceId;
    }

    public static String getLastId(Context context, String sentenceId) {
        String raw = SharedPreferencesUtils.getString(context, getPrefKey(), "");
        ArrayList<String> list;
        if (raw.equals("")) {
            list = new ArrayList<>();
        } else {
            list = JsonUtil.parseJsonStringToList(raw);
        }
        if (list.isEmpty()) {
            return "-1";
        }
        int positionOfCurrentId = -1;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).equals(sentenceId)) {
                positionOfCurrentId = i;
            }
        }
        // Moves backward with wrap-around: for [a,b,c], b gives a and a gives c; an unknown id
        // also gives c.
        if (positionOfCurrentId > 0) {
            positionOfCurrentId--;
            sentenceId = list.get(positionOfCurrentId);
        } else {
            sentenceId = list.get(list.size() - 1);
        }
        return sentenceId;
    }

    /**
     * Compares with the final stored id, so an empty list only matches the id "-1".
     */
    public static boolean isTheLast(Context context, String sentenceId) {
        return getFinalId(context).equals(sentenceId);
    }

    private static String getFinalId(Context context) {
        String raw = SharedPreferencesUtils.getString(context, getPrefKey(), "");
        ArrayList<String> list;
        if (raw.equals("")) {
            list = new ArrayList<>();
        } else {
            list = JsonUtil.parseJsonStringToList(raw);
        }
        if (list.isEmpty()) {
            return "-1";
        }
        return list.get(list.size() - 1);
    }

    public static String getFirstId(Context context) {
        String raw = SharedPreferencesUtils.getString(context, getPrefKey(), "");
        ArrayList<String> list;
        if (raw.equals("")) {
            list = new ArrayList<>();
        } else {
            list = JsonUtil.parseJsonStringToList(raw);
        }
        if (list.isEmpty()) {
            return "-1";
        }
        return list.get(0);
    }

    public static String getRandomNextId(Context context) {
        String raw = SharedPreferencesUtils.getString(context, getPrefKey(), "");
        ArrayList<String> list;
        if (raw.equals("")) {
            list = new ArrayList<>();
        } else {
            list = JsonUtil.parseJsonStringToList(raw);
        }
        if (list.isEmpty()) {
            return "-1";
        }
        // Picks one stored id at random through RandUtils.randInt over the index range 0 to
        // size-1.
        return list.get(RandUtils.randInt(0, list.size() - 1));
    }

    /**
     * Runs synchronously and reports whether at least one id is stored, without resolving any
     * sentences.
     */
    public static void instantCheckIfBookmarkedListHasItem(Context context, CustomReturnBooleanListener listener) {
        String rawString = SharedPreferencesUtils.getString(context, getPrefKey(), "");
        ArrayList<String> listIDS = rawString.equals("") ? new ArrayList<>() : JsonUtil.parseJsonStringToList(rawString);
        listener.actionReturnBoo(!listIDS.isEmpty());
    }

    private static String getPrefKey() {
        return PREF_KEY_BOOKMARK_SENTENCE;
    }
}
