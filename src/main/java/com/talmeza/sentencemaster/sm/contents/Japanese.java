/*
 * Loads the Japanese sentence assets and turns each JSON record into a Sentence, reporting percent
 * progress to an optional listener. Both loaders take one slice of the parsed records, chosen by
 * the mix flag around ContentHelper.getLimit. prepareData2 reads named keys and also fills word,
 * playlist and quiz data. prepareData splits a packed "flds" string and swaps its sound name for a
 * key from a media table that getRealFileName loads once.
 */
package com.talmeza.sentencemaster.sm.contents;

import android.content.Context;

import com.talmeza.sentencemaster.sm.helper.ArrayUtil;
import com.talmeza.sentencemaster.sm.helper.ContentHelper;
import com.talmeza.sentencemaster.sm.helper.JsonHelper;
import com.talmeza.sentencemaster.sm.helper.SentenceDataHelper;
import com.talmeza.sentencemaster.sm.interfaces.CustomProgressListener;
import com.talmeza.sentencemaster.sm.modals.Sentence;
import com.talmeza.sentencemaster.sm.modals.SpecialObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Japanese {
    /**
     * Media table filled on the first getRealFileName call and reused by every later call without
     * reloading.
     */
    private static Map<String, String> map;

    /**
     * Separator between the fields packed into each record's "flds" string.
     */
    private final static String CONNECTION_1 = "----------";
    /**
     * Marker inside the English field; only the text before it is kept.
     */
    private final static String CONNECTION_2 = "---break---";

    public static Sentence[] prepareData2(Context context, boolean isMixEnabled, CustomProgressListener progressListener) {
        String json = JsonHelper.loadJSONFromAsset(context, "jacore20001full_jp.json");

        ArrayList<JSONObject> result = JsonHelper.parseJsonStringToListOfJSONObject(json);

        ArrayList<Sentence> listOfSentences = new ArrayList<>();

        // Mixing on takes records [0, getLimit(size)); mixing off takes [getLimit(size), size),
        // the other side of the same split.
        int startIdx = isMixEnabled ? 0 : ContentHelper.getLimit(result.size());
        int finishIdx = result.size();
        if (isMixEnabled)
            finishIdx =  ContentHelper.getLimit(finishIdx);

        int idx = 0;
        int progress = 0;
        // Progress denominator equal to the slice length, e.g. 1000 records with a limit of 200
        // give 200 with mixing on and 800 with it off.
        final int totalSentences = (isMixEnabled ? ContentHelper.getLimit(result.size()) : result.size() - ContentHelper.getLimit(result.size()));

        for (int i = startIdx; i < finishIdx; i++) {
            JSONObject x = result.get(i);

            try {
                String japanese = x.getString("japanese");
                String english = x.getString("english");
                String word = x.getString("word");
                String wordMeaning = x.getString("word meaning");
                String sound = x.getString("audio");

                Sentence sentence = new Sentence(japanese, english, null,  -1, -1, -1);
                sentence.subDataInGeneral.word = word;
                sentence.subDataInGeneral.wordMeaning = wordMeaning;
                sentence.setSound(sound);
                // Playlist line, e.g. word "neko" with meaning "cat" gives "*neko: cat".
                sentence.subDataInGeneral.learningWordInfoToShowInPlayList = "*" + sentence.subDataInGeneral.word + ": " + sentence.subDataInGeneral.wordMeaning;

                if (sentence.checkSentenceCanBeUsedInSelectCharToFillSentenceQuiz(context)) {
                    SpecialObject o = sentence.getWordWillBeUsedInSelectCharToFillInSentenceQuiz();
                    sentence.subDataInGeneral.phraseAppearedInSentence = o.stringToBeSplited;

                    sentence.sentenceTextThatHiddenLearningWordToUseInQuiz = o.arr[0] + "_____" + (o.arr.length > 1 ? o.arr[1] : "");
                }

                SentenceDataHelper.createSpannable(context, sentence);

                listOfSentences.add(sentence);
            } catch (JSONException e) {
                // A record missing any key is skipped, yet idx still advances, so progress still
                // reaches 100.
                e.printStackTrace();
            }

            ++idx;

            if (progressListener != null) {
                // Integer percent, e.g. 50 of 200 visited gives 25; the zero check covers an empty
                // slice.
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

    public static Sentence[] prepareData(Context context, boolean isMixEnabled, CustomProgressListener progressListener) {
        String json = JsonHelper.loadJSONFromAsset(context, "jp1.json");

        ArrayList<JSONObject> result = JsonHelper.parseJsonStringToListOfJSONObject(json);

        ArrayList<Sentence> listOfSentences = new ArrayList<>();

        int startIdx = isMixEnabled ? 0 : ContentHelper.getLimit(result.size());
        int finishIdx = result.size();
        if (isMixEnabled)
            finishIdx =  ContentHelper.getLimit(finishIdx);

        int idx = 0;
        int progress = 0;
        final int totalSentences = (isMixEnabled ? ContentHelper.getLimit(result.size()) : result.size() - ContentHelper.getLimit(result.size()));

        for (int i = startIdx; i < finishIdx; i++) {
            JSONObject x = result.get(i);

            try {
                // Field 0 is the sentence, 1 the English, 2 the third Sentence argument and 3 the
                // sound reference.
                String[] flds = x.getString("flds").split(CONNECTION_1);

                String english = "";

                // "Hello---break---more" keeps "Hello".
                if (flds[1].contains(CONNECTION_2)) {
                    String[] strs = flds[1].split(CONNECTION_2);
                    english = strs[0];
                } else {
                    english = flds[1];
                }

                Sentence sentence = new Sentence(flds[0], english, flds[2],  -1, -1, -1);
                // "[sound:a.mp3]" is cut to "a.mp3", then replaced by the media key mapped to that
                // name.
                sentence.setSound(getRealFileName(context, flds[3].replace("[", "").replace("]", "").replace("sound:", "")));

                listOfSentences.add(sentence);
            } catch (JSONException e) {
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
        if (map == null) {
            String json = JsonHelper.loadJSONFromAsset(context, "jp1_media.json");
            map = JsonHelper.parseJsonStringToMap(JsonHelper.cleanJsonText(json));
        }

        // Linear scan per call; with several matching keys the first in iteration order wins.
        for (String key : map.keySet()) {
            if (map.get(key).equals(s)) {
                return key;
            }
        }

        return null;
    }

    /**
     * Maps each value back to its key; when values repeat, the entry iterated last wins.
     */
    public static <K,V> HashMap<V,K> reverse(Map<K,V> map) {
        HashMap<V,K> rev = new HashMap<>();
        for(Map.Entry<K,V> entry : map.entrySet())
            rev.put(entry.getValue(), entry.getKey());
        return rev;
    }
}
