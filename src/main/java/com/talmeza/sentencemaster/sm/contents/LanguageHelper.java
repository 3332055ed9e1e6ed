package com.talmeza.sentencemaster.sm.contents;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.helper.ArrayUtil;
import com.talmeza.sentencemaster.sm.helper.ContentHelper;
import com.talmeza.sentencemaster.sm.helper.MultiAppManager;
import com.talmeza.sentencemaster.sm.helper.RandUtils;
import com.talmeza.sentencemaster.sm.helper.SentenceTranslationHelper;
import com.talmeza.sentencemaster.sm.helper.SettingHelper;
import com.talmeza.sentencemaster.sm.helper.SharedPreferencesUtils;
import com.talmeza.sentencemaster.sm.helper.SmartOptionHelper;
import com.talmeza.sentencemaster.sm.helper.SmartOptionHelperG2;
import com.talmeza.sentencemaster.sm.helper.TextUtil;
import com.talmeza.sentencemaster.sm.helper.TraceToUnderstandCodeHelper;
import com.talmeza.sentencemaster.sm.interfaces.CustomAsyncTaskListener;
import com.talmeza.sentencemaster.sm.interfaces.CustomReturnCustomOptionForQuizModalListener;
import com.talmeza.sentencemaster.sm.interfaces.CustomReturnValueListener;
import com.talmeza.sentencemaster.sm.modals.CustomOptionForQuizModal;
import com.talmeza.sentencemaster.sm.modals.Sentence;
import com.talmeza.sentencemaster.sm.modals.SplitResultObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;

public class LanguageHelper {
    /**
     * Lowercase language keys. Each switch compares them to MultiAppManager.getLanguage() with
     * String.equals, so a value must match exactly, including case.
     */
    public static final String ENGLISH = "english";
    public static final String GERMAN = "german";
    public static final String ESPERANTO = "esperanto";
    public static final String SPANISH = "spanish";
    public static final String KOREAN = "korean";
    public static final String TURKISH = "turkish";
    public static final String FRENCH = "french";
    public static final String CHINESE = "chinese";
    public static final String JAPANESE = "japanese";
    public static final String ITALIAN = "italian";
    public static final String RUSSIAN = "russian";
    public static final String POLISH = "polish";
    public static final String DUTCH = "dutch";
    public static final String SWEDISH = "swedish";
    public static final String PORTUGUESE = "portuguese";
    public static final String DANISH = "danish";
    public static final String ICELANDIC = "icelandic";
    public static final String THAI = "thai";
    public static final String CZECH = "czech";
    public static final String FINNISH = "finnish";
    public static final String GREEK = "greek";
    public static final String ROMANIAN = "romanian";

    /**
     * Both branches return the same drawable, so the result is that drawable for every language.
     * The context argument is not read.
     */
    public static int getImvBtnFilter(Context context) {
        switch (MultiAppManager.getLanguage()) {
            case ENGLISH:
                return R.drawable.ic_tags_48_gray_2;
            default:
                return R.drawable.ic_tags_48_gray_2;
        }
    }

    /**
     * Picks the caption for the button that toggles between two text forms. isPlayingFirstSound
     * selects the first string of the pair and false selects the second. Any language not listed,
     * including plain JAPANESE titles other than the one case shown, gets an empty caption.
     */
    public static String getSwitchButtonText(boolean isPlayingFirstSound) {
        switch (MultiAppManager.getLanguage()) {
            case CHINESE:
                if (isPlayingFirstSound) {
                    return "你好";
                } else {
                    return "Nǐ hǎo";
                }
            case JAPANESE:
                if (isPlayingFirstSound) {
                    return "Hiragana";
                } else {
                    return "Kanji";
                }
            case KOREAN:
                if (isPlayingFirstSound) {
                    return "여보세요";
                } else {
                    return "yeoboseyo";
                }
            // HINDI is declared further down. A static final String with a literal value is a
            // compile-time constant, so it can be used as a case label whatever its position in
            // the class.
            case HINDI:
                if (isPlayingFirstSound) {
                    return "बचाओ!";
                } else {
                    return "bachao!";
                }
            default:
                return "";
        }
    }

    /**
     * App-title keys. They go into the same switches as the language codes above, so each must
     * stay unique across both groups. Titles that contain a leading "*" or an embedded "\n" only
     * match when getLanguage returns exactly that text.
     */
    public static final String SAMPLE = "Working App";
    public static final String ENGLISH_ESSENTIAL_WORDS_FOR_TOEIC_OR_IELTS = "English Essential Words for IELTS/TOEIC";
    public static final String ENGLISH_SENTENCE_MASTER2 = "English Sentence Master 2";
    public static final String ENGLISH_COMMON_WORD_MASTER = "English Common Word Master";
    public static final String ENGLISH_COMMON_PHRASES_WORDS_FOR_ARABIAN = "English Essential Phrases & Words for Arabian";
    public static final String ENGLISH_IRREGULAR_VERBS = "English Irregular Verb Master";
    public static final String ENGLISH_1400_SENTENCE_FOR_PORTUGUESE = "1400 basic English phrases for Portuguese";

    public static final String GERMAN_ESSENTIAL_WORDS_1 = "German Essential Words 1";

    public static final String CHINESE_UNUSED = "chinese (unused)";
    public static final String KOREAN_SENTENCE_IN_USE = "Korean Sentence In Use";
    public static final String ENGLISH_PHRASAL_VERBS_FOR_BUSINESS = "Business English Phrasal Verbs";
    public static final String BRITISH_ENGLISH_SENTENCE_OR_ENGLISH_GRAMMAR_IN_USED = "British English Phrases, Sentences & Grammar";
    public static final String BRITISH_ENGLISH_SENTENCE_OR_ENGLISH_GRAMMAR_IN_USED2 = "British English Phrases, Sentences & Grammar 2";
    public static final String GERMAN_SENTENCE_MASTER2 = "German Sentence Master 2";
    public static final String GERMAN_SENTENCE_MASTER3 = "German Sentence Master 3";
    public static final String FRENCH_SENTENCE_MASTER2 = "French Sentence Master 2";
    public static final String FRENCH_SENTENCE_MASTER3 = "French Sentence Master 3";
    public static final String ITALIAN_SENTENCE_MASTER2 = "Italian Sentence Master 2";

    public static final String SPANISH_5000WORDS = "spanish 5000 words";
    public static final String FRENCH_5000WORDS = "french 5000 words";
    public static final String KOREAN_3000WORDS = "korean 3000 words";
    public static final String JAPANESE_ESSENTIAL_WORDS_1 = "Japanese Essential Words 1";
    public static final String GERMAN_4000WORDS = "german 4000 words";
    public static final String CHINESE_150_BASIC_WORDS_HANZI_PRACTICE = "Chinese 150 Basic Words Hanzi Practice";
    public static final String JAPANESE_5000_DAILY_SENTENCES_PHRASES = "Japanese 5000 Daily Sentences and Phrases";
    public static final String HINDI = "hindi";
    public static final String ENGLISH_VOCABULARY_WORDS_FOR_IELTS = "English Essential Words for IELTS";
    /**
     * The "\n" is part of the key itself, so the value that getLanguage returns must carry the
     * same line break for this title to match.
     */
    public static final String RUSSIAN_SENTENCE_WITH_ENGLISH_TRANSLATION = "Common Russian sentences " + "\n" + "(with English translation)";
    public static final String GERMAN_SENTENCE_WITH_ENGLISH_TRANSLATION = "Common German sentences " + "\n" + "(with English translation)";
    public static final String SPANISH_SENTENCE_WITH_ENGLISH_TRANSLATION = "Common Spanish sentences " + "\n" + "(with English translation)";
    public static final String PORTUGUESE_SENTENCE_PHRASE_WITH_ENGLISH_TRANSLATION = "*Common Portuguese sentences & phrases " + "\n" + "(with English translation)";
    public static final String ENGLISH_PHRASAL_VERBS_FOR_PORTUGUESE = "Common English phrasal verbs " + "\n" + "(with Portuguese translation)";
    public static final String ENGLISH_IDIOM_EXPRESSION_FOR_PORTUGUESE = "*Common English Sentences for Portuguese";
    public static final String ENGLISH_SENTENCE_FOR_VIETNAMESE = "500 Common English sentences & phrases " + "\n" + "(with Vietnamese translation)";
    public static final String ENGLISH_SENTENCES_FOR_VIETNAMESE = "*Common English sentences for Vietnamese";
    public static final String ENGLISH_SENTENCE_PHRASE_FOR_RUSSIAN_BEGINNER = "English sentences & phrases for Russian beginner";
    public static final String ENGLISH_SENTENCE_FOR_GERMAN = "Common English sentences for German";
    public static final String ENGLISH_SENTENCE_FOR_CHINESE = "Common English sentences for Chinese";

    /**
     * This field holds the same value, 15, as the local constant in
     * getConstantToDecideUseBuildWordStyleOrSelectStyle. The two are separate literals, so
     * changing one does not change the other.
     */
    public static final int A_CONSTANT_DECIDE_TO_USE_BUILD_STYLE_OR_SELECT_STYLE = 15;


    public static final String INDONESIAN = "indonesian";
    public static final String HUNGARIAN = "hungarian";
    public static final String ENGLISH_SENTENCE_FOR_RUSSIAN_2 = "Common English sentences for Russian 2";
    public static final String ENGLISH_SENTENCE_FOR_RUSSIAN_1 = "English sentences for Russian beginner 1";
    public static final String ENGLISH_PV = "english phrasal verbs";
    public static final String ENGLISH_IDM = "english idioms";

