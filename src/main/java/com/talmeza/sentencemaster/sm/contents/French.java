/*
 * Converts the "fr1.json" asset into Sentence objects, taking either the part before the index
 * ContentHelper.getLimit gives for the record count or the part after it. In each record's "flds"
 * text, fields 2 and 3 hold the sentence and field 6 holds a sound reference. That reference is
 * cleaned and resolved by getRealFileName against "fr1_media.json", which is parsed once into the
 * static map. An optional listener receives a percentage after every record.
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

public class French {
    private static final String CONNECTION_1 = "----------";
    private static final String CONNECTION_2 = "---break---";

    public static Sentence[] prepareData(Context context, boolean fromStart, CustomProgressListener listener) {
        ArrayList<JSONObject> listOfJsonObject = JsonHelper.parseJsonStringToListOfJSONObject(JsonHelper.loadJSONFromAsset(context, "fr1.json"));
        ArrayList<Sentence> arrayList = new ArrayList<>();
        int start = 0, end = 0;
        if (fromStart) {
            start = 0;
            // The limit is both the end of the first slice and the start of the second. For
            // example, with 50 records and a limit of 20, the slices are 0 to 19 and 20 to 49.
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
                // Split on runs of ten hyphens. At least seven fields are needed because index 6
                // is read, and empty trailing fields do not count.
                String[] arr = lengthOffset.split(CONNECTION_1);
                Sentence sentence = new Sentence(arr[2], arr[3], null, -1, -1.0, -1.0);
                String realName = getRealFileName(context,
                        arr[6].replace("[", "").replace("]", "").replace("sound:", ""));
                sentence.setSound(realName);
                arrayList.add(sentence);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            i++;
            progress++;
            // With countItem 8 the updates run 12, 25, 37, 50 and so on up to 100, because integer
            // division truncates.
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
        if (map == null) {
            String jsonStr = JsonHelper.loadJSONFromAsset(context, "fr1_media.json");
            jsonStr = JsonHelper.cleanJsonText(jsonStr);
            map = JsonHelper.parseJsonStringToMap(jsonStr);
        }
        // Linear scan that returns the key whose value equals the cleaned name. If several keys
        // match, the first in iteration order wins. Returns null if none matches.
        for (String key : map.keySet()) {
            String value = map.get(key);
            if (value.equals(externalFileName)) return key;
        }
        return null;
    }

    /**
     * Values become keys. A value held by two keys keeps only the key put last.
     */
    public static <K, V> HashMap<V, K> reverse(Map<K, V> map) {
        HashMap<V, K> rev = new HashMap<V, K>();
        for (Map.Entry<K, V> entry : map.entrySet())
            rev.put(entry.getValue(), entry.getKey());
        return rev;
    }
}
