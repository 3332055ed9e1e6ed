/*
 * Decides which quiz kinds are offered, saved and chosen for the current app variant reported by
 * MultiAppManager.getLanguage(). Each quiz kind is identified by its display string.
 * getAllQuestionKinds gives the full list for a variant. getQuestionKinds narrows that list to the
 * kinds the sentences of a chosen play list can support, using getQuestionKindBySentences, which
 * caches its last answer in shared preferences and a static ID list. The saved kind is checked
 * against the full list on every read and repaired when it no longer fits, and background loading,
 * random picking, icon flags and the change dialog all build on these lookups.
 */
package com.talmeza.sentencemaster.sm.helper;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.view.ViewGroup;

import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.billing.BillingManagerHelper;
import com.talmeza.sentencemaster.sm.contents.LanguageHelper;
import com.talmeza.sentencemaster.sm.interfaces.CustomListenerReturnArrayListString;
import com.talmeza.sentencemaster.sm.interfaces.CustomReturnStringListener;
import com.talmeza.sentencemaster.sm.interfaces.ListSelectListener2;
import com.talmeza.sentencemaster.sm.modals.Sentence;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

public class QuestionKindHelper {
    /**
     * Quiz kind constants are both the text shown to the user and the identifiers stored in
     * preferences and compared with equals throughout. Editing any of these strings makes
     * previously saved values fail checkValidQuestionKind, and getSavedQuestionKind then resets
     * them.
     */
    public static final String QUESTION_KIND_LISTEN_AND_BUILD_SENTENCE = "Hear and rearrange words to make a correct sentence/phrase";

    /**
     * The mixed kind is the fallback that getSavedQuestionKind stores when a saved kind is
     * invalid, and it is the kind getRandomQuestionKind removes before picking.
     */
    public static final String QUESTION_KIND_MIXED_QUESTION = "Random quiz kind";

    public static final String QUESTION_KIND_SELECT_MAIN_LANGUAGE_SENTENCE = "Select the correct sentence";
    public static final String QUESTION_KIND_SELECT_SECONDARY_LANGUAGE_SENTENCE = "Select the correct sentence's translation";

    public static final String QUESTION_KIND_BUILD_SENTENCE = "Rearrange words to make a correct sentence/phrase";
    public static final String QUESTION_KIND_DRAW_HANZI = "Draw the Hanzi";

    public static final String QUESTION_KIND_DRAG_CHAR = "Drag the characters to build correct word/phrase";
    public static final String QUESTION_KIND_SELECT_CHAR = "Select the characters to build correct word/phrase";
    public static final String QUESTION_KIND_FILL_IN_LEARNED_WORD = "Select the correct word";
    public static final String QUESTION_KIND_SELECT_WORD_OR_PHRASE_MEANING = "Select the correct word/phrase";

    public static final String QUESTION_KIND_FILL_IN_PREP = "Select the correct preposition";
    public static final String QUESTION_KIND_FILL_IN_ADJ = "Select the proper adjective";
    public static final String QUESTION_KIND_FILL_IN_VERB = "Select the proper verb";
    public static final String QUESTION_KIND_FILL_IN_ADVERB = "Select the proper adverb";
    public static final String QUESTION_KIND_FILL_IN_NOUN = "Select the proper noun";
    public static final String QUESTION_KIND_FILL_IN_TOBE_VERBS = "Select the correct 'be' verb";
    public static final String QUESTION_KIND_FILL_IN_MODAL_VERBS = "Select the correct modal verb";
    public static final String QUESTION_KIND_FILL_IN_ARTICLES = "Select the correct article";

    /**
     * The two "(2)" kinds are offered only when the variant has the sentence translation data
     * checked through SentenceTranslationHelper. For Chinese with an English native language
     * setting, getSavedQuestionKind maps them back to their plain counterparts.
     */
    public static final String QUESTION_KIND_SELECT_SECONDARY_NATIVE_LANGUAGE_SENTENCE_USE_SMART_TRANSLATION_SENTENCE_INDEX = "Select the correct sentence's translation (2)";
    public static final String QUESTION_KIND_SELECT_MAIN_LANGUAGE_SENTENCE_USE_NATIVE_TRANSLATION_JSONFILE = "Select the correct sentence (2)";

    /**
     * This kind is spelled "Grammar Quiz" with a capital Q, so it does not contain PREFIX_1. For
     * that reason getFilterEnumByQuestionKind lists it explicitly as an ALL case instead of
     * keeping it as a topic filter.
     */
    public static final String QUESTION_KIND_GRAMMAR_IN_USE = "Grammar Quiz: Random topic";
    /**
     * Grammar topic kinds from GrammarInUseQuestionHelper.getTopics() carry this prefix.
     * actionDefineQuizKindForLearningEnglishApp strips it to compare with a sentence's topic, and
     * getQuestionKinds treats a play list option containing it as a grammar topic.
     */
    public static final String PREFIX_1 = "Grammar quiz: ";

    /**
     * Filter keys, as opposed to quiz kind labels: getFilterEnumByQuestionKind converts a kind
     * into one of these. ALL is also passed directly as the first argument to
     * ContentHelper.getSentences for group play lists.
     */
    public static final String NOUN = "noun";
    public static final String BUILD_SENTENCE = "build sentence";
    public static final String ALL = "all, no filter";
    public static final String SELECT_CHAR_TO_FILL_IN_SENTENCE = "select char to fill in sentence";
    public static final String TOBE_VERB = "tobe";
    public static final String MODAL_VERB = "modal";
    public static final String ARTICLES = "article";
    public static final String PREPOSITION = "preposition";
    public static final String VERB = "verb";
    public static final String ADJ = "adjective";
    public static final String ADVERB = "adverb";
    public static final String SELECT = "other";

    /**
     * Package-private, unlike the other filter keys; it is the filter returned for
     * QUESTION_KIND_FILL_IN_LEARNED_WORD.
     */
    static final String FILL_IN_LEARNED_WORD = "fill in learned word";



