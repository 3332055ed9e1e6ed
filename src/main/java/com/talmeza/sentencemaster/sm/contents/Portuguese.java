/*
 * Loads the Portuguese sentence asset into Sentence objects for one slice of its records,
 * reporting percent progress to an optional listener. Each packed "flds" string is split into
 * fields, and its sound name is swapped for a key from a media table that getRealFileName reads
 * once and caches in a static field.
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

public class Portuguese {
    private static Map<String, String> map;

    private final static String CONNECTION_1 = "----------";
    private final static String CONNECTION_2 = "---break---";

    public static Sentence[] prepareData(Context context, boolean isMixEnabled, CustomProgressListener progressListener) {
        String json = JsonHelper.loadJSONFromAsset(context, "po1.json");

        ArrayList<JSONObject> result = JsonHelper.parseJsonStringToListOfJSONObject(json);

        ArrayList<Sentence> listOfSentences = new ArrayList<>();

        // Mixing on takes [0, getLimit(size)); mixing off takes [getLimit(size), size).
        int startIdx = isMixEnabled ? 0 : ContentHelper.getLimit(result.size());
        int finishIdx = result.size();
        if (isMixEnabled)
            finishIdx =  ContentHelper.getLimit(finishIdx);

        int idx = 0;
        int progress = 0;
        // Slice length, used as the progress denominator.
        final int totalSentences = (isMixEnabled ? ContentHelper.getLimit(result.size()) : result.size() - ContentHelper.getLimit(result.size()));


        for (int i = startIdx; i < finishIdx; i++) {
            JSONObject x = result.get(i);

            try {
                String[] flds = x.getString("flds").split(CONNECTION_1);
                // Fields 2 and 3 hold the sentence pair and field 6 the sound reference.
                Sentence sentence = new Sentence(flds[2], flds[3], null,  -1, -1, -1);
                // "[sound:a.mp3]" is reduced to "a.mp3" before the reverse media lookup.
                sentence.setSound(getRealFileName(context, flds[6].replace("[", "").replace("]", "").replace("sound:", "")));

                listOfSentences.add(sentence);
            } catch (JSONException e) {
                // Skipped records still advance idx, so progress ends at 100.
                e.printStackTrace();
            }

            ++idx;

            if (progressListener != null) {
                progress = totalSentences == 0 ? 0 : (idx * 100) / totalSentences;
                progressListener.updateProgress(progress);
            }
        }

        // Quoted list of sound file names; built but not used further
        String s = "";
        Sentence[] rs = ArrayUtil.sentencesListAsArray(listOfSentences);
        for (Sentence str : rs) {
            s += "\"" + str.sound + "\",\n";
        }

        return rs;
    }

    // Returns the media map key whose value is the given file name, or null if none matches
    private static String getRealFileName(Context context, String s) {
        // Parsed once; later calls reuse the cached table.
        if (map == null) {
            String json = JsonHelper.loadJSONFromAsset(context, "po1_media.json");
            map = JsonHelper.parseJsonStringToMap(JsonHelper.cleanJsonText(json));
        }

        for (String key : map.keySet()) {
            if (map.get(key).equals(s)) {
                return key;
            }
        }

        return null;
    }

    /**
     * Value-to-key copy; when values repeat, the entry iterated last wins.
     */
    public static <K,V> HashMap<V,K> reverse(Map<K,V> map) {
        HashMap<V,K> rev = new HashMap<>();
        for(Map.Entry<K,V> entry : map.entrySet())
            rev.put(entry.getValue(), entry.getKey());
        return rev;
    }
}
