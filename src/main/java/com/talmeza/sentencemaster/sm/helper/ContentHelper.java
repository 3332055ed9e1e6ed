/*
 * Keeps the app's sentence set in static fields and serves filtered views of it. prepareData loads
 * the current language's sentences, numbers them, and moves those tagged "Hidden" into
 * hiddenSentences; every loaded sentence is also recorded in allSentencesIncludeHidden so it can
 * be looked up by id. getSentences trims the active array by word count and an optional limit,
 * applies a filter string, then selects by a group name such as a part of speech or a quiz kind;
 * the *InBackground methods run these queries in an AsyncTask and pass the list to a listener on
 * the main thread. removeItems, addItems and addExtraData rebuild the active array and re-sort it
 * when the length setting is on. A main load must run before any query, and before a non-main
 * load, which numbers its sentences after the main ones.
 */
package com.talmeza.sentencemaster.sm.helper;

import android.content.Context;
import android.os.AsyncTask;

import com.talmeza.sentencemaster.sm.contents.AllDataProcessingFromAnkiStyleJsonModel;
import com.talmeza.sentencemaster.sm.contents.Chinese2;
import com.talmeza.sentencemaster.sm.contents.Czech;
import com.talmeza.sentencemaster.sm.contents.Danish;
import com.talmeza.sentencemaster.sm.contents.Dutch;
import com.talmeza.sentencemaster.sm.contents.English;
import com.talmeza.sentencemaster.sm.contents.EnglishIDM1;
import com.talmeza.sentencemaster.sm.contents.Esperanto;
import com.talmeza.sentencemaster.sm.contents.Finnish;
import com.talmeza.sentencemaster.sm.contents.French;
import com.talmeza.sentencemaster.sm.contents.French5000Words;
import com.talmeza.sentencemaster.sm.contents.German;
import com.talmeza.sentencemaster.sm.contents.German5000Words;
import com.talmeza.sentencemaster.sm.contents.Greek;
import com.talmeza.sentencemaster.sm.contents.Hindi;
import com.talmeza.sentencemaster.sm.contents.Hungarian;
import com.talmeza.sentencemaster.sm.contents.Icelandic;
import com.talmeza.sentencemaster.sm.contents.Indonesian;
import com.talmeza.sentencemaster.sm.contents.Italian;
import com.talmeza.sentencemaster.sm.contents.Japanese;
import com.talmeza.sentencemaster.sm.contents.Korean;
import com.talmeza.sentencemaster.sm.contents.Korean2000Words;
import com.talmeza.sentencemaster.sm.contents.LanguageHelper;
import com.talmeza.sentencemaster.sm.contents.Polish;
import com.talmeza.sentencemaster.sm.contents.Portuguese;
import com.talmeza.sentencemaster.sm.contents.Romanian;
import com.talmeza.sentencemaster.sm.contents.Russian;
import com.talmeza.sentencemaster.sm.contents.Spanish;
import com.talmeza.sentencemaster.sm.contents.Spanish5000Words;
import com.talmeza.sentencemaster.sm.contents.Swedish;
import com.talmeza.sentencemaster.sm.contents.Thai;
import com.talmeza.sentencemaster.sm.contents.Turkish;
import com.talmeza.sentencemaster.sm.interfaces.CustomActionListener;
import com.talmeza.sentencemaster.sm.interfaces.CustomListener;
import com.talmeza.sentencemaster.sm.interfaces.CustomListener5;
import com.talmeza.sentencemaster.sm.interfaces.CustomProgressListener;
import com.talmeza.sentencemaster.sm.interfaces.CustomReturnIntegerListener;
import com.talmeza.sentencemaster.sm.modals.CustomModal;
import com.talmeza.sentencemaster.sm.modals.DataModal;
import com.talmeza.sentencemaster.sm.modals.Sentence;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Every member except prepareData is static, so all instances share the same sentence state.
 */
public class ContentHelper {

    /**
     * Every sentence loaded by prepareData, main load first and then extras, hidden ones included.
     * findSentence and getSentenceBySentenceId treat an id as a position in this list. Nothing
     * here clears it, so a second main load appends after the first.
     */
    private static ArrayList<Sentence> allSentencesIncludeHidden = new ArrayList<>();

    /**
     * Sentences taken out of the active set, either at load time because they carry the "Hidden"
     * tag or later through removeItems; addItems moves chosen ones back.
     */
    public static ArrayList<Sentence> hiddenSentences = new ArrayList<>();
    /**
     * Active sentences that every query reads. This is null until a main prepareData, and a
     * for-each over a null array throws NullPointerException, so queries need that load first.
     * Operations replace this array with a rebuilt one rather than editing it in place.
     */
    public static Sentence[] sentences;
    /**
     * Result of a non-main load with hidden sentences already removed; addExtraData appends it to
     * sentences.
     */
    public static Sentence[] extraSentences;

    /**
     * A new modifiable list is built on each call, so the PlusSomeOther helpers can removeAll and
     * shuffle it without affecting later calls. Matching is whole-token equality, so a multi-word
     * entry such as "in front of" matches only when the splitter returns that phrase as one token.
     */
    static ArrayList<String> prepArray() {
        String[] preOrPostArray = {"on", "in", "at", "off", "into", "under", "behind", "in front of", "beside", "about"};
        return new ArrayList<>(Arrays.asList(preOrPostArray));
    }

    /**
     * Nine modal verbs, returned as a new modifiable list on each call.
     */
    static ArrayList<String> modalVerbArray() {
        String[] modalVerbArray = {"can", "could", "may", "might", "shall", "should", "will", "would", "must"};
        return new ArrayList<>(Arrays.asList(modalVerbArray));
    }

    /**
     * Forms of "to be", returned as a new list on each call; the multi-word entries match only as
     * single tokens.
     */
    static ArrayList<String> tobeVerbArray() {
        String[] tobeVerbArray = {"be", "am", "is", "are", "was", "were", "are being", "have been", "will be", "was being", "had been"};
        return new ArrayList<>(Arrays.asList(tobeVerbArray));
    }

    /**
     * Articles and quantifiers, returned as a new list on each call.
     */
    static ArrayList<String> articleArray() {
        String[] articleArray = {"many", "much", "some", "any", "a lot of", "a", "an", "the"};
        return new ArrayList<>(Arrays.asList(articleArray));
    }