    /**
     * Every branch returns the same English menu resource, so the language only matters if a
     * branch is changed.
     */
    public static int getMenu1() {
        switch (MultiAppManager.getLanguage()) {
            case ENGLISH:
            case ENGLISH_COMMON_WORD_MASTER:
            case ENGLISH_SENTENCE_MASTER2:
            case ENGLISH_VOCABULARY_WORDS_FOR_IELTS:
            case ENGLISH_ESSENTIAL_WORDS_FOR_TOEIC_OR_IELTS:
                return R.menu.menu_1_for_english;
            default:
                return R.menu.menu_1_for_english;
        }
    }

    /**
     * The five English titles listed get the English menu. Any other key, including the other
     * English titles such as ENGLISH_PV, gets the Chinese menu resource.
     */
    public static int getMenu2() {
        switch (MultiAppManager.getLanguage()) {
            case ENGLISH:
            case ENGLISH_COMMON_WORD_MASTER:
            case ENGLISH_SENTENCE_MASTER2:
            case ENGLISH_VOCABULARY_WORDS_FOR_IELTS:
            case ENGLISH_ESSENTIAL_WORDS_FOR_TOEIC_OR_IELTS:
                return R.menu.menu_2_for_english;
            default:
                return R.menu.menu_2_for_chinese;
        }
    }

    /**
     * Plain delegate. Its result, including the language-dependent character splitting, is exactly
     * that of splitStringToArray.
     */
    public static String[] normalSplitByNormalSpace(Context context, String content) {
        return splitStringToArray(context, content);
    }

    /**
     * Turns quiz text into tokens. Character-based keys use split(""), which yields one entry per
     * UTF-16 char, and space-based keys use split(" "). Example with the default rule: "I  am"
     * splits into "I", "", "am", and filtering leaves "I", "am". The joiner returned by
     * getWordSplitter mirrors these choices, so the tokens can be glued back into the original
     * text minus the dropped blanks.
     */
    public static String[] splitStringToArray(Context context, String content) {
        String[] tempArray;
        switch (MultiAppManager.getLanguage()) {
            case KOREAN_SENTENCE_IN_USE:
                // This title always splits per character and has no spelling-style switch, unlike
                // plain KOREAN.
                tempArray = ArrayUtil.removeEmptyCharIncludingBlank(content.split(""));
                break;
            case CHINESE:
            case CHINESE_UNUSED:
                // When the spelling-style preference is on, the text is treated as space-separated
                // words. Otherwise each character becomes a token. Flipping the preference changes
                // the token count that considerSameSameLength and getNumberOfWordEachRow depend
                // on.
                if (checkIfShouldUseSpellingStyleForChineseJapaneseKorean(context))
                    tempArray = content.split(" ");
                else
                    tempArray = ArrayUtil.removeEmptyCharIncludingBlank(content.split(""));
                break;
            case KOREAN:
                // The character split is computed before the check but is only used in the
                // non-spelling branch.
                String[] tempArray1 = content.split("");
                if (checkIfShouldUseSpellingStyleForChineseJapaneseKorean(context))
                    tempArray = content.split(" ");
                else
                    tempArray = ArrayUtil.removeEmptyCharIncludingBlank(tempArray1);
                break;
            case JAPANESE_5000_DAILY_SENTENCES_PHRASES:
            case JAPANESE:
                tempArray = ArrayUtil.removeEmptyCharIncludingBlank(content.split(""));
                break;
            case THAI:
                // Thai is split on spaces without filtering at this step. Empty tokens from double
                // spaces are removed only by the final filter below.
                tempArray = content.split(" ");
                break;
            case LanguageHelper.GREEK:
                tempArray = ArrayUtil.removeEmptyCharIncludingBlank(content.split(""));
                break;
            case LanguageHelper.CHINESE_150_BASIC_WORDS_HANZI_PRACTICE:
                tempArray = ArrayUtil.removeEmptyCharIncludingBlank(content.split(""));
                break;
            default:
                // Default word split. Runs of spaces produce empty entries, and these are removed
                // here as well as at the return.
                tempArray = ArrayUtil.removeEmptyCharIncludingBlank(content.split(" "));
                break;
        }
        // Every branch passes through this last filter, so the spelling-style and Thai paths also
        // come back without empty or blank tokens.
        return ArrayUtil.removeEmptyCharIncludingBlank(tempArray);
    }

    /**
     * Differs from splitStringToArray in three ways. Chinese and Korean always split per
     * character, whatever the preference. Thai and the default branch are returned unfiltered, so
     * "a  b" gives "a", "", "b". CHINESE_150_BASIC_WORDS_HANZI_PRACTICE is not listed and
     * therefore splits on spaces.
     */
    public static String[] splitStringToArrayForSpecialUse(Context context, String content) {
        String[] tempArray;
        switch (MultiAppManager.getLanguage()) {
            case KOREAN_SENTENCE_IN_USE:
                tempArray = ArrayUtil.removeEmptyCharIncludingBlank(content.split(""));
                break;
            case CHINESE:
            case CHINESE_UNUSED:
                tempArray = ArrayUtil.removeEmptyCharIncludingBlank(content.split(""));
                break;
            case KOREAN:
                tempArray = ArrayUtil.removeEmptyCharIncludingBlank(content.split(""));
                break;
            case JAPANESE_5000_DAILY_SENTENCES_PHRASES:
            case JAPANESE:
                tempArray = ArrayUtil.removeEmptyCharIncludingBlank(content.split(""));
                break;
            case THAI:
                tempArray = content.split(" ");
                break;
            case LanguageHelper.GREEK:
                tempArray = ArrayUtil.removeEmptyCharIncludingBlank(content.split(""));
                break;
            default:
                tempArray = content.split(" ");
                break;
        }
        return tempArray;
    }

    /**
     * Only the six Japanese, Korean and Chinese keys split per character, with blanks removed.
     * Every other key, Greek and Thai included, gets a raw space split that can contain empty
     * entries.
     */
    public static String[] splitStringToArrayForWordDef(String content) {
        switch (MultiAppManager.getLanguage()) {
            case JAPANESE:
            case JAPANESE_5000_DAILY_SENTENCES_PHRASES:
            case KOREAN:
            case KOREAN_SENTENCE_IN_USE:
            case CHINESE:
            case CHINESE_UNUSED:
                return ArrayUtil.removeEmptyCharIncludingBlank(content.split(""));
            default:
                return content.split(" ");
        }
    }

    /**
     * Per-language character threshold. Japanese, Greek, Thai, the two Japanese titles and the
     * business phrasal-verb title give 50, CHINESE gives 15, and everything else, including the
     * Korean and English group listed explicitly, gives 30.
     */
    public static int getACharacterNumberStandardThatNotTooLong() {
        switch (MultiAppManager.getLanguage()) {
            case JAPANESE:
            case LanguageHelper.GREEK:
            case THAI:
            case JAPANESE_ESSENTIAL_WORDS_1:
            case JAPANESE_5000_DAILY_SENTENCES_PHRASES:
                return 50;
            case CHINESE:
                return 15;
            case KOREAN:
            case KOREAN_SENTENCE_IN_USE:
            case ENGLISH_SENTENCE_MASTER2:
            case ENGLISH_COMMON_WORD_MASTER:
            case ENGLISH_VOCABULARY_WORDS_FOR_IELTS:
            case ENGLISH_ESSENTIAL_WORDS_FOR_TOEIC_OR_IELTS:
            case BRITISH_ENGLISH_SENTENCE_OR_ENGLISH_GRAMMAR_IN_USED:
            case BRITISH_ENGLISH_SENTENCE_OR_ENGLISH_GRAMMAR_IN_USED2:
                return 30;
            case ENGLISH_PHRASAL_VERBS_FOR_BUSINESS:
                return 50;
            default:
                return 30;
        }
    }

    /**
     * Tokens per row for a quiz type. Both "Select the correct sentence" types always give 1.
     * Other quiz types give 6 for character-split languages and 3 for word-split ones. Chinese and
     * Korean fall to 3 when the spelling-style preference is on, matching their switch to space
     * tokens. QUIZ_TYPE must not be null, because a switch on a null String throws
     * NullPointerException.
     */
    public static int getNumberOfWordEachRow(Context context, String QUIZ_TYPE) {
        switch (MultiAppManager.getLanguage()) {
            case CHINESE:
                switch (QUIZ_TYPE) {
                    case "Select the correct sentence's translation":
                    case "Select the correct sentence":
                        return 1;
                    default:
                        if (checkIfShouldUseSpellingStyleForChineseJapaneseKorean(context))
                            return 3;
                        else
                            return 6;
                }
            case JAPANESE_5000_DAILY_SENTENCES_PHRASES:
            case JAPANESE:
            case LanguageHelper.GREEK:
                switch (QUIZ_TYPE) {
                    case "Select the correct sentence's translation":
                    case "Select the correct sentence":
                        return 1;
                    default:
                        return 6;
                }
            case KOREAN:
                switch (QUIZ_TYPE) {
                    case "Select the correct sentence's translation":
                    case "Select the correct sentence":
                        return 1;
                    default:
                        if (checkIfShouldUseSpellingStyleForChineseJapaneseKorean(context))
                            return 3;
                        else
                            return 6;
                }
            case KOREAN_SENTENCE_IN_USE:
                switch (QUIZ_TYPE) {
                    case "Select the correct sentence's translation":
                    case "Select the correct sentence":
                        return 1;
                    default:
                        return 6;
                }
            default:
                switch (QUIZ_TYPE) {
                    case "Select the correct sentence's translation":
                    case "Select the correct sentence":
                        return 1;
                    default:
                        return 3;
                }
        }
    }

