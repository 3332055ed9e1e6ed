/*
 * Loads the in1.json asset, takes the first or the second half of its entries, and turns each one
 * into a Sentence while reporting percent progress to an optional listener. The text comes from
 * the first two dashed-separated parts of flds, and the sound reference from the fourth.
 * getRealFileName resolves the reference against a static map that is filled from in1_media.json
 * on its first call. reverse is an unrelated map-inversion helper.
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

public class Indonesian {

    /**
     * Null until getRealFileName first runs, after which it holds the parsed media asset for all
     * later calls.
     */
    private static Map<String, String> map; // (real file name, custom file name)
    private static final String CONNECTION_1 = "----------";
    private static final String CONNECTION_2 = "---break---";


    public static Sentence[] prepareData(Context context, boolean isFirstHalf, CustomProgressListener listener) {
        String jsonString = JsonHelper.loadJSONFromAsset(context, "in1.json");
        ArrayList<JSONObject> jsonArray = JsonHelper.parseJsonStringToListOfJSONObject(jsonString);
        ArrayList<Sentence> sentences = new ArrayList<>();

        // copy data to an array
        int begin = isFirstHalf ? 0 : ContentHelper.getLimit(jsonArray.size());
        // begin and end bound the half selected by isFirstHalf at the getLimit split point, and
        // numberOfElement is end minus begin.
        int end, numberOfElement;
        if(isFirstHalf) {
            end = ContentHelper.getLimit(jsonArray.size());
            numberOfElement = ContentHelper.getLimit(jsonArray.size());
        } else {
            end = jsonArray.size();
            numberOfElement = jsonArray.size() - ContentHelper.getLimit(jsonArray.size());
        }


        int counter = 0;
        for(int i = begin; i < end; i++) {
            JSONObject jsonObject = jsonArray.get(i);
            try {
                // sentence
                String[] textAndFile = jsonObject.getString("flds").split(CONNECTION_1);
                // The split must give at least four parts, since index 3 is read next.
                Sentence sentence = new Sentence(textAndFile[0], textAndFile[1], null, -1, -1, -1);
                // file name
                String sound = textAndFile [3].replace("[", "").replace("]", "").replace("sound:", "");
                sentence.setSound(getRealFileName(context, sound));

                sentences.add(sentence);


            } catch (JSONException e) {
                e.printStackTrace();
            }

            counter++;
            if(listener != null) {
                // Percent is an int: 7 of 10 entries gives 100*7/10 = 70.
                int percent = numberOfElement != 0 ? 100*counter/numberOfElement : 0;
                listener.updateProgress(percent);
            }

        }

        // convert list to array
        Sentence[] sentencesArray = ArrayUtil.sentencesListAsArray(sentences);

        // debug
        String sentencesString = "";
        for(Sentence sentence : sentencesArray) {
            sentencesString += "\"" + sentence.sound + "\",\n";
        }

        return sentencesArray;
    }

    private static String getRealFileName(Context context, String name) {
        if(map == null) {
            String fullJson = JsonHelper.cleanJsonText(JsonHelper.loadJSONFromAsset(context, "in1_media.json"));
            map = JsonHelper.parseJsonStringToMap(fullJson);
        }
        // reverse
        for (String key: map.keySet()){
            // The match is made against values; the first key in iteration order is returned, and
            // null when nothing matches.
            if(map.get(key).equals(name)) {
                return key;
            }
        }

        return null;
    }

    /* reverse key and value of a map */
    public static <K, V> HashMap<V, K> reverse(Map<K, V> map) {
        // Keys that share a value collapse into one entry, holding the key visited last.
        HashMap<V, K> rev = new HashMap<>();
        for(Map.Entry<K, V> entry : map.entrySet())
            rev.put(entry.getValue(), entry.getKey());
        return rev;
    }

}
