/*
 * Builds the Sentence array for the Swedish content from the bundled sw1.json rows, reporting
 * percentage progress to an optional listener. prepareData reads one contiguous range of rows,
 * chosen by the flag and ContentHelper.getLimit. It splits each row's "flds" text into fields,
 * builds a Sentence from two of them and resolves its audio name through getRealFileName. That
 * lookup loads sw1_media.json into the shared static map on first use.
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
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class Swedish {

    private static final String CONNECTION_1 = "----------";
    private static final String CONNECTION_2 = "---break---";
    /**
     * Media lookup table, null until the first getRealFileName call fills it; being static, that
     * one load serves every later prepareData call.
     */
    private static Map<String, String> map;

    public static Sentence[] prepareData(Context context, boolean practiceInBeginMoode, CustomProgressListener customProgressListener) {
        String json = JsonHelper.loadJSONFromAsset(context, "sw1.json");
        ArrayList<JSONObject> list = JsonHelper.parseJsonStringToListOfJSONObject(json);
        ArrayList<Sentence> tmp = new ArrayList<>();
        // With the flag set, rows [0, limit) are read, otherwise [limit, size); maxProgress is
        // that range's row count, e.g. 1000 rows with limit 200 give 800 when the flag is off.
        int beginIndex = practiceInBeginMoode ? 0 : ContentHelper.getLimit(list.size());
        int maxIndex = practiceInBeginMoode ? ContentHelper.getLimit(list.size()) : list.size();
        int maxProgress = practiceInBeginMoode ? ContentHelper.getLimit(list.size()) : (list.size() - ContentHelper.getLimit(list.size()));
        int currentIndex = 0;
        for (int i = beginIndex; i < maxIndex; i++) {
            JSONObject object = list.get(i);
            try {
                String value = object.getString("flds");
                // Indexes 2, 3 and 6 are read without a length check, so every row needs at least
                // seven fields between separators.
                String[] s = value.split(CONNECTION_1);
                Sentence sentence = new Sentence(s[2], s[3], null, -1, -1, -1);
                // Removes the brackets and the sound: prefix, so "[sound:a.mp3]" becomes "a.mp3",
                // the value searched for in the media map.
                String sound = s[6].replace("[", "").replace("]", "").replace("sound:", "");
                String realFileName = getRealFileName(context, sound);
                sentence.setSound(realFileName);
                tmp.add(sentence);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Counted even for rows dropped by the JSONException, so the last row reports 100;
            // e.g. 50 of 200 rows reports 25.
            currentIndex++;

            if (customProgressListener != null)
                customProgressListener.updateProgress(maxProgress != 0 ? (currentIndex * 100 / maxProgress) : 0);
        }
        Sentence[] final_ = ArrayUtil.sentencesListAsArray(tmp);
        String t = "";
        for (Sentence s : final_) {
            t += "\"" + s.sound + "\",\n";
        }
        return final_;
    }

    // Returns the media file name whose mapped original name equals the given sound name.
    private static String getRealFileName(Context context, String v) {
        // Loaded lazily once; later calls reuse the cached map.
        if (map == null) {
            String json = JsonHelper.cleanJsonText(JsonHelper.loadJSONFromAsset(context, "sw1_media.json"));
            map = JsonHelper.parseJsonStringToMap(json);
        }
        // Linear scan over all entries for each call, returning the first key whose value matches;
        // null when none does, which leaves the sentence's sound unset.
        Set<String> keys = map.keySet();
        for (String key : keys) {
            if (map.get(key).equals(v)) {
                return key;
            }
        }
        return null;
    }

    /**
     * Builds the inverse map; when two keys share a value, the entry visited last overwrites the
     * earlier one.
     */
    public static <K, V> HashMap<V, K> reverse(Map<K, V> map) {
        HashMap<V, K> rev = new HashMap<>();
        for (Map.Entry<K, V> entry : map.entrySet())
            rev.put(entry.getValue(), entry.getKey());
        return rev;
    }
}