    /**
     * The joiner that matches splitStringToArray: "" for keys split per character and " " for keys
     * split on spaces. Example: Chinese with the preference off joins its character tokens with
     * "", and with the preference on joins them with " ". Thai falls to the default " ",
     * consistent with its space split.
     */
    public static String getWordSplitter(Context context) {
        switch (MultiAppManager.getLanguage()) {
            case KOREAN_SENTENCE_IN_USE:
                return "";
            case CHINESE_150_BASIC_WORDS_HANZI_PRACTICE:
                return "";
            case CHINESE:
            case CHINESE_UNUSED:
                return (checkIfShouldUseSpellingStyleForChineseJapaneseKorean(context) ? " " : "");
            case JAPANESE_5000_DAILY_SENTENCES_PHRASES:
            case JAPANESE:
                return "";
            case KOREAN:
                return (checkIfShouldUseSpellingStyleForChineseJapaneseKorean(context) ? " " : "");
            case LanguageHelper.GREEK:
                return "";

            default:
                return " ";
        }
    }

    /**
     * Script code handed to SmartOptionHelper.getSmartWrongOption by WrongOptionTask.
     * CHINESE_UNUSED, KOREAN, HINDI and CHINESE return "pr" when the spelling-style preference is
     * on and "nv" when it is off. All other keys always return "nv".
     */
    public static String getScriptKindVar(Context context) {
        switch (MultiAppManager.getLanguage()) {
            case CHINESE_UNUSED:
            case KOREAN:
                return (checkIfShouldUseSpellingStyleForChineseJapaneseKorean(context) ? "pr" : "nv");
            case HINDI:
            case CHINESE:
                return (checkIfShouldUseSpellingStyleForChineseJapaneseKorean(context) ? "pr" : "nv");
            default:
                return "nv";
        }
    }

    /**
     * Target-language name passed to SmartOptionHelperG2 by TargetLanguageWrongOptionTask. Any key
     * not listed, for example KOREAN, HINDI, THAI, GREEK or
     * BRITISH_ENGLISH_SENTENCE_OR_ENGLISH_GRAMMAR_IN_USED2, returns null, and that null goes to
     * the helper unchanged.
     */
    public static String getScriptKindVarG2_TargetLanguage(Context context) {
        TraceToUnderstandCodeHelper.pinThis("sentence translation feature: Place to add more language");

        switch (MultiAppManager.getLanguage()) {
            case KOREAN_SENTENCE_IN_USE:
                return "korean";
            case CHINESE:
                return "chinese";
            case JAPANESE:
            case JAPANESE_5000_DAILY_SENTENCES_PHRASES:
                return "japanese";
            case ENGLISH:
            case ENGLISH_SENTENCE_MASTER2:
            case ENGLISH_PV:
            case ENGLISH_COMMON_WORD_MASTER:
            case ENGLISH_ESSENTIAL_WORDS_FOR_TOEIC_OR_IELTS:
            case ENGLISH_VOCABULARY_WORDS_FOR_IELTS:
            case ENGLISH_PHRASAL_VERBS_FOR_BUSINESS:
            case BRITISH_ENGLISH_SENTENCE_OR_ENGLISH_GRAMMAR_IN_USED:
                return "english";
            case GERMAN_ESSENTIAL_WORDS_1:
            case GERMAN:
            case GERMAN_SENTENCE_MASTER2:
            case GERMAN_SENTENCE_MASTER3:
            case GERMAN_4000WORDS:
                return "german";
            case FRENCH:
            case FRENCH_5000WORDS:
            case FRENCH_SENTENCE_MASTER2:
            case FRENCH_SENTENCE_MASTER3:
                return "french";
            case SPANISH:
            case SPANISH_5000WORDS:
                return "spanish";
            case ITALIAN:
                return "italian";
            case RUSSIAN:
                return "russian";
            case DUTCH:
                return "dutch";

            case DANISH:
                return "danish";
            case TURKISH:
                return "turkish";
            case POLISH:
                return "polish";
            case SWEDISH:
                return "swedish";
            case ICELANDIC:
                return "icelandic";

            case PORTUGUESE:
                return "portuguese";

            default:
                return null;
        }
    }

    /**
     * Reads the user's native-language script code from app settings under this key. It defaults
     * to SentenceTranslationHelper.getScripts(0) when nothing is stored. NativeWrongOptionTask
     * uses the value both for the smart lookup and for reading each sentence's script text.
     */
    public static String getScriptKindVarG2_NativeLanguage(Context context) {
        return SettingHelper.getAppSettingString(context,
                "pref key native language script code",
                SentenceTranslationHelper.getScripts(0));
    }

    // the string the user's choice is compared against
    public static String getCorrectStringToCompare(Context context, String correctString, String QUIZ_TYPE) {
        // For character-based quiz modes the expected answer is normalised by splitting it per
        // character, dropping blank characters and rebuilding it with
        // ArrayUtil.createStringFromArray, so spaces in the stored answer do not count. Example: a
        // Korean build-style quiz with the preference off turns "ab cd" into the characters a, b,
        // c, d before rebuilding. The two "Select" quiz types compare against the string
        // unchanged. QUIZ_TYPE.equals is called first in several branches, so QUIZ_TYPE must be
        // non-null.
        switch (MultiAppManager.getLanguage()) {
            case KOREAN_SENTENCE_IN_USE:
                return (QUIZ_TYPE.equals("Select the correct sentence") || "Select the correct sentence's translation".equals(QUIZ_TYPE))
                        ? correctString : ArrayUtil.createStringFromArray(ArrayUtil.removeEmptyCharIncludingBlank(correctString.split("")));
            case KOREAN:
                return (QUIZ_TYPE.equals("Select the correct sentence") || "Select the correct sentence's translation".equals(QUIZ_TYPE)
                        || checkIfShouldUseSpellingStyleForChineseJapaneseKorean(context)) ? correctString : ArrayUtil.createStringFromArray(ArrayUtil.removeEmptyCharIncludingBlank(correctString.split("")));
            case CHINESE_UNUSED:
            case CHINESE:
                // Chinese keeps the raw string only for the translation-select type or in spelling
                // style. "Select the correct sentence" is normalised here, unlike in the Japanese,
                // Greek and Korean branches.
                return (QUIZ_TYPE.equals("Select the correct sentence's translation")
                        || checkIfShouldUseSpellingStyleForChineseJapaneseKorean(context)) ? correctString : ArrayUtil.createStringFromArray(ArrayUtil.removeEmptyCharIncludingBlank(correctString.split("")));
            case JAPANESE_5000_DAILY_SENTENCES_PHRASES:
            case JAPANESE:
                return ((QUIZ_TYPE.equals("Select the correct sentence's translation") || QUIZ_TYPE.equals("Select the correct sentence"))) ? correctString : ArrayUtil.createStringFromArray(ArrayUtil.removeEmptyCharIncludingBlank(correctString.split("")));
            case LanguageHelper.GREEK:
                return ((QUIZ_TYPE.equals("Select the correct sentence's translation") || QUIZ_TYPE.equals("Select the correct sentence"))) ? correctString : ArrayUtil.createStringFromArray(ArrayUtil.removeEmptyCharIncludingBlank(correctString.split("")));

            default:
                return correctString;
        }
    }

    /**
     * Chooses which text field a filter runs against. The listed English titles use
     * sentenceContent(context), HINDI uses sentenceContent3, and every other key uses
     * sentenceContent2.
     */
    public static String getSentenceToFilter(Context context, Sentence sentence) {
        switch (MultiAppManager.getLanguage()) {
            case ENGLISH:
            case ENGLISH_COMMON_WORD_MASTER:
            case ENGLISH_SENTENCE_MASTER2:
            case ENGLISH_VOCABULARY_WORDS_FOR_IELTS:
            case ENGLISH_ESSENTIAL_WORDS_FOR_TOEIC_OR_IELTS:
                return sentence.sentenceContent(context);
            case HINDI:
                return sentence.sentenceContent3;
            default:
                return sentence.sentenceContent2;
        }
    }

    /**
     * The text-style toggle is shown only for these five keys. All other keys hide it with GONE,
     * so it also takes no layout space.
     */
    public static int getVisibilityButtonSwitchTextStyle() {
        switch (MultiAppManager.getLanguage()) {
            case KOREAN:
            case CHINESE_UNUSED:
            case CHINESE:
            case JAPANESE_5000_DAILY_SENTENCES_PHRASES:
            case HINDI:
                return View.VISIBLE;
            default:
                return View.GONE;
        }
    }

    /**
     * Builds a two-option answer set synchronously: the correct text plus one other sentence's
     * text from the caller's list, in random order. If the list holds nothing besides the correct
     * sentence, the listener receives null and nothing else happens.
     */
    public static void createArrayOfOption
    (Context activity,
     final String currentOption,
     ArrayList<Sentence> sentencesListToBeUsed,
     final CustomReturnValueListener returnValueListener) {
        ArrayList<String> twoOptions = new ArrayList<>();
        twoOptions.add(currentOption);

        // Works on a copy, so the caller's list keeps its order through both the shuffle and the
        // removal.
        ArrayList<Sentence> tempArrayListForCaculation = new ArrayList<>(sentencesListToBeUsed);

        Collections.shuffle(tempArrayListForCaculation);

        // The loop keeps the last matching index, and only that one entry is removed. If the list
        // holds the correct text twice, the other copy can survive and be offered as the second
        // option.
        int index = -1;
        for (int j = 0; j < tempArrayListForCaculation.size(); j++) {
            if (tempArrayListForCaculation.get(j).getSentence(activity).equals(currentOption)) {
                index = j;
            }
        }
        if (index != -1) {
            tempArrayListForCaculation.remove(index);
        }

        // Because the copy was shuffled first, taking index 0 gives a random remaining sentence.
        if (tempArrayListForCaculation.size() > 0) {
            twoOptions.add(tempArrayListForCaculation.get(0).getSentence(activity));
        } else {
            returnValueListener.returnValue(null);
            return;
        }
        // Shuffling the pair randomises whether the correct answer appears first or second.
        Collections.shuffle(twoOptions);

        String theFinalOptions[] = ArrayUtil.listAsArray(twoOptions);

        // Only series-2 apps get each option's first letter uppercased, and this happens after the
        // shuffle, so positions are not affected.
        if (MultiAppManager.defineSeriesCode(activity) == MultiAppManager.SERIES_2_WIP) {
            for (int i = 0; i < theFinalOptions.length; i++) {
                theFinalOptions[i] = TextUtil.uppercaseFirstLetter(theFinalOptions[i]);
            }
        }

        returnValueListener.returnValue(theFinalOptions);
    }

