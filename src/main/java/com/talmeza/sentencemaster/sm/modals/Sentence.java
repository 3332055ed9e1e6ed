/*
 * Holds one lesson sentence with up to four text variants, plus timing, media and extra data. It
 * picks which variant to show from the app-wide language in MultiAppManager.getLanguage() and from
 * per-context settings in LanguageHelper and SentenceTranslationHelper. Text is cleaned by
 * removeUnExpectedChar in the timed constructors, and by selfFixInvalidData when that is called.
 * Custom notes come from DefinitionHelper, keyed by tempSentenceIDForUse, so setSentenceID should
 * run before any note method; otherwise the key is "0". The fill-in quiz methods find the learning
 * word from subDataInGeneral inside sentenceContent and split the sentence around it.
 */
package com.talmeza.sentencemaster.sm.modals;

import android.content.Context;
import android.text.Spannable;

import com.talmeza.sentencemaster.sm.contents.LanguageHelper;
import com.talmeza.sentencemaster.sm.helper.DefinitionHelper;
import com.talmeza.sentencemaster.sm.helper.GrammarInUseQuestionHelper;
import com.talmeza.sentencemaster.sm.helper.MultiAppManager;
import com.talmeza.sentencemaster.sm.helper.ProgressHelper;
import com.talmeza.sentencemaster.sm.helper.SentenceTranslationHelper;
import com.talmeza.sentencemaster.sm.helper.TextUtil;
import com.talmeza.sentencemaster.sm.helper.TraceToUnderstandCodeHelper;

import java.util.ArrayList;

public class Sentence {
    /**
     * The role of each text slot depends on the language. For "korean" and "chinese",
     * sentenceContent3 is the spelling-style text. For "hindi", sentenceContent2 is the
     * spelling-style text and sentenceContent3 is the second-language text. sentenceContent is
     * what word splitting, translation lookup and quiz matching work on.
     */
    public String sentenceContent, sentenceContent2, sentenceContent3, sentenceContent4;
    public SubDataFor4000Series subDataFor4000Series;
    public SubDataForGrammarInUsePackage subDataForGrammarInUsePackage;
    public int lessonID;
    public int sentenceID;
    /**
     * Set only by the two timed constructors; the other constructors leave both at 0.
     */
    public double start, end;
    public String sound = null;

    public Spannable textHasWordHighlightedToShowOnList;
    public String subInfoWhichIsHtmlInGeneralShowAsANote;

    /**
     * Created eagerly, so the getters and quiz methods read its fields without first checking the
     * object for null.
     */
    public SubDataInGeneral subDataInGeneral = new SubDataInGeneral();
    public String img, sound2;

    public String sentenceTextThatHiddenLearningWordToUseInQuiz;


    public Sentence() {
    }

    /**
     * Like the six-argument constructor below, this one sets start and end; it ignores
     * context.
     */
    public Sentence(Context context, String en, String vn, String hindi_phrases, int lessonID, double start, double end) {
        this.sentenceContent = removeUnExpectedChar(en);
        this.sentenceContent2 = removeUnExpectedChar(vn);
        this.sentenceContent3 = removeUnExpectedChar(hindi_phrases);
        this.lessonID = lessonID;
        this.start = start;
        this.end = end;
    }

    /**
     * Only the four literal tags listed are removed, and other markup passes through unchanged;
     * for example "<div>Hi<br /></div>" becomes "Hi". A null input stays null.
     */
    private String removeUnExpectedChar(String input) {
        if (input == null) {
            return null;
        }
        return input.replaceAll("<br />", "").replaceAll("<b>", "").replaceAll("<div>", "").replaceAll("</div>", "");
    }

    /**
     * For "korean", "chinese" and "chinese (unused)" with the spelling-style setting on, returns
     * sentenceContent3. For "hindi" with that setting on, returns sentenceContent2. Every other
     * case goes through sentenceContent(context), which may swap in a grammar answer.
     */
    public String getSentence(Context context) {
        String language = MultiAppManager.getLanguage();
        switch (language) {
            case "korean":
            case "chinese":
            case "chinese (unused)":
                if (LanguageHelper.checkIfShouldUseSpellingStyleForChineseJapaneseKorean(context)) {
                    return sentenceContent3;
                } else {
                    return sentenceContent(context);
                }
            case "hindi":
                if (LanguageHelper.checkIfShouldUseSpellingStyleForChineseJapaneseKorean(context)) {
                    return sentenceContent2;
                } else {
                    return sentenceContent(context);
                }
            case "english":
            case "japanese":
            default:
                return sentenceContent(context);
        }
    }

