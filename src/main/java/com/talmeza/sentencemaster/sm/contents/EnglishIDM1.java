/*
 * Builds fill-in-the-blank English sentences from a JSON asset. Each record's "flds" string yields
 * a full text, a second text and a gapped sentence. fillIn writes the full text's words into the
 * gap, and the result becomes the Sentence's third text. No sound name is set on these sentences.
 */
package com.talmeza.sentencemaster.sm.contents;

import android.content.Context;
import android.util.Log;

import com.talmeza.sentencemaster.sm.helper.ArrayUtil;
import com.talmeza.sentencemaster.sm.helper.ContentHelper;
import com.talmeza.sentencemaster.sm.helper.JsonHelper;
import com.talmeza.sentencemaster.sm.helper.TextUtil;
import com.talmeza.sentencemaster.sm.interfaces.CustomProgressListener;
import com.talmeza.sentencemaster.sm.modals.Sentence;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EnglishIDM1 {
    private static final String CONNECTION_2 = "---break---";
    private static final String CONNECTION_1 = "----------";
    private static Map<String, String> map;

    public static Sentence[] prepareData(final Context context, final boolean isNew, CustomProgressListener progressListener) {
        ArrayList<JSONObject> jsonObjects = JsonHelper.parseJsonStringToListOfJSONObject(JsonHelper.loadJSONFromAsset(context, "en_idm1.json"));
        ArrayList<Sentence> sentences = new ArrayList<>();

        // A true flag covers records [0, getLimit(n)) and a false flag covers [getLimit(n), n).
        // total is that count and scales progress to 0–100.
        int i = isNew ? 0 : ContentHelper.getLimit(jsonObjects.size());
        int limit = isNew ? ContentHelper.getLimit(jsonObjects.size()) : jsonObjects.size();
        int total = isNew ? ContentHelper.getLimit(jsonObjects.size()) : jsonObjects.size() - ContentHelper.getLimit(jsonObjects.size());
        int t = 0;
        String s = "";
        for (; i < limit; i++) {
            JSONObject object = jsonObjects.get(i);
            try {
                String[] flds = object.getString("flds").split(CONNECTION_1);

                if (flds.length < 3) {
                    Log.d("", "");
                }

                String en = flds[0];
                String vie = flds[1];
                // Only JSONException is caught, so a record with fewer than three fields throws
                // out of the method.
                String missing = flds[2];

                // The gapped sentence is filled with the untrimmed en; en and vie are trimmed only
                // when handed to Sentence.
                missing = fillIn(missing, en).trim();

                Sentence sentence = new Sentence(en.trim(), vie.trim(), missing, -1, -1, -1);

                sentences.add(sentence);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            t++;
            if (progressListener != null) {
                progressListener.updateProgress(total != 0 ? t * 100 / total : 0);
            }
        }

        Sentence[] sentencesAsArray = ArrayUtil.sentencesListAsArray(sentences);
        s = "";
        for (Sentence sentence : sentencesAsArray) {
            s += "\"" + sentence.sound + "\",\n";
        }

        return sentencesAsArray;
    }

    /**
     * Marks positions from the first word containing "_" until it has as many as en has words,
     * then rebuilds the sentence with en's words at those positions. For en "over the moon" and
     * missing "She was ___ ___ ___ today", positions 2, 3 and 4 are marked, giving " She was over
     * the moon today".
     */
    private static String fillIn(String missing, String en) {
        // find out contains missing sentences
        String[] enArr = en.split(" ");
        String[] missingArr = missing.split(" ");
        ArrayList<Integer> missingIndexes = new ArrayList<>();

        boolean hasStarted = false;
        for (int i=0; i < missingArr.length; i++) {
            String word = missingArr[i];
            if (word.contains("_")) {
                // has started
                hasStarted = true;
                // add index
                missingIndexes.add(i);
            }
            else {
                // Once marking has begun, plain words are marked too. So en "over the moon" with
                // missing "She was ___ today" marks 2 and 3 and gives " She was over the".
                if (hasStarted) {
                    // add index
                    missingIndexes.add(i);
                }
            }
            // stop collecting once there is one index per word of en
            if (missingIndexes.size() == enArr.length)
                hasStarted = false;
        }

        String rs = "";
        int enIndex = 0;
        for (int i=0; i<missingArr.length; i++) {
            // Once en's words run out, further marked positions are dropped from the result, not
            // copied from missingArr.
            if (missingIndexes.contains(i)) {
                if (enIndex < enArr.length) {
                    rs += " " + enArr[enIndex];
                    enIndex++;
                }
                else {
                    // means in missing sequence, we have more missing words than enArr
                    Log.d("", "");
                }
            }
            else {
                // Every piece gets a leading space, so rs starts with one; the caller trims after
                // countWords.
                rs += " " + missingArr[i];
            }
        }

        // A count mismatch is only logged, and only when en has no "("; rs is returned either way.
        if (missingIndexes.size() != enArr.length) {
            if (! en.contains("(")) {
                // if not, means the length between enArr and missing mismatch
                Log.d("", "");
            }
        }

        // Whatever TextUtil.countWords returns becomes the method's result.
        rs = TextUtil.countWords(rs);

        return rs;
    }

    /**
     * Loads du1_media.json once into the static map, then returns the key whose value equals
     * hashedName, or null.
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
     * Swaps keys and values into a new map; duplicate values keep the key iterated last.
     */
    public static <K, V> HashMap<V, K> reverse(Map<K, V> map) {
        HashMap<V, K> rev = new HashMap<V, K>();
        for (Map.Entry<K, V> entry : map.entrySet())
            rev.put(entry.getValue(), entry.getKey());
        return rev;
    }

}