    /**
     * Starts a WrongOptionTask. The context is wrapped in a WeakReference so the background task
     * does not keep it strongly reachable. The task draws its fallback pool from
     * ContentHelper.sentences rather than from the list passed in here.
     */
    public static void createArrayOfOptionBetter
    (final Context context,
     final Sentence currentSentence,
     final String currentOption,
     ArrayList<Sentence> sentencesListToBeUsed,
     final CustomAsyncTaskListener customAsyncTaskListener,
     final CustomReturnCustomOptionForQuizModalListener customReturnCustomOptionForQuizModalListener) {
        new WrongOptionTask(
                new WeakReference<>(context),
                currentSentence,
                currentOption,
                customAsyncTaskListener,
                customReturnCustomOptionForQuizModalListener
        ).execute();
    }

    /**
     * Finds one wrong option for a quiz whose options are the sentence content shown for meaning
     * selection. theSecondWrongOption is filled in doInBackground and read in onPostExecute;
     * AsyncTask runs these one after the other, so no locking is used.
     */
    private static class WrongOptionTask extends AsyncTask<Void, Void, Void> {
        private final Sentence currentSentence;
        private final String currentOption;
        private WeakReference<Context> weakReferenceContext;
        private final CustomReturnCustomOptionForQuizModalListener customReturnCustomOptionForQuizModalListener;
        private final CustomAsyncTaskListener customAsyncTaskListener;
        private final ArrayList<CustomOptionForQuizModal> theSecondWrongOption;

        public WrongOptionTask(WeakReference<Context> weakReferenceContext,
                               final Sentence currentSentence,
                               final String currentOption,
                               final CustomAsyncTaskListener customAsyncTaskListener,
                               final CustomReturnCustomOptionForQuizModalListener customReturnCustomOptionForQuizModalListener) {
            this.currentSentence = currentSentence;
            this.currentOption = currentOption;
            this.weakReferenceContext = weakReferenceContext;
            this.customAsyncTaskListener = customAsyncTaskListener;
            this.customReturnCustomOptionForQuizModalListener = customReturnCustomOptionForQuizModalListener;
            theSecondWrongOption = new ArrayList<>();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress listener is optional here, and the null check covers both the pre- and
            // post-execute hooks.
            if (customAsyncTaskListener != null) {
                customAsyncTaskListener.actionOnPreExecute();
            }
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The smart helper gets the script code from getScriptKindVar, so its result follows
            // the spelling-style preference for Chinese, Korean and Hindi.
            final CustomOptionForQuizModal tempCustomOptionForQuizModal[] =
                    SmartOptionHelper.getSmartWrongOption(weakReferenceContext.get(), currentSentence, getScriptKindVar(weakReferenceContext.get()));

            // A smart result is accepted only if the array has at least two entries and entry 0
            // has text. Only entry 0 is kept, and it is copied into a new option object with the
            // text forced to a String.
            if (tempCustomOptionForQuizModal != null && tempCustomOptionForQuizModal.length > 1
                    && tempCustomOptionForQuizModal[0].text != null) {
                theSecondWrongOption.add(
                        new CustomOptionForQuizModal(
                                tempCustomOptionForQuizModal[0].text + "",
                                tempCustomOptionForQuizModal[0].obj
                        )
                );
            } else {
                // Fallback pool: a shuffled copy of every loaded sentence, so the shared
                // ContentHelper.sentences array is left in its original order.
                ArrayList<Sentence> sentencesListToBeUsed = new ArrayList(Arrays.asList(ContentHelper.sentences));
                Collections.shuffle(sentencesListToBeUsed);
                ArrayList<Sentence> tempArrayListToCaculation = new ArrayList<>();
                ArrayList<Sentence> arrayListSameSameStyle = new ArrayList<>();


                // currentOption must contain at least one non-whitespace character, because
                // substring(length - 1) is called on its trimmed form.
                String last_char = currentOption.trim().substring(currentOption.trim().length() - 1);
                String filterCharacter = null;

                // last_char is a single character, so at most one of these six checks matches.
                // Half-width and full-width marks are told apart. Example: "Really？" filters for
                // the full-width "？", not "?".
                if (last_char.equals("?")) filterCharacter = "?";
                if (last_char.equals("!")) filterCharacter = "!";
                if (last_char.equals(".")) filterCharacter = ".";
                if (last_char.equals("？")) filterCharacter = "？";
                if (last_char.equals("。")) filterCharacter = "。";
                if (last_char.equals("！")) filterCharacter = "！";

                if (filterCharacter != null) {
                    //filter the punctuation character
                    for (int j = 0; j < sentencesListToBeUsed.size(); j++) {
                        // The punctuation test reads the raw sentenceContent of each candidate,
                        // while the length test below reads the quiz display text. Each
                        // candidate's sentenceContent must be non-blank for this substring call.
                        if (sentencesListToBeUsed.get(j).sentenceContent.trim().substring(sentencesListToBeUsed.get(j).sentenceContent.trim().length() - 1).equals(filterCharacter)) {
                            tempArrayListToCaculation.add(sentencesListToBeUsed.get(j));
                            // Candidates whose display text has a token count within 10% of the
                            // correct option's count are also kept in a preferred sublist.
                            if (considerSameSameLength(weakReferenceContext.get(), sentencesListToBeUsed.get(j).getContentToBeUsedInQuizShowingMeaningOrCustomMeaningSelectCorrectOption(weakReferenceContext.get()), currentOption)) {
                                arrayListSameSameStyle.add(sentencesListToBeUsed.get(j));
                            }
                        }
                    }
                } else {
                    //take all sentences AND arrayListSameSameStyle
                    for (int j = 0; j < sentencesListToBeUsed.size(); j++) {
                        tempArrayListToCaculation.add(sentencesListToBeUsed.get(j));
                        if (considerSameSameLength(weakReferenceContext.get(), sentencesListToBeUsed.get(j).getContentToBeUsedInQuizShowingMeaningOrCustomMeaningSelectCorrectOption(weakReferenceContext.get()), currentOption)) {
                            arrayListSameSameStyle.add(sentencesListToBeUsed.get(j));
                        }
                    }
                }

                // Preference order: similar-length sentences first, then all punctuation-matched
                // ones. If both are empty, the full pool is searched below.
                if (!arrayListSameSameStyle.isEmpty()) {
                    tempArrayListToCaculation = arrayListSameSameStyle;
                }

                Collections.shuffle(tempArrayListToCaculation);

                String secondWrongOptionTemp = null;
                Sentence secondWrongOptionSentenceTemp = null;

                // Takes the first shuffled candidate whose trimmed text differs from the correct
                // option, ignoring case. The break keeps the choice random.
                if (!tempArrayListToCaculation.isEmpty()) {
                    for (Sentence s : tempArrayListToCaculation) {
                        if (!s.getContentToBeUsedInQuizShowingMeaningOrCustomMeaningSelectCorrectOption(weakReferenceContext.get()).trim().equalsIgnoreCase(currentOption.trim())) {
                            secondWrongOptionTemp = s.getContentToBeUsedInQuizShowingMeaningOrCustomMeaningSelectCorrectOption(weakReferenceContext.get()) + "";
                            secondWrongOptionSentenceTemp = s;
                            break;
                        }
                    }
                } else {
                    for (Sentence s : sentencesListToBeUsed) {
                        if (!s.getContentToBeUsedInQuizShowingMeaningOrCustomMeaningSelectCorrectOption(weakReferenceContext.get()).trim().equalsIgnoreCase(currentOption.trim())) {
                            secondWrongOptionTemp = s.getContentToBeUsedInQuizShowingMeaningOrCustomMeaningSelectCorrectOption(weakReferenceContext.get()) + "";
                            secondWrongOptionSentenceTemp = s;
                            break;
                        }
                    }
                }

                // Exactly one entry is added on this path as well. If every candidate's text
                // equals the correct option, that entry has null text and a null sentence.
                theSecondWrongOption.add(
                        new CustomOptionForQuizModal(
                                secondWrongOptionTemp,
                                secondWrongOptionSentenceTemp
                        )
                );
            }
            Collections.shuffle(theSecondWrongOption);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Both paths of doInBackground add exactly one entry, so this array always has length
            // 1.
            CustomOptionForQuizModal[] returnVal1 = new CustomOptionForQuizModal[theSecondWrongOption.size()];
            for (int i = 0; i < theSecondWrongOption.size(); i++) {
                returnVal1[i] = theSecondWrongOption.get(i);
            }
            // The result listener is required and runs before the optional post-execute hook.
            customReturnCustomOptionForQuizModalListener.returnValue(returnVal1);
            if (customAsyncTaskListener != null) {
                customAsyncTaskListener.actionOnPostExecute();
            }

        }
    }

