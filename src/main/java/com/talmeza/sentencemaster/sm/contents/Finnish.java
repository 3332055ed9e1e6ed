/*
 * Reads the Finnish deck asset "fi1.json" and returns one slice of it as Sentence objects, split
 * at ContentHelper.getLimit of the record count. Fields 0 and 1 of each record's "flds" text give
 * the sentence, and field 3 names its sound. getRealFileName maps that sound name to a real file
 * name through "fi1_media.json", which is loaded into the static map once and then kept. Progress
 * goes to the optional listener after every record.
 */
package com.talmeza.sentencemaster.sm.contents;

import android.content.Context;

import com.talmeza.sentencemaster.sm.helper.ArrayUtil;
import com.talmeza.sentencemaster.sm.helper.ContentHelper;
import com.talmeza.sentencemaster.sm.helper.JsonHelper;
import com.talmeza.sentencemaster.sm.interfaces.CustomProgressListener;
import com.talmeza.sentencemaster.sm.modals.Sentence;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Finnish {
    private static final String CONNECTION_1 = "----------";
    private static final String CONNECTION_2 = "---break---";

    public static Sentence[] prepareData(Context context, boolean fromStart, CustomProgressListener listener) {
        ArrayList<JSONObject> listOfJsonObject = JsonHelper.parseJsonStringToListOfJSONObject(JsonHelper.loadJSONFromAsset(context, "fi1.json"));
        ArrayList<Sentence> arrayList = new ArrayList<>();
        int start = 0, end = 0;
        if (fromStart) {
            start = 0;
            // With 10 records and a limit of 4, true reads indices 0 to 3 and false reads 4 to 9,
            // so the two halves never overlap.
            end = ContentHelper.getLimit(listOfJsonObject.size());
        } else {
            start = ContentHelper.getLimit(listOfJsonObject.size());
            end = listOfJsonObject.size();
        }
        int oldProgress, progress = 0;
        int countItem = 0;
        if (fromStart) countItem = ContentHelper.getLimit(listOfJsonObject.size());
        else countItem = listOfJsonObject.size() - ContentHelper.getLimit(listOfJsonObject.size());

        int i = start;
        while (i < end) {
            JSONObject jsonObject = listOfJsonObject.get(i);
            try {
                String lengthOffset = jsonObject.getString("flds");
                // The record needs at least four fields, because split drops trailing empty
                // strings and index 3 is read.
                String[] arr = lengthOffset.split(CONNECTION_1);
                Sentence sentence = new Sentence(arr[0], arr[1], null, -1, -1.0, -1.0);
                String realName = getRealFileName(context, arr[3].replace("[", "").replace("]", "").replace("sound:", ""));
                sentence.setSound(realName);
                arrayList.add(sentence);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            i++;
            progress++;
            // With countItem 4 the listener receives 25, 50, 75 and 100. A countItem of 0 reports
            // 0 instead of dividing by zero.
            oldProgress = countItem != 0 ? (progress * 100) / countItem : 0;
            if (listener != null) {
                listener.updateProgress(oldProgress);
            }
        }
        Sentence[] arr = ArrayUtil.sentencesListAsArray(arrayList);
        String rs = "";
        for (Sentence sentence : arr) {
            rs += "\"" + sentence.sound + "\",\n";
        }
        return arr;
    }

    private static Map<String, String> map;

    private static String getRealFileName(Context context, String externalFileName) {
        // The map is filled on the first lookup and then shared by every later lookup, including
        // calls for the other half of the records.
        if (map == null) {
            String jsonStr = JsonHelper.loadJSONFromAsset(context, "fi1_media.json");
            jsonStr = JsonHelper.cleanJsonText(jsonStr);
            map = JsonHelper.parseJsonStringToMap(jsonStr);
        }
        for (String key : map.keySet()) {
            String value = map.get(key);
            if (value.equals(externalFileName)) return key;
        }
        return null;
    }

    /**
     * Swaps keys and values. When two keys share a value, the entry visited later overwrites the
     * earlier one.
     */
    public static <K, V> HashMap<V, K> reverse(Map<K, V> map) {
        HashMap<V, K> rev = new HashMap<V, K>();
        for (Map.Entry<K, V> entry : map.entrySet())
            rev.put(entry.getValue(), entry.getKey());
        return rev;
    }
}
