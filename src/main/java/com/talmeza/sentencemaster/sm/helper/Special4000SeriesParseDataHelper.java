/*
 * Turns rows of flashcard fields, given as String arrays, into Sentence objects. Each parseInfo
 * variant reads one fixed column layout, so its indices must match the rows it is handed. Most
 * variants follow the same path: strip simple HTML tags from text fields, strip sound and image
 * markup from media fields, resolve those names through getRealFileName, fill the word data, and
 * build the colored text shown in lists. Variants from parseInfo5 on may also prepare a
 * fill-in-the-blank quiz text. parseInfo, parseInfo6 and parseInfo12 return null for rows they
 * reject, and parseInfo5 to parseInfo12 catch exceptions and return whatever was built before the
 * failure.
 */
package com.talmeza.sentencemaster.sm.helper;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.talmeza.sentencemaster.sm.modals.Sentence;
import com.talmeza.sentencemaster.sm.modals.SpecialObject;
import com.talmeza.sentencemaster.sm.modals.SubDataFor4000Series;
import com.talmeza.sentencemaster.sm.modals.SubDataForGrammarInUsePackage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class Special4000SeriesParseDataHelper {

    /**
     * Reads the layout where the word is field 0, its sound reference field 2, the sentence sound
     * field 4, the English explanation field 5 and the sentence field 6. The values go into
     * subDataFor4000Series rather than subDataInGeneral. Media names are only stripped of markup,
     * with no file-name mapping.
     */
    public static Sentence parseInfo(String[] infoArr) {
        Sentence rs = new Sentence();
        boolean isPhraseNotWord = false;
        try {
            // Underscores are removed before parsing, so "12_5" parses as 125 and the row is
            // rejected. "apple" throws NumberFormatException, which the empty catch swallows so
            // parsing goes on. Any exception thrown here leaves the flag false.
            float i = Float.parseFloat(infoArr[0].replaceAll("_",""));
            NumberUtils.isInteger(i);
            // any entry whose first field parses as a number is skipped
            isPhraseNotWord = true;
        } catch (Exception e) {

        }
        if (isPhraseNotWord) {
            return null;
        }

        rs.sentenceContent = infoArr[6];
        rs.subDataFor4000Series = new SubDataFor4000Series();
        rs.subDataFor4000Series.word = infoArr[0];
        rs.subDataFor4000Series.wordExplanationInEnglish = infoArr[5];
        // Strips the brackets, the "sound:" prefix and the ".mp3" extension, so "[sound:abc.mp3]"
        // becomes "abc". replace removes these pieces anywhere in the string, not only at its
        // ends.
        rs.sound = infoArr[4].replace("[", "").replace("]", "").replace("sound:", "").replace(".mp3", "");
        rs.subDataFor4000Series.wordSound = infoArr[2].replace("[", "").replace("]", "").replace("sound:", "").replace(".mp3", "");
        return rs;
    }

    /**
     * Reads word 1, pronunciation 2, kind 3, explanation 4, sentence 5, image 7, word sound 8 and
     * sentence sound 10, then builds the highlighted list text. There is no try block, so a short
     * row or a word missing from the sentence throws to the caller.
     */
    public static Sentence parseInfo2(Context context, String[] infoArr, String prefixOfPackage) {
        Sentence rs = new Sentence();
        // Only the exact lowercase b and i tags are removed; any other markup stays in the text.
        rs.sentenceContent = infoArr[5].replaceAll("<b>","").replaceAll("</b>","").replaceAll("<i>","").replaceAll("</i>","");
        rs.subDataFor4000Series = new SubDataFor4000Series();
        rs.subDataFor4000Series.word = infoArr[1];
        rs.subDataFor4000Series.wordExplanationInEnglish = infoArr[4].replaceAll("<b>","").replaceAll("</b>","").replaceAll("<i>","").replaceAll("</i>","");
        rs.subDataFor4000Series.wordKind = infoArr[3];
        rs.subDataFor4000Series.wordPronunciation = infoArr[2];
        // Unlike parseInfo, the extension is kept here. The stripped value must equal a value of
        // the JSON mapping exactly, or getRealFileName returns null.
        String tmp1str = infoArr[10].replace("[", "").replace("]", "").replace("sound:", "");
        String tmp2str = infoArr[8].replace("[", "").replace("]", "").replace("sound:", "");
        // Removes the opening of an img tag and either closing form, so '<img src="cat.jpg" />'
        // becomes "cat.jpg". Any other attribute would stay in the name.
        String tmp3str = infoArr[7].replace("<img src=\"", "").replace("\">", "").replace("\" />", "");

        rs.sound = getRealFileName(context, tmp1str, prefixOfPackage);
        rs.subDataFor4000Series.wordSound = getRealFileName(context, tmp2str, prefixOfPackage);
        rs.subDataFor4000Series.img = getRealFileName(context, tmp3str, prefixOfPackage);

        // setup rs.subDataInGeneral...
        rs.subDataInGeneral.word = infoArr[1];
        rs.subDataInGeneral.wordMeaning = rs.subDataFor4000Series.wordExplanationInEnglish;
        // The playlist text is an asterisk and the word, then the meaning on the next line, for
        // example "*run\nto move fast".
        rs.subDataInGeneral.learningWordInfoToShowInPlayList = "*"+rs.subDataInGeneral.word+"\n"+rs.subDataInGeneral.wordMeaning;
        Spannable word;
        String textToShow;
        // The theme helper supplies a color resource id, and getColor turns it into the color
        // value used by the span.
        int color = context.getResources().getColor(
                ThemeUtils.getColorHighlightOfLearningWordInSentenceList(context));
        String wordToDisplayingInList = "";
        // The y-to-i fallback covers inflected forms. For "carry" in "She carried it.", the word
        // itself is absent, so the stem "carri" is highlighted instead. A word ending in y that
        // does appear, and any other word, takes the else branch.
        if (!rs.sentenceContent.contains(rs.subDataInGeneral.word) && rs.subDataInGeneral.word.endsWith("y")) {
            wordToDisplayingInList = rs.subDataInGeneral.word.substring(0, rs.subDataInGeneral.word.length()-1) + "i";
            // The word is matched literally and the sentence is split at the first match only, so
            // the pieces before and after it are joined back. If the word never occurs,
            // arrToGetIndexSet has one element and index 1 throws.
            String[] arrToGetIndexSet = rs.sentenceContent.split(Pattern.quote(wordToDisplayingInList), 2);
            textToShow = arrToGetIndexSet[0] + wordToDisplayingInList + arrToGetIndexSet[1];
        } else {
            wordToDisplayingInList = rs.subDataInGeneral.word;
            // The first match is cut out and put back, so textToShow equals sentenceContent. If
            // the word is absent and does not end in y, the array has one element and index 1
            // throws before any span is set.
            String[] arrToGetIndexSet = rs.sentenceContent.split(Pattern.quote(rs.subDataInGeneral.word), 2);
            textToShow = arrToGetIndexSet[0] + wordToDisplayingInList + arrToGetIndexSet[1];
        }
        word = new SpannableString(textToShow);
        // The span covers the first occurrence only. In "She carried it." the stem "carri" starts
        // at index 4, so characters 4 to 9 are colored. Exclusive bounds mean text inserted at
        // either edge does not take the color.
        word.setSpan(new ForegroundColorSpan(color), textToShow.indexOf(wordToDisplayingInList),
                textToShow.indexOf(wordToDisplayingInList) + wordToDisplayingInList.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        rs.textHasWordHighlightedToShowOnList = word;
        return rs;
    }

    /**
     * Reads meaning 0, image 2, word 4, kind 6, sentence 7, word sound 9 and sentence sound 10.
     * The media go into subDataInGeneral, and the highlighting follows the same steps as
     * parseInfo2, again with no try block.
     */
    public static Sentence parseInfo3(Context context, String[] infoArr, String prefixOfPackage) {
        Sentence rs = new Sentence();
        rs.sentenceContent = infoArr[7].split("b\\.")[0]
                .replaceFirst("a\\.", "")
                .replaceAll("<div>","").replaceAll("</div>","")
                .replaceAll("<b>","").replaceAll("</b>","")
                .replaceAll("<i>","").replaceAll("</i>","");
        rs.subDataInGeneral.wordKind = infoArr[6];
        String tmp1str = infoArr[10].replace("[", "").replace("]", "").replace("sound:", "");
        String tmp2str = infoArr[9].replace("[", "").replace("]", "").replace("sound:", "");
        String tmp3str = infoArr[2].replace("<img src=\"", "").replace("\">", "").replace("\" />", "");

        rs.sound = getRealFileName(context, tmp1str, prefixOfPackage);
        rs.subDataInGeneral.wordSound = getRealFileName(context, tmp2str, prefixOfPackage);
        rs.subDataInGeneral.img = getRealFileName(context, tmp3str, prefixOfPackage);

        // setup rs.subDataInGeneral...
        rs.subDataInGeneral.word = infoArr[4];
        rs.subDataInGeneral.wordMeaning = infoArr[0].replaceAll("<div>","").replaceAll("</div>","");
        rs.subDataInGeneral.learningWordInfoToShowInPlayList = "*"+rs.subDataInGeneral.word+"\n"+rs.subDataInGeneral.wordMeaning;
        Spannable word;
        String textToShow;
        int color = context.getResources().getColor(
                ThemeUtils.getColorHighlightOfLearningWordInSentenceList(context));
        String wordToDisplayingInList = "";
        if (!rs.sentenceContent.contains(rs.subDataInGeneral.word) && rs.subDataInGeneral.word.endsWith("y")) {
            wordToDisplayingInList = rs.subDataInGeneral.word.substring(0, rs.subDataInGeneral.word.length()-1) + "i";
            String[] arrToGetIndexSet = rs.sentenceContent.split(Pattern.quote(wordToDisplayingInList), 2);
            textToShow = arrToGetIndexSet[0] + wordToDisplayingInList + arrToGetIndexSet[1];
        } else {
            wordToDisplayingInList = rs.subDataInGeneral.word;
            String[] arrToGetIndexSet = rs.sentenceContent.split(Pattern.quote(rs.subDataInGeneral.word), 2);
            textToShow = arrToGetIndexSet[0] + wordToDisplayingInList + arrToGetIndexSet[1];
        }
        word = new SpannableString(textToShow);
        word.setSpan(new ForegroundColorSpan(color), textToShow.indexOf(wordToDisplayingInList),
                textToShow.indexOf(wordToDisplayingInList) + wordToDisplayingInList.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        rs.textHasWordHighlightedToShowOnList = word;
        return rs;
    }

    /**
     * Fills the sentence, word, meaning and media, but builds no highlighted text and no quiz
     * text, and has no try block.
     */
    public static Sentence parseInfo4(Context context, String[] infoArr, String prefixOfPackage) {
        Sentence rs = new Sentence();
        rs.sentenceContent = infoArr[6].replaceAll("<div>","").replaceAll("</div>","")
                .replaceAll("<b>","").replaceAll("</b>","")
                .replaceAll("<i>","").replaceAll("</i>","");
        // setup rs.subDataInGeneral...
        rs.subDataInGeneral.word = infoArr[1];
        rs.subDataInGeneral.wordMeaning = infoArr[4].replaceAll("<div>","").replaceAll("</div>","");
        rs.subDataInGeneral.learningWordInfoToShowInPlayList = "*"+rs.subDataInGeneral.word+"\n"+rs.subDataInGeneral.wordMeaning;

        // The sentence sound is field 15 when the row has more than 15 fields, else field 14. A
        // 16-field row reads 15 and a 15-field row reads 14. Field 13 is read as the word sound,
        // so a row needs at least 15 fields.
        String tmp1str = (infoArr.length > 15)?infoArr[15].replace("[", "").replace("]", "").replace("sound:", ""):
                infoArr[14].replace("[", "").replace("]", "").replace("sound:", "");
        String tmp2str = infoArr[13].replace("[", "").replace("]", "").replace("sound:", "");
        String tmp3str = infoArr[5].replace("<img src=\"", "").replace("\">", "").replace("\" />", "");

        rs.sound = getRealFileName(context, tmp1str, prefixOfPackage);
        rs.subDataInGeneral.wordSound = getRealFileName(context, tmp2str, prefixOfPackage);
        rs.subDataInGeneral.img = getRealFileName(context, tmp3str, prefixOfPackage);

        return rs;
    }

    /**
     * Reads word 0, meaning 2, sentence 3, word sound 4 and sentence sound 5. rs is created before
     * any field is read, so a later failure inside the try still returns a partly filled Sentence
     * rather than null.
     */
    public static Sentence parseInfo5(Context context, String[] infoArr, String prefixOfPackage) {
        Sentence rs = null;
        try {
            rs = new Sentence();
            rs.sentenceContent = infoArr[3].replaceAll("<div>","").replaceAll("</div>","")
                    .replaceAll("<b>","").replaceAll("</b>","")
                    .replaceAll("<i>","").replaceAll("</i>","");
            // setup rs.subDataInGeneral...
            rs.subDataInGeneral.word = infoArr[0];
            rs.subDataInGeneral.wordMeaning = infoArr[2].replaceAll("<div>","").replaceAll("</div>","");
            rs.subDataInGeneral.learningWordInfoToShowInPlayList = "*"+rs.subDataInGeneral.word+"\n"+rs.subDataInGeneral.wordMeaning;

            String tmp1str = infoArr[5].replace("[", "").replace("]", "").replace("sound:", "");
            String tmp2str = infoArr[4].replace("[", "").replace("]", "").replace("sound:", "");

            rs.sound = getRealFileName(context, tmp1str, prefixOfPackage);
            rs.subDataInGeneral.wordSound = getRealFileName(context, tmp2str, prefixOfPackage);

            if (rs.checkSentenceCanBeUsedInSelectCharToFillSentenceQuiz(context)) {
                SpecialObject specialObject = rs.getWordWillBeUsedInSelectCharToFillInSentenceQuiz();
                rs.subDataInGeneral.phraseAppearedInSentence = specialObject.stringToBeSplited;
                rs.sentenceTextThatHiddenLearningWordToUseInQuiz =
                        specialObject.arr[0] + "_____" + ((specialObject.arr.length > 1)?specialObject.arr[1]:"");
            }

            // Runs after every field is set, so it receives the fully filled Sentence, quiz fields
            // included.
            SentenceDataHelper.createSpannable(context, rs);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rs;
    }

    /**
     * Only rows whose field 6 is exactly "sentence" produce a Sentence. Other rows, and rows too
     * short to have field 6, return null. The sentence is field 0, word info field 1, sentence
     * sound field 3 and image field 4.
     */
    public static Sentence parseInfo6(Context context, String[] infoArr, String prefixOfPackage) {
        Sentence rs = null;
        try {
            if (infoArr[6].equals("sentence")) {
                rs = new Sentence();
                rs.sentenceContent = infoArr[0].replaceAll("<div>","").replaceAll("</div>","")
                        .replaceAll("<b>","").replaceAll("</b>","")
                        .replaceAll("<i>","").replaceAll("</i>","");
                // setup rs.subDataInGeneral...
                String partToAdd = infoArr[1].split("<br />")[0];
                // Field 1 holds a lead text, then "<br />", then "word -- meaning". "Intro<br
                // />run -- to move fast" gives partToAdd "Intro", word "run" and meaning "to move
                // fast". If there is no second part or no "--", index 1 throws and the catch
                // returns the Sentence built so far.
                rs.subDataInGeneral.word = infoArr[1].split("<br />")[1].split("--")[0].trim();
                rs.subDataInGeneral.wordMeaning = infoArr[1].split("<br />")[1].split("--")[1].trim();
                // The lead text comes first, then a blank line, then the starred word and its
                // meaning.
                rs.subDataInGeneral.learningWordInfoToShowInPlayList = partToAdd+"\n\n*"+
                        rs.subDataInGeneral.word+"\n"+ rs.subDataInGeneral.wordMeaning;

                String tmp1str = infoArr[3].replace("[", "").replace("]", "").replace("sound:", "");
                String tmp2str = infoArr[4].replace("<img src=\"", "").replace("\">", "").replace("\" />", "");

                rs.sound = getRealFileName(context, tmp1str, prefixOfPackage);
                rs.subDataInGeneral.img = getRealFileName(context, tmp2str, prefixOfPackage);

                if (rs.checkSentenceCanBeUsedInSelectCharToFillSentenceQuiz(context)) {
                    SpecialObject specialObject = rs.getWordWillBeUsedInSelectCharToFillInSentenceQuiz();
                    rs.subDataInGeneral.phraseAppearedInSentence = specialObject.stringToBeSplited;
                    rs.sentenceTextThatHiddenLearningWordToUseInQuiz =
                            specialObject.arr[0] + "_____" + ((specialObject.arr.length > 1)?specialObject.arr[1]:"");
                }

                SentenceDataHelper.createSpannable(context, rs);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rs;
    }

    /**
     * Reads word 0, meaning 1, sentence 6, lead text 7, word sound 15 and sentence sound 16, so a
     * row needs at least 17 fields for both sounds to be set.
     */
    public static Sentence parseInfo7(Context context, String[] infoArr, String prefixOfPackage) {
        Sentence rs = null;
        try {
            rs = new Sentence();
            rs.sentenceContent = infoArr[6].replaceAll("<div>","").replaceAll("</div>","")
                    .replaceAll("<b>","").replaceAll("</b>","")
                    .replaceAll("<i>","").replaceAll("</i>","");
            // setup rs.subDataInGeneral...
            String partToAdd = infoArr[7];
            rs.subDataInGeneral.word = infoArr[0];
            rs.subDataInGeneral.wordMeaning = infoArr[1];
            rs.subDataInGeneral.learningWordInfoToShowInPlayList = partToAdd+"\n\n*"+ rs.subDataInGeneral.word+"\n"+ rs.subDataInGeneral.wordMeaning;

            String tmp1str = infoArr[16].replace("[", "").replace("]", "").replace("sound:", "");
            String tmp2str = infoArr[15].replace("[", "").replace("]", "").replace("sound:", "");

            rs.sound = getRealFileName(context, tmp1str, prefixOfPackage);
            rs.subDataInGeneral.wordSound = getRealFileName(context, tmp2str, prefixOfPackage);

            if (rs.checkSentenceCanBeUsedInSelectCharToFillSentenceQuiz(context)) {
                SpecialObject specialObject = rs.getWordWillBeUsedInSelectCharToFillInSentenceQuiz();
                rs.subDataInGeneral.phraseAppearedInSentence = specialObject.stringToBeSplited;
                rs.sentenceTextThatHiddenLearningWordToUseInQuiz =
                        specialObject.arr[0] + "_____" + ((specialObject.arr.length > 1)?specialObject.arr[1]:"");
            }

            SentenceDataHelper.createSpannable(context, rs);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rs;
    }

    /**
     * Reads word 1, pronunciation 2, kind 3, meaning 4, sentence 5, lead text 7, sentence sound 8
     * and an HTML note 9. This layout has no word sound and no image.
     */
    public static Sentence parseInfo8(Context context, String[] infoArr, String prefixOfPackage) {
        Sentence rs = null;
        try {
            rs = new Sentence();
            rs.sentenceContent = infoArr[5].replaceAll("<div>","").replaceAll("</div>","")
                    .replaceAll("<b>","").replaceAll("</b>","")
                    .replaceAll("<i>","").replaceAll("</i>","");
            // setup rs.subDataInGeneral...
            String partToAdd = infoArr[7];
            rs.subDataInGeneral.word = infoArr[1];
            rs.subDataInGeneral.wordMeaning = infoArr[4];
            rs.subDataInGeneral.wordPronunciation = infoArr[2];
            rs.subDataInGeneral.wordKind = infoArr[3];
            rs.subDataInGeneral.learningWordInfoToShowInPlayList = partToAdd+"\n\n*"+ rs.subDataInGeneral.word+"\n"+ rs.subDataInGeneral.wordMeaning;

            // The note is kept as raw HTML, without the tag stripping applied to the sentence.
            rs.subInfoWhichIsHtmlInGeneralShowAsANote = infoArr[9];

            String tmp1str = infoArr[8].replace("[", "").replace("]", "").replace("sound:", "");

            rs.sound = getRealFileName(context, tmp1str, prefixOfPackage);

            if (rs.checkSentenceCanBeUsedInSelectCharToFillSentenceQuiz(context)) {
                SpecialObject specialObject = rs.getWordWillBeUsedInSelectCharToFillInSentenceQuiz();
                rs.subDataInGeneral.phraseAppearedInSentence = specialObject.stringToBeSplited;
                rs.sentenceTextThatHiddenLearningWordToUseInQuiz =
                        specialObject.arr[0] + "_____" + ((specialObject.arr.length > 1)?specialObject.arr[1]:"");
            }

            SentenceDataHelper.createSpannable(context, rs);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rs;
    }

    /**
     * Field 2 packs several glosses separated by "---": parts 0 to 2 give the traditional,
     * simplified and pinyin forms, and part 4 holds the English senses. Fields 5 and 7 are stored
     * untouched as extra sentence texts.
     */
    public static Sentence parseInfo9(Context context, String[] infoArr, String prefixOfPackage) {
        Sentence rs = null;
        try {
            rs = new Sentence();
            rs.sentenceContent = infoArr[3].replaceAll("<div>","").replaceAll("</div>","")
                    .replaceAll("<b>","").replaceAll("</b>","")
                    .replaceAll("<i>","").replaceAll("</i>","");
            rs.sentenceContent2 = infoArr[5];
            rs.sentenceContent3 = infoArr[7];
            // setup rs.subDataInGeneral...
            String partToAdd = infoArr[7];
            String[] ogMeaningArr = infoArr[2].split("---");
            String betterMeaning = null;
            // Part 4 is split on "--" and its first piece is skipped; each later piece has the
            // form "label-sense". "x--n-cat--v-to purr" yields "cat, to purr". With no "--" the
            // loop does not run, wordMeaning stays null, and the concatenations below write the
            // text null. If part 4 is missing, this line throws before any word field is set.
            String[] ogExplanationArr4 = ogMeaningArr[4].split("--");

            for (int i = 1; i < ogExplanationArr4.length; i++) {
                if (betterMeaning == null) {
                    // split("-", 2)[1] keeps all text after the first "-", so "n-well-known" yields "well-known".
                    betterMeaning = ogExplanationArr4[i].split("-", 2)[1];
                } else {
                    betterMeaning += ", " + ogExplanationArr4[i].split("-", 2)[1];
                }
            }

            rs.subDataInGeneral.word = infoArr[1];
            rs.subDataInGeneral.wordMeaning = betterMeaning;
            rs.subDataInGeneral.wordPronunciation = infoArr[2];
            rs.subDataInGeneral.wordKind = infoArr[3];
            rs.subDataInGeneral.learningWordInfoToShowInPlayList = "*"+ rs.subDataInGeneral.word+"\n"+ rs.subDataInGeneral.wordMeaning;

            // split("-") with no limit keeps only the text between the first and second hyphen. A
            // value that itself contains a hyphen is therefore cut there, unlike the limit-2 split
            // used for the senses.
            rs.subDataInGeneral.chineseTraditional = ogMeaningArr[0].split("-")[1];
            rs.subDataInGeneral.chineseSimplified = ogMeaningArr[1].split("-")[1];
            rs.subDataInGeneral.chinesePinyin = ogMeaningArr[2].split("-")[1];

            rs.subInfoWhichIsHtmlInGeneralShowAsANote = "Traditional: "+ rs.subDataInGeneral.chineseTraditional+"<br>"
                    +"Simplified: "+ rs.subDataInGeneral.chineseSimplified+"<br>"
                    +"Pinyin: "+ rs.subDataInGeneral.chinesePinyin+"<br>"
                    +"Meaning: "+ rs.subDataInGeneral.wordMeaning;

            // These names are trimmed, so spaces around the bracketed reference do not stop the
            // exact match in getRealFileName.
            String tmp1str = infoArr[9].replace("[", "").replace("]", "").replace("sound:", "").trim();
            String tmp2str = infoArr[8].replace("[", "").replace("]", "").replace("sound:", "").trim();
            String tmp3str = infoArr[10].replace("<img src=\"", "").replace("\">", "").replace("\" />", "");

            rs.sound = getRealFileName(context, tmp1str, prefixOfPackage);
            rs.subDataInGeneral.wordSound = getRealFileName(context, tmp2str, prefixOfPackage);
            rs.subDataInGeneral.img = getRealFileName(context, tmp3str, prefixOfPackage);

            if (rs.checkSentenceCanBeUsedInSelectCharToFillSentenceQuiz(context)) {
                SpecialObject specialObject = rs.getWordWillBeUsedInSelectCharToFillInSentenceQuiz();
                rs.subDataInGeneral.phraseAppearedInSentence = specialObject.stringToBeSplited;
                rs.sentenceTextThatHiddenLearningWordToUseInQuiz =
                        specialObject.arr[0] + "_____" + ((specialObject.arr.length > 1)?specialObject.arr[1]:"");
            }

            SentenceDataHelper.createSpannable(context, rs);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rs;
    }

    /**
     * Reads sentence 0, word 1, meaning 2 and sentence sound 4, and passes the Sentence to
     * createSpannable2 instead of createSpannable.
     */
    public static Sentence parseInfo10(Context context, String[] infoArr, String prefixOfPackage) {
        Sentence rs = null;
        try {
            rs = new Sentence();
            rs.sentenceContent = infoArr[0].replaceAll("<div>","").replaceAll("</div>","")
                    .replaceAll("<b>","").replaceAll("</b>","")
                    .replaceAll("<i>","").replaceAll("</i>","");
            // setup rs.subDataInGeneral...
            rs.subDataInGeneral.word = infoArr[1];
            rs.subDataInGeneral.wordMeaning = infoArr[2];
            rs.subDataInGeneral.learningWordInfoToShowInPlayList = "*"+ rs.subDataInGeneral.word+"\n"+ rs.subDataInGeneral.wordMeaning;

            String tmp1str = infoArr[4].replace("[", "").replace("]", "").replace("sound:", "").trim();

            rs.sound = getRealFileName(context, tmp1str, prefixOfPackage);

            if (rs.checkSentenceCanBeUsedInSelectCharToFillSentenceQuiz(context)) {
                SpecialObject specialObject = rs.getWordWillBeUsedInSelectCharToFillInSentenceQuiz();
                rs.subDataInGeneral.phraseAppearedInSentence = specialObject.stringToBeSplited;
                rs.sentenceTextThatHiddenLearningWordToUseInQuiz =
                        specialObject.arr[0] + "_____" + ((specialObject.arr.length > 1)?specialObject.arr[1]:"");
            }

            SentenceDataHelper.createSpannable2(context, rs);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rs;
    }

    /**
     * Turns field 4, a hyphen-separated sentence, into a shuffled word list: "I - am - here"
     * yields "I", "am" and "here" in random order. The meaning comes from field 2, the sound from
     * field 5 and the image from field 7.
     */
    public static Sentence parseInfo11(Context context, String[] infoArr, String prefixOfPackage) {
        Sentence rs = null;
        try {
            rs = new Sentence();
            // Asterisks are removed everywhere first. The stored sentence still keeps the hyphens
            // and spaces between the words; only the list entries are trimmed.
            rs.sentenceContent = infoArr[4].replace("*", "")
                    .replaceAll("<div>","").replaceAll("</div>","")
                    .replaceAll("<b>","").replaceAll("</b>","")
                    .replaceAll("<i>","").replaceAll("</i>","");
            // setup rs.subDataInGeneral...
            rs.subDataInGeneral.word = infoArr[0];

            String[] wordsArrRS = rs.sentenceContent.split("-");
            ArrayList<String> list = new ArrayList<>();
            for (String item : wordsArrRS) {
                list.add(item.trim().replace("*",""));
            }
            // Collections.shuffle uses a default random source, so two parses of the same row can
            // give different orders.
            Collections.shuffle(list);
            rs.subDataInGeneral.words = ArrayUtil.listAsArray(list);

            // Each opening div becomes a line break, so a meaning made of several div blocks shows
            // one block per line.
            rs.subDataInGeneral.wordMeaning = infoArr[2].replaceAll("<div>","\n").replaceAll("</div>","");
            rs.subDataInGeneral.learningWordInfoToShowInPlayList = "*"+ rs.subDataInGeneral.word+"\n"+ rs.subDataInGeneral.wordMeaning;

            String tmp1str = infoArr[5].replace("[", "").replace("]", "").replace("sound:", "").trim();
            String tmp3str = infoArr[7].replace("<img src=\"", "").replace("\">", "").replace("\" />", "");

            rs.sound = getRealFileName(context, tmp1str, prefixOfPackage);
            rs.subDataInGeneral.img = getRealFileName(context, tmp3str, prefixOfPackage);

            if (rs.checkSentenceCanBeUsedInSelectCharToFillSentenceQuiz(context)) {
                SpecialObject specialObject = rs.getWordWillBeUsedInSelectCharToFillInSentenceQuiz();
                rs.subDataInGeneral.phraseAppearedInSentence = specialObject.stringToBeSplited;
                rs.sentenceTextThatHiddenLearningWordToUseInQuiz =
                        specialObject.arr[0] + "_____" + ((specialObject.arr.length > 1)?specialObject.arr[1]:"");
            }

            int color = context.getResources().getColor(
                    ThemeUtils.getColorHighlightOfLearningWordInSentenceList(context));

            // The span runs from 0 to the sentence length, so the whole sentence is colored rather
            // than a single word as in parseInfo2.
            Spannable word = new SpannableString(rs.sentenceContent);
            word.setSpan(new ForegroundColorSpan(color), 0,
                    rs.sentenceContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            rs.textHasWordHighlightedToShowOnList = word;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rs;
    }

    /**
     * Only rows whose field 3 is exactly "Conjunctions and prepositions", case included, yield a
     * Sentence; every other topic returns null.
     */
    public static Sentence parseInfo12(Context context, String[] infoArr, String prefixOfPackage) {
        Sentence rs = null;
        try {
            rs = new Sentence();
            // The first Sentence is replaced at once by the constructor call, which takes the
            // question text edited from field 6. With 6 or fewer fields that text is null, but the
            // originalQuestionInJson assignment below reads field 6 directly and throws, and the
            // catch returns the Sentence built so far.
            String quesJson = (infoArr.length > 6)?infoArr[6]:null; // field index is 6
            rs = new Sentence(context,
                    GrammarInUseQuestionHelper.customEditForMainSentenceText(quesJson),
                    null, null, -1,
                    -1.0, -1.0);

            rs.subDataForGrammarInUsePackage = new SubDataForGrammarInUsePackage();
            rs.subDataForGrammarInUsePackage.options = (infoArr.length > 7)?infoArr[7]:null;
            rs.subDataForGrammarInUsePackage.originalQuestionInJson = infoArr[6];
            rs.subDataForGrammarInUsePackage.mainTopic = infoArr[2];
            rs.subDataForGrammarInUsePackage.topic = infoArr[3];
            rs.subDataForGrammarInUsePackage.subTopic = infoArr[4];

            // Italic tags become single quotes, so "use <i>at</i>" is stored as "use 'at'".
            rs.subDataForGrammarInUsePackage.requirement = infoArr[5].replaceAll("<i>","'").replaceAll("</i>","'");

            // Called only after the options, question, topic and requirement fields are set, so it
            // receives them already filled.
            GrammarInUseQuestionHelper.parseOtherInfo(rs.subDataForGrammarInUsePackage);

            if (rs.subDataForGrammarInUsePackage.topic.equals("Conjunctions and prepositions")) {
                if (rs.checkSentenceCanBeUsedInSelectCharToFillSentenceQuiz(context)) {
                    SpecialObject specialObject = rs.getWordWillBeUsedInSelectCharToFillInSentenceQuiz();
                    rs.subDataInGeneral.phraseAppearedInSentence = specialObject.stringToBeSplited;
                    rs.sentenceTextThatHiddenLearningWordToUseInQuiz =
                            specialObject.arr[0] + "_____" + ((specialObject.arr.length > 1)?specialObject.arr[1]:"");
                }
            } else {
                // Returns from inside the try, so the highlighted text is never built for other
                // topics.
                return null;
            }

            int color = context.getResources().getColor(
                    ThemeUtils.getColorHighlightOfLearningWordInSentenceList(context));

            Spannable word = new SpannableString(rs.sentenceContent);
            word.setSpan(new ForegroundColorSpan(color), 0,
                    rs.sentenceContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            rs.textHasWordHighlightedToShowOnList = word;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rs;
    }

    /**
     * Shared by every call and filled only once. The mapping loaded with the first call's prefix
     * is reused by later calls, whatever prefix they pass.
     */
    private static Map<String,String> map = null;

    /**
     * Looks the mapping up in reverse: it scans every entry and returns the first key whose value
     * equals the cleaned name, or null when none matches. With an entry "k1" to "a.mp3", the name
     * "a.mp3" gives "k1". Each call costs a full pass over the map. When several keys share a
     * value, the map's iteration order decides which key is returned.
     */
    private static String getRealFileName(Context context, String currFileName, String prefixOfPackage) {
        // The asset name is the package prefix plus ".json", and the text is cleaned before it is
        // parsed into the map.
        if (map == null) {
            String json = JsonHelper.loadJSONFromAsset(context, prefixOfPackage + ".json");
            map = JsonHelper.parseJsonStringToMap(JsonHelper.cleanJsonText(json));
        }

        for (String key : map.keySet()) {
            String value = map.get(key);
            if (value.equals(currFileName)) {
                return key;
            }
        }

        return null;
    }

    /**
     * Builds a map from each value to its key. Duplicate values collapse: for {a: x, b: x} only
     * one of a or b survives, namely the key put last in the input's iteration order.
     */
    public static <K, V> HashMap<V, K> reverse(Map<K, V> in) {
        HashMap<V, K> rs = new HashMap<V, K>();
        for (Map.Entry<K, V> entry : in.entrySet())
            rs.put(entry.getValue(), entry.getKey());
        return rs;
    }

}