    /**
     * Starts a DistractorPhrasesTask. It delivers plain strings, not option objects, through the
     * same listener type as createArrayOfOption.
     */
    public static void createArrayOfOptionBetter2
    (final Context context,
     final Sentence currentSentence,
     final String currentOption,
     ArrayList<Sentence> sentenceArrayListToBeUsed,
     final CustomAsyncTaskListener customAsyncTaskListener,
     final CustomReturnValueListener returnValueListener) {

        new DistractorPhrasesTask(
                new WeakReference<>(context),
                currentSentence,
                currentOption,
                customAsyncTaskListener,
                returnValueListener
        ).execute();
   }

    /**
     * Collects phrase strings from other sentences to serve as distractors. twoOptions is filled
     * in the background and read in onPostExecute.
     */
    private static class DistractorPhrasesTask extends AsyncTask<Void, Void, Void> {
        private final Sentence currentSentence;
        private final String currentOption;
        private WeakReference<Context> weakReferenceContext;
        private final CustomReturnValueListener returnValueListener;
        private final CustomAsyncTaskListener customAsyncTaskListener;
        private final ArrayList<String> twoOptions;

        public DistractorPhrasesTask(WeakReference<Context> weakReferenceContext,
                               final Sentence currentSentence,
                               final String currentOption,
                               final CustomAsyncTaskListener customAsyncTaskListener,
                               final CustomReturnValueListener returnValueListener) {
            this.currentSentence = currentSentence;
            this.currentOption = currentOption;
            this.weakReferenceContext = weakReferenceContext;
            this.customAsyncTaskListener = customAsyncTaskListener;
            this.returnValueListener = returnValueListener;
            twoOptions = new ArrayList<>();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (customAsyncTaskListener != null) {
                customAsyncTaskListener.actionOnPreExecute();
            }
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // A fresh shuffled copy of the global sentence pool, so each run picks a different
            // random subset.
            ArrayList<Sentence> sentencesListToBeUsed = new ArrayList(Arrays.asList(ContentHelper.sentences));

            Collections.shuffle(sentencesListToBeUsed);

            // collect up to six phrases from other sentences, spaces joined with "-"
            int count = 0;
            for (int i = 0; i < sentencesListToBeUsed.size(); i++) {
                // Sentences that share currentSentence's tempSentenceIDForUse are skipped, and so
                // are sentences without a phrase.
                if (sentencesListToBeUsed.get(i).tempSentenceIDForUse != currentSentence.tempSentenceIDForUse) {
                    if (sentencesListToBeUsed.get(i).subDataInGeneral.phraseAppearedInSentence != null) {
                        count++;
                        // Trimmed, then each single space becomes a hyphen. Example: " pick up "
                        // turns into "pick-up".
                        twoOptions.add(sentencesListToBeUsed.get(i).subDataInGeneral.phraseAppearedInSentence.trim().replaceAll(" ", "-"));
                        // count rises only when a phrase is added, so the result holds up to six
                        // phrases. It holds fewer when the pool runs out.
                        if (count == 6) break;
                    }
                }

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The array can be empty when no other sentence has a phrase. Unlike
            // createArrayOfOption, the listener never receives null here, and the correct option
            // is not included.
            String[] returnVal1 = ArrayUtil.listAsArray(twoOptions);

            returnValueListener.returnValue(returnVal1);
            if (customAsyncTaskListener != null) {
                customAsyncTaskListener.actionOnPostExecute();
            }

        }
    }

    /**
     * Starts a TargetLanguageWrongOptionTask with a weakly held context. As in the other builders,
     * the passed list is not what the task draws from.
     */
    public static void createOptionsForSelectTheTargetLanguageOption(
            final Context context,
            final Sentence currentSentence,
            final String currentOption,
            ArrayList<Sentence> sentencesListToBeUsed,
            final CustomAsyncTaskListener customAsyncTaskListener,
            final CustomReturnCustomOptionForQuizModalListener customReturnCustomOptionForQuizModalListener) {
        new TargetLanguageWrongOptionTask(
                new WeakReference<>(context),
                currentSentence,
                currentOption,
                customAsyncTaskListener,
                customReturnCustomOptionForQuizModalListener
        ).execute();
    }

    /**
     * Same flow as WrongOptionTask, but the smart option uses SmartOptionHelperG2 with the
     * target-language code. That code is null for languages not listed in
     * getScriptKindVarG2_TargetLanguage.
     */
    private static class TargetLanguageWrongOptionTask extends AsyncTask<Void, Void, Void> {
        private final Sentence currentSentence;
        private final String currentOption;
        private WeakReference<Context> weakReferenceContext;
        private final CustomReturnCustomOptionForQuizModalListener customReturnCustomOptionForQuizModalListener;
        private final CustomAsyncTaskListener customAsyncTaskListener;
        private final ArrayList<CustomOptionForQuizModal> theSecondWrongOption;

        public TargetLanguageWrongOptionTask(WeakReference<Context> weakReferenceContext,
                               final Sentence currentSentence,
                               final String currentOption,
                               final CustomAsyncTaskListener customAsyncTaskListener,
                               final CustomReturnCustomOptionForQuizModalListener customReturnCustomOptionForQuizModalListener) {
            this.currentSentence = currentSentence;
            this.currentOption = currentOption;
            this.weakReferenceContext = weakReferenceContext;
            this.customAsyncTaskListener = customAsyncTaskListener;
            this.customReturnCustomOptionForQuizModalListener = customReturnCustomOptionForQuizModalListener;
            theSecondWrongOption = new ArrayList<>();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (customAsyncTaskListener != null) {
                customAsyncTaskListener.actionOnPreExecute();
            }
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Script code comes from getScriptKindVarG2_TargetLanguage and is re-read from the
            // current language at run time, not at the moment the task is created.
            final CustomOptionForQuizModal tempCustomOptionForQuizModal[] =
                    SmartOptionHelperG2.getSmartWrongOption(weakReferenceContext.get(), currentSentence, getScriptKindVarG2_TargetLanguage(weakReferenceContext.get()));

            // As in WrongOptionTask, only entry 0 of a result with at least two entries is used.
            if (tempCustomOptionForQuizModal != null && tempCustomOptionForQuizModal.length > 1
                    && tempCustomOptionForQuizModal[0].text != null) {
                theSecondWrongOption.add(
                        new CustomOptionForQuizModal(
                                tempCustomOptionForQuizModal[0].text + "",
                                tempCustomOptionForQuizModal[0].obj
                        )
                );
            } else {
                // From here the fallback matches WrongOptionTask step for step: punctuation
                // filter, similar-length preference, then the first differing text, compared
                // case-insensitively.
                ArrayList<Sentence> sentencesListToBeUsed = new ArrayList(Arrays.asList(ContentHelper.sentences));
                Collections.shuffle(sentencesListToBeUsed);
                ArrayList<Sentence> tempArrayListToCaculation = new ArrayList<>();
                ArrayList<Sentence> arrayListSameSameStyle = new ArrayList<>();


                // The same rule as WrongOptionTask applies: a blank currentOption makes substring
                // throw.
                String last_char = currentOption.trim().substring(currentOption.trim().length() - 1);
                String filterCharacter = null;

                if (last_char.equals("?")) filterCharacter = "?";
                if (last_char.equals("!")) filterCharacter = "!";
                if (last_char.equals(".")) filterCharacter = ".";
                if (last_char.equals("？")) filterCharacter = "？";
                if (last_char.equals("。")) filterCharacter = "。";
                if (last_char.equals("！")) filterCharacter = "！";

                if (filterCharacter != null) {
                    //filter the punctuation character
                    for (int j = 0; j < sentencesListToBeUsed.size(); j++) {
                        if (sentencesListToBeUsed.get(j).sentenceContent.trim().substring(sentencesListToBeUsed.get(j).sentenceContent.trim().length() - 1).equals(filterCharacter)) {
                            tempArrayListToCaculation.add(sentencesListToBeUsed.get(j));
                            if (considerSameSameLength(weakReferenceContext.get(), sentencesListToBeUsed.get(j).getContentToBeUsedInQuizShowingMeaningOrCustomMeaningSelectCorrectOption(weakReferenceContext.get()), currentOption)) {
                                arrayListSameSameStyle.add(sentencesListToBeUsed.get(j));
                            }
                        }
                    }
                } else {
                    //take all sentences AND arrayListSameSameStyle
                    for (int j = 0; j < sentencesListToBeUsed.size(); j++) {
                        tempArrayListToCaculation.add(sentencesListToBeUsed.get(j));
                        if (considerSameSameLength(weakReferenceContext.get(), sentencesListToBeUsed.get(j).getContentToBeUsedInQuizShowingMeaningOrCustomMeaningSelectCorrectOption(weakReferenceContext.get()), currentOption)) {
                            arrayListSameSameStyle.add(sentencesListToBeUsed.get(j));
                        }
                    }
                }

                // An empty similar-length list leaves the punctuation-filtered list in place. Only
                // when that list is also empty does the search below use the whole shuffled pool.
                if (!arrayListSameSameStyle.isEmpty()) {
                    tempArrayListToCaculation = arrayListSameSameStyle;
                }

                Collections.shuffle(tempArrayListToCaculation);

                String secondWrongOptionTemp = null;
                Sentence secondWrongOptionSentenceTemp = null;

                if (!tempArrayListToCaculation.isEmpty()) {
                    for (Sentence s : tempArrayListToCaculation) {
                        if (!s.getContentToBeUsedInQuizShowingMeaningOrCustomMeaningSelectCorrectOption(weakReferenceContext.get()).trim().equalsIgnoreCase(currentOption.trim())) {
                            secondWrongOptionTemp = s.getContentToBeUsedInQuizShowingMeaningOrCustomMeaningSelectCorrectOption(weakReferenceContext.get()) + "";
                            secondWrongOptionSentenceTemp = s;
                            break;
                        }
                    }
                } else {
                    for (Sentence s : sentencesListToBeUsed) {
                        if (!s.getContentToBeUsedInQuizShowingMeaningOrCustomMeaningSelectCorrectOption(weakReferenceContext.get()).trim().equalsIgnoreCase(currentOption.trim())) {
                            secondWrongOptionTemp = s.getContentToBeUsedInQuizShowingMeaningOrCustomMeaningSelectCorrectOption(weakReferenceContext.get()) + "";
                            secondWrongOptionSentenceTemp = s;
                            break;
                        }
                    }
                }

                // Here too exactly one option is added, and it may carry null text if no candidate
                // differs from currentOption.
                theSecondWrongOption.add(
                        new CustomOptionForQuizModal(
                                secondWrongOptionTemp,
                                secondWrongOptionSentenceTemp
                        )
                );
            }
            Collections.shuffle(theSecondWrongOption);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            CustomOptionForQuizModal[] returnVal1 = new CustomOptionForQuizModal[theSecondWrongOption.size()];
            for (int i = 0; i < theSecondWrongOption.size(); i++) {
                returnVal1[i] = theSecondWrongOption.get(i);
            }
            customReturnCustomOptionForQuizModalListener.returnValue(returnVal1);
            if (customAsyncTaskListener != null) {
                customAsyncTaskListener.actionOnPostExecute();
            }

        }
    }