    /**
     * Stores the kind under the same preference key that getSavedQuestionKind reads. Nothing is
     * validated here; the check happens on the next read.
     */
    public static void setSavedQuestionKind(Context context, String questionKind){
        SharedPreferencesUtils.setString(context, "pref key question kind", questionKind);
    }



    /**
     * Preference key for the last result of getQuestionKindBySentences, stored as kinds joined
     * with "-" and read back by splitting on "-".
     */
    private static final String PREF_KEY_QUIZ_KINDS = "Saved quiz kinds code for fast access";

    /**
     * Reads the stored kind, using MultiAppManager's default when none is stored, and returns it
     * at once if it appears in getAllQuestionKinds for the current variant. Invalid values are
     * repaired as a side effect, so callers may see the preference change.
     */
    public static String getSavedQuestionKind(Context context){
        String questionKind = SharedPreferencesUtils.getString(context, "pref key question kind", MultiAppManager.getDefaultQuestionKind());

        boolean checkValid = checkValidQuestionKind(context,questionKind);
        if (checkValid) return questionKind;
        // Only the "chinese" variant gets special handling. With an English native language, a
        // stored "(2)" kind is rewritten to its single-language counterpart and the mixed fallback
        // is skipped. With any other native language, the stored kind is returned as read.
        // Example: when the smart index file exists, "Select the correct sentence (2)" is absent
        // from the Chinese-with-English list in getAllQuestionKinds, so the preference becomes
        // "Select the correct sentence".
        switch (MultiAppManager.getLanguage()) {
            case "chinese":
                if ("english".equalsIgnoreCase(TranslationHelper.getNativeLanguageSetting(context))){
                    if (questionKind.equals(QUESTION_KIND_SELECT_MAIN_LANGUAGE_SENTENCE_USE_NATIVE_TRANSLATION_JSONFILE)){
                        setSavedQuestionKind(context, QUESTION_KIND_SELECT_MAIN_LANGUAGE_SENTENCE);
                        checkValid = true;
                        break;
                    }

                    if (questionKind.equals(QUESTION_KIND_SELECT_SECONDARY_NATIVE_LANGUAGE_SENTENCE_USE_SMART_TRANSLATION_SENTENCE_INDEX)){
                        setSavedQuestionKind(context, QUESTION_KIND_SELECT_SECONDARY_LANGUAGE_SENTENCE);
                        checkValid = true;
                        break;
                    }
                } else {
                    return questionKind;
                }
                break;

        }

        // Reached for every other variant, and for Chinese with English when the stored kind is
        // neither "(2)" kind. The preference is then reset to the mixed kind, and that kind is
        // returned.
        if (!checkValid) {
            questionKind = QUESTION_KIND_MIXED_QUESTION;
            setSavedQuestionKind(context, questionKind);
        }



        return questionKind;
    }

    /**
     * Called only for its side effect: reading the saved kind rewrites an invalid stored value,
     * and the returned kind is discarded.
     */
    public static void revalidateSavedQuestionKind(Context context){
        getSavedQuestionKind(context);
    }


    /**
     * Exact, case-sensitive membership test against the current variant's full list. A null
     * questionKind gives false, because value.equals(null) is false.
     */
    private static boolean checkValidQuestionKind(Context context,String questionKind){
        String[] allQuestionKind = getAllQuestionKinds(context);
        for (String value : allQuestionKind) if (value.equals(questionKind)) return true;
        return false;
    }



    /**
     * Returns the given string unchanged; the context is not read.
     */
    public static String getQuestionKindByQuestionKindString(Context context, String questionKindStr){
        return questionKindStr;
    }



    /**
     * Converts a quiz kind label into the filter key used to select sentences. Example: "Select
     * the correct preposition" becomes "preposition", while "Select the correct sentence's
     * translation" becomes ALL. A null argument throws, because Java's switch on a null String
     * throws NullPointerException.
     */
    public static String getFilterEnumByQuestionKind(String questionKind){



        switch (questionKind) {
            case QuestionKindHelper.QUESTION_KIND_LISTEN_AND_BUILD_SENTENCE:
            case QuestionKindHelper.QUESTION_KIND_BUILD_SENTENCE:
                questionKind = QuestionKindHelper.BUILD_SENTENCE;
                break;

            case QUESTION_KIND_SELECT_CHAR:
                questionKind = SELECT_CHAR_TO_FILL_IN_SENTENCE;
                break;
            case QUESTION_KIND_FILL_IN_LEARNED_WORD:
                questionKind = FILL_IN_LEARNED_WORD;
                break;

            case QUESTION_KIND_FILL_IN_PREP:
                questionKind = PREPOSITION;
                break;
            case QUESTION_KIND_FILL_IN_VERB:
                questionKind = VERB;
                break;
            case QUESTION_KIND_FILL_IN_ARTICLES:
                questionKind = ARTICLES;
                break;
            case QUESTION_KIND_FILL_IN_TOBE_VERBS:
                questionKind = TOBE_VERB;
                break;
            case QUESTION_KIND_FILL_IN_MODAL_VERBS:
                questionKind = MODAL_VERB;
                break;
            // Only the main-language select kind maps to SELECT ("other"). Its secondary-language
            // counterpart becomes ALL, and so do both "(2)" kinds, through the default branch.
            case QUESTION_KIND_SELECT_MAIN_LANGUAGE_SENTENCE:
                questionKind = SELECT;
                break;
            case QUESTION_KIND_FILL_IN_ADJ:
                questionKind = ADJ;
                break;
            case QUESTION_KIND_FILL_IN_NOUN:
                questionKind = NOUN;
                break;
            case QUESTION_KIND_FILL_IN_ADVERB:
                questionKind = ADVERB;
                break;

            case QUESTION_KIND_GRAMMAR_IN_USE:

            case QUESTION_KIND_SELECT_SECONDARY_LANGUAGE_SENTENCE:
            case QUESTION_KIND_SELECT_WORD_OR_PHRASE_MEANING:
            case QUESTION_KIND_DRAG_CHAR:
            case QUESTION_KIND_DRAW_HANZI:
                questionKind = ALL;
                break;



            // Reached by the mixed kind and by both "(2)" kinds, none of which contain PREFIX_1,
            // so all of them become ALL.
            default:
                // grammar topics are kept as their own filter
                if (!questionKind.contains(PREFIX_1)) questionKind = ALL;
                break;
        }

        return questionKind;
    }