    /**
     * Walks sentences in array order and keeps those whose token count is between 1 and the length
     * standard. It stops as soon as the kept count equals the limit; a null limit means no limit,
     * and a non-numeric limit throws NumberFormatException. Example: limit "2", standard 30, token
     * counts 3, 0, 5, 40: the first is kept (size 1), the second is skipped, the third is kept
     * (size 2), and the method returns those two. The limit is applied before any group or filter,
     * so a caller may get fewer than the limit.
     */
    private static ArrayList<Sentence> getSentences1(Context context, String sentenceLimit) {
        ArrayList<Sentence> result = new ArrayList<>();
        for (Sentence se : sentences) {
            String[] words = LanguageHelper.splitStringToArray(context, se.getSentence(context));
            if (1 <= words.length && words.length <= LanguageHelper.getACharacterNumberStandardThatNotTooLong()) {
                result.add(se);
            } else {
                LogUtils.log("", "");
            }
            // The check runs after every sentence, including skipped ones, so the method returns
            // at the exact moment the limit is reached.
            if (sentenceLimit != null) {
                if (result.size() == Integer.parseInt(sentenceLimit)) {
                    return result;
                }
            }
        }
        return result;
    }

    /**
     * For group and tag selection, the base list is limited by word count first and then by the
     * tag filter. Groups that match words from a list add a sentence once per list word it
     * contains, so a sentence containing both "on" and "in" is added twice under "preposition".
     * Part-of-speech groups return early. A group that is not known and does not start with
     * "Grammar quiz: " gives an empty list.
     */
    public static ArrayList<Sentence> getSentences(Context context, String group, String tag, String sentenceLimit) {

        ArrayList<Sentence> result = new ArrayList<>(); //may contain same sentence
        ArrayList<Sentence> sentenceList = getSentences1(context, sentenceLimit);

        // The filter is computed once here for most branches. Filters that read from other helpers
        // (tag, bookmark, review) ignore the list passed in, so the word-count limit and the count
        // limit do not apply to them.
        ArrayList<Sentence> fSentenceList = filterSentenceByFilterInfo(context, sentenceList, tag);
        String k = group;
        // Switching on a null String throws NullPointerException, so group must be non-null.
        switch (k) {
            case "all, no filter":
                result.addAll(filterSentenceByFilterInfo(context, sentenceList, tag));
                break;
            case "preposition":
                // The sentence is re-split for each list word. Each hit adds the sentence again,
                // which is why the result can hold duplicates.
                for (Sentence se : fSentenceList) {
                    for (String item : prepArray()) {
                        if (ArrayUtil.arrayAsList(LanguageHelper.splitStringToArray(context, se.sentenceContent(context))).contains(item)) {
                            result.add(se);
                        }
                    }
                }
                break;
            case "adverb":
                // When MultiAppManager has a stored id string for this part of speech, matching
                // sentences are taken from it. Otherwise the words are scanned live with a
                // progress listener that does nothing, and only the list field l of the returned
                // CustomModal is used. In both paths the result is limited to fSentenceList, so
                // the tag filter still applies.
                if (checkReadyToUseSentencesContainedWordKind(context, "adv")) {
                    return getReadyToUseSentencesContainedWordKind(context, "adv", fSentenceList);
                } else {
                    return getSentenceByWordKind("adv", context, fSentenceList, new CustomReturnIntegerListener() {
                        @Override
                        public void actionReturnInt(String progress) {
                        }
                    }).l;
                }
            case "adjective":
                if (checkReadyToUseSentencesContainedWordKind(context, "adj")) {
                    return getReadyToUseSentencesContainedWordKind(context, "adj", fSentenceList);
                } else {
                    return getSentenceByWordKind("adj", context, fSentenceList, new CustomReturnIntegerListener() {
                        @Override
                        public void actionReturnInt(String progress) {
                        }
                    }).l;
                }
            // Same two paths as "adverb", keyed by "n".
            case "noun":
                if (checkReadyToUseSentencesContainedWordKind(context, "n")) {
                    return getReadyToUseSentencesContainedWordKind(context, "n", fSentenceList);
                } else {
                    return getSentenceByWordKind("n", context, fSentenceList, new CustomReturnIntegerListener() {
                        @Override
                        public void actionReturnInt(String progress) {
                        }
                    }).l;
                }
            case "verb":
                if (checkReadyToUseSentencesContainedWordKind(context, "v")) {
                    return getReadyToUseSentencesContainedWordKind(context, "v", fSentenceList);
                } else {
                    return getSentenceByWordKind("v", context, fSentenceList, new CustomReturnIntegerListener() {
                        @Override
                        public void actionReturnInt(String progress) {
                        }
                    }).l;
                }
            case "modal":
                for (Sentence se : fSentenceList) {
                    for (String item : modalVerbArray()) {
                        if (ArrayUtil.arrayAsList(LanguageHelper.splitStringToArray(context, se.sentenceContent(context))).contains(item)) {
                            result.add(se);
                        }
                    }
                }
                break;
            case "tobe":
                for (Sentence se : fSentenceList) {
                    for (String item : tobeVerbArray()) {
                        if (ArrayUtil.arrayAsList(LanguageHelper.splitStringToArray(context, se.sentenceContent(context))).contains(item)) {
                            result.add(se);
                        }
                    }
                }
                break;
            case "article":
                for (Sentence se : fSentenceList) {
                    for (String item : articleArray()) {
                        if (ArrayUtil.arrayAsList(LanguageHelper.splitStringToArray(context, se.sentenceContent(context))).contains(item)) {
                            result.add(se);
                        }
                    }
                }
                break;
            case "other":
                // In an app recognised as a plain English-learning app, only sentences that carry
                // a custom note are kept. In any other app this group behaves like "all, no
                // filter".
                if (MultiAppManager.defineAppIsLearningEnglishAppNoNativeDef(context)) {
                    for (Sentence se : fSentenceList) {
                        if (se.checkSentenceHasCustomNoted(context)) {
                            result.add(se);
                        }
                    }
                } else {
                    result.addAll(filterSentenceByFilterInfo(context, sentenceList, tag));
                }
                break;
            // Sentence itself decides whether it fits the select-a-character quiz.
            case "select char to fill in sentence":
                for (Sentence se : fSentenceList) {
                    if (se.checkSentenceCanBeUsedInSelectCharToFillSentenceQuiz(context)) {
                        result.add(se);
                    }
                }
                break;
            case "fill in learned word":
                for (Sentence se : fSentenceList) {
                    if (QuestionKindHelper.checkIfSentenceHasSelectLearningWordToFillTheSentenceQuiz(se)) {
                        result.add(se);
                    }
                }
                break;
            // Token count is taken from getSentence here, while the word-list branches split
            // sentenceContent.
            case "build sentence":
                for (Sentence se : fSentenceList) {
                    if (LanguageHelper.splitStringToArray(context, se.getSentence(context)).length >= 2) {
                        result.add(se);
                    }
                }
                break;
            default:
                // The group name minus its prefix, trimmed, must equal the sentence's topic
                // exactly. For example, "Grammar quiz: Present perfect " compares against "Present
                // perfect". Every sentence reaching this loop must have
                // subDataForGrammarInUsePackage set.
                if (group.startsWith("Grammar quiz: ")) {
                    for (Sentence se : fSentenceList) {
                        if (se.subDataForGrammarInUsePackage.topic.equals(group.replace("Grammar quiz: ", "").trim())) {
                            result.add(se);
                        }
                    }
                }
                break;
        }
        return result;

    }

