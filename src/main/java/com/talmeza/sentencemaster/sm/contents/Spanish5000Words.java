/*
 * Builds Sentence objects for the Spanish word list from _spanish_essential_words.json, reading
 * one range of rows chosen by the flag and ContentHelper.getLimit, and reporting progress to an
 * optional listener. Each row's "flds" text is split into fields and handled in one of two ways. A
 * row with an empty fourth field becomes a plain sentence with its translation. A row with a
 * fourth field carries a learning word, its meaning, play-list text and, when the Sentence accepts
 * it, a fill-in quiz text. Audio names are resolved through getRealFileName, which caches
 * _spanish_essential_words_media.json in the static map on first use.
 */
package com.talmeza.sentencemaster.sm.contents;

import android.content.Context;
import android.util.Log;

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
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class Spanish5000Words {

    private static final String CONNECTION_1 = "----------";
    private static final String CONNECTION_2 = "---break---";
    /**
     * Media lookup table, null until the first getRealFileName call fills it, then shared by all
     * later calls.
     */
    private static Map<String, String> map;

    public static Sentence[] prepareData(Context context, boolean practiceInBeginMoode, CustomProgressListener customProgressListener) {
        String json = JsonHelper.loadJSONFromAsset(context, "_spanish_essential_words.json");
        ArrayList<JSONObject> list = JsonHelper.parseJsonStringToListOfJSONObject(json);
        ArrayList<Sentence> tmp = new ArrayList<>();
        // With the flag set, rows [0, limit) are read, otherwise [limit, size); maxProgress is
        // that range's row count.
        int beginIndex = practiceInBeginMoode ? 0 : ContentHelper.getLimit(list.size());
        int maxIndex = practiceInBeginMoode ? ContentHelper.getLimit(list.size()) : list.size();
        int maxProgress = practiceInBeginMoode ? ContentHelper.getLimit(list.size()) : (list.size() - ContentHelper.getLimit(list.size()));
        int currentIndex = 0;
        for (int i = beginIndex; i < maxIndex; i++) {
            JSONObject object = list.get(i);
            try {
                String value = object.getString("flds");
                // String.split drops trailing empty fields, so the length checks below also guard
                // against rows whose last fields are blank.
                String[] s = value.split(CONNECTION_1);
                // Fields 0..3 are read below, so at least 4 fields are required; field 4 is read
                // only when field 3 is non-empty and it exists.
                if(s.length > 3){
                    if(s[0].equals("<div>efectivo</div>")){
                        Log.d("","");
                    }
                    Sentence sentence = new Sentence();

                    // When field 3 is empty, field 0 is the sentence; otherwise field 3 is the
                    // sentence and field 0 is the learning word.
                    sentence.sentenceContent = s[3].isEmpty() ? s[0] : s[3];
                    // The literal tags contain no regex metacharacters, so replaceAll removes them
                    // as plain text; line breaks become newlines.
                    sentence.sentenceContent = sentence.sentenceContent.replaceAll("<div>", "").replaceAll("</div>", "");
                    sentence.sentenceContent = sentence.sentenceContent.replaceAll("<br />", "\n");

                    {
                        // The translation is field 1 for a plain row; for a word row it is field
                        // 4, or null when split left no field 4.
                        String transLation = s[3].isEmpty() ? s[1] : (s.length > 4 ? s[4] : null);
                        // Only the text after the first marker is kept, and only if it is
                        // non-blank and holds no <img tag; e.g. "x animagesign hola" keeps "
                        // hola", while a blank or image tail gives null.
                        if (transLation != null && transLation.contains("animagesign")) {
                            String[] arrStr = transLation.split("animagesign");
                            if (arrStr.length > 1 && (arrStr[1].trim().isEmpty() == false && arrStr[1].contains("<img") == false)) {
                                transLation = arrStr[1];
                            } else {
                                transLation = null;
                            }
                        }

                        if (transLation != null) {
                            transLation = transLation.replaceAll("<div>", "").replaceAll("</div>", "");
                            transLation = transLation.replaceAll("<br />", "\n");
                        }

                        sentence.subDataInGeneral.word = s[3].isEmpty() ? null : s[0];
                        if(sentence.subDataInGeneral.word != null){
                            sentence.subDataInGeneral.word = sentence.subDataInGeneral.word.replaceAll("<div>","").replaceAll("</div>","");
                            sentence.subDataInGeneral.word = sentence.subDataInGeneral.word.replaceAll("<br />", "\n");
                            // The pipe is escaped because split takes a regex; "a|b" yields words
                            // ["a", "b"], and without a pipe words is not set here.
                            if(sentence.subDataInGeneral.word.contains("|")){
                                sentence.subDataInGeneral.words = sentence.subDataInGeneral.word.split("\\|");
                            }
                        }
                        sentence.subDataInGeneral.wordMeaning = s[3].isEmpty() ? null : s[1];
                        // Same marker rule as the translation: a non-blank tail without <img is
                        // kept, anything else clears the meaning.
                        if(sentence.subDataInGeneral.wordMeaning != null && sentence.subDataInGeneral.wordMeaning.contains("animagesign")) {
                            String[] arrStr = sentence.subDataInGeneral.wordMeaning.split("animagesign");
                            if (arrStr.length > 1 && arrStr[1].trim().isEmpty() == false) {
                                if(arrStr[1].contains("<img") == false)
                                    sentence.subDataInGeneral.wordMeaning = arrStr[1];
                                else sentence.subDataInGeneral.wordMeaning = null;
                            } else {
                                sentence.subDataInGeneral.wordMeaning = null;
                            }
                        }
                        sentence.subDataInGeneral.learningWordInfoToShowInPlayList = (transLation != null ? transLation : "") +
                                (sentence.subDataInGeneral.word != null ? "\n\n*" + sentence.subDataInGeneral.word : "") +
                                (sentence.subDataInGeneral.wordMeaning != null ? ": " + sentence.subDataInGeneral.wordMeaning : "")
                        ;

                        // Quiz fields are filled only when the sentence passes this check;
                        // otherwise they keep their defaults.
                        boolean checkSentenceCanBeUsedInSelectCharToFillSentenceQuiz = sentence.checkSentenceCanBeUsedInSelectCharToFillSentenceQuiz(context);
                        if(checkSentenceCanBeUsedInSelectCharToFillSentenceQuiz){
                            SpecialObject wordWillBeUsedInSelectCharToFillInSentenceQuiz = sentence.getWordWillBeUsedInSelectCharToFillInSentenceQuiz();
                            sentence.subDataInGeneral.phraseAppearedInSentence = wordWillBeUsedInSelectCharToFillInSentenceQuiz.stringToBeSplited;
                            // The learning phrase is replaced by five underscores; e.g. arr ["Pago
                            // en ", "."] gives "Pago en _____.", and a one-part arr leaves nothing
                            // after the blank.
                            sentence.sentenceTextThatHiddenLearningWordToUseInQuiz = wordWillBeUsedInSelectCharToFillInSentenceQuiz.arr[0] + "_____" + (wordWillBeUsedInSelectCharToFillInSentenceQuiz.arr.length > 1 ? wordWillBeUsedInSelectCharToFillInSentenceQuiz.arr[1] : "");
                        }

                        // Runs only after every text field above has been filled in.
                        SentenceDataHelper.createSpannable(context, sentence);
                    }
                    // Audio sits in field 5; rows without it are still added, with no sound set.
                    if(s.length > 5)
                    {
                        String sound = s[5].replace("[", "").replace("]", "").replace("sound:", "");
                        String realFileName = getRealFileName(context, sound);
                        sentence.setSound(realFileName);

                    }else {
                        Log.d("","");
                    }

                    tmp.add(sentence);
                }else{
                    Log.d("","");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Counted for skipped rows too, so the last row of the range reports 100; e.g. 50 of
            // 200 rows reports 25.
            currentIndex++;

            if (customProgressListener != null)
                customProgressListener.updateProgress(maxProgress != 0 ? (currentIndex * 100 / maxProgress) : 0);
        }
        Sentence[] final_ = ArrayUtil.sentencesListAsArray(tmp);
        String t = "";
        for (Sentence s : final_) {
            t += "\"" + s.sound + "\",\n";
        }
        return final_;
    }

    // Returns the media file name whose mapped original name equals the given sound name.
    private static String getRealFileName(Context context, String v) {
        // Loaded lazily once; later calls reuse the cached map.
        if (map == null) {
            String json = JsonHelper.cleanJsonText(JsonHelper.loadJSONFromAsset(context, "_spanish_essential_words_media.json"));
            map = JsonHelper.parseJsonStringToMap(json);
        }
        // Linear scan per call; returns the first key whose value equals v, or null when none
        // matches.
        Set<String> keys = map.keySet();
        for (String key : keys) {
            if (map.get(key).equals(v)) {
                return key;
            }
        }
        return null;
    }

    /**
     * Builds the inverse map; when two keys share a value, the entry visited last overwrites the
     * earlier one.
     */
    public static <K, V> HashMap<V, K> reverse(Map<K, V> map) {
        HashMap<V, K> rev = new HashMap<>();
        for (Map.Entry<K, V> entry : map.entrySet())
            rev.put(entry.getValue(), entry.getKey());
        return rev;
    }
}