    /**
     * Returns the kinds supported by the sentences behind a play list option, sorted
     * alphabetically. A null option is replaced by the saved quiz play list, so that saved value
     * must not be null. "All sentences", matched case-insensitively, skips the per-sentence scan
     * and returns the full variant list unsorted.
     */
    public static String[] getQuestionKinds(Context context, String specificOption){

        String[] rsString = new String[]{};

        if (specificOption == null) specificOption = PlayControlHelper.getSavedPlayListForQuiz(context);

        if (specificOption.equalsIgnoreCase("All sentences")) {
            return getAllQuestionKinds(context);
        }

        // The option string is matched by substring in this order, so an option containing both
        // "group" and "tag" is treated as a group. An unrecognised option returns an empty array
        // before any sentence is loaded.
        ArrayList<Sentence> sentenceList = null;
        if (specificOption.contains("group")){
            sentenceList = ContentHelper.getSentences(context,ALL,specificOption,null);
        }
        else if (specificOption.contains("tag")){
            sentenceList = new ArrayList<>(TagHelper.getTagSentenceInForeground(context, specificOption));
        }
        else if (specificOption.equalsIgnoreCase("Bookmarked")){
            sentenceList = BookmarkHelper.getBookmarkedSentenceInForeground(context,null);
        }
        else if (specificOption.contains(PREFIX_1)){
            // A grammar topic option is passed as the first, filter argument of getSentences, the
            // same form of key that getFilterEnumByQuestionKind keeps for topics.
            sentenceList = ContentHelper.getSentences(context,specificOption,"", null);
        }
        else if (specificOption.contains("Unarchived target") || specificOption.contains("Archived target: ")){
            sentenceList = new ArrayList<>(ContentHelper.getListenedSentenceInForeground(context, specificOption));
        }
        else if (specificOption.equalsIgnoreCase("Review learned sentences")){
            sentenceList = new ArrayList<>(ContentHelper.getListenedOrPractisedSentenceInForeground(context));
        }
        else {
            return new String[]{};
        }

        // Sorting happens after getQuestionKindBySentences, whose result comes from a HashSet and
        // so has no stable order.
        ArrayList<String> list = getQuestionKindBySentences(context, sentenceList);

        Collections.sort(list);

        // Combining with the empty rsString array turns the sorted list into the String[] result.
        return ArrayUtil.combine(rsString, list);
    }

    /**
     * Runs getQuestionKinds off the main thread and hands the array to the listener in
     * onPostExecute, which AsyncTask runs on the main thread. The context is held through a
     * WeakReference so that a pending task does not keep an Activity alive.
     */
    private static class LoadQuestionKindsTask extends AsyncTask<Void,Void,Void> {

        private String[] results;
        private final WeakReference<Context> context;
        private final CustomListenerReturnArrayListString listener;

        private String specificOption;

        public LoadQuestionKindsTask(Context context, String specificOption, CustomListenerReturnArrayListString listener) {
            this.context = new WeakReference<>(context);
            this.listener = listener;
            this.specificOption = specificOption;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // specificOption may be null here; getQuestionKinds then falls back to the saved play
            // list.
            results = getQuestionKinds(context.get(), specificOption);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The listener receives whatever results holds, including an empty array for an
            // unrecognised option.
            listener.returnResult(results);
        }

    }

    /**
     * Each call starts a new task. The result is never returned; it is delivered later through the
     * listener.
     */
    public static void getQuestionKindsInBackground(Context context, String specificOption, CustomListenerReturnArrayListString listener){
        new LoadQuestionKindsTask(context,specificOption,listener).execute();
    }


