/*
 * Loads vocabulary data in the background and looks up definitions for single words and whole
 * sentences. An XML asset is parsed into static lists of Word objects, which getDefinition2 and
 * getDefIncludingCreatedDefButNotWordHasNoDef search by title. A JSON asset for the current
 * language is turned into the public wordMap, keyed by each Word's nativeLanguage, and getWordsDef
 * reads that map. Each loader runs on an AsyncTask and reports through listeners, so a lookup only
 * sees data once its loader has finished. All state is static and shared by every caller.
 */
package com.talmeza.sentencemaster.sm.helper;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.talmeza.sentencemaster.sm.contents.LanguageHelper;
import com.talmeza.sentencemaster.sm.interfaces.CustomActionListener;
import com.talmeza.sentencemaster.sm.interfaces.CustomActionListener1;
import com.talmeza.sentencemaster.sm.interfaces.CustomListener1;
import com.talmeza.sentencemaster.sm.interfaces.CustomListener12_returnStringArr;
import com.talmeza.sentencemaster.sm.interfaces.CustomProgressListener;
import com.talmeza.sentencemaster.sm.modals.Sentence;
import com.talmeza.sentencemaster.sm.modals.Word;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class WordDefinitionHelper {

    /**
     * Separator between the fields inside a "flds" string. split treats it as a regex, but a run
     * of hyphens has no special meaning there, so it matches literally.
     */
    private static final String CONNECTION_1 = "----------";
    /**
     * Rows parsed from the XML asset, in file order. A non-empty list is what marks the XML data
     * as already loaded.
     */
    private static ArrayList<Word> words = new ArrayList<>();
    /**
     * Holds separate Word objects with the same title and definition as those in words, and it is
     * the list that title lookups search.
     */
    private static ArrayList<Word> words2 = new ArrayList<>();
    private static ArrayList<Word> words3 = new ArrayList<>();
    /**
     * Built on first use by getRealFileName from the media JSON asset, which searches its values
     * and returns the matching key. prepareWordDefInBackground also skips loading whenever this is
     * non-null.
     */
    private static Map<String, String> map;
    /**
     * Assigned only in prepareWordDefInBackground's background step and read by getWordsDef. It is
     * null until that load completes.
     */
    public static HashMap<String, Word> wordMap;
    /**
     * Text built in getWordsDef's background step and handed to its listener afterward. Being
     * static, it is shared by every getWordsDef call.
     */
    private static String accumulatedDefinitions;

    /**
     * Parses the XML word asset once. When words already holds entries, the callback fires at once
     * with 0 and no task starts. Otherwise the callback gets 0 on the UI thread after parsing,
     * even when parsing stopped on an exception, so the lists may be only partly filled. If the
     * asset yields no rows the list stays empty, and each later call parses again.
     */
    public static void loadWordDefinitionDataFromXML(final Context context, CustomActionListener1 callback) {
        if (!words.isEmpty()) {// if loaded
            if (callback != null)
                callback.takeAction(0);
            return;
        }


        new AsyncTask<Void, Void, Void>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Fresh lists are made on the UI thread before parsing, so the background step
                // appends to new objects.
                words = new ArrayList<>();
                words2 = new ArrayList<>();
                words3 = new ArrayList<>();
            }

            @Override
            protected Void doInBackground(Void... params) {
                try {

                    XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
                    XmlPullParser parser = parserFactory.newPullParser();

                    // One parser instance is reused for each asset name in the array; setInput
                    // resets it to the new stream.
                    for (String fileName : new String[]{"__english_words_ec1.xml"}) {
                        InputStream is = context.getAssets().open(fileName);
                        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
                        parser.setInput(is, null);
                        // Because the catch sits outside the loop, an exception partway keeps the
                        // rows read so far and skips any remaining names in the array.
                        parseXML(parser);
                    }

                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }


                return null;
            }


            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (callback != null)
                    callback.takeAction(0);
            }
        }.execute();


    }

    /**
     * Walks the pull-parser events once. A "row" start tag begins a new Word, child tags A and B
     * set its title and definition, and the "row" end tag appends it to words and a copy to
     * words2. Tags seen before the first row are ignored because word is still null.
     */
    private static void parseXML(XmlPullParser parser) throws XmlPullParserException, IOException {
        int eventType = parser.getEventType();
        Word word = null;

        while (eventType != XmlPullParser.END_DOCUMENT) {
            String name = null;
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    name = parser.getName();
                    if (name.equals("row")) {
                        word = new Word();
                    } else if (word != null) {
                        switch (name) {
                            case "A":
                                // nextText reads the element's text and leaves the parser on that
                                // element's end tag. The next() call at the bottom of the loop
                                // then moves past it, so A's end tag never reaches the END_TAG
                                // case.
                                word.tittle = parser.nextText();
                                break;
                            case "B":
                                word.definition = parser.nextText();
                                break;

                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    name = parser.getName();
                    if (name.equalsIgnoreCase("row") && word != null) {
                        words.add(word);

                        // words2 gets its own Word, so changing an entry found by a title lookup
                        // does not alter the object in words.
                        Word word2 = new Word();
                        word2.tittle = word.tittle;
                        word2.definition = word.definition;
                        words2.add(word2);
                    }
                    break;
            }
            eventType = parser.next();
        }

        Log.d("Total ", words.size() + "");

    }

    /**
     * Looks up definitions for a list of strings and returns them as an array. onStart gets -1
     * before work begins, onUpdate gets percentages and onFinish gets the array, all on the UI
     * thread. Duplicate strings collapse and unmatched strings are dropped. Because a HashSet has
     * no fixed order, the array can be shorter than the input and its positions need not match the
     * input's.
     */
    public static void getDefinition2(final Context context, final ArrayList<String> strings, final CustomListener1 onStart, final CustomListener1 onUpdate, final CustomListener12_returnStringArr onFinish) {
        new AsyncTask<Void, Integer, String[]>() {
            private HashSet<String> stringSet;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                if (onStart != null) onStart.takeAction(-1);


                // The copy is made here, before the background step, so the background thread
                // iterates its own set rather than the caller's list.
                stringSet = new HashSet<>();
                for (String s : strings) {
                    stringSet.add(s);
                }
            }

            @Override
            protected String[] doInBackground(Void... params) {
                ArrayList<Word> result_words = getWordsFromStrings(context, stringSet);

                String[] result_words_def_chars = new String[result_words.size()];
                for (int i = 0; i < result_words.size(); i++) {
                    // Progress is reported before each item, so for 4 words the values are 0, 25,
                    // 50 and 75; 100 is never published.
                    publishProgress(i * 100 / result_words.size());
                    String def = TextUtil.uppercaseFirstLetter(result_words.get(i).definition);
                    result_words_def_chars[i] = "" + def;
                }
                return result_words_def_chars;
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                super.onProgressUpdate(values);
                if (onUpdate != null)
                    onUpdate.takeAction(values[0]);
            }

            @Override
            protected void onPostExecute(String[] in_str) {
                super.onPostExecute(in_str);


                if (onFinish != null)
                    onFinish.takeAction(in_str);
            }
        }.execute();
    }

    /**
     * Resolves each string through the title search and keeps only the non-null results, in the
     * set's iteration order.
     */
    private static ArrayList<Word> getWordsFromStrings(Context context, HashSet<String> hashSet) {
        ArrayList<Word> words_obj = new ArrayList<>();

        for (String str : hashSet) {
            Word word = getDefIncludingCreatedDefButNotWordHasNoDef(context, str);
            if (word != null)
                words_obj.add(word);
        }

        return words_obj;
    }

    /**
     * Strips special characters with TextUtil, then returns the first Word in words2 whose title
     * equals the result exactly, case included. It returns null when nothing matches, including
     * when the XML data is not loaded. The returned object is the one stored in words2.
     */
    public static Word getDefIncludingCreatedDefButNotWordHasNoDef(Context context, String string) {
        string = TextUtil.removeAllSpecialChar(string);
        for (Word word : words2) {
            if (word.tittle.equals(string)) return word;
        }
        return null;
    }

    // pos holds the indexes of the word fields inside "flds", -1 when a field is absent
    private static HashMap<String, Word> prepareWordDataFromJsonFile(Context context, boolean flRequestButton, int[] pos, CustomProgressListener callback, String wordDefJsonFileName, String wordFileName) {
        JSONObject obj;

        // The whole asset is read and parsed into a list of JSON objects before any progress is
        // reported.
        ArrayList<JSONObject> arrayList = JsonHelper.parseJsonStringToListOfJSONObject(JsonHelper.loadJSONFromAsset(context, wordDefJsonFileName));
        HashMap<String, Word> map = new HashMap<>();

        int totalProgress = arrayList.size();
        int totalJson = arrayList.size();

        for (int i = 0; i < totalJson; i++) {
            obj = arrayList.get(i);
            try {
                String[] fieldsCut = obj.getString("flds").split(CONNECTION_1);

                // A pos value of -1 puts an empty string in that argument, and only the field
                // chosen by pos[0] passes through editDependOnLanguage.
                Word word = new Word(pos[0] != -1 ? editDependOnLanguage(fieldsCut[pos[0]]) : "", pos[1] != -1 ? fieldsCut[pos[1]] : "", pos[2] != -1 ? fieldsCut[pos[2]] : "");
                if (wordFileName != null && pos[3] != -1) {
                    String fileName = getRealFileName(context, fieldsCut[3].replace("[", "").replace("]", "").replace("sound:", ""), wordFileName);
                    word.setSound(fileName);
                }

                // An entry whose key is already present replaces the earlier one, so the last such
                // entry in the file wins.
                map.put(word.nativeLanguage, word);

            } catch (JSONException e) {
                // An entry without a "flds" string is logged and skipped, yet it still counts
                // toward progress.
                e.printStackTrace();
            }

            // Runs on the background thread, since this method is called from doInBackground. It
            // reports (i + 1) * 100 / total after each entry, so 4 entries give 25, 50, 75 and
            // 100.
            if (callback != null)
                callback.updateProgress(totalProgress != 0 ? (i + 1) * 100 / totalProgress : 0);
        }


        return map;
    }

    private static String editDependOnLanguage(String word) {
        String lang = MultiAppManager.getLanguage();
        switch (lang) {
            case "spanish":
                // For Spanish, everything from the first "(" is cut and the rest trimmed, so "casa
                // (f)" becomes "casa"; a word with no "(" is only trimmed.
                return word.split("\\(")[0].trim();
            default:
                return word;
        }
    }

    /**
     * Returns the first key whose value equals fileName, or null when none does, by a linear
     * search over all keys. The media map is loaded once and kept for later calls.
     */
    private static String getRealFileName(Context context, String fileName, String wordFileName) {
        if (map == null)
            map = JsonHelper.parseJsonStringToMap(JsonHelper.cleanJsonText(JsonHelper.loadJSONFromAsset(context, wordFileName)));

        for (String key : map.keySet()) {
            if (map.get(key).equals(fileName))
                return key;
        }

        return null;
    }


    /**
     * Builds wordMap from the current language's JSON asset on the thread pool. onPre runs on the
     * UI thread before loading and onPost after it, both with false, while progressListener is
     * called from the background thread. A language with no definition file returns at once
     * without calling any listener. A non-null media map makes it call onPost at once without
     * loading.
     */
    public static void prepareWordDefInBackground(final Context c, final CustomActionListener onPre, final CustomActionListener onPost, final CustomProgressListener progressListener) {
        String wordDefJsonFileName = getWordDefinitionFileName(MultiAppManager.getLanguage());
        String wordFileName = getWordDefinitionMediaFileName(MultiAppManager.getLanguage());

        if (wordDefJsonFileName == null) return;

        if (map != null) {
            if (onPost != null)
                onPost.action(false);
            return;
        }

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                if (onPre != null)
                    onPre.action(false);
            }

            @Override
            protected Void doInBackground(Void... voids) {
                // Every language that has a definition file also has a four-entry position array,
                // so the empty array for other languages is never used here.
                wordMap = prepareWordDataFromJsonFile(c, false, getWordDefJsonFilePos(MultiAppManager.getLanguage()), progressListener, wordDefJsonFileName, wordFileName);
                return null;
            }

            @Override
            protected void onProgressUpdate(Void... values) {
                super.onProgressUpdate(values);
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (onPost != null)
                    onPost.action(false);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    // no media file is used for any language
    private static String getWordDefinitionMediaFileName(String lang) {
        switch (lang) {
            case "spanish":
            case "chinese":
            case "french":
            case "French Sentence Master 2":
            case "French Sentence Master 3":
                return null;
        }

        return null;
    }

    /**
     * Maps a language value to its definition asset. The numbered editions share the base
     * language's file, and any other value gives null.
     */
    private static String getWordDefinitionFileName(String lang) {
        switch (lang) {
            case "german":
            case "German Sentence Master 2":
            case "German Sentence Master 3":
                return "gm3_words.json";
            case "spanish":
                return "sp_words.json";
            case "french":
            case "French Sentence Master 2":
            case "French Sentence Master 3":
                return "fr2_words.json";
            case "chinese":
                return "cn_words.json";
        }

        return null;
    }

    /**
     * Each array gives the "flds" indexes for the three Word constructor arguments and then the
     * sound, in the order prepareWordDataFromJsonFile reads them.
     */
    private static int[] getWordDefJsonFilePos(String lang) {
        switch (lang) {
            case "german":
            case "German Sentence Master 2":
            case "German Sentence Master 3":
                return new int[]{0, 3, -1, -1};
            case "spanish":
                return new int[]{0, 2, -1, 3};
            case "french":
            case "French Sentence Master 2":
            case "French Sentence Master 3":
                return new int[]{1, 3, -1, -1};
            case "chinese":
                return new int[]{0, 2, 1, -1};
        }

        return new int[]{};
    }


    /**
     * Builds a definitions text for one sentence on the thread pool and passes it to the listener
     * on the UI thread. The sentence is split by LanguageHelper, and each trimmed piece is looked
     * up in wordMap. Matches are appended in sentence order and other pieces are left out. This
     * reads wordMap, so prepareWordDefInBackground must have finished first.
     */
    public static void getWordsDef(final Context context, final Sentence sentence, final CustomWordDefListener customActionListener) {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(Void... params) {

                // Reset on each call, because the field outlives every task.
                accumulatedDefinitions = "";

                String[] words = LanguageHelper.splitStringToArrayForWordDef(sentence.sentenceContent(context));

                for (String word : words) {
                    if (wordMap.containsKey(word.trim())) {
                        Word w = wordMap.get(word.trim());

                        // The untrimmed piece is printed, with the spelling in parentheses when
                        // non-empty. For piece "x", spelling "y" and defIn "z" the line is "x:
                        // (y), z"; with an empty spelling it is "x: z".
                        String s = word + ": " + (w.spelling.isEmpty() ? "" : ("(" + w.spelling + "), ")) + w.defIn;
                        // A newline goes only between entries, so the text neither starts nor ends
                        // with one.
                        if (!accumulatedDefinitions.isEmpty()) {
                            s = "\n" + s;
                        }
                        accumulatedDefinitions = accumulatedDefinitions.concat(s);
                    }
                }

                return null;
            }

            @Override
            protected void onProgressUpdate(Void... values) {
                super.onProgressUpdate(values);
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (customActionListener != null)
                    customActionListener.action(accumulatedDefinitions);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * Receives the finished text, which is empty when no piece of the sentence was found in
     * wordMap.
     */
    public interface CustomWordDefListener {
        void action(String s);
    }
}
