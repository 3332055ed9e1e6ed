/*
 * Turns the Dutch JSON asset into Sentence objects, one per record in the slice picked by isNew.
 * Each "flds" string is split on CONNECTION_1 into texts and a sound reference. getRealFileName
 * resolves that reference through a media map cached in a static field after its first load.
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

public class Dutch {
    private static final String CONNECTION_2 = "---break---";
    private static final String CONNECTION_1 = "----------";
    private static Map<String, String> map;

    public static Sentence[] prepareData(final Context context, final boolean isNew, CustomProgressListener progressListener) {
        ArrayList<JSONObject> jsonObjects = JsonHelper.parseJsonStringToListOfJSONObject(JsonHelper.loadJSONFromAsset(context, "du1.json"));
        ArrayList<Sentence> sentences = new ArrayList<>();

        // The true flag selects records [0, getLimit(n)) and the false flag selects [getLimit(n),
        // n). total counts that range for progress scaling.
        int i = isNew ? 0 : ContentHelper.getLimit(jsonObjects.size());
        int limit = isNew ? ContentHelper.getLimit(jsonObjects.size()) : jsonObjects.size();
        int total = isNew ? ContentHelper.getLimit(jsonObjects.size()) : jsonObjects.size() - ContentHelper.getLimit(jsonObjects.size());
        int t = 0;
        String s = "";
        for (; i < limit; i++) {
            JSONObject object = jsonObjects.get(i);
            try {
                // Field order differs from the other languages: field 1 is the first text, field 2
                // the second and field 0 the sound. Fewer than three fields throws, since only
                // JSONException is caught.
                String[] flds = object.getString("flds").split(CONNECTION_1);
                String text2 = flds[1];
                String text1 = flds[2];
                Sentence sentence = new Sentence(text2, text1, null, -1, -1, -1);
                String sound = flds[0];
                // "[sound:z.mp3]" is reduced to "z.mp3" for the lookup; an unmatched name leaves
                // the sound null.
                String s1 = getRealFileName(context, sound.replace("[", "").replace("]", "").replace("sound:", ""));
                sentence.setSound(s1);
                sentences.add(sentence);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            t++;
            if (progressListener != null) {
                // Records lost to a JSONException still advance t, and an empty range reports 0
                // instead of dividing by zero.
                progressListener.updateProgress(total != 0 ? t * 100 / total : 0);
            }
        }

        Sentence[] sentencesAsArray = ArrayUtil.sentencesListAsArray(sentences);
        for (Sentence sentence : sentencesAsArray) {
            s += "\"" + sentence.sound + "\",\n";
        }

        return sentencesAsArray;
    }

    /**
     * Loads du1_media.json on the first call only, then returns the key whose value equals
     * hashedName, or null. The first match in iteration order wins.
     */
    private static String getRealFileName(final Context context, final String hashedName) {

        if (map == null) {
            String json = JsonHelper.cleanJsonText(JsonHelper.loadJSONFromAsset(context, "du1_media.json"));
            map = JsonHelper.parseJsonStringToMap(json);
        }
        String realName = null;
        for (String key : map.keySet()) {
            String value = map.get(key);
            if (value.equals(hashedName)) {
                realName = key;
                break;
            }
        }

        return realName;
    }

    /**
     * Builds a new map with keys and values swapped; on duplicate values the last iterated key
     * wins.
     */
    public static <K, V> HashMap<V, K> reverse(Map<K, V> map) {
        HashMap<V, K> rev = new HashMap<V, K>();
        for (Map.Entry<K, V> entry : map.entrySet())
            rev.put(entry.getValue(), entry.getKey());
        return rev;
    }

}