    /**
     * Appends the learning-word info on a new line when it exists; for example "Hello" with info
     * "greeting" gives "Hello\ngreeting".
     */
    public String getSentenceForTranslate() {
        String language = MultiAppManager.getLanguage();

        switch (language) {
            case "chinese (unused)":
                return sentenceContent3;
            default:
                return sentenceContent + (subDataInGeneral.learningWordInfoToShowInPlayList != null ? "\n" + subDataInGeneral.learningWordInfoToShowInPlayList : "");
        }
    }

    /**
     * The three listed keys return sentenceContent3 directly. Otherwise, apps with the translation
     * feature return "" when native translation is unsupported, or else the translation in the
     * native script kind. Apps without the feature fall back to sentenceContent2.
     */
    public String getSentenceWhichIsTheSecondLanguage(Context context) {
        TraceToUnderstandCodeHelper.pinThis("sentence translation feature: Place to add more language");
        String language = MultiAppManager.getLanguage();

        switch (language) {
            case "chinese (unused)":
            case "Chinese 150 Basic Words Hanzi Practice":
            case "hindi":

                return sentenceContent3;
            default:

                if (SentenceTranslationHelper.checkIfAppHasThisSentenceTranslationFeature(context)) {
                    if (!SentenceTranslationHelper.checkIfSupportSentenceNativeTranslation(context)) {
                        return "";
                    }
                    return getSentenceScriptUseInSmartOptionFeatureG2(LanguageHelper.getScriptKindVarG2_NativeLanguage(context));
                }

                return sentenceContent2;
        }
    }

    /**
     * Collapses double line breaks into single ones, so "a\n\nb" gives "a\nb"; missing info gives
     * "".
     */
    public String getLearningWordDefinitionShowInQuizResultPage() {
        return subDataInGeneral.learningWordInfoToShowInPlayList != null ? subDataInGeneral.learningWordInfoToShowInPlayList.replaceAll("\n\n", "\n") : "";
    }

    /**
     * A null or blank second-language text becomes "". So when only a custom note exists, the
     * result starts with "\n" followed by the note.
     */
    public String getSentenceWhichIsAsATranslationRoleToShow(Context context) {
        String sentenceWhichIsTheSecondLanguage = getSentenceWhichIsTheSecondLanguage(context);
        String sentenceCustomNote = DefinitionHelper.getCreatedDef(context, tempSentenceIDForUse + "");
        if (sentenceWhichIsTheSecondLanguage == null || sentenceWhichIsTheSecondLanguage.trim().isEmpty()) {
            sentenceWhichIsTheSecondLanguage = "";
        }
        if (sentenceCustomNote == null || sentenceCustomNote.trim().isEmpty()) {
            return sentenceWhichIsTheSecondLanguage;
        } else {
            return sentenceWhichIsTheSecondLanguage + "\n" + sentenceCustomNote;
        }
    }


    /**
     * Passes null as the script kind, whereas getSentenceScriptUseInSmartOptionFeatureG2 passes an
     * explicit kind and a null Context.
     */
    public String getBuildInMustHaveNativeScript(Context context) {
        return SentenceTranslationHelper.getSentenceTranslation(context, this.sentenceContent, null);
    }

