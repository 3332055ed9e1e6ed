/*
 * Builds an array of Sentence objects from an Anki-style JSON asset, one candidate per JSON object
 * whose "flds" text is split into fields. prepareData picks a slice of the rows, parses each row
 * with the branch chosen by MultiAppManager.getLanguage(), resolves a sound file name where
 * needed, keeps sentences with enough words and reports progress through the listener. The general
 * branch goes through createSentenceModalFollowGeneralFormula. Sound and image names pass through
 * getRealFileName, which reads a static map loaded lazily from a second JSON asset and then kept
 * for later calls.
 */
package com.talmeza.sentencemaster.sm.contents;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.talmeza.sentencemaster.sm.helper.ArrayUtil;
import com.talmeza.sentencemaster.sm.helper.ContentHelper;
import com.talmeza.sentencemaster.sm.helper.GrammarInUseQuestionHelper;
import com.talmeza.sentencemaster.sm.helper.JsonHelper;
import com.talmeza.sentencemaster.sm.helper.MultiAppManager;
import com.talmeza.sentencemaster.sm.helper.Special4000SeriesParseDataHelper;
import com.talmeza.sentencemaster.sm.helper.ThemeUtils;
import com.talmeza.sentencemaster.sm.interfaces.CustomProgressListener;
import com.talmeza.sentencemaster.sm.modals.DataModal;
import com.talmeza.sentencemaster.sm.modals.Sentence;
import com.talmeza.sentencemaster.sm.modals.SubDataForGrammarInUsePackage;
import com.talmeza.sentencemaster.sm.modals.SubDataInGeneral;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Holds only static helpers; the map field is the one piece of state shared between calls.
 */
public class AllDataProcessingFromAnkiStyleJsonModel {


    /**
     * Separator between fields inside each "flds" string; String.split treats it as a regex, and
     * hyphens outside a character class match literally.
     */
    private final static String CONNECTION_1 = "----------";
    private final static String CONNECTION_2 = "---break---";

