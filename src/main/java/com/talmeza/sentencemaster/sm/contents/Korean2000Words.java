/*
 * Builds Sentence objects from the Korean word-list asset, taking one slice of records chosen by
 * the mix flag and reporting percent progress. Fields 0 and 1 become the sentence pair, and fields
 * 2 to 5, where present, are joined into an extra text passed as the third Sentence argument. No
 * sound is set for these sentences.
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

public class Korean2000Words {
    private static Map<String, String> map;

    private final static String CONNECTION_1 = "----------";
    private final static String CONNECTION_2 = "---break---";

    public static Sentence[] prepareData(Context context, boolean isMixEnabled, CustomProgressListener progressListener) {
        String json = JsonHelper.loadJSONFromAsset(context, "ko_3000words.json");

        ArrayList<JSONObject> result = JsonHelper.parseJsonStringToListOfJSONObject(json);

        ArrayList<Sentence> listOfSentences = new ArrayList<>();

        // Mixing on covers [0, getLimit(size)); mixing off covers [getLimit(size), size).
        int startIdx = isMixEnabled ? 0 : ContentHelper.getLimit(result.size());
        int finishIdx = result.size();
        if (isMixEnabled)
            finishIdx =  ContentHelper.getLimit(finishIdx);

        int idx = 0;
        int progress = 0;
        // Slice length, used to turn the visited count into a percent.
        final int totalSentences = (isMixEnabled ? ContentHelper.getLimit(result.size()) : result.size() - ContentHelper.getLimit(result.size()));


        for (int i = startIdx; i < finishIdx; i++) {
            JSONObject x = result.get(i);

            try {
                String s = "";
                String[] flds = x.getString("flds").split(CONNECTION_1);

                // Colons in field 2 become line breaks, and each later field is added after a
                // blank line, e.g. fields "a:b" and "c" give "a\nb\n\nc".
                if (flds.length > 2) {
                    s += flds[2].replaceAll(":", "\n");
                }

                if (flds.length > 3) {
                    s += "\n\n" + flds[3];
                }

                if (flds.length > 4) {
                    s += "\n\n" + flds[4];
                }

                if (flds.length > 5) {
                    s += "\n\n" + flds[5];
                }

                // With only two fields the extra text stays empty and null is passed instead.
                Sentence sentence = new Sentence(flds[0], flds[1], s.isEmpty() ? null : s,  -1, -1, -1);
                listOfSentences.add(sentence);
            } catch (JSONException e) {
                // A record without "flds" is skipped but still counted in idx.
                e.printStackTrace();
            }

            ++idx;

            if (progressListener != null) {
                // Integer percent, e.g. 30 of 120 visited gives 25; zero total gives 0.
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
        // Loaded only when the static field is still null, then kept for every later call.
        if (map == null) {
            String json = JsonHelper.loadJSONFromAsset(context, "ge_4000words_media.json");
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
