/*
 * Builds phrasal-verb sentences from a JSON asset. For each record in the chosen slice,
 * findPhrasal pulls the words written with two leading capitals out of the first field. The
 * extracted phrase, the second field and the whole first field then form a Sentence. Records with
 * fewer than two fields, or whose phrase comes out blank, are left out.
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

public class EnglishPV1 {
    private static final String CONNECTION_2 = "---break---";
    private static final String CONNECTION_1 = "----------";
    private static Map<String, String> map;

    public static Sentence[] prepareData(final Context context, final boolean isNew, CustomProgressListener progressListener) {
        ArrayList<JSONObject> jsonObjects = JsonHelper.parseJsonStringToListOfJSONObject(JsonHelper.loadJSONFromAsset(context, "en_pv1.json"));
        ArrayList<Sentence> sentences = new ArrayList<>();

        // A true flag reads records [0, getLimit(n)) and a false flag reads [getLimit(n), n).
        // total is the length of that range and scales progress to 0–100.
        int i = isNew ? 0 : ContentHelper.getLimit(jsonObjects.size());
        int limit = isNew ? ContentHelper.getLimit(jsonObjects.size()) : jsonObjects.size();
        int total = isNew ? ContentHelper.getLimit(jsonObjects.size()) : jsonObjects.size() - ContentHelper.getLimit(jsonObjects.size());
        int t = 0;
        String s = "";
        for (; i < limit; i++) {
            JSONObject object = jsonObjects.get(i);
            try {
                String[] flds = object.getString("flds").split(CONNECTION_1);

                // Short records are skipped without logging but still count toward progress.
                if (flds.length >= 2) {
                    String text1 = findPhrasal(flds[0]);
                    String text2 = flds[1];
                    // The third text keeps the first field as written, capitals included, while
                    // the first text holds only the extracted phrase.
                    Sentence sentence = new Sentence(text1, text2, flds[0], -1, -1, -1);
                    if (!text1.trim().isEmpty()) {
                        sentences.add(sentence);
                    }
                }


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
     * text needs at least two characters, or charAt(1) throws StringIndexOutOfBoundsException,
     * which neither this method nor prepareData catches.
     */
    private static String findPhrasal(String text) {
        // keep the text as is only if its first two characters are uppercase
        if (Character.isUpperCase(text.charAt(0)) && Character.isUpperCase(text.charAt(1))) {
        } else {
            // Text starting with two capitals skips this call, so its leading capitalized word
            // reaches the filter unchanged.
            text = TextUtil.lowercaseFirstLetterAndIgnoreTheRest(text);
        }
        // Tokens come from single spaces only, so tabs or line breaks stay inside a token.
        String[] split = text.split(" ");
        if (split[0].equalsIgnoreCase("bring")) {
            Log.d("", "");
        }
        String rs = "";
        for (int i=0; i<split.length; i++) {
            String s = split[i];
            // Punctuation is stripped before the capital test, so "DOWN," and "SET-UP" are tested
            // as "DOWN" and "SETUP".
            s = s.replaceAll(",", "");
            s = s.replaceAll("'", "");
            s = s.replaceAll("\\.", "");
            s = s.replaceAll("\\?", "");
            s = s.replaceAll("-", "");
            s = s.replaceAll(";", "");
            // One-letter tokens such as "I" never pass. For "BREAK DOWN, then rest." the kept
            // tokens are "BREAK" and "DOWN", giving "BREAK DOWN".
            if (s.length() >= 2) {  // if 2 first characters are uppercase, it's valuable
                if (Character.isUpperCase(s.charAt(0)) && Character.isUpperCase(s.charAt(1))) {
                    rs += s + " ";
                }
            }

        }

        Log.d("adsaef", rs);

        // Trimming removes the space after the last kept token; with no kept token the result is
        // "" and prepareData drops the record.
        return rs.trim();
    }

    /**
     * Loads cz1_media.json once into the static map, then scans for the key whose value equals
     * hashedName, returning null when none matches.
     */
    private static String getRealFileName(final Context context, final String hashedName) {

        if (map == null) {
            String json = JsonHelper.cleanJsonText(JsonHelper.loadJSONFromAsset(context, "cz1_media.json"));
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
     * Returns a new map with keys and values swapped; on duplicate values the key iterated last
     * wins.
     */
    public static <K, V> HashMap<V, K> reverse(Map<K, V> map) {
        HashMap<V, K> rev = new HashMap<V, K>();
        for (Map.Entry<K, V> entry : map.entrySet())
            rev.put(entry.getValue(), entry.getKey());
        return rev;
    }

}
