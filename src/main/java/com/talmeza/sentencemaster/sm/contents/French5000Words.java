/*
 * Loads the "_french_essential_words.json" vocabulary deck and returns the records on one side of
 * the index ContentHelper.getLimit gives for the record count. Each record becomes a Sentence
 * whose subDataInGeneral holds the word, its kind, meaning and pronunciation, plus the text shown
 * in the play list. When the sentence qualifies for the fill-in quiz, the learning word is blanked
 * out in a copy of the text. Sound references for the sentence and the word are both resolved by
 * getRealFileName, which reads "_french_essential_words_media.json" into the static map on its
 * first call and reuses it afterwards. Each processed record sends a percentage to the optional
 * listener.
 */
package com.talmeza.sentencemaster.sm.contents;

import android.content.Context;

import com.talmeza.sentencemaster.sm.helper.ArrayUtil;
import com.talmeza.sentencemaster.sm.helper.ContentHelper;
import com.talmeza.sentencemaster.sm.helper.JsonHelper;
import com.talmeza.sentencemaster.sm.helper.SentenceDataHelper;
import com.talmeza.sentencemaster.sm.helper.TextUtil;
import com.talmeza.sentencemaster.sm.interfaces.CustomProgressListener;
import com.talmeza.sentencemaster.sm.modals.Sentence;
import com.talmeza.sentencemaster.sm.modals.SpecialObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class French5000Words {
    private static final String CONNECTION_1 = "----------";
    private static final String CONNECTION_2 = "---break---";

    public static Sentence[] prepareData(Context context, boolean fromStart, CustomProgressListener listener) {
        ArrayList<JSONObject> listOfJsonObject = JsonHelper.parseJsonStringToListOfJSONObject(JsonHelper.loadJSONFromAsset(context, "_french_essential_words.json"));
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
        // countItem is the slice size, end minus start, so the final update is 100.
        if (fromStart) countItem = ContentHelper.getLimit(listOfJsonObject.size());
        else countItem = listOfJsonObject.size() - ContentHelper.getLimit(listOfJsonObject.size());

        int i = start;
        while (i < end) {
            JSONObject jsonObject = listOfJsonObject.get(i);
            try {
                /**
                 *
                 1: word
                 2: word kind: noun (n.), verb (v.), adj (adj)
                 3: word meaning
                 4: sentence full text
                 5: defining word within the sentence
                 8: word pronouciation
                 9: word sound
                 11: sentence sound (optional)
                 */
                String lengthOffset = jsonObject.getString("flds");
                // A record must reach field 9, so it needs at least ten fields. Field 11 may be
                // absent, because split drops trailing empty fields.
                String[] arr = lengthOffset.split(CONNECTION_1);
                Sentence sentence = new Sentence();
                sentence.sentenceContent = TextUtil.uppercaseFirstLetterAndIgnoreTheRest(arr[4]);

                /**
                 * init sub-data in general for word in sentence
                 */
                sentence.subDataInGeneral.word = arr[1];
                sentence.subDataInGeneral.wordKind = arr[2];
                sentence.subDataInGeneral.wordMeaning = arr[3];
                sentence.subDataInGeneral.wordPronunciation = arr[8];

                // Produces field 5 with a capital first letter, a blank line, then "*word:
                // meaning". For example, "chat" meaning "cat" ends in "*chat: cat".
                sentence.subDataInGeneral.learningWordInfoToShowInPlayList =
                        TextUtil.uppercaseFirstLetterAndIgnoreTheRest(arr[5]) + "\n\n*" + sentence.subDataInGeneral.word + ": " +
                                sentence.subDataInGeneral.wordMeaning;

                if (sentence.checkSentenceCanBeUsedInSelectCharToFillSentenceQuiz(context)) {
                    SpecialObject so = sentence.getWordWillBeUsedInSelectCharToFillInSentenceQuiz();
                    sentence.subDataInGeneral.phraseAppearedInSentence = so.stringToBeSplited;
                    // so.arr holds the text around the learning word, joined here with five
                    // underscores. For example, ["Le ", " dort."] becomes "Le _____ dort.", and
                    // with a single piece nothing follows the blank.
                    sentence.sentenceTextThatHiddenLearningWordToUseInQuiz = so.arr[0] + "_____" + (so.arr.length > 1 ? so.arr[1] : "");
                }

                SentenceDataHelper.createSpannable(context, sentence);

                // The length check keeps a record with no sentence sound from indexing past the
                // end of arr. In that case setSound is not called.
                if (arr.length > 11)
                    sentence.setSound(getRealFileName(context,
                            arr[11].replace("[", "").replace("]", "").replace("sound:", "")));
                String realName = getRealFileName(context,
                        arr[9].replace("[", "").replace("]", "").replace("sound:", ""));
                // The word sound is read from field 9 in every record.
                sentence.subDataInGeneral.wordSound = realName;
                arrayList.add(sentence);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            i++;
            progress++;
            // Integer percent. For example, with countItem 5 the listener gets 20, 40, 60, 80 and
            // 100.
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
            String jsonStr = JsonHelper.loadJSONFromAsset(context, "_french_essential_words_media.json");
            jsonStr = JsonHelper.cleanJsonText(jsonStr);
            map = JsonHelper.parseJsonStringToMap(jsonStr);
        }
        // Returns the first key in iteration order whose value equals the cleaned name, or null
        // when none matches.
        for (String key : map.keySet()) {
            String value = map.get(key);
            if (value.equals(externalFileName)) return key;
        }
        return null;
    }

    /**
     * Inverts the map. Duplicate values keep only the key that was put last.
     */
    public static <K, V> HashMap<V, K> reverse(Map<K, V> map) {
        HashMap<V, K> rev = new HashMap<V, K>();
        for (Map.Entry<K, V> entry : map.entrySet())
            rev.put(entry.getValue(), entry.getKey());
        return rev;
    }
}
