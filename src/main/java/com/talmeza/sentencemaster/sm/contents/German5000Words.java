/*
 * Turns the "ge_4000words.json" vocabulary deck into Sentence objects for the slice before or
 * after the index ContentHelper.getLimit returns for the record count. Each record fills the
 * sentence text, the word and its meaning, a play-list description and an HTML note. When the
 * sentence qualifies for the fill-in quiz, the learning word is also hidden behind underscores.
 * getRealFileName resolves both the sentence sound and the word sound through
 * "ge_4000words_media.json", which is loaded into the static map once and reused afterwards. The
 * optional listener receives a percentage after every record.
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

public class German5000Words {
    private static final String CONNECTION_1 = "----------";
    private static final String CONNECTION_2 = "---break---";

    public static Sentence[] prepareData(Context context, boolean fromStart, CustomProgressListener listener) {
        ArrayList<JSONObject> listOfJsonObject = JsonHelper.parseJsonStringToListOfJSONObject(JsonHelper.loadJSONFromAsset(context, "ge_4000words.json"));
        ArrayList<Sentence> arrayList = new ArrayList<>();
        int start = 0, end = 0;
        if (fromStart) {
            start = 0;
            end = ContentHelper.getLimit(listOfJsonObject.size());
        } else {
            start = ContentHelper.getLimit(listOfJsonObject.size());
            end = listOfJsonObject.size();
        }
        int oldProgress, progress = 0;
        int countItem = 0;
        // countItem matches end minus start, so the last update reaches 100.
        if (fromStart) countItem = ContentHelper.getLimit(listOfJsonObject.size());
        else countItem = listOfJsonObject.size() - ContentHelper.getLimit(listOfJsonObject.size());

        int i = start;
        while (i < end) {
            JSONObject jsonObject = listOfJsonObject.get(i);
            try {
                /**
                 * 0: word
                 * 1: sentence
                 * 3: word meaning
                 * 4: ending of the word, "." if none
                 * 5: grammar note
                 * 6: note
                 * 7: word sound
                 * 8: sentence sound
                 * 9: general note (optional)
                 */
                String lengthOffset = jsonObject.getString("flds");
                // The sentence sound at index 8 is always read, so at least nine fields are
                // needed. Field 9 is optional.
                String[] arr = lengthOffset.split(CONNECTION_1);
                Sentence sentence = new Sentence();
                sentence.sentenceContent = arr[1];

                /**
                 * Init SubDataInGeneral
                 */
                sentence.subDataInGeneral.word = arr[0];
                // A "." ending means none. For example, meaning "house" with ending "-er" gives
                // "house, -er", while "house" with "." stays "house".
                sentence.subDataInGeneral.wordMeaning = arr[3] + (arr[4].equals(".") ? "" : (", " + arr[4]));

                // Grammar note, a blank line, then "*word: meaning".
                sentence.subDataInGeneral.learningWordInfoToShowInPlayList = arr[5] + "\n\n*" + sentence.subDataInGeneral.word + ": " +
                        sentence.subDataInGeneral.wordMeaning;

                // Appends field 9 only when split kept it. When it is absent, the note still ends
                // with the newline.
                sentence.subInfoWhichIsHtmlInGeneralShowAsANote = arr[6] + "\n" + (arr.length > 9 ? arr[9] : "");

                if (sentence.checkSentenceCanBeUsedInSelectCharToFillSentenceQuiz(context)) {
                    SpecialObject so = sentence.getWordWillBeUsedInSelectCharToFillInSentenceQuiz();
                    sentence.subDataInGeneral.phraseAppearedInSentence = so.stringToBeSplited;
                    // The text before and after the learning word is joined with five underscores.
                    // When there is no text after it, the blank ends the string.
                    sentence.sentenceTextThatHiddenLearningWordToUseInQuiz = so.arr[0] + "_____" + (so.arr.length > 1 ? so.arr[1] : "");
                }

                SentenceDataHelper.createSpannable(context, sentence);

                // The map is loaded by whichever of these two lookups runs first, so the order
                // does not change the result.
                sentence.setSound(getRealFileName(context,
                        arr[8].replace("[", "").replace("]", "").replace("sound:", "")));
                String realName = getRealFileName(context,
                        arr[7].replace("[", "").replace("]", "").replace("sound:", ""));
                sentence.subDataInGeneral.wordSound = realName;
                arrayList.add(sentence);
            } catch (JSONException e) {
                // Only a failed getString lands here. The record is dropped, but progress still
                // advances.
                e.printStackTrace();
            }
            i++;
            progress++;
            // With countItem 2 the listener receives 50 and then 100.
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
            String jsonStr = JsonHelper.loadJSONFromAsset(context, "ge_4000words_media.json");
            jsonStr = JsonHelper.cleanJsonText(jsonStr);
            map = JsonHelper.parseJsonStringToMap(jsonStr);
        }
        // Linear scan that returns the first key in iteration order whose value equals the cleaned
        // name, or null if none matches.
        for (String key : map.keySet()) {
            String value = map.get(key);
            if (value.equals(externalFileName)) return key;
        }
        return null;
    }

    /**
     * Inverse of the map. When values repeat, the later entry overwrites the earlier one.
     */
    public static <K, V> HashMap<V, K> reverse(Map<K, V> map) {
        HashMap<V, K> rev = new HashMap<V, K>();
        for (Map.Entry<K, V> entry : map.entrySet())
            rev.put(entry.getValue(), entry.getKey());
        return rev;
    }
}
