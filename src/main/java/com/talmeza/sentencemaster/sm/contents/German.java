/*
 * Reads the German deck "gm1.json" and produces Sentence objects for one slice of its records,
 * bounded by ContentHelper.getLimit of the record count. Fields 2 and 3 of each "flds" string form
 * the sentence, and field 6 carries its sound reference. getRealFileName converts that reference
 * through "gm1_media.json", which is parsed into the static map on the first call and kept for all
 * later calls. The listener, if present, is told the percentage done after each record.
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

public class German {
    private static final String CONNECTION_1 = "----------";
    private static final String CONNECTION_2 = "---break---";

    public static Sentence[] prepareData(Context context, boolean fromStart, CustomProgressListener listener) {
        ArrayList<JSONObject> listOfJsonObject = JsonHelper.parseJsonStringToListOfJSONObject(JsonHelper.loadJSONFromAsset(context, "gm1.json"));
        ArrayList<Sentence> arrayList = new ArrayList<>();
        int start = 0, end = 0;
        if (fromStart) {
            start = 0;
            end = ContentHelper.getLimit(listOfJsonObject.size());
        } else {
            // The false branch starts exactly where the true branch stops. For example, with 12
            // records and a limit of 5, the slices are 0 to 4 and 5 to 11.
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
                // At least seven fields are required, since field 6 is read. split discards
                // trailing empty fields.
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
            // With countItem 6 the listener sees 16, 33, 50, 66, 83 and 100.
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
            String jsonStr = JsonHelper.loadJSONFromAsset(context, "gm1_media.json");
            jsonStr = JsonHelper.cleanJsonText(jsonStr);
            map = JsonHelper.parseJsonStringToMap(jsonStr);
        }
        // Walks every entry and returns the key whose value equals the name, or null if none does.
        for (String key : map.keySet()) {
            String value = map.get(key);
            if (value.equals(externalFileName)) return key;
        }
        return null;
    }

    /**
     * Builds the inverse map. A value shared by two keys keeps only the last one put.
     */
    public static <K, V> HashMap<V, K> reverse(Map<K, V> map) {
        HashMap<V, K> rev = new HashMap<V, K>();
        for (Map.Entry<K, V> entry : map.entrySet())
            rev.put(entry.getValue(), entry.getKey());
        return rev;
    }
}