    /**
     * Starts a NativeWrongOptionTask. Both listeners must be non-null for this path, because that
     * task calls them without checks.
     */
    public static void createOptionsForSelectNativeOption(
            final Context context,
            final Sentence currentSentence,
            final String currentOption,
            ArrayList<Sentence> sentencesListToBeUsed,
            final CustomAsyncTaskListener customAsyncTaskListener,
            final CustomReturnCustomOptionForQuizModalListener customReturnCustomOptionForQuizModalListener) {
        new NativeWrongOptionTask(
                new WeakReference<>(context),
                currentSentence,
                currentOption,
                customAsyncTaskListener,
                customReturnCustomOptionForQuizModalListener
        ).execute();
    }

    /**
     * Finds one wrong option written in the user's native script, as set by
     * getScriptKindVarG2_NativeLanguage. correctEnglishOption holds the caller's currentOption,
     * which is compared against each sentence's native-script text.
     */
    private static class NativeWrongOptionTask extends AsyncTask<Void, Void, Void> {
        private ArrayList<CustomOptionForQuizModal> theSecondWrongOption
                = new ArrayList<>();
        private final Sentence sentence;
        private final String correctEnglishOption;
        private WeakReference<Context> weakReferenceContext;
        private final CustomReturnCustomOptionForQuizModalListener customReturnCustomOptionForQuizModalListener;
        private final CustomAsyncTaskListener customAsyncTaskListener;

        public NativeWrongOptionTask(WeakReference<Context> weakReferenceContext, Sentence sentence, String correctEnglishOption,
                               final CustomAsyncTaskListener customAsyncTaskListener,
                               final CustomReturnCustomOptionForQuizModalListener customReturnCustomOptionForQuizModalListener) {
            this.sentence = sentence;
            this.correctEnglishOption = correctEnglishOption;
            this.weakReferenceContext = weakReferenceContext;
            this.customReturnCustomOptionForQuizModalListener = customReturnCustomOptionForQuizModalListener;
            this.customAsyncTaskListener = customAsyncTaskListener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // No null check here, unlike WrongOptionTask, so customAsyncTaskListener is required.
            customAsyncTaskListener.actionOnPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The script code is read once and reused for both the smart lookup and every
            // per-sentence text read below, so all comparisons use the same script.
            String SCRIPT_KIND = LanguageHelper.getScriptKindVarG2_NativeLanguage(weakReferenceContext.get());

            CustomOptionForQuizModal tempCustomOptionForQuizModal[] =
                    SmartOptionHelperG2.getSmartWrongOption(weakReferenceContext.get(), sentence, SCRIPT_KIND);

            String secondWrongOptionTemp = null;
            Sentence secondWrongOptionSentenceTemp = null;
            // Same acceptance rule as the other tasks, except that null text is checked
            // afterwards. A null text in entry 0 therefore also leads to the fallback path.
            if (tempCustomOptionForQuizModal != null && tempCustomOptionForQuizModal.length > 1) {
                secondWrongOptionTemp = tempCustomOptionForQuizModal[0].text;
                secondWrongOptionSentenceTemp = tempCustomOptionForQuizModal[0].obj;
            }

            // Returning early skips the fallback. The single-element list is then handed over as
            // it is.
            if (secondWrongOptionTemp != null) {
                theSecondWrongOption.add(
                        new CustomOptionForQuizModal(
                                secondWrongOptionTemp + "",
                                secondWrongOptionSentenceTemp
                        )
                );
                return null;
            }

            ArrayList<Sentence> sentencesListToBeUsed = new ArrayList(Arrays.asList(ContentHelper.sentences));
            Collections.shuffle(sentencesListToBeUsed);
            ArrayList<Sentence> tempArrayListToCaculation = new ArrayList<>();
            ArrayList<Sentence> arrayListSameSameStyle = new ArrayList<>();

            // Empty input is guarded here, but the option is not trimmed. Example: "Hi. " yields
            // last_char " ", so no punctuation filter applies.
            String last_char = "";
            if (correctEnglishOption.length() > 0) {
                last_char = correctEnglishOption.substring(correctEnglishOption.length() - 1);
            }
            String filterCharacter = null;

            // Only the three half-width marks are recognised, unlike the six checked in
            // WrongOptionTask.
            if (last_char.equals("?")) filterCharacter = "?";
            if (last_char.equals("!")) filterCharacter = "!";
            if (last_char.equals(".")) filterCharacter = ".";

            if (filterCharacter != null) {
                //filter the punctuation character
                for (Sentence s : sentencesListToBeUsed) {
                    // Candidate punctuation is read from sentenceContent, while the length
                    // comparison below uses the native-script text. sentenceContent must be
                    // non-blank for this substring call.
                    String tempEngLishOption = s.sentenceContent.trim();
                    String tempSubString = tempEngLishOption.substring(tempEngLishOption.length() - 1);
                    if (tempSubString.equals(filterCharacter)) {
                        tempArrayListToCaculation.add(s);
                        if (considerSameSameLength(weakReferenceContext.get(), s.getSentenceScriptUseInSmartOptionFeatureG2(SCRIPT_KIND), correctEnglishOption)) {
                            arrayListSameSameStyle.add(s);
                        }

                    }
                }
            } else {
                //take all sentences AND arrayListSameSameStyle
                for (Sentence s : sentencesListToBeUsed) {
                    tempArrayListToCaculation.add(s);
                    if (considerSameSameLength(weakReferenceContext.get(), s.getSentenceScriptUseInSmartOptionFeatureG2(SCRIPT_KIND), correctEnglishOption)) {
                        arrayListSameSameStyle.add(s);
                    }
                }
            }

            if (!arrayListSameSameStyle.isEmpty()) {
                tempArrayListToCaculation = arrayListSameSameStyle;
            }

            Collections.shuffle(tempArrayListToCaculation);

            secondWrongOptionTemp = null;
            secondWrongOptionSentenceTemp = null;

            if (!tempArrayListToCaculation.isEmpty()) {
                for (Sentence s : tempArrayListToCaculation) {
                    if (!s.getSentenceScriptUseInSmartOptionFeatureG2(SCRIPT_KIND).equals(correctEnglishOption)) {
                        secondWrongOptionSentenceTemp = s;
                        // This loop has no break, so the last non-matching sentence in the
                        // shuffled order wins. The comparison is exact and case-sensitive, unlike
                        // in WrongOptionTask and TargetLanguageWrongOptionTask.
                        secondWrongOptionTemp = s.getSentenceScriptUseInSmartOptionFeatureG2(SCRIPT_KIND) + "";
                    }
                }
            } else {
                // The fallback over the full pool follows the same last-differing-sentence rule as
                // the loop above.
                for (Sentence s : sentencesListToBeUsed) {
                    if (!s.getSentenceScriptUseInSmartOptionFeatureG2(SCRIPT_KIND).equals(correctEnglishOption)) {
                        secondWrongOptionSentenceTemp = s;
                        secondWrongOptionTemp = s.getSentenceScriptUseInSmartOptionFeatureG2(SCRIPT_KIND) + "";
                    }
                }
            }

            // Exactly one option is added. If every sentence's script text equals the correct
            // option, its text and sentence are null.
            theSecondWrongOption.add(
                    new CustomOptionForQuizModal(
                            secondWrongOptionTemp,
                            secondWrongOptionSentenceTemp
                    )
            );
            Collections.shuffle(theSecondWrongOption);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            CustomOptionForQuizModal[] returnVal1 = new CustomOptionForQuizModal[theSecondWrongOption.size()];
            for (int i = 0; i < theSecondWrongOption.size(); i++) {
                returnVal1[i] = theSecondWrongOption.get(i);
            }
            customReturnCustomOptionForQuizModalListener.returnValue(returnVal1);
            customAsyncTaskListener.actionOnPostExecute();
        }
    }

