/*
 * Loads a per-word translation table from a JSON asset into a static map keyed by the English
 * word, and turns that table into short word-meaning text for a sentence. The load runs once on a
 * background task. Callers that arrive while it is still running have their start and done
 * listeners joined to that same task instead of starting a second one. getWordsDef reads the
 * finished map on another background task and returns the result through a listener. The two
 * language dialogs store the user's choice as list positions in shared preferences, with -1 in the
 * main position meaning "use the partial list". getNativeLanguageSetting reads those positions
 * back in that same order.
 */
package com.talmeza.sentencemaster.sm.helper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.CompoundButton;

import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.interfaces.CustomActionListener;
import com.talmeza.sentencemaster.sm.interfaces.CustomListener4;
import com.talmeza.sentencemaster.sm.interfaces.CustomProgressListener;
import com.talmeza.sentencemaster.sm.interfaces.ListSelectListener2;
import com.talmeza.sentencemaster.sm.modals.Sentence;
import com.talmeza.sentencemaster.sm.modals.TranslationModal;
import com.talmeza.sentencemaster.sm.utils.FeedbackUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TranslationHelper  {
    /**
     * Keyed by the "english" field of each JSON record. It stays null until the first load has
     * finished, and once it is set it is never cleared here.
     */
    public static volatile HashMap<String,TranslationModal> translationModals;
    /**
     * Busy flag for getWordsDef. It is set in onPreExecute and cleared in onPostExecute, both on
     * the main thread, so a call made while a build is running returns at once and its listener is
     * never called.
     */
    private static boolean start;
    /**
     * Result buffer shared between getWordsDef's background step, which writes it, and its
     * onPostExecute, which hands it to the listener.
     */
    private static String worddefinitions;
    /**
     * The single loader task. Its done listener is replaced in place when later callers join the
     * load.
     */
    private static LoadWordTranslationsTask backgroundTask;

    public static void prepareWordTranslationDataInBackground(
            Context context,
            final CustomActionListener onStartListener,
            final CustomActionListener onDoneListener,
            CustomProgressListener listener){

        // translationModals is assigned at the end of the load, once the table is full, so this
        // branch reports done only for a complete table.
        if(translationModals!=null) {
            // The done listener is called synchronously on the caller's thread here, and the start
            // listener is not called at all on this path.
            if(onDoneListener!=null)
                onDoneListener.action(false);
            return;
        }

        // Only one loader task is ever created. backgroundTask is never reset, so a later call
        // that arrives while the table is still null starts nothing and instead joins its
        // listeners to the running task.
        if(backgroundTask==null){
            Log.d("abcdfiz","1");
            // The context is held only through a WeakReference, so the task does not keep an
            // Activity alive while the file is parsed.
            backgroundTask = new LoadWordTranslationsTask(new WeakReference<>(context),onStartListener,onDoneListener);
            // The thread-pool executor lets this load run alongside other AsyncTasks instead of
            // queuing behind them on the default serial executor.
            backgroundTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }else {
            Log.d("abcdfiz","2");
            final CustomActionListener previousDoneListener = backgroundTask.onDoneListener;
            // Each joining call wraps the current done listener, so listeners fire in the order
            // they were registered. For example, with callers A, B and C, the final listener calls
            // A, then B, then C.
            backgroundTask.onDoneListener = new CustomActionListener() {
                @Override
                public void action(boolean becauseClickOnNeutral) {
                    if(previousDoneListener!=null)
                        previousDoneListener.action(false);
                    if(onDoneListener!=null)
                        onDoneListener.action(false);
                }
            };
            // The task's own onPreExecute has already run for the first caller, so a joining
            // caller's start listener is called right away on its own thread.
            if(onStartListener!=null)
                onStartListener.action(false);
        }
    }

    /**
     * Synchronous loader that does the real work for the background task. It parses the asset into
     * one JSONObject per record, builds a TranslationModal from each one, and reports progress as
     * a percentage to listener when listener is not null.
     */
    public static void  prepareWordTranslationDataFromJsonFile(
            Context context,
            CustomProgressListener listener){
        ArrayList<JSONObject> jsonObjects = JsonHelper.parseJsonStringToListOfJSONObject(
                JsonHelper.loadJSONFromAsset(context,
                        "___for_all_apps_english_words_google_translate_data_1__esm_word.json"));

        // The new map is filled locally and made visible only after the loop, so readers never
        // see a partial table.
        HashMap<String,TranslationModal> modals = new HashMap<>();
        // The progress denominator is the record count minus ContentHelper.getLimit for that
        // count. For example, with 1000 records and getLimit returning 0, limit is 1000, and the
        // report after 250 records is 25.
        int limit = jsonObjects.size() - ContentHelper.getLimit(jsonObjects.size());
        int prog = 0;

        for(int i=0; i<jsonObjects.size();i++){
            JSONObject jsonObject = jsonObjects.get(i);

            try {
                // The arguments are positional, so the order of these keys must stay aligned with
                // the TranslationModal constructor's parameters. If a record lacks any one key,
                // getString throws JSONException and the whole record is skipped.
                TranslationModal translationModal = new TranslationModal(
                        jsonObject.getString("english"),
                        jsonObject.getString("vietnamese"),
                        jsonObject.getString("spanish"),
                        jsonObject.getString("esperanto"),
                        jsonObject.getString("arabia"),
                        jsonObject.getString("albania"),
                        jsonObject.getString("armenia"),
                        jsonObject.getString("azerbaijan"),
                        jsonObject.getString("polish"),
                        jsonObject.getString("persian"),
                        jsonObject.getString("bantu"),
                        jsonObject.getString("basque"),
                        jsonObject.getString("belarus"),
                        jsonObject.getString("bengal"),
                        jsonObject.getString("bosnia"),
                        jsonObject.getString("portuguese"),
                        jsonObject.getString("bulgaria"),
                        jsonObject.getString("catalan"),
                        jsonObject.getString("cebuano"),
                        jsonObject.getString("chichewa"),
                        jsonObject.getString("corsi"),
                        jsonObject.getString("creole"),
                        jsonObject.getString("croatia"),
                        jsonObject.getString("jews"),
                        jsonObject.getString("danish"),
                        jsonObject.getString("german"),
                        jsonObject.getString("estonia"),
                        jsonObject.getString("filipino"),
                        jsonObject.getString("frisia"),
                        jsonObject.getString("gael scotland"),
                        jsonObject.getString("galicia"),
                        jsonObject.getString("george"),
                        jsonObject.getString("gujarat"),
                        jsonObject.getString("dutch"),
                        jsonObject.getString("dutch_sa"),
                        jsonObject.getString("korean"),
                        jsonObject.getString("hausa"),
                        jsonObject.getString("hawaii"),
                        jsonObject.getString("hindi"),
                        jsonObject.getString("hmong"),
                        jsonObject.getString("hungary"),
                        jsonObject.getString("greek"),
                        jsonObject.getString("icelandic"),
                        jsonObject.getString("igbo"),
                        jsonObject.getString("indonesian"),
                        jsonObject.getString("ireland"),
                        jsonObject.getString("java"),
                        jsonObject.getString("kananda"),
                        jsonObject.getString("kazakh"),
                        jsonObject.getString("khmer"),
                        jsonObject.getString("kurd"),
                        jsonObject.getString("kyrgyz"),
                        jsonObject.getString("lao"),
                        jsonObject.getString("latin"),
                        jsonObject.getString("latvia"),
                        jsonObject.getString("litva"),
                        jsonObject.getString("luxembourg"),
                        jsonObject.getString("malay"),
                        jsonObject.getString("macedonia"),
                        jsonObject.getString("malagasy"),
                        jsonObject.getString("malayalam"),
                        jsonObject.getString("malta"),
                        jsonObject.getString("maori"),
                        jsonObject.getString("marathi"),
                        jsonObject.getString("mongolian"),
                        jsonObject.getString("myanmar"),
                        jsonObject.getString("norway"),
                        jsonObject.getString("nepal"),
                        jsonObject.getString("russian"),
                        jsonObject.getString("japanese"),
                        jsonObject.getString("pashto"),
                        jsonObject.getString("french"),
                        jsonObject.getString("findland"),
                        jsonObject.getString("punjab"),
                        jsonObject.getString("romanian"),
                        jsonObject.getString("samoa"),
                        jsonObject.getString("czech"),
                        jsonObject.getString("serbia"),
                        jsonObject.getString("sesotho"),
                        jsonObject.getString("shona"),
                        jsonObject.getString("sindhi"),
                        jsonObject.getString("sinhala"),
                        jsonObject.getString("slovak"),
                        jsonObject.getString("slovenia"),
                        jsonObject.getString("somalia"),
                        jsonObject.getString("sunda"),
                        jsonObject.getString("swahili"),
                        jsonObject.getString("tajik"),
                        jsonObject.getString("tamil"),
                        jsonObject.getString("tegulu"),
                        jsonObject.getString("thai"),
                        jsonObject.getString("turkish"),
                        jsonObject.getString("swedish"),
                        jsonObject.getString("chinese_simplify"),
                        jsonObject.getString("chinese_complicated"),
                        jsonObject.getString("ukrain"),
                        jsonObject.getString("urdu"),
                        jsonObject.getString("uzbek"),
                        jsonObject.getString("wales"),
                        jsonObject.getString("italian"),
                        jsonObject.getString("yiddish"),
                        jsonObject.getString("yoruba"),
                        jsonObject.getString("zulu")
                );

                // If two records share the same "english" value, the later one replaces the
                // earlier one in the map.
                modals.put(jsonObject.getString("english"),translationModal);
            } catch (JSONException e) {
                // A bad record is only logged. The loop goes on to the next record.
                e.printStackTrace();
            }

            // Every record counts toward progress, whether or not it parsed.
            prog=prog+1;
            if(listener!=null)
                listener.updateProgress(limit!=0?prog*100/limit:0);
        }

        // The volatile write publishes the fully built map to other threads in one step.
        translationModals = modals;
    }

    /**
     * Builds one line per sentence word that has an entry in the translation table and passes the
     * joined text to customActionListener on the main thread. It reads translationModals, so it
     * depends on the background load having finished.
     */
    public static void getWordsDef(
            Context context,
            Sentence sentence,
            CustomListener4 customActionListener){
        // This check runs on the caller's thread before the task starts. A call dropped here gets
        // no callback.
        if(start) return;

        new AsyncTask<Void, Void, Void>()
        {
            @Override
            protected void onPreExecute()
            {
                super.onPreExecute();
                start = true;
            }

            @Override
            protected Void doInBackground(Void... params)
            {
                // The buffer is reset on every run, so text from an earlier sentence never leaks
                // into this one.
                worddefinitions = "";
                for(String word: sentence.getWords()){
                    // The lookup uses the trimmed word, but the output line uses the word as it
                    // appears in the sentence.
                    if(translationModals.containsKey(word.trim())) {
                        TranslationModal translationModal = translationModals.get(word.trim());
                        // For a word "cat" whose native definition is "X", the line is "cat: (X)
                        // ". If the definition is empty, the line is just "cat: ".
                        String definition = word + ": " +
                                (!translationModal.getNativeDef(context).isEmpty()
                                        ?"("+translationModal.getNativeDef(context).trim()+") ":"");
                        // A newline goes before every line except the first. Two matches "cat" and
                        // "dog" therefore give "cat: (X) \ndog: (Y) ".
                        if(!worddefinitions.isEmpty()) definition = "\n"+ definition;
                        worddefinitions = worddefinitions.concat(definition);
                    }
                }

                return null;
            }

            @Override
            protected void onProgressUpdate(Void... text) {
                super.onProgressUpdate(text);
            }

            @Override
            protected void onPostExecute(Void result)
            {
                super.onPostExecute(result);

                // If no word matched, the listener receives an empty string.
                if(customActionListener!=null)
                    customActionListener.takeAction(worddefinitions);

                // The flag is cleared only after the listener returns, so a getWordsDef call made
                // from inside the listener is ignored.
                start = false;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Runs the JSON load off the main thread. onDoneListener is not final because
     * prepareWordTranslationDataInBackground swaps it to chain callers who join later.
     */
    private static class LoadWordTranslationsTask extends AsyncTask<Void, Void, Void> {
        WeakReference<Context> weakReference;
        CustomActionListener onStartListener;
        CustomActionListener onDoneListener;
        public LoadWordTranslationsTask(WeakReference<Context> weakReference,
                               final CustomActionListener onStartListener,
                               final CustomActionListener onDoneListener) {
            this.weakReference = weakReference;
            this.onStartListener = onStartListener;
            this.onDoneListener = onDoneListener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before the background work starts.
            if(onStartListener!=null)
                onStartListener.action(false);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // A null progress listener is passed, so this background load reports no progress.
            prepareWordTranslationDataFromJsonFile(weakReference.get(), null);
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... voids) {
            super.onProgressUpdate(voids);
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);

            // onDoneListener is read only now, so any listener chained in before the load finished
            // is included.
            if(onDoneListener!=null)
                onDoneListener.action(false);
        }
    }

    /**
     * Shows the main language list with icons and preselects the saved position, which defaults to
     * 0. Choosing an entry stores its position and its script code, then calls
     * customActionListener. The extra button with its "Can't find your language?" label is offered
     * only when MultiAppManager.defineAppIsLearningEnglishAppNoNativeDef returns true. Otherwise
     * null is passed for that label.
     */
    public static void showSelectLanguageDialog(
            Activity context,
            CustomActionListener customActionListener){
        String[] languagesList = SentenceTranslationHelper.getLanguagesList();
        int savedPos = SharedPreferencesUtils.getInt(context,"pref key native language pos",0);
        DialogUtils.showCustomGenericListDialog(
                context,
                "Select your language",
                languagesList,
                null,
                SentenceTranslationHelper.getLanguageIconsList(),
                null,
                savedPos,
                new ListSelectListener2() {
                    @Override
                    public void action(DialogInterface dialog, String[] choices, int pos) {
                        SharedPreferencesUtils.setInt(context,
                                "pref key native language pos",pos);
                        // The script code is taken for the same position and saved next to it, so
                        // both settings always change together.
                        SettingHelper.setAppStringSetting(context,
                                "pref key native language script code",
                                SentenceTranslationHelper.getScripts(pos));

                        if(customActionListener!=null)
                            customActionListener.action(false);
                    }
                },
                true,
                null,
                null,
                context.getResources().getString(R.string.message_select_language),
                false,
                "",
                true,
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    }
                },
                MultiAppManager.defineAppIsLearningEnglishAppNoNativeDef(context)?
                        "Can't find your language?":null,
                new CustomActionListener() {
                    @Override
                    public void action(boolean becauseClickOnNeutral) {
                        // -1 is written before the second dialog opens. Even if that dialog is
                        // dismissed, the main choice stays cleared, and getNativeLanguageSetting
                        // falls back to the partial-list position.
                        SharedPreferencesUtils.setInt(context,
                                "pref key native language pos",-1);
                        showSelectPartialSupportLanguageDialog(context,customActionListener);
                    }
                }
        );
    }

    /**
     * A second list of languages that have word meanings only, stored under its own preference
     * key. Its extra button opens a language request instead of saving anything.
     */
    private static void showSelectPartialSupportLanguageDialog(
            Activity context,
            CustomActionListener customActionListener){
        DialogUtils.showCustomGenericListDialog(
                context,
                "Select a language \n"+
                        "*Support word's meaning only",
                SentenceTranslationHelper.getPartialSupportedLanguagesList(),
                null,
                null,
                null,
                SharedPreferencesUtils.getInt(context,
                        "pref key native language pos which has word's meaning but has no sentence's translation",
                        0),
                new ListSelectListener2() {
                    @Override
                    public void action(DialogInterface dialog, String[] choices, int pos) {
                        // Only the partial-list position is saved here. The main position stays
                        // -1, which is what makes getNativeLanguageSetting read this key.
                        SharedPreferencesUtils.setInt(context,
                                "pref key native language pos which has word's meaning but has no sentence's translation"
                                ,pos);

                        if(customActionListener!=null)
                            customActionListener.action(false);
                    }
                },
                true,
                null,
                null,
                context.getResources().getString(R.string.message_select_language),
                false,
                "",
                true,
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    }
                },
                "Request a language",
                new CustomActionListener() {
                    @Override
                    public void action(boolean becauseClickOnNeutral) {
                        // Passes a prefilled subject and body to FeedbackUtils.sendMessage.
                        FeedbackUtils.sendMessage(context,
                                "Support language request: Can not find my language",
                                "Please support ...(your language");
                    }
                }
        );
    }

    /**
     * Builds display names in a fixed order, starting with english, and runs each one through
     * TextUtil.uppercaseFirstLetter. These names are not the JSON keys used by the loader. For
     * example, "dutch (South Africa)" appears here where the records use "dutch_sa".
     */
    public static String[] getLanguage(){
        ArrayList<String> languageStringIds = new ArrayList<>();
        languageStringIds.add("english");
        languageStringIds.add("vietnamese");
        languageStringIds.add("spanish");
        languageStringIds.add("esperanto");
        languageStringIds.add("arabia");
        languageStringIds.add("albania");
        languageStringIds.add("armenia");
        languageStringIds.add("azerbaijan");
        languageStringIds.add("polish");
        languageStringIds.add("persian");
        languageStringIds.add("bantu");
        languageStringIds.add("basque");
        languageStringIds.add("belarus");
        languageStringIds.add("bengal");
        languageStringIds.add("bosnia");
        languageStringIds.add("portuguese");
        languageStringIds.add("bulgaria");
        languageStringIds.add("catalan");
        languageStringIds.add("cebuano");
        languageStringIds.add("chichewa");
        languageStringIds.add("corsi");
        languageStringIds.add("creole");
        languageStringIds.add("croatia");
        languageStringIds.add("jews");
        languageStringIds.add("danish");
        languageStringIds.add("german");
        languageStringIds.add("estonia");
        languageStringIds.add("filipino");
        languageStringIds.add("frisian");
        languageStringIds.add("gael scotland");
        languageStringIds.add("galicia");
        languageStringIds.add("george");
        languageStringIds.add("gujarat");
        languageStringIds.add("dutch");
        languageStringIds.add("dutch (South Africa)");
        languageStringIds.add("korean");
        languageStringIds.add("hausa");
        languageStringIds.add("hawaii");
        languageStringIds.add("hindi");
        languageStringIds.add("hmong");
        languageStringIds.add("hungary");
        languageStringIds.add("greek");
        languageStringIds.add("icelandic");
        languageStringIds.add("igbo");
        languageStringIds.add("indonesian");
        languageStringIds.add("ireland");
        languageStringIds.add("java");
        languageStringIds.add("kananda");
        languageStringIds.add("kazakh");
        languageStringIds.add("khmer");
        languageStringIds.add("kurd");
        languageStringIds.add("kyrgyz");
        languageStringIds.add("lao");
        languageStringIds.add("latin");
        languageStringIds.add("latvia");
        languageStringIds.add("litva");
        languageStringIds.add("luxembourg");
        languageStringIds.add("malay");
        languageStringIds.add("macedonia");
        languageStringIds.add("malagasy");
        languageStringIds.add("malayalam");
        languageStringIds.add("malta");
        languageStringIds.add("maori");
        languageStringIds.add("marathi");
        languageStringIds.add("mongolian");
        languageStringIds.add("myanmar");
        languageStringIds.add("norway");
        languageStringIds.add("nepal");
        languageStringIds.add("russian");
        languageStringIds.add("japanese");
        languageStringIds.add("pashto");
        languageStringIds.add("french");
        languageStringIds.add("Finnish");
        languageStringIds.add("punjab");
        languageStringIds.add("romanian");
        languageStringIds.add("samoa");
        languageStringIds.add("czech");
        languageStringIds.add("serbia");
        languageStringIds.add("sesotho");
        languageStringIds.add("shona");
        languageStringIds.add("sindhi");
        languageStringIds.add("sinhala");
        languageStringIds.add("slovak");
        languageStringIds.add("slovenia");
        languageStringIds.add("somalia");
        languageStringIds.add("sunda");
        languageStringIds.add("swahili");
        languageStringIds.add("tajik");
        languageStringIds.add("tamil");
        languageStringIds.add("telugu");
        languageStringIds.add("thai");
        languageStringIds.add("turkish");
        languageStringIds.add("swedish");
        languageStringIds.add("chinese (Simplified)");
        languageStringIds.add("chinese (Traditional)");
        languageStringIds.add("ukraine");
        languageStringIds.add("urdu");
        languageStringIds.add("uzbek");
        languageStringIds.add("wales");
        languageStringIds.add("italian");
        languageStringIds.add("yiddish");
        languageStringIds.add("yoruba");
        languageStringIds.add("zulu");

        String[] languages = new String[languageStringIds.size()];
        for (int i = 0; i< languageStringIds.size(); i++){
            languages[i] = TextUtil.uppercaseFirstLetter(languageStringIds.get(i));
        }

        return languages;
    }

    /**
     * Resolves the user's language name. The main list position is tried first, then the partial
     * list position, and null is returned if neither fits. Both positions default to 0, so with no
     * saved settings the first main-list entry is returned, provided that list is not empty.
     */
    public static String getNativeLanguageSetting(Context context){

        //get language pos
        int nativeLanguagePos = SharedPreferencesUtils.getInt(context,
                "pref key native language pos",0);
        String [] languagesList = SentenceTranslationHelper.getLanguagesList();
        // -1 marks "chosen from the partial list". A position past the end of the list also falls
        // through to the partial check.
        if(nativeLanguagePos!=-1 && nativeLanguagePos<languagesList.length) {

            return languagesList[nativeLanguagePos];
        }

        //get partial language pos
        int nativeLanguagePos1 = SharedPreferencesUtils.getInt(context,
                "pref key native language pos which has word's meaning but has no sentence's translation",
                0);
        String[] partialSupportedLanguagesList =
                SentenceTranslationHelper.getPartialSupportedLanguagesList();

        // Both positions being -1, or out of range, ends in null. Callers must handle that case.
        if(nativeLanguagePos1!=-1 && nativeLanguagePos1<partialSupportedLanguagesList.length) {

            return partialSupportedLanguagesList[nativeLanguagePos1];
        }

        return null;
    }
}