    /**
     * Full list of kinds for the current variant, independent of any sentences. Arrays are
     * returned in the order written here; only getQuestionKinds sorts its filtered results.
     */
    public static String[] getAllQuestionKinds(Context context){
        String[] result = new String[]{};

        // The eight part-of-speech fill-in kinds. They are combined into the default list only for
        // English-learning variants that lack the smart translation index file.
        String[] common = new String[]{

            QUESTION_KIND_FILL_IN_PREP,
            QUESTION_KIND_FILL_IN_ADJ,
            QUESTION_KIND_FILL_IN_VERB,
            QUESTION_KIND_FILL_IN_ADVERB,
            QUESTION_KIND_FILL_IN_NOUN,
            QUESTION_KIND_FILL_IN_MODAL_VERBS,
            QUESTION_KIND_FILL_IN_TOBE_VERBS,
            QUESTION_KIND_FILL_IN_ARTICLES,
        };

        switch (MultiAppManager.getLanguage()){
            case "english":
            case "English Common Word Master":
            case "English Essential Words for IELTS":
            case "English Essential Words for IELTS/TOEIC":
            case "English Sentence Master 2":

                result = new String[]{
                        QUESTION_KIND_MIXED_QUESTION,
                        QUESTION_KIND_BUILD_SENTENCE,

                        QUESTION_KIND_FILL_IN_PREP,
                        QUESTION_KIND_FILL_IN_ADJ,
                        QUESTION_KIND_FILL_IN_VERB,
                        QUESTION_KIND_FILL_IN_ADVERB,
                        QUESTION_KIND_FILL_IN_NOUN,
                        QUESTION_KIND_FILL_IN_MODAL_VERBS,
                        QUESTION_KIND_FILL_IN_TOBE_VERBS,
                        QUESTION_KIND_FILL_IN_ARTICLES,
                };

                // Three of the variants listed in this case also get the select-character kind
                // appended.
                if (MultiAppManager.getLanguage().equals("English Common Word Master")
                 || MultiAppManager.getLanguage().equals("English Essential Words for IELTS/TOEIC")
                 || MultiAppManager.getLanguage().equals("English Essential Words for IELTS")) result = ArrayUtil.combine(result,new String[]{QUESTION_KIND_SELECT_CHAR});

                // Both "(2)" kinds are appended only when the smart option index file exists and
                // native translation is supported.
                if (SentenceTranslationHelper.checkIfAppHasSentenceTranslationQuizKind_HasSuperSmartOptionIndexFile(context) && SentenceTranslationHelper.checkIfSupportSentenceNativeTranslation(context))
                    result = ArrayUtil.combine(result,new String[]{QUESTION_KIND_SELECT_MAIN_LANGUAGE_SENTENCE_USE_NATIVE_TRANSLATION_JSONFILE,
                            QUESTION_KIND_SELECT_SECONDARY_NATIVE_LANGUAGE_SENTENCE_USE_SMART_TRANSLATION_SENTENCE_INDEX});
                break;

            case "English Irregular Verb Master":
                    result = new String[]{QUESTION_KIND_FILL_IN_LEARNED_WORD
                };
                    break;

            case "Business English Phrasal Verbs":
                result = new String[]{QUESTION_KIND_MIXED_QUESTION,
                        QUESTION_KIND_BUILD_SENTENCE,
                        QUESTION_KIND_FILL_IN_LEARNED_WORD
                };
                break;

            case "english phrasal verbs":
                result = new String[]{QUESTION_KIND_MIXED_QUESTION,
                        QUESTION_KIND_BUILD_SENTENCE,
                        QUESTION_KIND_FILL_IN_LEARNED_WORD,
                        QUESTION_KIND_SELECT_WORD_OR_PHRASE_MEANING
                };
                break;

            case "British English Phrases, Sentences & Grammar":
            case "British English Phrases, Sentences & Grammar 2":

                result = new String[]{QUESTION_KIND_MIXED_QUESTION,
                        QUESTION_KIND_BUILD_SENTENCE,

                        QUESTION_KIND_FILL_IN_PREP,
                        QUESTION_KIND_FILL_IN_ADJ,
                        QUESTION_KIND_FILL_IN_VERB,
                        QUESTION_KIND_FILL_IN_ADVERB,
                        QUESTION_KIND_FILL_IN_NOUN,
                        QUESTION_KIND_FILL_IN_MODAL_VERBS,
                        QUESTION_KIND_FILL_IN_TOBE_VERBS,
                        QUESTION_KIND_FILL_IN_ARTICLES,
                };

                // Grammar topic strings are appended after the fixed kinds, so the saved-kind
                // check also accepts a stored topic for these two variants.
                result = ArrayUtil.combine(result, GrammarInUseQuestionHelper.getTopics());

                break;

            case "english idioms":
                result = new String[]{QUESTION_KIND_SELECT_MAIN_LANGUAGE_SENTENCE,
                        QUESTION_KIND_SELECT_SECONDARY_LANGUAGE_SENTENCE,
                        QUESTION_KIND_MIXED_QUESTION
                };
                break;


            case "korean 3000 words":

                result = new String[]{QUESTION_KIND_SELECT_MAIN_LANGUAGE_SENTENCE,
                        QUESTION_KIND_SELECT_SECONDARY_LANGUAGE_SENTENCE,
                        QUESTION_KIND_MIXED_QUESTION

                };

                break;

            case "English Essential Phrases & Words for Arabian":
                result = new String[]{QUESTION_KIND_SELECT_CHAR};
                break;

            case "german 4000 words":
            case "french 5000 words":
            case "spanish 5000 words":
            case "German Essential Words 1":
                result = new String[]{
                        QUESTION_KIND_BUILD_SENTENCE,
                        QUESTION_KIND_SELECT_CHAR,
                        QUESTION_KIND_FILL_IN_LEARNED_WORD,
                        QUESTION_KIND_MIXED_QUESTION
                };
                break;

            case "Japanese Essential Words 1":
                result = new String[]{
                        QUESTION_KIND_SELECT_CHAR,
                        QUESTION_KIND_FILL_IN_LEARNED_WORD,
                        QUESTION_KIND_MIXED_QUESTION
                };
                break;


            case "Japanese 5000 Daily Sentences and Phrases":
                result = new String[]{
                        QUESTION_KIND_BUILD_SENTENCE,
                        QUESTION_KIND_SELECT_CHAR,
                        QUESTION_KIND_FILL_IN_LEARNED_WORD,
                        QUESTION_KIND_MIXED_QUESTION
                };
                break;

            case "Chinese 150 Basic Words Hanzi Practice":
                result = new String[]{
                        QUESTION_KIND_DRAG_CHAR,
                        QUESTION_KIND_DRAW_HANZI,
                        QUESTION_KIND_MIXED_QUESTION
                };
                break;
            // Variants not named above, including plain language variants such as "chinese" and
            // "japanese". With the smart index file there are three outcomes: Chinese with an
            // English native language gets five kinds without the "(2)" kinds, Japanese gets the
            // "(2)" kinds in place of the plain select kinds, and any other variant gets all
            // seven.
            default:

                if (SentenceTranslationHelper.checkIfAppHasSentenceTranslationQuizKind_HasSuperSmartOptionIndexFile(context)) {
                    TraceToUnderstandCodeHelper.pinThis("sentence translation feature: Place to add more language");
                    if (MultiAppManager.getLanguage().equals("chinese") && "english".equalsIgnoreCase(TranslationHelper.getNativeLanguageSetting(context))) {
                        result = new String[]{
                                QUESTION_KIND_BUILD_SENTENCE,
                                QUESTION_KIND_LISTEN_AND_BUILD_SENTENCE,
                                QUESTION_KIND_SELECT_MAIN_LANGUAGE_SENTENCE,
                                QUESTION_KIND_SELECT_SECONDARY_LANGUAGE_SENTENCE,
                                QUESTION_KIND_MIXED_QUESTION,
                        };


                        break;
                    }

                    if (MultiAppManager.getLanguage().equals("japanese")){
                        result = new String[]{
                                QUESTION_KIND_BUILD_SENTENCE,
                                QUESTION_KIND_LISTEN_AND_BUILD_SENTENCE,
                                QUESTION_KIND_SELECT_MAIN_LANGUAGE_SENTENCE_USE_NATIVE_TRANSLATION_JSONFILE,
                                QUESTION_KIND_SELECT_SECONDARY_NATIVE_LANGUAGE_SENTENCE_USE_SMART_TRANSLATION_SENTENCE_INDEX,
                                QUESTION_KIND_MIXED_QUESTION,
                        };
                        break;
                    }


                    result = new String[]{
                            QUESTION_KIND_BUILD_SENTENCE,
                            QUESTION_KIND_LISTEN_AND_BUILD_SENTENCE,
                            QUESTION_KIND_SELECT_MAIN_LANGUAGE_SENTENCE,
                            QUESTION_KIND_SELECT_SECONDARY_LANGUAGE_SENTENCE,
                            QUESTION_KIND_SELECT_MAIN_LANGUAGE_SENTENCE_USE_NATIVE_TRANSLATION_JSONFILE,
                            QUESTION_KIND_SELECT_SECONDARY_NATIVE_LANGUAGE_SENTENCE_USE_SMART_TRANSLATION_SENTENCE_INDEX,
                            QUESTION_KIND_MIXED_QUESTION,
                    };
                    break;
                }

                // Without the index file, five basic kinds form the list.
                result = new String[]{QUESTION_KIND_BUILD_SENTENCE,
                        QUESTION_KIND_SELECT_MAIN_LANGUAGE_SENTENCE,
                        QUESTION_KIND_LISTEN_AND_BUILD_SENTENCE,
                        QUESTION_KIND_SELECT_SECONDARY_LANGUAGE_SENTENCE,
                        QUESTION_KIND_MIXED_QUESTION
                };

                // English-learning variants have the eight common part-of-speech kinds combined
                // into that list.
                if (MultiAppManager.defineAppIsLearningEnglishApp()) {
                    result = ArrayUtil.combine(common, new ArrayList<>(Arrays.asList(result)));
                }
                break;
        }

        return result;
    }