    /**
     * Scans for sentences containing any word from the dictionary picked by k ("adj", "v", "adv"
     * or "n"); any other k gives an empty list and a null id string. A null list means every
     * active sentence, with no word-count limit. Each matching dictionary word adds the sentence
     * and its id once more, so a sentence with two listed adjectives appears twice. The ids are
     * joined with "-", for example "3-3-7", which is the format
     * getReadyToUseSentencesContainedWordKind splits. An empty list skips the loop, so the
     * percentage division never runs with a zero size.
     */
    public static CustomModal getSentenceByWordKind(String k, Context context, ArrayList<Sentence> list, CustomReturnIntegerListener actionListener) {
        if (list == null) {
            list = new ArrayList<>(Arrays.asList(ContentHelper.sentences));
        }

        int i = 0;
        String readyToUseData = null;
        ArrayList<Sentence> l = new ArrayList<>();

        if (k.equals("adj")) {

            ArrayList<String> wordArray = AdjHelper.adjArray();

            for (Sentence se : list) {
                i++;

                // Progress is sent as an integer percent string after each sentence. Multiplying
                // before dividing keeps small fractions: 1 of 3 gives 33, not 0, and 4 sentences
                // give 25, 50, 75, 100.
                actionListener.actionReturnInt((i * 100 / list.size()) + "");

                for (String word : wordArray) {
                    if (ArrayUtil.arrayAsList(LanguageHelper.splitStringToArray(context, se.sentenceContent(context))).contains(word)) {
                        l.add(se);
                        // The first id is written without a leading dash; every later one is
                        // prefixed by "-".
                        if (readyToUseData == null) {
                            readyToUseData = se.tempSentenceIDForUse + "";
                        } else {
                            readyToUseData += "-" + se.tempSentenceIDForUse;
                        }
                    }
                }
            }

        }

        if (k.equals("v")) {

            ArrayList<String> wordArray = VerbHelper.verbArray();

            for (Sentence se : list) {
                i++;

                actionListener.actionReturnInt((i * 100 / list.size()) + "");

                for (String word : wordArray) {
                    if (ArrayUtil.arrayAsList(LanguageHelper.splitStringToArray(context, se.sentenceContent(context))).contains(word)) {
                        l.add(se);
                        if (readyToUseData == null) {
                            readyToUseData = se.tempSentenceIDForUse + "";
                        } else {
                            readyToUseData += "-" + se.tempSentenceIDForUse;
                        }
                    }
                }
            }

        }

        if (k.equals("adv")) {

            ArrayList<String> wordArray = AdvHelper.adverbArray();

            for (Sentence se : list) {
                i++;

                actionListener.actionReturnInt((i * 100 / list.size()) + "");

                for (String word : wordArray) {
                    if (ArrayUtil.arrayAsList(LanguageHelper.splitStringToArray(context, se.sentenceContent(context))).contains(word)) {
                        l.add(se);
                        if (readyToUseData == null) {
                            readyToUseData = se.tempSentenceIDForUse + "";
                        } else {
                            readyToUseData += "-" + se.tempSentenceIDForUse;
                        }
                    }
                }
            }

        }

        if (k.equals("n")) {

            ArrayList<String> wordArray = NounHelper.nounArray();

            for (Sentence se : list) {
                i++;

                actionListener.actionReturnInt((i * 100 / list.size()) + "");

                for (String word : wordArray) {
                    if (ArrayUtil.arrayAsList(LanguageHelper.splitStringToArray(context, se.sentenceContent(context))).contains(word)) {
                        l.add(se);
                        if (readyToUseData == null) {
                            readyToUseData = se.tempSentenceIDForUse + "";
                        } else {
                            readyToUseData += "-" + se.tempSentenceIDForUse;
                        }
                    }
                }
            }

        }

        return new CustomModal(l, readyToUseData);
    }

    /**
     * A null filter returns the input list itself. The checks are tried in order, so a filter
     * containing both "group" and "tag" takes the group path. "group", "tag" and "Grammar quiz: "
     * are case-sensitive substring checks, while "Bookmarked" and "Review learned sentences" are
     * whole-string checks that ignore case. An unmatched filter, such as "All sentences", returns
     * the input list unchanged.
     */
    private static ArrayList<Sentence> filterSentenceByFilterInfo(Context context, ArrayList<Sentence> list, String filter) {
        if (filter == null) {
            return list;
        }
        ArrayList<Sentence> result = new ArrayList<>();
        if (filter.contains("group")) {
            for (Sentence s : list) {
                if (GroupHelper.analyzeAndDecideSentenceIsBelongToAGroupWithGroupName(s, filter)) {
                    result.add(s);
                }
            }
        } else if (filter.contains("tag")) {
            // Tag membership comes from TagHelper across its own data, not from the list passed
            // in.
            result = new ArrayList<>(TagHelper.getTagSentenceInForeground(context, filter));
        } else if (filter.equalsIgnoreCase("Bookmarked")) {
            result = BookmarkHelper.getBookmarkedSentenceInForeground(context, null);
        } else if (filter.equalsIgnoreCase("Review learned sentences")) {
            // That method calls getSentences with the filter "All sentences", which falls to the
            // final else branch here, so the call does not loop back into this branch.
            result = new ArrayList<>(getListenedOrPractisedSentenceInForeground(context));
        } else if (filter.contains("Grammar quiz: ")) {
            for (Sentence s : list) {
                if (s.subDataForGrammarInUsePackage.topic.equals(filter.replace("Grammar quiz: ", "").trim())) {
                    result.add(s);
                }
            }
        } else {
            result = list;
        }
        return result;
    }


    /**
     * Returns the smaller of limit and the configured sentence limit. Example: with a configured
     * "500", 20 gives 20 and 800 gives 500. A non-numeric setting throws NumberFormatException.
     */
    public static int getLimit(int limit) {
        if (limit < Integer.parseInt(LanguageHelper.sentenceLimit())) {
            return limit;
        }
        return Integer.parseInt(LanguageHelper.sentenceLimit());
    }