    // two texts count as alike when their word counts differ by at most 10% of the average
    private static boolean considerSameSameLength(Context context, String string1, String string2) {
        int string1Length = LanguageHelper.splitStringToArray(context, string1).length;
        int string2Length = LanguageHelper.splitStringToArray(context, string2).length;

        // Worked example: 10 and 11 tokens give diff 100 and average 10.5, so the percent is about
        // 9.5 and the result is true. 10 and 12 tokens give 200 / 11, about 18.2, so the result is
        // false.
        double diff = (Math.abs(string1Length - string2Length)) * 100;
        double average = (string1Length + string2Length) * 0.5;
        double percent = diff / average;

        return percent <= 10;
    }

    /**
     * Starts an EnglishWrongOptionTask, the variant that builds wrong options from each sentence's
     * second-language text.
     */
    public static void createArrayOfOptionEnglishBetter
    (final Context context,
     final Sentence currentSentence,
     final String currentOption,
     ArrayList<Sentence> sentencesListToBeUsed,
     final CustomAsyncTaskListener customAsyncTaskListener,
     final CustomReturnCustomOptionForQuizModalListener customReturnCustomOptionForQuizModalListener) {
        new EnglishWrongOptionTask(
                new WeakReference<>(context),
                currentSentence,
                currentOption,
                customAsyncTaskListener,
                customReturnCustomOptionForQuizModalListener
        ).execute();
    }

    /**
     * Wrong-option task for English answers. The smart helper is asked with the fixed code "en",
     * and the fallback compares against getSentenceWhichIsTheSecondLanguage. Both listeners are
     * called without null checks, so both are required.
     */
    private static class EnglishWrongOptionTask extends AsyncTask<Void, Void, Void> {
        private ArrayList<CustomOptionForQuizModal> theSecondWrongOption
                = new ArrayList<>();
        private final Sentence sentence;
        private final String correctEnglishOption;
        private WeakReference<Context> weakReferenceContext;
        private final CustomReturnCustomOptionForQuizModalListener customReturnCustomOptionForQuizModalListener;
        private final CustomAsyncTaskListener customAsyncTaskListener;

        public EnglishWrongOptionTask(WeakReference<Context> weakReferenceContext, Sentence sentence, String correctEnglishOption,
                               final CustomAsyncTaskListener customAsyncTaskListener,
                               final CustomReturnCustomOptionForQuizModalListener customReturnCustomOptionForQuizModalListener) {
            this.sentence = sentence;
            this.correctEnglishOption = correctEnglishOption;
            this.weakReferenceContext = weakReferenceContext;
            this.customReturnCustomOptionForQuizModalListener = customReturnCustomOptionForQuizModalListener;
            this.customAsyncTaskListener = customAsyncTaskListener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customAsyncTaskListener.actionOnPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            final CustomOptionForQuizModal tempCustomOptionForQuizModal[] =
                    SmartOptionHelper.getSmartWrongOption(weakReferenceContext.get(), sentence, "en");

            // As in the other tasks, a smart result needs at least two entries and non-null text
            // in entry 0, and only entry 0 is used.
            if (tempCustomOptionForQuizModal != null &&
                            tempCustomOptionForQuizModal.length > 1 &&
                            tempCustomOptionForQuizModal[0].text != null
                    ) {
                theSecondWrongOption.add(
                        new CustomOptionForQuizModal(
                                tempCustomOptionForQuizModal[0].text + "",
                                tempCustomOptionForQuizModal[0].obj
                        )
                );
            } else {
                ArrayList<Sentence> sentencesListToBeUsed = new ArrayList(Arrays.asList(ContentHelper.sentences));
                Collections.shuffle(sentencesListToBeUsed);
                ArrayList<Sentence> tempArrayListToCaculation = new ArrayList<>();
                ArrayList<Sentence> arrayListSameSameStyle = new ArrayList<>();


                // correctEnglishOption must be non-empty, because there is no length guard here.
                // The string is also not trimmed, so a trailing space turns off the punctuation
                // filter.
                String last_char = correctEnglishOption.substring(correctEnglishOption.length() - 1);
                String filterCharacter = null;

                if (last_char.equals("?")) filterCharacter = "?";
                if (last_char.equals("!")) filterCharacter = "!";
                if (last_char.equals(".")) filterCharacter = ".";

                if (filterCharacter != null) {
                    //filter the punctuation character
                    for (int j = 0; j < sentencesListToBeUsed.size(); j++) {
                        // Punctuation is matched on sentenceContent, while length similarity is
                        // measured on the second-language text that is offered as the option.
                        if (sentencesListToBeUsed.get(j).sentenceContent.trim().substring(sentencesListToBeUsed.get(j).sentenceContent.trim().length() - 1).equals(filterCharacter)) {
                            tempArrayListToCaculation.add(sentencesListToBeUsed.get(j));
                            if (considerSameSameLength(weakReferenceContext.get(), sentencesListToBeUsed.get(j).getSentenceWhichIsTheSecondLanguage(weakReferenceContext.get()), correctEnglishOption)) {
                                arrayListSameSameStyle.add(sentencesListToBeUsed.get(j));
                            }
                        }
                    }
                } else {
                    //take all sentences AND arrayListSameSameStyle
                    for (int j = 0; j < sentencesListToBeUsed.size(); j++) {
                        tempArrayListToCaculation.add(sentencesListToBeUsed.get(j));
                        if (considerSameSameLength(weakReferenceContext.get(), sentencesListToBeUsed.get(j).getSentenceWhichIsTheSecondLanguage(weakReferenceContext.get()), correctEnglishOption)) {
                            arrayListSameSameStyle.add(sentencesListToBeUsed.get(j));
                        }
                    }
                }

                if (!arrayListSameSameStyle.isEmpty()) {
                    tempArrayListToCaculation = arrayListSameSameStyle;
                }

                Collections.shuffle(tempArrayListToCaculation);

                String secondWrongOptionTemp = null;
                Sentence secondWrongOptionSentenceTemp = null;

                if (!tempArrayListToCaculation.isEmpty()) {
                    for (Sentence s : tempArrayListToCaculation) {
                        // No break, so the last differing sentence in shuffled order is kept. The
                        // comparison is exact and case-sensitive. If nothing differs, the option
                        // is added with null text.
                        if (!s.getSentenceWhichIsTheSecondLanguage(weakReferenceContext.get()).equals(correctEnglishOption)) {
                            secondWrongOptionSentenceTemp = s;
                            secondWrongOptionTemp = s.getSentenceWhichIsTheSecondLanguage(weakReferenceContext.get()) + "";
                        }
                    }
                } else {
                    for (Sentence s : sentencesListToBeUsed) {
                        if (!s.getSentenceWhichIsTheSecondLanguage(weakReferenceContext.get()).equals(correctEnglishOption)) {
                            secondWrongOptionSentenceTemp = s;
                            secondWrongOptionTemp = s.getSentenceWhichIsTheSecondLanguage(weakReferenceContext.get()) + "";
                        }
                    }
                }

                theSecondWrongOption.add(
                        new CustomOptionForQuizModal(
                                secondWrongOptionTemp,
                                secondWrongOptionSentenceTemp
                        )
                );
            }
            Collections.shuffle(theSecondWrongOption);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            CustomOptionForQuizModal[] returnVal1 = new CustomOptionForQuizModal[theSecondWrongOption.size()];
            for (int i = 0; i < theSecondWrongOption.size(); i++) {
                returnVal1[i] = theSecondWrongOption.get(i);
            }
            customReturnCustomOptionForQuizModalListener.returnValue(returnVal1);
            customAsyncTaskListener.actionOnPostExecute();
        }
    }


    /**
     * Same flow as createArrayOfOption, but both matching and the offered text use
     * getSentenceWhichIsTheSecondLanguage. There is no series-based capitalisation step. The
     * listener gets null when no other sentence is left.
     */
    public static void createArrayOfOptionEnglish
    (Context activity, final String currentOption, ArrayList<Sentence> sentencesListToBeUsed, final CustomReturnValueListener returnValueListener) {
        ArrayList<String> twoOptions = new ArrayList<>();
        twoOptions.add(currentOption);

        ArrayList<Sentence> tempArrayListForCaculation = new ArrayList<>(sentencesListToBeUsed);

        Collections.shuffle(tempArrayListForCaculation);

        int index = -1;
        for (int j = 0; j < tempArrayListForCaculation.size(); j++) {
            if (tempArrayListForCaculation.get(j).getSentenceWhichIsTheSecondLanguage(activity).equals(currentOption)) {
                index = j;
            }
        }
        if (index != -1) {
            tempArrayListForCaculation.remove(index);
        }

        if (tempArrayListForCaculation.size() > 0) {
            twoOptions.add(tempArrayListForCaculation.get(0).getSentenceWhichIsTheSecondLanguage(activity));
        } else {
            returnValueListener.returnValue(null);
            return;
        }
        Collections.shuffle(twoOptions);

        returnValueListener.returnValue(ArrayUtil.listAsArray(twoOptions));
    }

    /**
     * The shared spelling-style switch, stored under this preference key and false by default. It
     * changes splitting, joining, row counts, comparison strings and script codes for Chinese and
     * Korean, and the script code for Hindi.
     */
    public static boolean checkIfShouldUseSpellingStyleForChineseJapaneseKorean(Context context) {
        return SharedPreferencesUtils.getBoolean
                (context,
                        "pref key chinese text",
                        false);
    }

    /**
     * Returns 15 for every language and context.
     */
    public static int getConstantToDecideUseBuildWordStyleOrSelectStyle(Context context) {
        final int DEFAULT_CONSTANT_TO_DECIDE = 15;
        return DEFAULT_CONSTANT_TO_DECIDE;
    }