    /**
     * IDs (tempSentenceIDForUse) of the sentence list behind the last saved result. The list is
     * static, so it starts empty in each new process, while the string saved under
     * PREF_KEY_QUIZ_KINDS stays in shared preferences.
     */
    private static ArrayList<Integer> currentSentenceIDListSavedToCalculateQuizKinds = new ArrayList<>();
    /**
     * Collects every kind that at least one sentence supports, in a HashSet so duplicates
     * collapse. Some variants return a fixed set from inside the loop, and those early returns
     * skip both the preference write and the ID cache update at the end.
     */
    public static ArrayList<String> getQuestionKindBySentences(Context context, ArrayList<Sentence> sentenceList){

        HashSet<String> tempList = new HashSet<>();


        // reuse the cached quiz kinds when the sentence list has not changed
        boolean needRecalculateQuizKinds = true;
        // The cache counts as a hit when the sizes match and every sentence ID is in the cached
        // list; order is ignored. An empty sentence list while the cache is also empty counts as a
        // hit, so it returns the saved string, or only the build-sentence kind if nothing was ever
        // saved.
        if (sentenceList.size() == currentSentenceIDListSavedToCalculateQuizKinds.size()){
            boolean sameListSentence = true;
            for (Sentence sentence : sentenceList){
                if (!currentSentenceIDListSavedToCalculateQuizKinds.contains(sentence.tempSentenceIDForUse)){
                    sameListSentence = false;
                    break;
                }
            }

            needRecalculateQuizKinds = !sameListSentence;
        }

        if (!needRecalculateQuizKinds){
            // The saved string is split on "-", the separator used when it is written further
            // down.
            return ArrayUtil.arrayAsList(SharedPreferencesUtils.getString(context,PREF_KEY_QUIZ_KINDS,QUESTION_KIND_BUILD_SENTENCE).split("-"));
        }



        // The variant switch runs once per sentence, so a variant that returns from inside it
        // decides the result from the first sentence alone. An empty list skips the loop, saves an
        // empty string and returns an empty list.
        for (Sentence sentence : sentenceList){
            switch (MultiAppManager.getLanguage()) {
                case "English Irregular Verb Master":
                    tempList.add(QUESTION_KIND_SELECT_CHAR);

                    return new ArrayList<>(tempList);

                // Adds listen-and-build for sentences of two or more tokens, and the main-language
                // select kind for sentences with a custom note.
                case "Business English Phrasal Verbs":
                    tempList.add(QUESTION_KIND_FILL_IN_LEARNED_WORD);
                    if (checkIfSentenceCanBeUsedInBuildSentenceQuiz(context, sentence))
                        tempList.add(QUESTION_KIND_LISTEN_AND_BUILD_SENTENCE);
                    if (sentence.checkSentenceHasCustomNoted(context)) tempList.add(QUESTION_KIND_SELECT_MAIN_LANGUAGE_SENTENCE);
                    break;

                case "english phrasal verbs":

                    tempList.add(QUESTION_KIND_BUILD_SENTENCE);
                    tempList.add(QUESTION_KIND_FILL_IN_LEARNED_WORD);
                    tempList.add(QUESTION_KIND_SELECT_WORD_OR_PHRASE_MEANING);
                    tempList.add(QUESTION_KIND_MIXED_QUESTION);

                    return new ArrayList<>(tempList);



                case "English Common Word Master":
                case "English Essential Words for IELTS/TOEIC":
                case "English Essential Words for IELTS":
                case "English Sentence Master 2":
                case "english idioms":
                case "english":
                case "British English Phrases, Sentences & Grammar":
                case "British English Phrases, Sentences & Grammar 2":
                case "1400 basic English phrases for Portuguese":
                case "*Common English Sentences for Portuguese":
                case "Common English sentences for Chinese":
                case "Common English sentences for German":
                case "English sentences for Russian beginner 1":
                case "Common English sentences for Russian 2":
                case "English sentences & phrases for Russian beginner":
                case "Common English phrasal verbs \n(with Portuguese translation)":
                case "500 Common English sentences & phrases \n(with Vietnamese translation)":
                        // English-learning variants take their part-of-speech kinds from the words
                        // in each sentence, and add both "(2)" kinds when the translation data
                        // exists.
                        if (checkIfSentenceHasStandardEnglishWordKindQuiz(sentence)){
                        HashSet<String> wordsList = actionDefineQuizKindForLearningEnglishApp(context, sentence);
                        tempList.addAll(wordsList);
                    }
                    if (SentenceTranslationHelper.checkIfAppHasSentenceTranslationQuizKind_HasSuperSmartOptionIndexFile(context) && SentenceTranslationHelper.checkIfSupportSentenceNativeTranslation(context)){
                            tempList.add(QUESTION_KIND_SELECT_MAIN_LANGUAGE_SENTENCE_USE_NATIVE_TRANSLATION_JSONFILE);
                            tempList.add(QUESTION_KIND_SELECT_SECONDARY_NATIVE_LANGUAGE_SENTENCE_USE_SMART_TRANSLATION_SENTENCE_INDEX);
                    }
                    break;
                case "English Essential Phrases & Words for Arabian":
                case "spanish 5000 words":
                case "french 5000 words":
                case "german 4000 words":

                    if (sentence.checkSentenceHasCustomNoted(context)) tempList.add(QUESTION_KIND_SELECT_MAIN_LANGUAGE_SENTENCE);
                    break;

                case "German Essential Words 1":
                    break;


                case "Japanese Essential Words 1":
                    if (sentence.checkSentenceHasCustomNoted(context)) tempList.add(QUESTION_KIND_SELECT_MAIN_LANGUAGE_SENTENCE);
                    break;


                // Example: a sentence that LanguageHelper splits into three tokens adds
                // listen-and-build here, and build sentence through the shared check after the
                // switch. A one-token sentence adds neither.
                case "Japanese 5000 Daily Sentences and Phrases":
                    if (LanguageHelper.splitStringToArray(context,sentence.getSentence(context)).length >= 2)
                        tempList.add(QUESTION_KIND_LISTEN_AND_BUILD_SENTENCE);

                    if (sentence.checkSentenceHasCustomNoted(context)) tempList.add(QUESTION_KIND_SELECT_MAIN_LANGUAGE_SENTENCE);
                    break;

                case "Chinese 150 Basic Words Hanzi Practice":
                    tempList.add(QUESTION_KIND_DRAG_CHAR);
                    tempList.add(QUESTION_KIND_DRAW_HANZI);
                    tempList.add(QUESTION_KIND_MIXED_QUESTION);
                    return new ArrayList<>(tempList);

                    default:

                        // With the smart index file, the result depends only on the variant and
                        // the native language. The first sentence therefore returns the same fixed
                        // set that getAllQuestionKinds lists for that case.
                        if (SentenceTranslationHelper.checkIfAppHasSentenceTranslationQuizKind_HasSuperSmartOptionIndexFile(context)) {
                            TraceToUnderstandCodeHelper.pinThis("sentence translation feature: Place to add more language");
                            if (MultiAppManager.getLanguage().equals("chinese") && "english".equalsIgnoreCase(TranslationHelper.getNativeLanguageSetting(context))) {
                                tempList.add(QUESTION_KIND_BUILD_SENTENCE);
                                tempList.add(QUESTION_KIND_LISTEN_AND_BUILD_SENTENCE);
                                tempList.add(QUESTION_KIND_MIXED_QUESTION);
                                tempList.add(QUESTION_KIND_SELECT_MAIN_LANGUAGE_SENTENCE);
                                tempList.add(QUESTION_KIND_SELECT_SECONDARY_LANGUAGE_SENTENCE);
                                return new ArrayList<>(tempList);
                            }

                            if (MultiAppManager.getLanguage().equals("japanese")){

                                tempList.add(QUESTION_KIND_BUILD_SENTENCE);
                                tempList.add(QUESTION_KIND_LISTEN_AND_BUILD_SENTENCE);
                                tempList.add(QUESTION_KIND_SELECT_MAIN_LANGUAGE_SENTENCE_USE_NATIVE_TRANSLATION_JSONFILE);
                                tempList.add(QUESTION_KIND_SELECT_SECONDARY_NATIVE_LANGUAGE_SENTENCE_USE_SMART_TRANSLATION_SENTENCE_INDEX);
                                tempList.add(QUESTION_KIND_MIXED_QUESTION);
                                return new ArrayList<>(tempList);

                            }

                            tempList.add(QUESTION_KIND_BUILD_SENTENCE);
                            tempList.add(QUESTION_KIND_LISTEN_AND_BUILD_SENTENCE);
                            tempList.add(QUESTION_KIND_SELECT_MAIN_LANGUAGE_SENTENCE);
                            tempList.add(QUESTION_KIND_SELECT_SECONDARY_LANGUAGE_SENTENCE);
                            tempList.add(QUESTION_KIND_MIXED_QUESTION);
                            tempList.add(QUESTION_KIND_SELECT_MAIN_LANGUAGE_SENTENCE_USE_NATIVE_TRANSLATION_JSONFILE);
                            tempList.add(QUESTION_KIND_SELECT_SECONDARY_NATIVE_LANGUAGE_SENTENCE_USE_SMART_TRANSLATION_SENTENCE_INDEX);
                            return new ArrayList<>(tempList);
                        }

                        // Without the file, both select kinds are always added, and
                        // listen-and-build only for sentences of at least two tokens.
                        tempList.add(QUESTION_KIND_SELECT_MAIN_LANGUAGE_SENTENCE);
                        tempList.add(QUESTION_KIND_SELECT_SECONDARY_LANGUAGE_SENTENCE);

                        if (LanguageHelper.splitStringToArray(context,sentence.getSentence(context)).length >= 2)
                        tempList.add(QUESTION_KIND_LISTEN_AND_BUILD_SENTENCE);
                        break;
            }

            // These checks run after the switch for each sentence that did not return early.
            // checkAppWhichWillNotHasASpecificQuizKind excludes build sentence for one variant.
            if (checkAppWhichWillNotHasASpecificQuizKind(context,QUESTION_KIND_SELECT_CHAR) && checkIfSentenceHasSelectCharQuizKind(context, sentence)) tempList.add(QUESTION_KIND_SELECT_CHAR);
            if (checkAppWhichWillNotHasASpecificQuizKind(context,QUESTION_KIND_FILL_IN_LEARNED_WORD) && checkIfSentenceHasSelectLearningWordToFillTheSentenceQuiz(sentence)) tempList.add(QUESTION_KIND_FILL_IN_LEARNED_WORD);
            if (checkAppWhichWillNotHasASpecificQuizKind(context,QUESTION_KIND_BUILD_SENTENCE) && checkIfSentenceCanBeUsedInBuildSentenceQuiz(context, sentence)) tempList.add(QUESTION_KIND_BUILD_SENTENCE);

            // Once added, the mixed kind itself counts toward the size. Example: a first sentence
            // yielding only build sentence leaves size 1, so mixed is not added. A second sentence
            // adding select-character makes the size 2, and mixed is added.
            if (tempList.size() > 1) tempList.add(QUESTION_KIND_MIXED_QUESTION);
        }

        // Joins the kinds with "-" and no trailing separator, so three kinds give "A-B-C" and an
        // empty set gives an empty string.
        String stringList = "";
        for (String questionKind : tempList) {
            if (stringList.isEmpty()) {
                stringList = questionKind;
            } else {
                stringList = stringList + "-" + questionKind;
            }
        }

        SharedPreferencesUtils.setString(context,PREF_KEY_QUIZ_KINDS,stringList);

        // The ID cache is rewritten only after the preference is saved, so both describe the same
        // sentence list on the next call.
        currentSentenceIDListSavedToCalculateQuizKinds.clear();
        for (Sentence sentence : sentenceList){
            currentSentenceIDListSavedToCalculateQuizKinds.add(sentence.tempSentenceIDForUse);
        }

        return new ArrayList<>(tempList);

    }