    /**
     * Returns true only when a stored short note exists and is not blank; a note of only
     * whitespace counts as absent.
     */
    public boolean checkSentenceHasCustomNoted(Context context) {
        String sentenceCustomNote = DefinitionHelper.getCreatedDef(context, tempSentenceIDForUse + "");
        if (sentenceCustomNote == null || sentenceCustomNote.trim().isEmpty()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Same test as checkSentenceHasCustomNoted, but against the long note from getCreatedDefLong.
     */
    public boolean checkSentenceHasCustomLongNoted(Context context) {
        String sentenceCustomNote = DefinitionHelper.getCreatedDefLong(context, tempSentenceIDForUse + "");
        if (sentenceCustomNote == null || sentenceCustomNote.trim().isEmpty()) {
            return false;
        } else {
            return true;
        }
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    /**
     * Writes tempSentenceIDForUse, the key for every note lookup; the sentenceID field is left
     * unchanged.
     */
    public void setSentenceID(int id) {
        this.tempSentenceIDForUse = id;
    }

    public int tempSentenceIDForUse;

    /**
     * Stores the text as given, without removeUnExpectedChar, and leaves start and end at 0.
     */
    public Sentence(String sentence, int lessonID, int sentenceID) {
        this.sentenceContent = sentence;
        this.lessonID = lessonID;
        this.sentenceID = sentenceID;
    }

    public Sentence(String en, String vn, String hindi_phrases, int lessonID, double start, double end) {
        this.sentenceContent = removeUnExpectedChar(en);
        this.sentenceContent2 = removeUnExpectedChar(vn);
        this.sentenceContent3 = removeUnExpectedChar(hindi_phrases);
        this.lessonID = lessonID;
        this.start = start;
        this.end = end;
    }

    /**
     * Each non-empty result starts with "\n" so it can be appended under another line. The default
     * "" appends nothing. The "pr" smart option strips these newlines.
     */
    public String getSentenceWhichIsPronunciation() {
        switch (MultiAppManager.getLanguage()) {
            case "chinese":
            case "chinese (unused)":
                return "\n" + sentenceContent3;
            case "korean":
                return "\n" + sentenceContent3;
            case "hindi":
                return "\n" + sentenceContent2;

            default:
                return "";
        }
    }


    /**
     * Builds the main text, then sentenceContent2 and sentenceContent3 each on its own line when
     * non-null, then a blank line and the listening count from ProgressHelper. For example, "Hi",
     * "A", null gives "Hi\nA\n\nNumber of listening: " followed by the count.
     */
    public String getSentenceInfo(Context context) {
        StringBuilder sb = new StringBuilder();
        sb
                .append(sentenceContent)
                .append(sentenceContent2 != null ? "\n" + sentenceContent2 : "")
                .append(sentenceContent3 != null ? "\n" + sentenceContent3 : "");

        sb.append("\n\n")
                .append("Number of listening: ")
                .append(ProgressHelper.getTrackingCountOfSentence(context, this, 1));

        return sb.toString();
    }

    /**
     * Splits sentenceContent on single spaces, so it must be non-null, and double spaces yield
     * empty entries.
     */
    public ArrayList<String> getWords() {
        String[] words;
        String language = MultiAppManager.getLanguage();

        switch (language) {
            case "english":
                break;
            default:
                words = sentenceContent.split(" ");
        }

        words = sentenceContent.split(" ");


        ArrayList<String> listWordsInSentence = new ArrayList<>();
        // Keeps word order and duplicates; each piece is cleaned by TextUtil.removeSubCharacter
        // and then lower-cased.
        for (String wrd : words) {
            String removeSubCharacter = TextUtil.removeSubCharacter(wrd).toLowerCase();
            listWordsInSentence.add(removeSubCharacter);
        }
        return listWordsInSentence;
    }

    /**
     * For "chinese", the non-spelling branch returns the raw sentenceContent, not the
     * grammar-answer form; all other languages go through sentenceContent(context).
     */
    public String getSentenceInShowMainSentenceAskSelectCorrectTranslation(Context context) {
        switch (MultiAppManager.getLanguage()) {
            case "chinese":
                if (LanguageHelper.checkIfShouldUseSpellingStyleForChineseJapaneseKorean(context)) {
                    return sentenceContent3;
                } else {
                    return sentenceContent;
                }
            case "japanese":
            default:
                return sentenceContent(context);
        }
    }

    /**
     * For the two British English grammar apps, the first correct answer from
     * GrammarInUseQuestionHelper replaces the stored text; a null or empty answer list falls back
     * to sentenceContent.
     */
    public String sentenceContent(Context context) {
        String language = MultiAppManager.getLanguage();
        switch (language) {
            case "British English Phrases, Sentences & Grammar":
            case "British English Phrases, Sentences & Grammar 2":
                ArrayList<String> correctAnswer = GrammarInUseQuestionHelper.getCorrectAnswer(this);
                return correctAnswer != null && !correctAnswer.isEmpty() ? correctAnswer.get(0) : sentenceContent;
            default:
                return sentenceContent;
        }
    }

    /**
     * Requires sentenceContent to be non-null. Order matters: the paired "&quot;" patterns become
     * a space before lone "&quot;" is deleted, so ""word""-style pairs keep a gap, e.g.
     * "a&quot;&quot;b" gives "a b" rather than "ab".
     */
    public void selfFixInvalidData() {
        // The dot is escaped, so only a space before a literal period is dropped; "end ." becomes
        // "end.".
        this.sentenceContent = this.sentenceContent.replaceAll(" \\.", ".");
        this.sentenceContent = this.sentenceContent.replaceAll("&nbsp;", " ");
        this.sentenceContent = this.sentenceContent.replaceAll("&quot; &quot;", " ");
        this.sentenceContent = this.sentenceContent.replaceAll("&quot;&quot;", " ");
        this.sentenceContent = this.sentenceContent.replaceAll("&quot;", "");
        // The other three slots get the same steps in the same order but are skipped when null.
        if (this.sentenceContent2 != null) {
            this.sentenceContent2 = this.sentenceContent2.replaceAll(" \\.", ".");
            this.sentenceContent2 = this.sentenceContent2.replaceAll("&nbsp;", " ");
            this.sentenceContent2 = this.sentenceContent2.replaceAll("&quot; &quot;", " ");
            this.sentenceContent2 = this.sentenceContent2.replaceAll("&quot;&quot;", " ");
            this.sentenceContent2 = this.sentenceContent2.replaceAll("&quot;", "");
        }

        if (this.sentenceContent3 != null) {
            this.sentenceContent3 = this.sentenceContent3.replaceAll(" \\.", ".");
            this.sentenceContent3 = this.sentenceContent3.replaceAll("&nbsp;", " ");
            this.sentenceContent3 = this.sentenceContent3.replaceAll("&quot; &quot;", " ");
            this.sentenceContent3 = this.sentenceContent3.replaceAll("&quot;&quot;", " ");
            this.sentenceContent3 = this.sentenceContent3.replaceAll("&quot;", "");
        }
        if (this.sentenceContent4 != null) {
            this.sentenceContent4 = this.sentenceContent4.replaceAll(" \\.", ".");
            this.sentenceContent4 = this.sentenceContent4.replaceAll("&nbsp;", " ");
            this.sentenceContent4 = this.sentenceContent4.replaceAll("&quot; &quot;", " ");
            this.sentenceContent4 = this.sentenceContent4.replaceAll("&quot;&quot;", " ");
            this.sentenceContent4 = this.sentenceContent4.replaceAll("&quot;", "");

        }
    }

    /**
     * For "Business English Phrasal Verbs", returns the learning word itself, which can be null,
     * instead of the sentence.
     */
    public String getContentToBeUsedInQuizShowingMeaningOrCustomMeaningSelectCorrectOption(Context context) {
        String language = MultiAppManager.getLanguage();
        switch (language) {
            case "Business English Phrasal Verbs":
                return subDataInGeneral.word;
            default:
                return getSentence(context);
        }
    }


    /**
     * True only when a learning word exists, it can be found in sentenceContent, and
     * LanguageHelper splits the matched text into more than one piece. A match that yields a
     * single piece is rejected.
     */
    public boolean checkSentenceCanBeUsedInSelectCharToFillSentenceQuiz(Context context) {
        if (subDataInGeneral.word == null) {
            return false;
        }
        String stringToBeSplited = getWordWillBeUsedInSelectCharToFillInSentenceQuiz().stringToBeSplited;
        if (stringToBeSplited == null || stringToBeSplited.isEmpty()) {
            return false;
        }

        String[] chars = LanguageHelper.splitAWordInToCharUsedInSelectCharQuiz(context, stringToBeSplited);
        if (chars.length > 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same checks as checkSentenceCanBeUsedInSelectCharToFillSentenceQuiz, without the requirement
     * for more than one piece.
     */
    public boolean checkSentenceCanContainTheLearningWord(Context context) {
        if (subDataInGeneral.word == null) {
            return false;
        }
        String stringToBeSplited = getWordWillBeUsedInSelectCharToFillInSentenceQuiz().stringToBeSplited;
        if (stringToBeSplited == null || stringToBeSplited.isEmpty()) {
            return false;
        }

        return true;
    }

    /**
     * Without a words array, it searches for the trimmed single word, so subDataInGeneral.word
     * must be non-null here. Otherwise it tries each entry in order and returns the first match.
     * An empty stringToBeSplited means nothing matched, and every entry must be non-null.
     */
    public SpecialObject getWordWillBeUsedInSelectCharToFillInSentenceQuiz() {
        if (subDataInGeneral.words == null || subDataInGeneral.words.length == 0) {
            return getWordWillBeUsedInSelectCharToFillInSentenceQuiz(sentenceContent, subDataInGeneral.word.trim());
        }
        for (String splitedWord : subDataInGeneral.words) {
            SpecialObject specialObject = getWordWillBeUsedInSelectCharToFillInSentenceQuiz(sentenceContent, splitedWord.trim());
            if (!specialObject.stringToBeSplited.isEmpty()) {
                return specialObject;
            }
        }
        return new SpecialObject("", new String[]{});

    }

    /**
     * Tries four candidates in order: the word as given, subDataInGeneral.word with its first
     * letter capitalised, the word with a final "y" turned into "i", and the capitalised form with
     * the same change. Note that the capitalised candidates come from subDataInGeneral.word, not
     * from the word parameter.
     */
    public SpecialObject getWordWillBeUsedInSelectCharToFillInSentenceQuiz(String sentenceContent, String word) {
        String wordCaseFirstCharCapitalize = TextUtil.uppercaseFirstLetterAndIgnoreTheRest(subDataInGeneral.word);
        String wordNeedReplace;

        // a trailing "y" may appear as "i" in inflected forms
        if (word.endsWith("y")) {
            wordNeedReplace = word.substring(0, word.length() - 1) + "i";

        } else {
            wordNeedReplace = word;
        }

        String wordNeedReplaceTemp;
        // The same "y" to "i" change is applied to the capitalised candidate, so "Study" becomes
        // "Studi".
        if (wordCaseFirstCharCapitalize.endsWith("y")) {
            wordNeedReplaceTemp = wordCaseFirstCharCapitalize.substring(0, wordCaseFirstCharCapitalize.length() - 1) + "i";

        } else {
            wordNeedReplaceTemp = wordCaseFirstCharCapitalize;
        }


        try {

            if (sentenceContent.contains(word)) {
                return new SpecialObject(word, sentenceContent.split(word));
            } else if (sentenceContent.contains(wordCaseFirstCharCapitalize)) {
                return new SpecialObject(wordCaseFirstCharCapitalize, sentenceContent.split(wordCaseFirstCharCapitalize));
            } else if (sentenceContent.contains(wordNeedReplace)) {
                return new SpecialObject(wordNeedReplace, sentenceContent.split(wordNeedReplace));
            } else if (sentenceContent.contains(wordNeedReplaceTemp)) {
                return new SpecialObject(wordNeedReplaceTemp, sentenceContent.split(wordNeedReplaceTemp));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new SpecialObject("", new String[]{});
    }

    public String getCustomNote(Context context) {
        return DefinitionHelper.getCreatedDef(context, tempSentenceIDForUse + "");
    }

    public String getCustomLongNote(Context context) {
        return DefinitionHelper.getCreatedDefLong(context, tempSentenceIDForUse + "");
    }

    /**
     * Maps smart-option keys to text variants, and an unknown key returns null. "nv" returns the
     * learning word only for "english phrasal verbs", otherwise sentenceContent.
     */
    public String getSentenceScriptUseInSmartOptionFeature(Context context, String smartOptionKey) {
        switch (smartOptionKey) {
            case "en":
                return getSentenceWhichIsTheSecondLanguage(context);
            case "pr":
                return getSentenceWhichIsPronunciation().replaceAll("\n", "");
            case "nv":
                return MultiAppManager.getLanguage().equals("english phrasal verbs") ? subDataInGeneral.word : sentenceContent;
        }
        return null;
    }

    /**
     * Calls the helper with a null Context; any exception falls back to the untranslated
     * sentenceContent.
     */
    public String getSentenceScriptUseInSmartOptionFeatureG2(String scriptKind) {
        try {
            return SentenceTranslationHelper.getSentenceTranslation(null, this.sentenceContent, scriptKind);
        } catch (Exception e) {
            return sentenceContent;
        }
    }

    /**
     * Picks one of two fixed feedback strings based on whether the answer was correct.
     */
    public String getResultRecommend(boolean isCorrect) {
        String resultRecommend = "Excellent!";
        if (!isCorrect) {
            resultRecommend = "Oop! Incorrect!";
        }
        return resultRecommend;

    }
}