    /**
     * The hint is hidden only for these five English titles and shown for every other key.
     */
    public static boolean checkIfShouldShowTvHint1() {
        switch (MultiAppManager.getLanguage()) {
            case ENGLISH:
            case ENGLISH_SENTENCE_MASTER2:
            case ENGLISH_COMMON_WORD_MASTER:
            case ENGLISH_ESSENTIAL_WORDS_FOR_TOEIC_OR_IELTS:
            case ENGLISH_VOCABULARY_WORDS_FOR_IELTS:
                return false;
            default:
                return true;
        }
    }

    /**
     * Returned as a String. Example: the Spanish, French and Korean word-list titles give "1000",
     * ENGLISH_IDM gives "200", and every other key gives "100".
     */
    public static String sentenceLimit() {
        switch (MultiAppManager.getLanguage()) {
            case SPANISH_5000WORDS:
            case FRENCH_5000WORDS:
                return "1000";
            case LanguageHelper.KOREAN_3000WORDS:
                return "1000";
            case ENGLISH_IDM:
                return "200";
            default:
                return "100";
        }
    }

    /**
     * True only for KOREAN, CHINESE and HINDI. CHINESE_UNUSED and the Japanese title return false
     * here, even though getVisibilityButtonSwitchTextStyle shows the toggle for them.
     */
    public static boolean checkIfHavePronunciationSentence() {
        switch (MultiAppManager.getLanguage()) {
            case KOREAN:
            case CHINESE:
            case HINDI:
                return true;
            default:
                return false;
        }
    }

    /**
     * Draws 10 sentences at random from the global pool. The same sentence can be drawn more than
     * once, and its words then collapse in the set. The result size is therefore not fixed and can
     * be zero if every token is rejected.
     */
    public static HashSet<String> getRandomSingleWordsList(Context context) {
        HashSet<String> singleWordsList = new HashSet<>();

        ArrayList<Sentence> sentencesList = new ArrayList<>();
        for (int sen_loop = 0; sen_loop < 10; sen_loop++) {
            sentencesList.add(ContentHelper.sentences[RandUtils.randInt(0, ContentHelper.sentences.length - 1)]);
        }
        for (Sentence s :
                sentencesList) {
            // Uses the language-dependent splitter, so in character mode the set holds single
            // characters rather than words.
            String[] tempArray = splitStringToArray(context, s.sentenceContent(context));
            for (String str : tempArray) {
                if (checkValidForRandomOtherOptionSelectQuestion(context, str)) {
                    singleWordsList.add(str);
                }

            }

        }


        return singleWordsList;
    }

    /**
     * Rejects tokens containing "/" or ":", and blank tokens. Example: "and/or" and "10:30" are
     * dropped, while "hello," is kept with its comma.
     */
    private static boolean checkValidForRandomOtherOptionSelectQuestion(Context context, String str) {
        if (str.contains("/")) return false;
        if (str.contains(":")) return false;
        if (str.trim().isEmpty()) return false;

        return true;
    }

    // returns the first non-blank line of a multi-line text, otherwise the text itself
    public static String checkIfASentenceIsTooLongAndCanBePartIntoSmallSentencesThenGetOneOfTheme(Context context, String content) {
        if (content.contains("\n")) {
            String[] parts = content.split("\\n");
            // Only the first two lines are examined. split drops trailing empty strings, so "A\n"
            // gives one part and the whole untrimmed input is returned. "\n\nC" gives "", "", "C";
            // both checked parts are blank, so the original text comes back too.
            if (parts.length > 1) {
                if (!parts[0].trim().isEmpty()) {
                    return parts[0].trim();
                }
                if (!parts[1].trim().isEmpty()) {
                    return parts[1].trim();
                }
            }
        }
        return content;
    }

    /**
     * Splits the trimmed text per character while keeping spaces as tokens, then pairs characters
     * into blocks of two when there are more than nine tokens. Only the block array is returned,
     * and the optimisation flag is discarded.
     */
    public static String[] splitATextToArrUseIn9SquareQuiz(Context context, String content) {

        String[] a = content.trim().split("");
        return createMultiWordBlockArrayFromSingleWordArray(context, ArrayUtil.removeEmptyCharButKeepTheBlank(a), 2, true).data;
    }

    /**
     * gridSplitterCount is the number of characters per block. Inputs of nine or fewer tokens, or
     * a non-optimised call, come back unchanged with the flag false.
     */
    private static SplitResultObject createMultiWordBlockArrayFromSingleWordArray
    (Context context, String[] splittedString, int gridSplitterCount, boolean optimized) {
        ArrayList<String> returnArray = new ArrayList<>(Arrays.asList(splittedString));
        if (gridSplitterCount == 1) {
            SplitResultObject a = new SplitResultObject(
                    ArrayUtil.listAsArray(returnArray), false);
            return a;
        } else {
            if (optimized && returnArray.size() > 9) {
                // deal the characters round-robin into blocks, then join them column by column
                int a = 0;
                // Characters are dealt round-robin into gridSplitterCount lists. Row i is then
                // rebuilt from element i of each list, in order, so the original sequence is
                // preserved. Example with 11 characters "abcdefghijk" and count 2: list 0 gets a,
                // c, e, g, i, k and list 1 gets b, d, f, h, j, giving the blocks "ab", "cd", "ef",
                // "gh", "ij", "k".
                ArrayList<String> temp[] = new ArrayList[gridSplitterCount];
                for (int i = 0; i < gridSplitterCount; i++) {
                    temp[i] = new ArrayList<>();
                }
                for (String s :
                        splittedString) {
                    if (a >= temp.length) a = 0;
                    temp[a].add(s);
                    a++;
                }
                ArrayList<String> tempv2 = new ArrayList<>();
                // List 0 is filled first, so it is never shorter than the others, and its size
                // sets the number of blocks.
                for (int i = 0; i < temp[0].size(); i++) {
                    String tempBigString = "";
                    for (int ii = 0; ii < gridSplitterCount; ii++) {
                        // Shorter lists simply contribute nothing to the final block, which is why
                        // the last block can be shorter.
                        if (i >= temp[ii].size()) continue;
                        if (tempBigString.isEmpty()) {
                            tempBigString = temp[ii].get(i);
                        } else {
                            tempBigString = tempBigString + "" + temp[ii].get(i);
                        }
                    }
                    tempv2.add(tempBigString);
                }

                SplitResultObject a1 = new SplitResultObject(
                        ArrayUtil.listAsArray(tempv2), true);
                return a1;
            } else{
                SplitResultObject a = new SplitResultObject(
                        ArrayUtil.listAsArray(returnArray), false);
                return a;
            }
        }
    }

    public static String[] splitASentenceBasedOnAWordWhichTheSentenceContainedUseInSelectCharToFillInSentenceQuiz(Sentence sen, String word) {
        String main_content = sen.sentenceContent;

        String[] return_array;
        if (main_content.contains(word)) {
            return_array = main_content.split(word);
        } else {
            // Handles the y-to-i spelling change. Example: "She carried it" with word "carry"
            // splits on "carri", giving "She " and "ed it".
            if (word.endsWith("y")) {
                return_array = main_content.split(word.substring(0, word.length() - 1) + "i");
            } else {
                return_array = main_content.split(word);
            }
        }

        return return_array;
    }

    /**
     * Three titles drop blank entries. Every other key returns the raw per-character split, spaces
     * included. An empty word yields an array holding one empty string.
     */
    public static String[] splitAWordInToCharUsedInSelectCharQuiz(Context context, String word) {
        String[] returnVal;
        switch (MultiAppManager.getLanguage()) {
            case LanguageHelper.CHINESE_150_BASIC_WORDS_HANZI_PRACTICE:
            case LanguageHelper.JAPANESE_5000_DAILY_SENTENCES_PHRASES:
            case LanguageHelper.JAPANESE_ESSENTIAL_WORDS_1:
                returnVal = ArrayUtil.removeEmptyCharIncludingBlank(word.split(""));
                break;
            default:
                returnVal = word.split("");
                break;
        }

        return returnVal;
    }

    /**
     * Returns up to two extra characters to mix into a select-character quiz. Only the two
     * Japanese titles and the Hanzi title collect any, from the words of 10 random sentences,
     * excluding every character already in arrayOfWords. Every other key gets an empty array.
     */
    public static String[] getCharArrayUseInSelectCharQuiz
            (Context context,
             String arrayOfWords[]) {
        ArrayList<String> returnVal = new ArrayList<>(Arrays.asList(arrayOfWords));
        final int MAX_RETURN_RANDOM_CHAR = 2;
        HashSet<String> returnValueHasSet = new HashSet<>();

        if (MultiAppManager.getLanguage().equals(LanguageHelper.JAPANESE_ESSENTIAL_WORDS_1)
                || MultiAppManager.getLanguage().equals(LanguageHelper.JAPANESE_5000_DAILY_SENTENCES_PHRASES)
                || MultiAppManager.getLanguage().equals(LanguageHelper.CHINESE_150_BASIC_WORDS_HANZI_PRACTICE)) {
            for (Sentence s :
                    ContentHelper.getRandomSentence(context, 10)) {
                ArrayList<String> tempArrayO = new ArrayList<>(Arrays.asList(s.subDataInGeneral.word.split("")));
                // removeAll drops every occurrence of each character already in the answer, so
                // none of the returned characters can duplicate a correct one.
                tempArrayO.removeAll(returnVal);
                returnValueHasSet.addAll(tempArrayO);
            }
        }
        ArrayList<String> finalReturn = new ArrayList<>();

        // HashSet iteration order is set by hashing, not by insertion, so which two characters are
        // picked depends on their hash order rather than on the random sentence order.
        for (String s :
                returnValueHasSet) {
            finalReturn.add(s);
            if (finalReturn.size() >= MAX_RETURN_RANDOM_CHAR) break;
        }

        return ArrayUtil.listAsArray(finalReturn);
    }

}