    /**
     * Returns true when the kind is allowed. The only false case is build sentence for the Arabian
     * variant; the context is not read.
     */
    private static boolean checkAppWhichWillNotHasASpecificQuizKind(Context context,String questionKind){
        if (questionKind.equals(QUESTION_KIND_BUILD_SENTENCE)){
            if (MultiAppManager.getLanguage().equals("English Essential Phrases & Words for Arabian")) return false;
        }

        return true;
    }

    /**
     * Build sentence needs at least two tokens from LanguageHelper.splitStringToArray, so a
     * one-word entry is excluded.
     */
    private static boolean checkIfSentenceCanBeUsedInBuildSentenceQuiz(Context context, Sentence sentence){
        return LanguageHelper.splitStringToArray(context,sentence.getSentence(context)).length >= 2;
    }

    /**
     * Returns the part-of-speech kinds whose word lists share at least one token with the sentence
     * content, plus the select kinds and, for two variants, the matching grammar topics. Matching
     * uses List.contains, so it compares whole tokens and is case-sensitive.
     */
    private static HashSet<String> actionDefineQuizKindForLearningEnglishApp(Context context,Sentence sentence){
        HashSet<String> tempList = new HashSet<>();

        ArrayList<String> prepList = ContentHelper.prepArray();
        ArrayList<String> adjList = AdjHelper.adjArray();
        ArrayList<String> modalVerbs = ContentHelper.modalVerbArray();
        ArrayList<String> tobeVerbs = ContentHelper.tobeVerbArray();
        ArrayList<String> articles = ContentHelper.articleArray();
        ArrayList<String> verb = VerbHelper.verbArray();
        ArrayList<String> adverb = AdvHelper.adverbArray();
        ArrayList<String> nounArr = NounHelper.nounArray();


        // Each word list is scanned in full; adding a kind a second time leaves the HashSet
        // unchanged.
        for (String word : prepList){
            if (ArrayUtil.arrayAsList(LanguageHelper.splitStringToArray(context,sentence.sentenceContent(context))).contains(word)){
                tempList.add(QUESTION_KIND_FILL_IN_PREP);
            }
        }
        for (String word : adjList){
            if (ArrayUtil.arrayAsList(LanguageHelper.splitStringToArray(context,sentence.sentenceContent(context))).contains(word)){
                tempList.add(QUESTION_KIND_FILL_IN_ADJ);
            }
        }

        for (String word : verb){
            if (ArrayUtil.arrayAsList(LanguageHelper.splitStringToArray(context,sentence.sentenceContent(context))).contains(word)){
                tempList.add(QUESTION_KIND_FILL_IN_VERB);
            }
        }
        for (String word : adverb){
            if (ArrayUtil.arrayAsList(LanguageHelper.splitStringToArray(context,sentence.sentenceContent(context))).contains(word)){
                tempList.add(QUESTION_KIND_FILL_IN_ADVERB);
            }
        }

        for (String word : nounArr){
            if (ArrayUtil.arrayAsList(LanguageHelper.splitStringToArray(context,sentence.sentenceContent(context))).contains(word)){
                tempList.add(QUESTION_KIND_FILL_IN_NOUN);
            }
        }

        for (String word : modalVerbs){
            if (ArrayUtil.arrayAsList(LanguageHelper.splitStringToArray(context,sentence.sentenceContent(context))).contains(word)){
                tempList.add(QUESTION_KIND_FILL_IN_MODAL_VERBS);
            }
        }
        for (String word : tobeVerbs){
            if (ArrayUtil.arrayAsList(LanguageHelper.splitStringToArray(context,sentence.sentenceContent(context))).contains(word)){
                tempList.add(QUESTION_KIND_FILL_IN_TOBE_VERBS);
            }
        }
        for (String word : articles){
            if (ArrayUtil.arrayAsList(LanguageHelper.splitStringToArray(context,sentence.sentenceContent(context))).contains(word)){
                tempList.add(QUESTION_KIND_FILL_IN_ARTICLES);
            }
        }

        // Variants with native definitions get both select kinds. Otherwise the main-language kind
        // needs a custom note on the sentence.
        if (!MultiAppManager.defineAppIsLearningEnglishAppNoNativeDef(context)) {
            tempList.add(QUESTION_KIND_SELECT_MAIN_LANGUAGE_SENTENCE);
            tempList.add(QUESTION_KIND_SELECT_SECONDARY_LANGUAGE_SENTENCE);
        } else {
            if (sentence.checkSentenceHasCustomNoted(context)) tempList.add(QUESTION_KIND_SELECT_MAIN_LANGUAGE_SENTENCE);
        }

        switch (MultiAppManager.getLanguage()){
            case "British English Phrases, Sentences & Grammar":
            case "British English Phrases, Sentences & Grammar 2":
                // A topic such as "Grammar quiz: Tenses" is stripped and trimmed to "Tenses"
                // before it is compared with the sentence's topic. subDataForGrammarInUsePackage
                // and its topic must be set for these variants, or the equals call throws.
                for (String topic : GrammarInUseQuestionHelper.getTopics()){
                    if (sentence.subDataForGrammarInUsePackage.topic.equals(topic.replace(PREFIX_1,"").trim())) tempList.add(topic);
                }
                break;

            case "Business English Phrasal Verbs":
                tempList.add(QUESTION_KIND_FILL_IN_LEARNED_WORD);
                break;
        }

        return tempList;
    }