    /**
     * Same result as the single-argument form; context is not read.
     */
    public static int getLimit(Context context, int limit) {
        if (limit < Integer.parseInt(LanguageHelper.sentenceLimit())) {
            return limit;
        }
        return Integer.parseInt(LanguageHelper.sentenceLimit());
    }

    /**
     * Runs getSentences on AsyncTask's thread pool, so it can overlap other tasks; the other
     * background methods here use execute(), which is serial. The list is filled in doInBackground
     * and read in onPostExecute on the main thread, and AsyncTask orders those two steps, so the
     * listener sees the full result.
     */
    public static void getSentencesInBackground(final Context context, final String group, final String tag, final CustomListener customListener, final String sentenceLimit) {
        final List<Sentence> result = new ArrayList<>();
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                ArrayList<Sentence> sentences = getSentences(context, group, tag, sentenceLimit);
                result.addAll(sentences);
                return null;
            }

            @Override
            protected void onProgressUpdate(Void... values) {
                super.onProgressUpdate(values);
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                customListener.takeAction(result);
                super.onPostExecute(aVoid);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Serial AsyncTask wrapper; the listener receives the target-filtered list on the main thread.
     */
    public static void getListenedSentenceInBackground(final Context context, final String filter, final CustomListener customListener) {
        final List<Sentence> result = new ArrayList<>();
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                result.addAll(getListenedSentenceInForeground(context, filter));
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                customListener.takeAction(result);
                super.onPostExecute(aVoid);
            }
        }.execute();
    }

    /**
     * Starts from every active sentence within the word-count rule, with no count limit. A null
     * filter, or one naming neither option, gives an empty list. "Unarchived target" keeps
     * sentences that fail the check against the first target, or every sentence when there are no
     * targets. "Archived target: <label>" keeps sentences that pass the check against the target
     * with that label. A filter containing both phrases can add a sentence twice.
     */
    static List<Sentence> getListenedSentenceInForeground(Context context, String filter) {
        List<Sentence> result = new ArrayList<>();
        List<Sentence> sentences = getSentences(context, "all, no filter", "All sentences", null);
        for (Sentence s : sentences) {
            if (filter != null) {
                if (filter.contains("Unarchived target")) {
                    if (!TargetHelper.getTargets(context).isEmpty()) {
                        if (!TargetHelper.checkSentence(context, s, TargetHelper.getTargets(context).get(0))) {
                            result.add(s);
                        }
                    } else {
                        result.add(s);
                    }
                }
                // replaceAll reads its first argument as a regex, but this prefix has no special
                // characters, so it removes the literal text. For example, "Archived target: Week
                // 1" becomes the label "Week 1".
                if (filter.contains("Archived target: ")) {
                    if (TargetHelper.checkSentence(context, s, TargetHelper.getTargetByLabel(context, filter.replaceAll("Archived target: ", "").trim()))) {
                        result.add(s);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Serial AsyncTask wrapper around getListenedOrPractisedSentenceInForeground.
     */
    public static void getListenedOrPractisedSentenceInBackground(final Context context, final CustomListener customListener) {
        final List<Sentence> result = new ArrayList<>();
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                result.addAll(getListenedOrPractisedSentenceInForeground(context));
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                customListener.takeAction(result);
                super.onPostExecute(aVoid);
            }
        }.execute();
    }

    /**
     * Keeps active sentences whose tracking count under kind 1 or kind 2 is above zero, then
     * orders them by ProgressHelper's date for each sentence.
     */
    static List<Sentence> getListenedOrPractisedSentenceInForeground(Context context) {
        List<Sentence> result = new ArrayList<>();

        //get sentence list
        List<Sentence> sentences = getSentences(context, "all, no filter", "All sentences", null);
        for (Sentence s : sentences) {
            int listeningCount = ProgressHelper.getTrackingCountOfSentence(context, s, 1);
            int practisingCount = ProgressHelper.getTrackingCountOfSentence(context, s, 2);
            if (listeningCount > 0) {
                result.add(s);
            } else {
                if (practisingCount > 0) {
                    result.add(s);
                }
            }
        }

        //sort
        try {
            // The comparator returns -1 when o2's date is after o1's, 0 when the dates are equal,
            // and otherwise 1, so the earliest date comes first. If a date cannot be read, the
            // inner catch leaves 1. If the sort itself throws, the outer catch keeps whatever
            // order the list then has and still returns it.
            Collections.sort(result, new Comparator<Sentence>() {
                @Override
                public int compare(Sentence o1, Sentence o2) {
                    DateTimeFormatUtils.CachDayModal cachDayModal1 = ProgressHelper.getDateTime(context, o1);
                    DateTimeFormatUtils.CachDayModal cachDayModal2 = ProgressHelper.getDateTime(context, o2);
                    int result = 1;
                    try {
                        if (cachDayModal2.getDate().after(cachDayModal1.getDate())) {
                            result = -1;
                        } else if (!cachDayModal2.getDate().before(cachDayModal1.getDate())) {
                            result = 0;
                        }
                    } catch (Exception e1) {
                    }
                    return result;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Shuffles a new list built by getSentences, so the active array's order is untouched. The
     * loop reads exactly limit entries: a limit above the available count throws
     * IndexOutOfBoundsException, and a limit of zero or less returns an empty list.
     */
    public static List<Sentence> getRandomSentence(Context context, int limit) {
        List<Sentence> result = new ArrayList<>();
        ArrayList<Sentence> sentences = getSentences(context, "all, no filter", "All sentences", null);
        Collections.shuffle(sentences);
        for (int i = 0; i < limit; i++) {
            result.add(sentences.get(i));
        }
        return result;
    }


    /**
     * Serial AsyncTask wrapper that delivers getAgoSentenceInForeground's result to the listener
     * on the main thread.
     */
    public static void getAgoSentenceInBackground(final Context context, final String agoOption, final CustomListener customListener) {
        final List<Sentence> result = new ArrayList<>();
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                result.addAll(getAgoSentenceInForeground(context, agoOption));
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                customListener.takeAction(result);
                super.onPostExecute(aVoid);
            }
        }.execute();
    }

    /**
     * Selects active sentences whose ProgressHelper date falls in the day range named by
     * agoOption. Only dates whose unit is "day" are considered, and sentences with no date are
     * skipped. A null or unknown option gives an empty list.
     */
    static List<Sentence> getAgoSentenceInForeground(final Context context, final String agoOption) {
        List<Sentence> result = new ArrayList<>();
        List<Sentence> sentences = getSentences(context, "all, no filter", "All sentences", null);

        for (Sentence s : sentences) {
            DateTimeFormatUtils.CachDayModal agoTime = ProgressHelper.getDateTime(context, s);
            if (agoOption != null) {
                // k stays -1 for an unknown option, and the second switch has no case for -1, so
                // nothing is added. The null guard above is needed because switching on a null
                // String throws.
                int k= -1;
                switch (agoOption) {
                    case "#yesterday" :
                        k = 0;
                        break;
                    case "#1 week ago" :
                        k = 1;
                        break;
                    case "#2 weeks ago" :
                        k = 2;
                        break;
                    case "#1 month ago" :
                        k = 3;
                        break;
                    case "#3 months ago" :
                        k = 4;
                        break;
                    case "#6 months ago" :
                        k = 5;
                        break;
                }
                switch (k) {
                    // Day values 0 and 1 count as yesterday.
                    case 0: //#yesterday
                        if (agoTime != null) {
                            if (agoTime.unit.equals("day")) {
                                if (agoTime.val < 2) {
                                    result.add(s);
                                }
                            }
                        }
                        break;
                    // Days 7 through 13.
                    case 1: //#1 week ago
                        if (agoTime != null) {
                            if (agoTime.unit.equals("day")) {
                                if (agoTime.val >= 7 && agoTime.val < 14) {
                                    result.add(s);
                                }
                            }
                        }
                        break;
                    // Days 14 through 29.
                    case 2: //#2 weeks ago
                        if (agoTime != null) {
                            if (agoTime.unit.equals("day")) {
                                if (agoTime.val >= 14 && agoTime.val < 30) {
                                    result.add(s);
                                }
                            }
                        }
                        break;
                    // Days 29 through 88.
                    case 3: //#1 month ago
                        if (agoTime != null) {
                            if (agoTime.unit.equals("day")) {
                                if (agoTime.val >= 29 && agoTime.val < 89) {
                                    result.add(s);
                                }
                            }
                        }
                        break;
                    // Days 89 through 179.
                    case 4: //#3 months ago
                        if (agoTime != null) {
                            if (agoTime.unit.equals("day")) {
                                if (agoTime.val >= 89 && agoTime.val < 180) {
                                    result.add(s);
                                }
                            }
                        }
                        break;
                    // Day 180 and beyond, with no upper bound.
                    case 5: //#6 months ago
                        if (agoTime != null) {
                            if (agoTime.unit.equals("day")) {
                                if (agoTime.val >= 180) {
                                    result.add(s);
                                }
                            }
                        }
                        break;
                }
            }
        }

        return result;
    }

    /**
     * Appends extraSentences after the active sentences, re-sorts when the setting is on, then
     * reports through the listener with false. extraSentences is not reset, so each call appends
     * it again.
     */
    public static void addExtraData(Context context, CustomActionListener customActionListener) {
        ArrayList data = new ArrayList(Arrays.asList(ContentHelper.sentences));
        if (ContentHelper.extraSentences != null) {
            data.addAll(new ArrayList(Arrays.asList(ContentHelper.extraSentences)));
        }
        ContentHelper.sentences = ArrayUtil.sentencesListAsArray(data);
        sortDataByLength(context);
        if (customActionListener != null) {
            customActionListener.action(false);
        }
    }

    /**
     * Counts how often each word from getWords appears across the active sentences, on a
     * background thread. For example, words [a, cat] and [a, dog] give a=2, cat=1, dog=1. The map
     * reaches the listener on the main thread, and a null listener is skipped.
     */
    public static void analyzeWords(CustomListener5 customListener5) {
        new AsyncTask<Void, Integer, HashMap<String, Integer>>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected HashMap<String, Integer> doInBackground(Void... voids) {
                HashMap<String, Integer> hashMap = new HashMap<>();
                for (Sentence s : ContentHelper.sentences) {
                    for (String word : s.getWords()) {
                        if (hashMap.containsKey(word)) {
                            hashMap.put(word, hashMap.get(word) + 1);
                        } else {
                            hashMap.put(word, 1);
                        }
                    }

                }

                return hashMap;
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                super.onProgressUpdate(values);
            }

            @Override
            protected void onPostExecute(HashMap<String, Integer> stringIntegerHashMap) {
                super.onPostExecute(stringIntegerHashMap);
                if (customListener5 != null) {
                    customListener5.takeAction(stringIntegerHashMap);
                }
            }
        }.execute();
    }

    /**
     * Sentences whose id is in the set move from the active array to the end of hiddenSentences;
     * the others keep their order. Ids not in the active array are ignored, and the array is
     * re-sorted afterwards when the setting is on.
     */
    public static void removeItems(Context context, HashSet<Integer> tempSentenceIDForUseList) {
        ArrayList l = new ArrayList<>();
        for (Sentence s : sentences) {
            if (!tempSentenceIDForUseList.contains(s.tempSentenceIDForUse)) {
                l.add(s);
            }else{
                hiddenSentences.add(s);
            }
        }
        ContentHelper.sentences = ArrayUtil.sentencesListAsArray(l);
        sortDataByLength(context);
    }

    /**
     * Hidden sentences whose id is in the set are appended to the end of the active list; the rest
     * stay hidden in their order. Unless length sorting is on, restored sentences end up at the
     * end rather than at their earlier positions.
     */
    public static void addItems(Context context, HashSet<Integer> tempSentenceIDForUseList) {
        ArrayList l2 = new ArrayList<>();
        ArrayList l1 = new ArrayList<>(Arrays.asList(sentences));
        for (Sentence s : ContentHelper.hiddenSentences) {
            if (!tempSentenceIDForUseList.contains(s.tempSentenceIDForUse)) {
                l2.add(s);
            } else {
                l1.add(s);
            }
        }
        ContentHelper.hiddenSentences = new ArrayList<>(l2);
        ContentHelper.sentences = ArrayUtil.sentencesListAsArray(l1);
        sortDataByLength(context);
    }

    /**
     * Loads sentences for MultiAppManager's language. A main load sets sentences; any other load
     * sets extraSentences. The "english" loader runs only for a main load, so a non-main English
     * load leaves extraSentences null. Any language without its own case is parsed from the app's
     * DataModal.
     */
    public void prepareData(Context context, boolean isMain, CustomProgressListener progressListener) {

        //parse data
        Sentence[] data = null;

        switch (MultiAppManager.getLanguage()) {
            case "english":
                if (isMain) {
                    data = English.prepareData();
                }
                break;
            case "chinese":
                data = Chinese2.prepareData2(context, isMain, progressListener);
                break;
            case "japanese":
                data = Japanese.prepareData2(context, isMain, progressListener);
                break;
            case "french":
                data = French.prepareData(context, isMain, progressListener);
                break;
            case "german":
                data = German.prepareData(context, isMain, progressListener);
                break;
            case "spanish":
                data = Spanish.prepareData(context, isMain, progressListener);
                break;
            case "russian":
                data = Russian.prepareData(context, isMain, progressListener);
                break;
            case "korean":
                data = Korean.prepareData(context, isMain, progressListener);
                break;
            case "portuguese":
                data = Portuguese.prepareData(context, isMain, progressListener);
                break;
            case "italian":
                data = Italian.prepareData(context, isMain, progressListener);
                break;
            case "dutch":
                data = Dutch.prepareData(context, isMain, progressListener);
                break;
            case "danish":
                data = Danish.prepareData(context, isMain, progressListener);
                break;
            case "swedish":
                data = Swedish.prepareData(context, isMain, progressListener);
                break;
            case "icelandic":
                data = Icelandic.prepareData(context, isMain, progressListener);
                break;
            case "romanian":
                data = Romanian.prepareData(context, isMain, progressListener);
                break;
            case "finnish":
                data = Finnish.prepareData(context, isMain, progressListener);
                break;
            case "hungarian":
                data = Hungarian.prepareData(context, isMain, progressListener);
                break;
            case "turkish":
                data = Turkish.prepareData(context, isMain, progressListener);
                break;
            case "hindi":
                data = Hindi.prepareData(context, isMain, progressListener);
                break;
            case "polish":
                data = Polish.prepareData(context, isMain, progressListener);
                break;
            case "greek":
                data = Greek.prepareData(context, isMain, progressListener);
                break;
            case "czech":
                data = Czech.prepareData(context, isMain, progressListener);
                break;
            case "indonesian":
                data = Indonesian.prepareData(context, isMain, progressListener);
                break;
            case "esperanto":
                data = Esperanto.prepareData(context, isMain, progressListener);
                break;
            case "thai":
                data = Thai.prepareData(context, isMain, progressListener);
                break;
            case "english idioms":
                data = EnglishIDM1.prepareData(context, isMain, progressListener);
                break;
            case "french 5000 words":
                data = French5000Words.prepareData(context, isMain, progressListener);
                break;
            case "german 4000 words":
                data = German5000Words.prepareData(context, isMain, progressListener);
                break;
            case "spanish 5000 words":
                data = Spanish5000Words.prepareData(context, isMain, progressListener);
                break;
            case "korean 3000 words":
                data = Korean2000Words.prepareData(context, isMain, progressListener);
                break;
            default:
                data = parseData(context, isMain, MultiAppManager.getDataModal(context), progressListener);
                break;
        }

        if (isMain) {
            // Assigned before the null check, so a failed load leaves sentences null.
            sentences = data;
            if (sentences != null) {
                allSentencesIncludeHidden.addAll(Arrays.asList(data));
                // Numbers are given before hidden sentences are removed, so every sentence of the
                // load, hidden or not, gets its position in the load. On a first load this is also
                // its index in allSentencesIncludeHidden.
                for (int i = 0; i < sentences.length; i++) {
                    sentences[i].setSentenceID(i);
                }
                ArrayList l1 = new ArrayList();
                for (Sentence s : sentences) {
                    s.selfFixInvalidData();
                    // Sentences tagged "Hidden" go to hiddenSentences instead of the active array;
                    // each sentence has selfFixInvalidData applied first.
                    if (!TagHelper.containedSentence(context, "Hidden", s.tempSentenceIDForUse + "")) {
                        l1.add(s);
                    }else{
                        hiddenSentences.add(s);
                    }
                }
                sentences = ArrayUtil.sentencesListAsArray(l1);
                sortDataByLength(context);
            }
        } else {
            extraSentences = data;
            if (extraSentences != null) {
                allSentencesIncludeHidden.addAll(Arrays.asList(data));
                for (int i = 0; i < extraSentences.length; i++) {
                    // Numbering continues after the main load. Active plus hidden count equals the
                    // main load's size as long as only removeItems and addItems have run. Example:
                    // 100 main sentences with 5 hidden gives 95 + 5, so extras are numbered 100,
                    // 101 and so on. A main load must have run, or reading sentences.length
                    // throws.
                    extraSentences[i].setSentenceID(sentences.length + hiddenSentences.size() + i);
                }
                ArrayList l1 = new ArrayList();
                for (Sentence s : extraSentences) {
                    s.selfFixInvalidData();
                    if (!TagHelper.containedSentence(context, "Hidden", s.tempSentenceIDForUse + "")) {
                        l1.add(s);
                    }else{
                        hiddenSentences.add(s);
                    }
                }
                // Hidden extras are removed, but extras are not sorted; they are sorted when
                // addExtraData merges them.
                extraSentences = ArrayUtil.sentencesListAsArray(l1);
            }
        }

    }

    /**
     * Passes the DataModal's positions and file names straight to the Anki-style JSON loader;
     * dataModal must be non-null.
     */
    public static Sentence[] parseData(Context context, boolean isMain, DataModal dataModal, CustomProgressListener progressListener) {
        return AllDataProcessingFromAnkiStyleJsonModel.prepareData(context, isMain, dataModal, dataModal.contentPositions, dataModal.audioPosition, dataModal.firstJsonFileName, dataModal.secondJsonFileName, progressListener);
    }

    /**
     * Returns the loaded sentence at that position, hidden ones included, or null when the index
     * is past the end. The id must be a decimal integer; a non-numeric id throws
     * NumberFormatException to the caller, unlike getSentenceBySentenceId.
     */
    public static Sentence findSentence(String id) {
        int index = Integer.parseInt(id);
        if (allSentencesIncludeHidden.size() > index) {
            return allSentencesIncludeHidden.get(Integer.parseInt(id));
        }
        return null;
    }

    /**
     * Runs only when the "sort data by length" setting is true (default false). It orders
     * sentences by the character length of the sentenceContent field, shortest first.
     * Collections.sort is stable, so lengths 12, 5, 12 become 5, 12, 12 with the two 12s in their
     * earlier order. extraSentences is not sorted here.
     */
    private static void sortDataByLength(Context context) {
        if (SettingHelper.getAppSetting(context, "sort data by length", false)) {
            ArrayList l1 = new ArrayList(Arrays.asList(ContentHelper.sentences));
            Collections.sort(l1, new Comparator<Sentence>() {
                @Override
                public int compare(Sentence o1, Sentence o2) {
                    return o1.sentenceContent.length() > o2.sentenceContent.length() ? 1 : o1.sentenceContent.length() < o2.sentenceContent.length() ? -1 : 0;
                }
            });
            ContentHelper.sentences = ArrayUtil.sentencesListAsArray(l1);
        }
    }

    /**
     * True when MultiAppManager holds a precomputed id string for this part of speech; the string
     * is not parsed here.
     */
    private static boolean checkReadyToUseSentencesContainedWordKind(Context context, String partOfSpeech) {
        String data = MultiAppManager.getReadyToUseSentenceIdContainWordKind(context, partOfSpeech);
        if (data == null) {
            return false;
        }
        return true;
    }

    /**
     * Splits the stored "-"-joined id string, for example "3-3-7" into 3, 3, 7, and keeps entries
     * of list whose id is among them. The result follows list's order and holds each sentence at
     * most once. For example, list ids 7, 3, 9 give 7 and 3.
     */
    public static ArrayList<Sentence> getReadyToUseSentencesContainedWordKind(Context context, String partOfSpeech, ArrayList<Sentence> list) {
        String data = MultiAppManager.getReadyToUseSentenceIdContainWordKind(context, partOfSpeech);
        if (data == null) {
            return new ArrayList<>();
        }
        ArrayList<Integer> readyToUseSentenceIdContainWordKind = new ArrayList<>();
        String[] dArray = data.split("-");
        for (String d1 : dArray) {
            readyToUseSentenceIdContainWordKind.add(Integer.valueOf(d1));
        }
        ArrayList<Sentence> result = new ArrayList<>();
        for (Sentence s : list) {
            if (readyToUseSentenceIdContainWordKind.contains(s.tempSentenceIDForUse)) {
                result.add(s);
            }
        }
        return result;
    }

    /**
     * Returns, in sentence order, each token that exactly equals an entry in the preposition list;
     * repeated tokens are kept. Matching is case-sensitive, so a capitalised "On" matches only if
     * the splitter lowercases.
     */
    public static String[] getPrepositionArrayInSentence(Context context, String sentenceContent) {
        String[] wordArray = LanguageHelper.splitStringToArray(context, sentenceContent);
        ArrayList<String> result = new ArrayList<>();
        ArrayList<String> prepArray = prepArray();
        for (String word : wordArray) {
            if (prepArray.contains(word)) {
                result.add(word);
            }
        }
        return ArrayUtil.listAsArray(result);
    }

    /**
     * Puts the prepositions found in the sentence first, then adds random distractors from those
     * left. The first is added only when more than one remains, and the second only when more than
     * two remain. Example: the list has 10 entries and the sentence uses "on", leaving 9, so two
     * are added. If exactly one remained, none would be added.
     */
    public static String[] getPrepositionArrayInSentencePlusSomeOther(Context context, String sentenceContent) {
        ArrayList<String> prepArrayInSentence = ArrayUtil.arrayAsList(getPrepositionArrayInSentence(context, sentenceContent));
        ArrayList<String> prepArray = prepArray();
        prepArray.removeAll(prepArrayInSentence);
        Collections.shuffle(prepArray);
        if (prepArray.size() > 1) {
            prepArrayInSentence.add(prepArray.get(0));
        }
        if (prepArray.size() > 2) {
            prepArrayInSentence.add(prepArray.get(1));
        }
        return ArrayUtil.listAsArray(prepArrayInSentence);
    }

    /**
     * Same token-by-token match as the preposition version, against AdjHelper's list.
     */
    public static String[] getAdjArrayInSentence(Context context, String sentenceContent) {
        String[] wordArray = LanguageHelper.splitStringToArray(context, sentenceContent);
        ArrayList<String> result = new ArrayList<>();
        ArrayList<String> otherArray = AdjHelper.adjArray();
        for (String word : wordArray) {
            if (otherArray.contains(word)) {
                result.add(word);
            }
        }
        return ArrayUtil.listAsArray(result);
    }

    /**
     * Adjectives found, followed by up to two shuffled adjectives not in the sentence, with the
     * same size thresholds as the preposition version.
     */
    public static String[] getAdjArrayInSentencePlusSomeOther(Context context, String sentenceContent) {
        ArrayList<String> otherArrayInSentence = ArrayUtil.arrayAsList(getAdjArrayInSentence(context, sentenceContent));
        ArrayList<String> prepArray = AdjHelper.adjArray();
        prepArray.removeAll(otherArrayInSentence);
        Collections.shuffle(prepArray);
        if (prepArray.size() > 1) {
            otherArrayInSentence.add(prepArray.get(0));
        }
        if (prepArray.size() > 2) {
            otherArrayInSentence.add(prepArray.get(1));
        }
        return ArrayUtil.listAsArray(otherArrayInSentence);
    }

    /**
     * Unlike the other finders, this loops over the verb list and tests whether the sentence
     * contains each verb. The result therefore follows the verb list's order and holds each verb
     * once, however often it repeats in the sentence.
     */
    public static String[] getVerbArrayInSentence(Context context, String sentenceContent) {
        String[] wordArray = LanguageHelper.splitStringToArray(context, sentenceContent);
        ArrayList<String> result = new ArrayList<>();
        ArrayList<String> otherArray = VerbHelper.verbArray();
        ArrayList<String> wordList = ArrayUtil.arrayAsList(wordArray);
        for (String word : otherArray) {
            if (wordList.contains(word)) {
                result.add(word);
            }
        }
        return ArrayUtil.listAsArray(result);
    }


    /**
     * Verbs found, followed by up to two shuffled verbs not in the sentence.
     */
    public static String[] getVerbArrayInSentencePlusSomeOther(Context context, String sentenceContent) {
        ArrayList<String> wordArrayInSentence = ArrayUtil.arrayAsList(getVerbArrayInSentence(context, sentenceContent));
        ArrayList<String> prepArray = VerbHelper.verbArray();
        prepArray.removeAll(wordArrayInSentence);
        Collections.shuffle(prepArray);
        if (prepArray.size() > 1) {
            wordArrayInSentence.add(prepArray.get(0));
        }
        if (prepArray.size() > 2) {
            wordArrayInSentence.add(prepArray.get(1));
        }
        return ArrayUtil.listAsArray(wordArrayInSentence);
    }

    /**
     * Tokens from the sentence that appear in AdvHelper's list, in sentence order.
     */
    public static String[] getAdverbArrayInSentence(Context context, String sentenceContent) {
        String[] wordArray = LanguageHelper.splitStringToArray(context, sentenceContent);
        ArrayList<String> result = new ArrayList<>();
        ArrayList<String> otherArray = AdvHelper.adverbArray();
        for (String word : wordArray) {
            if (otherArray.contains(word)) {
                result.add(word);
            }
        }
        return ArrayUtil.listAsArray(result);
    }

    /**
     * Adverbs found, followed by up to two shuffled adverbs not in the sentence.
     */
    public static String[] getAdverbArrayInSentencePlusSomeOther(Context context, String sentenceContent) {
        ArrayList<String> otherArrayInSentence = ArrayUtil.arrayAsList(getAdverbArrayInSentence(context, sentenceContent));
        ArrayList<String> prepArray = AdvHelper.adverbArray();
        prepArray.removeAll(otherArrayInSentence);
        Collections.shuffle(prepArray);
        if (prepArray.size() > 1) {
            otherArrayInSentence.add(prepArray.get(0));
        }
        if (prepArray.size() > 2) {
            otherArrayInSentence.add(prepArray.get(1));
        }
        return ArrayUtil.listAsArray(otherArrayInSentence);
    }

    /**
     * Tokens from the sentence that appear in NounHelper's list, in sentence order, repeats kept.
     */
    public static String[] getNounArrayInSentence(Context context, String sentenceContent) {
        String[] wordArray = LanguageHelper.splitStringToArray(context, sentenceContent);
        ArrayList<String> result = new ArrayList<>();
        ArrayList<String> otherArray = NounHelper.nounArray();
        for (String word : wordArray) {
            if (otherArray.contains(word)) {
                result.add(word);
            }
        }
        return ArrayUtil.listAsArray(result);
    }

    /**
     * Nouns found, followed by up to two shuffled nouns not in the sentence.
     */
    public static String[] getNounArrayInSentencePlusSomeOther(Context context, String sentenceContent) {
        ArrayList<String> otherArrayInSentence = ArrayUtil.arrayAsList(getNounArrayInSentence(context, sentenceContent));
        ArrayList<String> prepArray = NounHelper.nounArray();
        prepArray.removeAll(otherArrayInSentence);
        Collections.shuffle(prepArray);
        if (prepArray.size() > 1) {
            otherArrayInSentence.add(prepArray.get(0));
        }
        if (prepArray.size() > 2) {
            otherArrayInSentence.add(prepArray.get(1));
        }
        return ArrayUtil.listAsArray(otherArrayInSentence);
    }

    /**
     * Sentence tokens that exactly equal one of the nine modal verbs.
     */
    public static String[] getModalVerbArrayInSentence(Context context, String sentenceContent) {
        String[] wordArray = LanguageHelper.splitStringToArray(context, sentenceContent);
        ArrayList<String> result = new ArrayList<>();
        ArrayList<String> otherArray = modalVerbArray();
        for (String word : wordArray) {
            if (otherArray.contains(word)) {
                result.add(word);
            }
        }
        return ArrayUtil.listAsArray(result);
    }


    /**
     * With the nine modal verbs and one found, eight remain, so two distractors are added. If
     * every modal but one appeared, none would be added.
     */
    public static String[] getModalVerbArrayInSentencePlusSomeOther(Context context, String sentenceContent) {
        ArrayList<String> wordArrayInSentence = ArrayUtil.arrayAsList(getModalVerbArrayInSentence(context, sentenceContent));
        ArrayList<String> prepArray = modalVerbArray();
        prepArray.removeAll(wordArrayInSentence);
        Collections.shuffle(prepArray);
        if (prepArray.size() > 1) {
            wordArrayInSentence.add(prepArray.get(0));
        }
        if (prepArray.size() > 2) {
            wordArrayInSentence.add(prepArray.get(1));
        }
        return ArrayUtil.listAsArray(wordArrayInSentence);
    }

    /**
     * Sentence tokens that exactly equal an entry in the to-be list; multi-word entries need the
     * splitter to return them as one token.
     */
    public static String[] getToBeVerbArrayInSentence(Context context, String sentenceContent) {
        String[] wordArray = LanguageHelper.splitStringToArray(context, sentenceContent);
        ArrayList<String> result = new ArrayList<>();
        ArrayList<String> otherArray = tobeVerbArray();
        for (String word : wordArray) {
            if (otherArray.contains(word)) {
                result.add(word);
            }
        }
        return ArrayUtil.listAsArray(result);
    }


    /**
     * Found forms first, then up to two shuffled forms not in the sentence.
     */
    public static String[] getToBeVerbArrayInSentencePlusSomeOther(Context context, String sentenceContent) {
        ArrayList<String> wordArrayInSentence = ArrayUtil.arrayAsList(getToBeVerbArrayInSentence(context, sentenceContent));
        ArrayList<String> prepArray = tobeVerbArray();
        prepArray.removeAll(wordArrayInSentence);
        Collections.shuffle(prepArray);
        if (prepArray.size() > 1) {
            wordArrayInSentence.add(prepArray.get(0));
        }
        if (prepArray.size() > 2) {
            wordArrayInSentence.add(prepArray.get(1));
        }
        return ArrayUtil.listAsArray(wordArrayInSentence);
    }

    /**
     * Exact token match against the article list, so "a" matches only a standalone token, not
     * letters inside a longer word.
     */
    public static String[] getArticleArrayInSentence(Context context, String sentenceContent) {
        String[] wordArray = LanguageHelper.splitStringToArray(context, sentenceContent);
        ArrayList<String> result = new ArrayList<>();
        ArrayList<String> otherArray = articleArray();
        for (String word : wordArray) {
            if (otherArray.contains(word)) {
                result.add(word);
            }
        }
        return ArrayUtil.listAsArray(result);
    }


    /**
     * Found articles first, then up to two shuffled articles from the eight not in the sentence.
     */
    public static String[] getArticleArrayInSentencePlusSomeOther(Context context, String sentenceContent) {
        ArrayList<String> wordArrayInSentence = ArrayUtil.arrayAsList(getArticleArrayInSentence(context, sentenceContent));
        ArrayList<String> prepArray = articleArray();
        prepArray.removeAll(wordArrayInSentence);
        Collections.shuffle(prepArray);
        if (prepArray.size() > 1) {
            wordArrayInSentence.add(prepArray.get(0));
        }
        if (prepArray.size() > 2) {
            wordArrayInSentence.add(prepArray.get(1));
        }
        return ArrayUtil.listAsArray(wordArrayInSentence);
    }

    /**
     * Counts only active sentences, not hidden ones or extras not yet merged; this is 0 before any
     * main load.
     */
    public static int getAllSentencesNumber() {
        return ContentHelper.sentences == null ? 0 : ContentHelper.sentences.length;
    }

    /**
     * Same lookup as findSentence, but a non-numeric id prints the exception and returns null
     * instead of throwing.
     */
    public static Sentence getSentenceBySentenceId(String sentenceId) {
        int index;
        try {
            index = Integer.parseInt(sentenceId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        if (index < allSentencesIncludeHidden.size()) {
            return ContentHelper.allSentencesIncludeHidden.get(index);
        }
        return null;
    }

}
