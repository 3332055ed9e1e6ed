/*
 * Builds the Chinese sentence list from bundled assets. prepareData2 first reads pinyin lines from
 * a text asset. prepareData then walks one slice of the JSON records, splits each record's "flds"
 * string into fields and builds Sentence objects with pinyin and a resolved sound file name.
 * Pinyin entries are looked up by the same absolute index as the JSON records, so both assets must
 * stay in the same order.
 */
package com.talmeza.sentencemaster.sm.contents;

import android.content.Context;
import android.util.Log;

import com.talmeza.sentencemaster.sm.helper.ArrayUtil;
import com.talmeza.sentencemaster.sm.helper.ContentHelper;
import com.talmeza.sentencemaster.sm.helper.JsonHelper;
import com.talmeza.sentencemaster.sm.interfaces.CustomProgressListener;
import com.talmeza.sentencemaster.sm.modals.Sentence;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Chinese2 {
    private static final String CONNECTION_2 = "---break---";
    private static final String CONNECTION_1 = "----------";
    /**
     * Lookup map for sound names, null until the first getRealFileName call and reused after that,
     * even when a different Context is passed.
     */
    private static Map<String, String> map;

    public static Sentence[] prepareData2(final Context context, final boolean isNew, CustomProgressListener progressListener) {
        ArrayList<String> pinyins = preparePinyinData(context);
        return prepareData(context, isNew, progressListener, pinyins);
    }

    public static Sentence[] prepareData(final Context context, final boolean isNew, CustomProgressListener progressListener, ArrayList<String> pinyins) {
        ArrayList<JSONObject> jsonObjects = JsonHelper.parseJsonStringToListOfJSONObject(JsonHelper.loadJSONFromAsset(context, "cn1.json"));
        ArrayList<Sentence> sentences = new ArrayList<>();

        // isNew picks the slice: [0, getLimit(n)) when true, [getLimit(n), n) when false. If
        // getLimit(100) were 40, a false flag walks records 40 to 99 with total 60, and progress
        // reads 50 after 30 records.
        int i = isNew ? 0 : ContentHelper.getLimit(jsonObjects.size());
        int limit = isNew ? ContentHelper.getLimit(jsonObjects.size()) : jsonObjects.size();
        int total = isNew ? ContentHelper.getLimit(jsonObjects.size()) : jsonObjects.size() - ContentHelper.getLimit(jsonObjects.size());
        int t = 0;
        String s = "";
        for (; i < limit; i++) {
            JSONObject object = jsonObjects.get(i);
            try {
                // This uses fields 0 to 3. Only JSONException is caught, so a record with fewer
                // than four fields throws out of the method.
                String[] flds = object.getString("flds").split(CONNECTION_1);
                String text1 = flds[2];
                String text2 = flds[0];
                String text3 = flds[1];
                Sentence sentence = new Sentence(text1, text2, text3, -1, -1, -1);
                // Everything from "(also" onward is cut, so the kept text can end in a space.
                if (sentence.sentenceContent3.contains("(also")) {
                    sentence.sentenceContent3 = sentence.sentenceContent3.split("\\(also")[0];
                }

                // pinyins needs at least limit entries or get throws. A non-empty pinyin replaces
                // the field text, while a blank one, such as from the line "|x", keeps it.
                text3 = pinyins.get(i).trim();
                if (!text3.isEmpty()) {
                    sentence.sentenceContent3 = text3;
                }

                String sound = flds[3];
                // "[sound:abc.mp3]" becomes "abc.mp3" before the lookup, which yields null when
                // nothing matches.
                String s1 = getRealFileName(context, sound.replace("[", "").replace("]", "").replace("sound:", ""));
                sentence.setSound(s1);
                sentences.add(sentence);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            t++;
            if (progressListener != null) {
                // Records that hit a JSONException still count in t. An empty slice reports 0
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
     * Linear scan for the key whose value equals hashedName, so the lookup runs from value to key.
     * The first match in iteration order wins.
     */
    private static String getRealFileName(final Context context, final String hashedName) {

        if (map == null) {
            String json = JsonHelper.cleanJsonText(JsonHelper.loadJSONFromAsset(context, "cn1_media.json"));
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
     * Swaps keys and values into a new map. When two keys share a value, the one iterated last
     * wins.
     */
    public static <K, V> HashMap<V, K> reverse(Map<K, V> map) {
        HashMap<V, K> rev = new HashMap<V, K>();
        for (Map.Entry<K, V> entry : map.entrySet())
            rev.put(entry.getValue(), entry.getKey());
        return rev;
    }

    /**
     * Keeps the text before the first "|" of each line that has one. Lines without "|" take no
     * index. Any exception ends reading and returns what was gathered, possibly nothing.
     */
    private static ArrayList<String> preparePinyinData(Context context) {
        ArrayList<String> pinyins = new ArrayList<>();

        BufferedReader reader = null;
        try {
            reader = new BufferedReader(
                    new InputStreamReader(context.getAssets().open("chinesePinyinFromGT.txt"), "UTF-8"));

            // do reading, usually loop until end of file reading
            String mLine = reader.readLine();
            while (mLine != null) {
                if (mLine.contains("|")) {
                    mLine = mLine.split("\\|")[0];
                    pinyins.add(mLine);
                }
                mLine = reader.readLine();
            }
        } catch (Exception e) {
            Log.d("", "");
        } finally {
            // The reader is closed on success and on failure, and an error from close is swallowed
            // too.
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    Log.d("", "");
                }
            }
        }

        return pinyins;
    }
}