    /**
     * The result depends only on whether the variant is an English-learning app; the sentence
     * argument is not examined.
     */
    private static boolean checkIfSentenceHasStandardEnglishWordKindQuiz(Sentence sentence){
        return MultiAppManager.defineAppIsLearningEnglishApp();
    }

    /**
     * True exactly when phraseAppearedInSentence is non-null; its content is not checked.
     */
    static boolean checkIfSentenceHasSelectLearningWordToFillTheSentenceQuiz(Sentence sentence){
        if (sentence.subDataInGeneral.phraseAppearedInSentence == null) return false;
        return true;
    }

    /**
     * All three conditions must hold. The sentence's own select-char check runs last, so it is
     * reached only when word and wordMeaning are both non-null.
     */
    private static boolean checkIfSentenceHasSelectCharQuizKind(Context context, Sentence sentence){
        if (sentence.subDataInGeneral.word == null) return false;
        if (sentence.subDataInGeneral.wordMeaning == null) return false;
        if (!sentence.checkSentenceCanBeUsedInSelectCharToFillSentenceQuiz(context)) return false;

        return true;
    }


    /**
     * Falls back to build sentence for any variant not listed here, including "english" and
     * "chinese". getRandomQuestionKind uses this when no kind other than mixed is available.
     */
    public static String getDefaultQuestionKind(){
        String questionKind = QUESTION_KIND_BUILD_SENTENCE;

        switch (MultiAppManager.getLanguage()){


            case "english idioms":
            case "korean 3000 words":
                questionKind = QUESTION_KIND_SELECT_MAIN_LANGUAGE_SENTENCE;
                break;




            case "german 4000 words":
            case "spanish 5000 words":
            case "Japanese 5000 Daily Sentences and Phrases":
            case "Japanese Essential Words 1":
            case "french 5000 words":
            case "English Essential Phrases & Words for Arabian":
            case "English Essential Words for IELTS":
                questionKind = QUESTION_KIND_SELECT_CHAR;
                break;

            case "English Irregular Verb Master":
                questionKind = QUESTION_KIND_SELECT_CHAR;
                break;

            case "Chinese 150 Basic Words Hanzi Practice":
                questionKind = QUESTION_KIND_DRAG_CHAR;
                break;

            case "english phrasal verbs":
                questionKind = QUESTION_KIND_SELECT_WORD_OR_PHRASE_MEANING;
                break;

        }

        return questionKind;
    }