    /**
     * Returns null for the whole call if any row lacks a readable "flds", if sound resolution
     * throws or if the word-count filter throws. A row whose own parsing throws only loses that
     * row or keeps a partly filled Sentence. soundIndex is the default sound field; some branches
     * reassign it, and the new value carries over to later rows.
     */
    public static Sentence[] prepareData(Context context, boolean getFirst, DataModal currentModal,
                                         int[] indexesInfo, int soundIndex, String fileName,
                                         String realNameFile, CustomProgressListener listener) {

        ArrayList<JSONObject> jsonObjectArrayList =
                JsonHelper.parseJsonStringToListOfJSONObject(
                        JsonHelper.loadJSONFromAsset(context, fileName + ".json"));

        ArrayList<Sentence> modalList = new ArrayList<>();


        // With 100 rows and a limit of 30, getFirst reads rows 0 to 29; otherwise it reads rows 30
        // to 99.
        int start = 0;
        int end = 0;
        if (getFirst) {
            start = 0;
            end = ContentHelper.getLimit(context, jsonObjectArrayList.size());
        } else {
            start = ContentHelper.getLimit(context, jsonObjectArrayList.size());
            end = jsonObjectArrayList.size();
        }

        // total always equals end minus start, so the last progress report reaches 100 unless the
        // call returns early.
        int total = 0;
        if (getFirst) {
            total = ContentHelper.getLimit(context, jsonObjectArrayList.size());
        } else {
            total = jsonObjectArrayList.size() - ContentHelper.getLimit(context, jsonObjectArrayList.size());
        }
        int count = 0;

        Sentence modal;
        String[] fields;

        // The span is created once before the loop and attached to every highlighted sentence.
        int colorTheme =
                context.getResources().getColor(ThemeUtils.getColorHighlightOfLearningWordInSentenceList(context));
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(colorTheme);

        // Declared outside the loop, so a branch that never sets it keeps the previous row's
        // value, starting from true.
        boolean needCalculateTime = true;
        for (int i = start; i < end; i++) {
            JSONObject object = (jsonObjectArrayList.get(i));
            try {
                fields = object.getString("flds").split(CONNECTION_1);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

            // Reset so that a row whose parsing throws cannot pass on the previous row's Sentence.
            modal = null;
            // Any exception in a branch is caught below; modal may then be null or only partly
            // filled.
            try {
                switch (MultiAppManager.getLanguage()) {
                    case "Working App":
                        modal = Special4000SeriesParseDataHelper.parseInfo12(context, fields, realNameFile);
                        needCalculateTime = false;
                        break;
                    case "English Irregular Verb Master":

                        modal = Special4000SeriesParseDataHelper.parseInfo11(context, fields, realNameFile);
                        needCalculateTime = false;
                        break;
                    case "Business English Phrasal Verbs":
                        modal = createSentenceModalFollowGeneralFormula(context, fields, indexesInfo);
                        // Keeps the text with its markers, because the highlight and quiz text are
                        // built from it after sentenceContent is stripped.
                        String sentenceWithEx = modal.sentenceContent;

                        modal.sentenceContent = sentenceWithEx
                                .replaceAll("\\$mainword\\$", "");


                        modal.subDataInGeneral = new SubDataInGeneral();
                        modal.subDataInGeneral.word = fields[0]
                                .replaceAll("\\$mainword\\$", "");
                        modal.subDataInGeneral.wordMeaning = fields[1];
                        modal.subDataInGeneral.learningWordInfoToShowInPlayList = "*" + modal.subDataInGeneral.word + "\n"
                                + modal.subDataInGeneral.wordMeaning;

                        modal.subDataInGeneral.originalSentence = sentenceWithEx;
                        // "I $mainword$give up$mainword$ now" splits into ["I ", "give up", "
                        // now"]. The list text then highlights "give up", and the quiz text
                        // becomes "I _____ now".
                        String[] keyInSentenceParts = sentenceWithEx.split("\\$mainword\\$");
                        if (keyInSentenceParts.length == 3) {
                            modal.subDataInGeneral.phraseAppearedInSentence = keyInSentenceParts[1];

                            SpannableString content = new SpannableString(keyInSentenceParts[0] +
                                    keyInSentenceParts[1] + keyInSentenceParts[2]);

                            // The range is found by searching the joined text for the first
                            // occurrence of the phrase.
                            int startKey = content.toString().indexOf(keyInSentenceParts[1]);
                            int endKey = content.toString().indexOf(keyInSentenceParts[1])
                                    + keyInSentenceParts[1].length();
                            content.setSpan(colorSpan, startKey, endKey, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            modal.textHasWordHighlightedToShowOnList = content;

                            modal.sentenceTextThatHiddenLearningWordToUseInQuiz =
                                    keyInSentenceParts[0] + "_____" + keyInSentenceParts[2];
                            // This break leaves the whole switch, so the two-part handling below
                            // runs only when the split gave a count other than three.
                            needCalculateTime = true;
                            break;
                        }

                        // the learning phrase is split in two parts around the middle text
                        modal.subDataInGeneral.phraseAppearedInSentence =
                                keyInSentenceParts[1] + " " + keyInSentenceParts[3];


                        // "He $mainword$took$mainword$ it $mainword$back$mainword$." gives five
                        // parts. The phrase becomes "took back" and the quiz text "He _____ it
                        // _____.". A count other than three or five makes the indexing throw,
                        // leaving the stripped modal without a highlight.
                        SpannableString content = new SpannableString(keyInSentenceParts[0] +
                                keyInSentenceParts[1] + keyInSentenceParts[2] + keyInSentenceParts[3]
                                + keyInSentenceParts[4]);

                        int startKey = content.toString().indexOf(keyInSentenceParts[1]);
                        int endKey = content.toString().indexOf(keyInSentenceParts[1])
                                + keyInSentenceParts[1].length();
                        // Only the first phrase part is coloured.
                        content.setSpan(colorSpan, startKey, endKey, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        modal.textHasWordHighlightedToShowOnList = content;

                        modal.sentenceTextThatHiddenLearningWordToUseInQuiz =
                                keyInSentenceParts[0] + "_____" + keyInSentenceParts[2] + "_____"
                                        + keyInSentenceParts[4];


                        needCalculateTime = true;
                        break;
                    case "English Common Word Master":
                        modal = Special4000SeriesParseDataHelper.parseInfo2(context, fields, realNameFile);
                        needCalculateTime = false;
                        break;
                    case "Korean Sentence In Use":

                        modal = createSentenceModalFollowGeneralFormula(context, fields,
                                indexesInfo);
                        // The note comes from field 4, so a row with fewer than five fields throws
                        // and keeps the modal without a note.
                        String noteTxt = fields[4];
                        modal.subInfoWhichIsHtmlInGeneralShowAsANote = noteTxt;
                        break;

                    case "English Sentence Master 2":
                        modal = Special4000SeriesParseDataHelper.parseInfo(fields);
                        needCalculateTime = false;

                        break;
                    case "English Essential Words for IELTS":
                        modal = Special4000SeriesParseDataHelper.parseInfo5(context, fields, realNameFile);
                        needCalculateTime = false;
                        break;
                    case "english phrasal verbs":
                        modal = Special4000SeriesParseDataHelper.parseInfo10(context, fields, realNameFile);
                        needCalculateTime = false;
                        break;
                    case "Chinese 150 Basic Words Hanzi Practice":
                        modal = Special4000SeriesParseDataHelper.parseInfo9(context, fields, realNameFile);
                        needCalculateTime = false;
                        break;

                    case "Japanese Essential Words 1":
                        modal = Special4000SeriesParseDataHelper.parseInfo6(context, fields, realNameFile);
                        needCalculateTime = false;
                        break;
                    case "German Essential Words 1":
                        modal = Special4000SeriesParseDataHelper.parseInfo7(context, fields, realNameFile);
                        needCalculateTime = false;
                        break;
                    case "Japanese 5000 Daily Sentences and Phrases":
                        modal = Special4000SeriesParseDataHelper.parseInfo8(context, fields, realNameFile);
                        needCalculateTime = false;
                        break;
                    case "English Essential Words for IELTS/TOEIC":
                        modal = Special4000SeriesParseDataHelper.parseInfo3(context, fields, realNameFile);

                        needCalculateTime = false;
                        break;

                    case "Common Spanish sentences \n(with English translation)":
                        // Fields are read from the end: the image is third from last when more
                        // than three fields exist, and the audio is second from last when more
                        // than two exist.
                        int index1 = fields.length;
                        String nameImage1 = null;
                        if (index1 > 3) {
                            nameImage1 = fields[fields.length - 3];
                        }

                        String audioName1 = null;

                        int index2 = fields.length;
                        if (index2 > 2) {
                            audioName1 = fields[fields.length - 2];
                        }

                        modal = new Sentence(context, nameImage1, audioName1, null, -1, -1.0, -1.0);
                        // The last field becomes the sound source for the sound step below and for
                        // later rows.
                        soundIndex = fields.length - 1;

                        break;
                    case "British English Phrases, Sentences & Grammar 2":
                    case "British English Phrases, Sentences & Grammar":

                        int indexNew = fields.length;
                        int indexOptions = fields.length;
                        String options = null;
                        String mainSentence = null;

                        // With seven or fewer fields, mainSentence reaches
                        // customEditForMainSentenceText as null.
                        if (indexNew > 6)
                            mainSentence = fields[6];

                        mainSentence = GrammarInUseQuestionHelper.customEditForMainSentenceText(mainSentence);
                        modal = new Sentence(context, mainSentence, null, null, -1, -1.0, -1.0);

                        SubDataForGrammarInUsePackage subDataForGrammarInUsePackage = new SubDataForGrammarInUsePackage();
                        modal.subDataForGrammarInUsePackage = subDataForGrammarInUsePackage;

                        if (indexOptions > 7)
                            options = fields[7];
                        subDataForGrammarInUsePackage.options = options;

                        // These lines index directly, so a row with fewer than seven fields throws
                        // here and is caught with the grammar data only partly set.
                        subDataForGrammarInUsePackage.originalQuestionInJson = fields[6];
                        subDataForGrammarInUsePackage.mainTopic = fields[2];
                        subDataForGrammarInUsePackage.topic = fields[3];
                        subDataForGrammarInUsePackage.subTopic = fields[4];

                        String requirementText = fields[5];
                        // Italic tags become single quotes, for example "<i>go</i>" turns into
                        // "'go'".
                        requirementText = requirementText.replaceAll("<i>", "'").replaceAll("</i>", "'");

                        subDataForGrammarInUsePackage.requirement = requirementText;

                        GrammarInUseQuestionHelper.parseOtherInfo(subDataForGrammarInUsePackage);

                        // Sound is read from field 1 for these rows.
                        soundIndex = 1;
                        break;
                    case "English Essential Phrases & Words for Arabian":
                        modal = new Sentence();

                        // Meaning tags are removed, then the text between the first dot and the
                        // first "(" is kept, trimmed and lower-cased. For example, "3. Hello
                        // (greeting)" becomes "hello".
                        String word45 = fields[1].replaceAll("\\[meaning 1]", "")
                                .replaceAll("\\[meaning 2]", "")
                                .replaceAll("\\[meaning 3]", "");
                        word45 = word45.split("\\.")[1].split("\\(")[0].trim().toLowerCase();

                        modal.sentenceContent = word45;

                        modal.sentenceContent2 = fields[3];
                        modal.subDataInGeneral.word = word45;
                        modal.subDataInGeneral.wordMeaning = fields[3];

                        // The second dot-separated piece of field 0 has its img tag stripped. For
                        // example, "1.<img src=\"cat\" />" yields "cat", then "cat.jpg", which
                        // getRealFileName maps to an asset name.
                        String fileName1 = fields[0].split("\\.")[1].replace("<img src=\"", "")
                                .replace("\">", "")
                                .replace("\" />", "");
                        fileName1 = fileName1 + ".jpg";

                        fileName1 = getRealFileName(context, fileName1, realNameFile);
                        modal.subDataInGeneral.img = fileName1;

                        break;
                    default:
                        // Any other value of getLanguage() builds the Sentence from the positions
                        // given in indexesInfo.
                        modal = createSentenceModalFollowGeneralFormula(context, fields, indexesInfo);
                        break;

                }

            } catch (Exception exception) {
                // The row continues with whatever modal holds, so a failed branch can still reach
                // the sound and filter steps.
                exception.printStackTrace();
            }


            // Runs only while the flag is true; the special parsers set it false.
            if (needCalculateTime) {
                String soundFileName = null;
                try {
                    switch (MultiAppManager.getLanguage()) {
                        case "Common Spanish sentences \n(with English translation)":
                            // a field holding two sound tags uses the second one
                            if (fields[soundIndex].contains("]["))
                                soundFileName = fields[soundIndex].split("]\\[")[1].replace("[", "").replace("]", "")
                                        .replace("sound:", "");
                            else
                                soundFileName = (fields.length > soundIndex ? fields[soundIndex] : "")
                                        .replace("[", "").replace("]", "").replace("sound:", "");
                            break;
                        default:
                            // "[sound:abc.mp3]" becomes "abc.mp3"; when soundIndex is past the
                            // last field, the empty string is used.
                            soundFileName = (fields.length > soundIndex ? fields[soundIndex] : "")
                                    .replace("[", "").replace("]", "").replace("sound:", "");
                            break;
                    }
                    // Maps the bare name to the asset's real name; the result is null when no
                    // entry matches.
                    soundFileName = getRealFileName(context, soundFileName, realNameFile);
                    if (modal != null) {
                        modal.setSound(soundFileName);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // A sound failure on any row discards all rows built so far.
                    return null;
                }
            }

            if (modal != null) {


                try {


                    // Rows with null sentenceContent are dropped.
                    if (modal.sentenceContent != null) {
                        String[] arrReplace = LanguageHelper.splitStringToArray(context,
                                modal.sentenceContent);

                        // With a threshold of 3, a sentence split into two words is dropped and
                        // one split into three is kept.
                        if (arrReplace.length >= currentModal.aNumberOfSentenceWordForFilteringSentence) {
                            modalList.add(modal);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }

            }
            // Counted for every row, kept or dropped, so progress follows rows read.
            count++;
            if (listener != null) {
                // With a total of 40, the tenth row reports (10 * 100) / 40 = 25; the zero check
                // avoids dividing by zero when the slice is empty.
                listener.updateProgress(
                        total == 0 ? 0 : (count * 100) / total);
            }

        }

        // Converts only the rows that passed the filter, in their original order.
        Sentence[] allArr = ArrayUtil.sentencesListAsArray(modalList);
        ArrayList<String> checkDuplication = new ArrayList<>();
        Map<Integer, String> superReWriteKeys = new HashMap<>();
        Map<Integer, String> superDuplicates = new HashMap<>();

        for (Sentence s : allArr) {
        }


        return allArr;
    }

    /**
     * indexesInfo lists up to three field positions for the constructor's first three arguments. A
     * position missing from indexesInfo or past the end of fields gives null. For example, {0, 2}
     * with three fields gives (fields[0], fields[2], null). indexesInfo[0] is read
     * unconditionally, so an empty array throws.
     */
    private static Sentence createSentenceModalFollowGeneralFormula
            (Context context, String[] fields, int[] indexesInfo) {
        Sentence modal;
        modal = new Sentence(context, fields.length
                > indexesInfo[0] ?
                fields[indexesInfo[0]] : null,

                indexesInfo.length
                        > 1 && fields.length
                        > indexesInfo[1] ?
                        fields[indexesInfo[1]] : null,

                indexesInfo.length
                        > 2 && fields.length >
                        indexesInfo[2] ? fields[indexesInfo[2]] : null,

                -1, -1.0, -1.0);
        return modal;
    }

    /**
     * Loaded on the first getRealFileName call and never reset, so later calls reuse the first
     * realNameFile's contents.
     */
    private static Map<String, String> map;

    /**
     * Reverse lookup: returns the key whose value equals sub, or null if none does.
     */
    private static String getRealFileName(Context context, String sub, String realNameFile) {
        if (map == null) {
            map = JsonHelper.parseJsonStringToMap(JsonHelper.cleanJsonText(
                    JsonHelper.loadJSONFromAsset(context, realNameFile + ".json")));
        }

        // Linear scan over every entry; if several keys share the value, the one the iteration
        // reaches first wins.
        for (String k : map.keySet()) {
            if (map.get(k).equals(sub)) {
                sub = k;
                return sub;
            }
        }

        return null;

    }

    /**
     * Swaps keys and values into a new map; when values repeat, the key visited last overwrites
     * the earlier ones.
     */
    public static <K, V> HashMap<V, K> reverse(Map<K, V> map) {
        HashMap<V, K> rev = new HashMap<V, K>();
        for (Map.Entry<K, V> entry : map.entrySet())
            rev.put(entry.getValue(), entry.getKey());
        return rev;
    }
}