    /**
     * Returns one icon entry per kind, in the same order as questionKinds, with -1 stored where no
     * drawable resource is set. Only the "english" variant uses the pro icon: on every kind except
     * build sentence, and only while BillingManagerHelper reports the user as not premium.
     */
    public static int[] getQuestionKindsIcons(Context context, String[] questionKinds){
        int[] rs = new int[questionKinds.length];

        for (int i = 0;i< rs.length;i++){

            switch (MultiAppManager.getLanguage()){
                case "english":
                    if (questionKinds[i].equals(QUESTION_KIND_BUILD_SENTENCE)){
                        rs[i] = -1;
                    } else {
                        rs[i] = R.drawable.ic_pro_100_red;
                        if (BillingManagerHelper.isPremium(context)) rs[i] = -1;
                    }


                    break;

                default:
                    rs[i] = -1;
            }



        }

        return rs;
    }

    /**
     * Loads kinds for the saved play list in the background, then picks one at the index that
     * RandUtils.getNextIntForQuestionKind returns for the list size. The choice reaches the caller
     * later, through the listener.
     */
    public static void getRandomQuestionKind(Context context, final CustomReturnStringListener listener){
        getQuestionKindsInBackground(context,
                null,
                new CustomListenerReturnArrayListString() {

                    @Override
                    public void returnResult(String[] kinds) {
                        ArrayList<String> list = new ArrayList<>();
                        for (String kind : kinds){
                            if (!kind.equals(QUESTION_KIND_MIXED_QUESTION)) list.add(kind);
                        }

                        // The mixed kind is removed from the choices first. If no other kind
                        // remains, the app's default kind is returned instead.
                        if (list.isEmpty()) {
                            listener.returnResult(getDefaultQuestionKind());
                            return;
                        }
                        String quizKind = list.get(RandUtils.getNextIntForQuestionKind(list.size()));
                        listener.returnResult(quizKind);
                    }
                }
        );
    }

    /**
     * Only delegates to DialogUtils.showQuestionKindSettingDialog, passing the listener and the
     * callback through as given.
     */
    public static void actionChangeQuestionKind(Activity context, ViewGroup parentView, final CustomReturnStringListener listener, ListSelectListener2 callbackAction){
        DialogUtils.showQuestionKindSettingDialog(context, parentView, listener, callbackAction);
    }
}
