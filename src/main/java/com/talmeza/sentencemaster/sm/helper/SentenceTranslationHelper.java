/*
 * Loads a translation table from a JSON asset chosen by the current app variant and answers
 * lookups against it. The two prepare methods each map the variant from
 * MultiAppManager.getLanguage() to an asset, parse its records into SentenceTranslationModal
 * entries keyed by source text, report progress to a listener, and publish the finished map into a
 * shared static field. The lookup methods turn incoming text through a chain of fallback forms and
 * return the entry's content for the user's native script code, or "" when nothing matches or any
 * exception is thrown. A prepare call must come before lookups; while a map is still null, the
 * lookups fail inside their try and return "". The remaining methods are variant predicates and
 * lists of language names, script keys and flag icons.
 */
package com.talmeza.sentencemaster.sm.helper;

import android.content.Context;
import android.util.Log;

import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.contents.LanguageHelper;
import com.talmeza.sentencemaster.sm.interfaces.CustomProgressListener;
import com.talmeza.sentencemaster.sm.modals.SentenceTranslationModal;
import com.talmeza.sentencemaster.sm.modals.SubDataInGeneral;
import com.talmeza.sentencemaster.sm.modals.TranslationModal;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has only static members; the two volatile maps are the only shared state, written by the prepare
 * methods and read by the lookup methods.
 */
public class SentenceTranslationHelper {

    /**
     * Decides whether a native-language translation can be shown for the current variant. It
     * returns false when checkIfAppHasThisSentenceTranslationFeature does, and true for variants
     * with the feature that the switch doesn't list, such as "french" or "german". For the listed
     * variants it returns false when the native language equals the language being studied.
     * Otherwise it requires a non-null native language and a stored position other than -1.
     * Example: "Korean Sentence In Use" with native "korean" gives false; with native "english"
     * and no stored position (default 0) it gives true.
     */
    public static boolean checkIfSupportSentenceNativeTranslation(Context this_Activity) {

        // The tag marks this switch as one that needs a new entry when a language is added. The
        // others with the same sentence tag are in the prepare loop, getFileName and both feature
        // predicates.
        TraceToUnderstandCodeHelper.pinThis("sentence translation feature: Place to add more language");

        // The feature gate runs first, so a variant without a translation asset returns false
        // before any native-language setting is read.
        if (!checkIfAppHasThisSentenceTranslationFeature(this_Activity))
            return false;

        switch (MultiAppManager.getLanguage()) {

            case "english":
            case "English Sentence Master 2":
            case "english phrasal verbs":
            case "English Common Word Master":
            case "British English Phrases, Sentences & Grammar":
            case "Business English Phrasal Verbs":
            case "English Essential Words for IELTS/TOEIC":
            case "English Essential Words for IELTS": {
                // Same native and studied language means there is nothing to translate into, so
                // the check stops here regardless of the stored position.
                if (LanguageHelper.getScriptKindVarG2_NativeLanguage(this_Activity).equals("english"))
                    return false;
                String localNativeLanguage = LanguageHelper.getScriptKindVarG2_NativeLanguage(this_Activity);
                // When no position has been stored the default 0 is read, which passes the check;
                // only a stored -1 makes the result false.
                int nativeLanguagePos = SharedPreferencesUtils.getInt(this_Activity, "pref key native language pos", 0);
                return localNativeLanguage != null && nativeLanguagePos != -1;
            }
            case "french 5000 words": {
                if (LanguageHelper.getScriptKindVarG2_NativeLanguage(this_Activity).equals("french"))
                    return false;
                String localNativeLanguage = LanguageHelper.getScriptKindVarG2_NativeLanguage(this_Activity);
                int nativeLanguagePos = SharedPreferencesUtils.getInt(this_Activity, "pref key native language pos", 0);
                return localNativeLanguage != null && nativeLanguagePos != -1;
            }
            case "german 4000 words":
            case "German Essential Words 1": {
                if (LanguageHelper.getScriptKindVarG2_NativeLanguage(this_Activity).equals("german"))
                    return false;
                String localNativeLanguage = LanguageHelper.getScriptKindVarG2_NativeLanguage(this_Activity);
                int nativeLanguagePos = SharedPreferencesUtils.getInt(this_Activity, "pref key native language pos", 0);
                return localNativeLanguage != null && nativeLanguagePos != -1;
            }
            case "spanish 5000 words": {
                if (LanguageHelper.getScriptKindVarG2_NativeLanguage(this_Activity).equals("spanish"))
                    return false;
                String localNativeLanguage = LanguageHelper.getScriptKindVarG2_NativeLanguage(this_Activity);
                int nativeLanguagePos = SharedPreferencesUtils.getInt(this_Activity, "pref key native language pos", 0);
                return localNativeLanguage != null && nativeLanguagePos != -1;
            }
            case "Japanese 5000 Daily Sentences and Phrases": {
                if (LanguageHelper.getScriptKindVarG2_NativeLanguage(this_Activity).equals("japanese"))
                    return false;
                String localNativeLanguage = LanguageHelper.getScriptKindVarG2_NativeLanguage(this_Activity);
                int nativeLanguagePos = SharedPreferencesUtils.getInt(this_Activity, "pref key native language pos", 0);
                return localNativeLanguage != null && nativeLanguagePos != -1;
            }
            case "Korean Sentence In Use": {
                if (LanguageHelper.getScriptKindVarG2_NativeLanguage(this_Activity).equals("korean"))
                    return false;
                String localNativeLanguage = LanguageHelper.getScriptKindVarG2_NativeLanguage(this_Activity);
                int nativeLanguagePos = SharedPreferencesUtils.getInt(this_Activity, "pref key native language pos", 0);
                return localNativeLanguage != null && nativeLanguagePos != -1;
            }

            // Variants that have the feature but are not listed above skip the native-language
            // checks entirely.
            default: {
                return true;
            }
        }

    }

    /**
     * Builds translationModals for the current variant. It finds the asset through getFileName,
     * parses it into a list of JSON records, and turns each record into a SentenceTranslationModal
     * under a key picked by variant. It reports progress after each record and finally swaps the
     * finished map into the shared field. It must run before getSentenceTranslation or
     * getSentenceTranslation2 can return anything but "".
     */
    public static void prepareSentenceTranslationDataFromJsonFile(Context this_Activity , CustomProgressListener customProgressListener) {

        String file_name = getFileName(this_Activity);

        // Variants without a sentence asset leave translationModals exactly as it was, which may
        // be null or the table of an earlier variant.
        if (file_name == null) return;

        ArrayList<JSONObject> sentenceList
                = JsonHelper.parseJsonStringToListOfJSONObject(
                JsonHelper.loadJSONFromAsset(this_Activity, file_name));

        // The map is filled locally and replaces the shared one only when full, so lookups never
        // see a mix of two files or a partial table.
        HashMap<String, SentenceTranslationModal> translationModals = new HashMap<String, SentenceTranslationModal>();


        //==================== for display progress on UI ==========================
        int finalProcess = sentenceList.size() - ContentHelper.getLimit(sentenceList.size());
        //==========================================================================

        for (int x = 0; x < sentenceList.size(); x++) {

            // Records are handled one at a time and in asset order, so when two records produce
            // the same key, the later record's put replaces the earlier entry.
            JSONObject jsonObject = sentenceList.get(x);

            // getString throws JSONException for a missing key, so a record lacking any of the
            // language fields below is skipped as a whole, while the loop and the progress report
            // carry on.
            try {

                if (jsonObject.getString("english").equals("Tom has a lot to think about.")) {
                    Log.d("",",");
                }

                // The constructor takes one value per language in a fixed order, and the flag list
                // in getLanguageIconsList follows the same order. Keys such as "arabia",
                // "norweigian" and "ukrain" must match the asset's field names character for
                // character. The chinese slot reads "chinese" only for the "chinese" variant and
                // "chinese_simplify" for all others.
                SentenceTranslationModal translationModal
                        = new SentenceTranslationModal(
                                
                                jsonObject.getString("english"),
                                
                                jsonObject.getString("vietnamese"),
                                jsonObject.getString("arabia"),
                                jsonObject.getString("bosnian"),
                                (MultiAppManager.getLanguage().equals("chinese"))?
                                        jsonObject.getString("chinese") :
                                        jsonObject.getString("chinese_simplify"),
                                jsonObject.getString("croatian"),
                                jsonObject.getString("danish"),
                                jsonObject.getString("dutch"),
                                jsonObject.getString("esperanto"),
                                jsonObject.getString("estonian"),
                                jsonObject.getString("finnish"),
                                jsonObject.getString("french"),
                                jsonObject.getString("german"),
                                jsonObject.getString("greek"),
                                jsonObject.getString("hawaiian"),
                                jsonObject.getString("hebrew"),
                                jsonObject.getString("hindi"),
                                jsonObject.getString("hungarian"),
                                jsonObject.getString("icelandic"),
                                jsonObject.getString("indonesian"),
                                jsonObject.getString("italian"),
                                jsonObject.getString("japanese"),
                                jsonObject.getString("korean"),
                                jsonObject.getString("maori"),
                                jsonObject.getString("norweigian"),
                                jsonObject.getString("persian"),
                                jsonObject.getString("polish"),
                                jsonObject.getString("portuguese"),
                                jsonObject.getString("russian"),
                                jsonObject.getString("samoan"),
                                jsonObject.getString("serbian"),
                                jsonObject.getString("spanish"),
                                jsonObject.getString("swedish"),
                                jsonObject.getString("thai"),
                                jsonObject.getString("turkish"),
                                jsonObject.getString("bulgarian"),
                                jsonObject.getString("romanian"),
                                jsonObject.getString("czech"),
                                jsonObject.getString("urdu"),
                                jsonObject.getString("ukrain"),
                                jsonObject.getString("belarus"),
                                jsonObject.getString("albania"),
                                jsonObject.getString("armenia"),
                                jsonObject.getString("azerbaijan"),
                                jsonObject.getString("catalan"),
                                jsonObject.getString("filipino"),
                                jsonObject.getString("uzbek")
                        );

                TraceToUnderstandCodeHelper.pinThis("sentence translation feature: Place to add more language");
                // The key is the record's text in the language the variant teaches, so lookups
                // pass text in that language. English keys and German keys are stored raw, French
                // keys are trimmed, and the other languages go through cleanText. Every variant
                // that getFileName returns an asset for has a case here, so no parsed record is
                // dropped by the switch.
                switch (MultiAppManager.getLanguage()) {
                    case "english":
                    case "English Sentence Master 2":
                    case "english phrasal verbs":
                    case "English Common Word Master":
                    case "British English Phrases, Sentences & Grammar":
                    case "Business English Phrasal Verbs":
                    case "English Essential Words for IELTS/TOEIC":
                    case "English Essential Words for IELTS": {
                        // English keys are stored exactly as in the asset, so the query must match
                        // them exactly or be turned into the same form by the fallbacks in the
                        // lookup methods.
                        translationModals.put(jsonObject.getString("english"), translationModal);
                        break;
                    }
                    case "italian":
                    case "Italian Sentence Master 2": {
                        // cleanText removes U+FEFF characters, so a key that carries that
                        // invisible mark in the asset is stored the same as the visible text a
                        // caller passes.
                        translationModals.put(cleanText(jsonObject.getString("italian")), translationModal);
                        break;
                    }
                    case "russian": {
                        translationModals.put(cleanText(jsonObject.getString("russian")), translationModal);
                        break;
                    }
                    case "spanish":
                    case "spanish 5000 words": {
                        translationModals.put(cleanText(jsonObject.getString("spanish")), translationModal);
                        break;
                    }
                    case "chinese": {
                        translationModals.put(cleanText(jsonObject.getString("chinese")), translationModal);
                        break;
                    }
                    case "danish": {
                        translationModals.put(cleanText(jsonObject.getString("danish")), translationModal);
                        break;
                    }

                    case "dutch": {
                        translationModals.put(cleanText(jsonObject.getString("dutch")), translationModal);
                        break;
                    }

                    case "turkish": {
                        translationModals.put(cleanText(jsonObject.getString("turkish")), translationModal);
                        break;
                    }
                    case "polish": {
                        translationModals.put(cleanText(jsonObject.getString("polish")), translationModal);
                        break;
                    }
                    case "swedish": {
                        translationModals.put(cleanText(jsonObject.getString("swedish")), translationModal);
                        break;
                    }
                    case "icelandic": {
                        translationModals.put(cleanText(jsonObject.getString("icelandic")), translationModal);
                        break;
                    }
                    case "portuguese": {
                        translationModals.put(cleanText(jsonObject.getString("portuguese")), translationModal);
                        break;
                    }
                    case "japanese":
                    case "Japanese 5000 Daily Sentences and Phrases": {
                        translationModals.put(cleanText(jsonObject.getString("japanese")), translationModal);
                        break;
                    }
                    case "french":
                    case "French Sentence Master 2":
                    case "French Sentence Master 3":
                    case "french 5000 words": {
                        // trim() only removes leading and trailing characters up to U+0020, so
                        // surrounding spaces and line breaks go but a U+FEFF mark stays in French
                        // keys.
                        translationModals.put(jsonObject.getString("french").trim(), translationModal);
                        if (translationModals.containsKey("Vive la politique, vive l'amour")) {

                        }
                        break;
                    }
                    case "german":
                    case "German Sentence Master 2":
                    case "German Sentence Master 3":
                    case "german 4000 words":
                    case "German Essential Words 1": {
                        // German keys get no trimming or cleaning, so the stored text is the exact
                        // field value.
                        translationModals.put(jsonObject.getString("german"), translationModal);
                        break;
                    }
                    case "Korean Sentence In Use":{
                        translationModals.put(cleanText(jsonObject.getString("korean")), translationModal);
                        break;
                    }
                }

            } catch (JSONException e) {
                // The failed record is left out of the map; only its stack trace is printed.
                e.printStackTrace();
            }

            //==================== for display progress on UI ==========================
            int newPercentage = (finalProcess == 0)? 0 : ((x + 1) * 100) / finalProcess;
            // The percentage is (x + 1) * 100 / finalProcess, where finalProcess is the record
            // count minus ContentHelper.getLimit of that count. For example, if there are 200
            // records and getLimit returns 50, the divisor is 150 and record 75 reports 50. A
            // divisor of 0 always reports 0.
            if (customProgressListener != null) customProgressListener.updateProgress(newPercentage);
            //==========================================================================
        }

        if (translationModals.containsKey("Tom ha molto a cui pensare.")) {

        }
        // A single volatile write publishes the finished map, so another thread reading the field
        // sees either the old table or this complete one. Because the map is never touched again
        // after this point, readers need no locking.
        SentenceTranslationHelper.translationModals = translationModals;
    }

    /**
     * Works the same way as the sentence version but reads the asset from getFileNamePhrase and
     * fills translationModals_Phrase. Only the variants in the switch below store entries, each
     * keyed by the record's raw "english" text. getPhraseTranslation reads the result.
     */
    public static void preparePhraseTranslationDataFromJsonFile(Context this_Activity , CustomProgressListener customProgressListener) {

        String file_name = getFileNamePhrase(this_Activity);

        // Without a phrase asset the method returns before parsing, leaving
        // translationModals_Phrase as it was.
        if (file_name == null) return;

        ArrayList<JSONObject> sentenceList
                = JsonHelper.parseJsonStringToListOfJSONObject(
                JsonHelper.loadJSONFromAsset(this_Activity, file_name));

        // As with the sentence table, entries go into a local map that becomes visible only at the
        // final assignment.
        HashMap<String, SentenceTranslationModal> translationModals_Phrase = new HashMap<String, SentenceTranslationModal>();



        //==================== for display progress on UI ==========================
        int finalProcess = sentenceList.size() - ContentHelper.getLimit(sentenceList.size());
        //==========================================================================

        for (int x = 0; x < sentenceList.size(); x++) {

            JSONObject jsonObject = sentenceList.get(x);

            try {

                // Same argument order and the same chinese rule as in the sentence loader, so a
                // content lookup by script code works alike on both tables.
                SentenceTranslationModal translationModal
                        = new SentenceTranslationModal(
                        
                        jsonObject.getString("english"),
                        
                        jsonObject.getString("vietnamese"),
                        jsonObject.getString("arabia"),
                        jsonObject.getString("bosnian"),
                        (MultiAppManager.getLanguage().equals("chinese"))?
                                jsonObject.getString("chinese") :
                                jsonObject.getString("chinese_simplify"),
                        jsonObject.getString("croatian"),
                        jsonObject.getString("danish"),
                        jsonObject.getString("dutch"),
                        jsonObject.getString("esperanto"),
                        jsonObject.getString("estonian"),
                        jsonObject.getString("finnish"),
                        jsonObject.getString("french"),
                        jsonObject.getString("german"),
                        jsonObject.getString("greek"),
                        jsonObject.getString("hawaiian"),
                        jsonObject.getString("hebrew"),
                        jsonObject.getString("hindi"),
                        jsonObject.getString("hungarian"),
                        jsonObject.getString("icelandic"),
                        jsonObject.getString("indonesian"),
                        jsonObject.getString("italian"),
                        jsonObject.getString("japanese"),
                        jsonObject.getString("korean"),
                        jsonObject.getString("maori"),
                        jsonObject.getString("norweigian"),
                        jsonObject.getString("persian"),
                        jsonObject.getString("polish"),
                        jsonObject.getString("portuguese"),
                        jsonObject.getString("russian"),
                        jsonObject.getString("samoan"),
                        jsonObject.getString("serbian"),
                        jsonObject.getString("spanish"),
                        jsonObject.getString("swedish"),
                        jsonObject.getString("thai"),
                        jsonObject.getString("turkish"),
                        jsonObject.getString("bulgarian"),
                        jsonObject.getString("romanian"),
                        jsonObject.getString("czech"),
                        jsonObject.getString("urdu"),
                        jsonObject.getString("ukrain"),
                        jsonObject.getString("belarus"),
                        jsonObject.getString("albania"),
                        jsonObject.getString("armenia"),
                        jsonObject.getString("azerbaijan"),
                        jsonObject.getString("catalan"),
                        jsonObject.getString("filipino"),
                        jsonObject.getString("uzbek")
                );

                TraceToUnderstandCodeHelper.pinThis("phrase translation feature: Place to add more language");
                // These are exactly the five variants that getFileNamePhrase returns a file for,
                // so every record that parses gets stored.
                switch (MultiAppManager.getLanguage()) {
                    case "english phrasal verbs":
                    case "English Common Word Master":
                    case "Business English Phrasal Verbs":
                    case "English Essential Words for IELTS/TOEIC":
                    case "English Essential Words for IELTS": {
                        translationModals_Phrase.put(jsonObject.getString("english"), translationModal);
                        break;
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            //==================== for display progress on UI ==========================
            int newPercentage = (finalProcess == 0)? 0 : ((x + 1) * 100) / finalProcess;
            // The same progress formula as in the sentence loader, using this asset's record
            // count.
            if (customProgressListener != null) customProgressListener.updateProgress(newPercentage);
            //==========================================================================
        }
        // A volatile write publishes the complete phrase table in a single step.
        SentenceTranslationHelper.translationModals_Phrase = translationModals_Phrase;

    }

    /**
     * Maps source-language text, in the key form chosen per variant in
     * prepareSentenceTranslationDataFromJsonFile, to all translations of that sentence. It stays
     * null until a prepare call runs for a variant that has an asset. This class only replaces it
     * as a whole and never changes it in place.
     */
    public static volatile HashMap<String, SentenceTranslationModal> translationModals;
    /**
     * Maps raw English phrase or definition text to its translations. It is filled only for the
     * five variants with a phrase asset and read by getPhraseTranslation.
     */
    public static volatile HashMap<String, SentenceTranslationModal> translationModals_Phrase;

    /**
     * Returns the sentence asset name for the current variant, or null for any variant not listed.
     * Returning null makes the sentence prepare method a no-op. The listed set is the same as the
     * one for which checkIfAppHasThisSentenceTranslationFeature returns true.
     */
    private static String getFileName(Context this_Activity) {

        TraceToUnderstandCodeHelper.pinThis("sentence translation feature: Place to add more language");

        String file_name = null;

        switch (MultiAppManager.getLanguage()) {

            case "english" : {
                file_name = "_translationData_englishSentenceMaster.json";
                break;
            }
            case "English Sentence Master 2" : {
                file_name = "_translationData_englishSentenceMaster2.json";
                break;
            }

            case "italian": {
                file_name = "_translationData_italianSentenceMaster12.json";
                break;
            }
            // Uses the same asset as "italian", so both Italian variants get identical tables.
            case "Italian Sentence Master 2": {
                file_name = "_translationData_italianSentenceMaster12.json";
                break;
            }
            case "russian": {
                file_name = "_translationData_russianSentenceMaster.json";
                break;
            }
            case "spanish": {
                file_name = "_translationData_spanishSentenceMaster.json";
                break;
            }
            case "chinese": {
                file_name = "_translationData_chineseSentenceMaster.json";
                break;
            }

            case "danish": {
                file_name = "_translationData_danishSentenceMaster.json";
                break;
            }

            case "dutch": {
                file_name = "_translationData_dutchSentenceMaster.json";
                break;
            }

            case "turkish": {
                file_name = "_translationData_turkishSentenceMaster.json";
                break;
            }

            case "polish": {
                file_name = "_translationData_polishSentenceMaster.json";
                break;
            }

            case "swedish": {
                file_name = "_translationData_swedishSentenceMaster.json";
                break;
            }

            case "japanese" : {
                file_name = "_translationData_japaneseSentenceMaster.json";
                break;
            }

            case "portuguese" : {
                file_name = "_translationData_portugueseSentenceMaster.json";
                break;
            }

            case "icelandic" : {
                file_name = "_translationData_icelandicSentenceMaster.json";
                break;
            }

            case "english phrasal verbs" : {
                file_name = "_translationData_englishPhrasalVerb.json";
                break;
            }

            case "English Common Word Master" : {
                file_name = "_translationData_e4000ew_from_englishSentenceMaster2.json";
                break;
            }

            case "British English Phrases, Sentences & Grammar" : {
                file_name = "_translationData_britishEnglishSentenceMaster.json";
                break;
            }


            case "Business English Phrasal Verbs" : {
                file_name = "_translationData_englishPhrasalVerbForBusiness.json";
                break;
            }

            case "English Essential Words for IELTS/TOEIC" : {
                file_name = "_translationData_englishEssentialWordTOEIC_IELTS.json";
                break;
            }
            case "English Essential Words for IELTS" : {
                file_name = "_translationData_englishBarronIELTS.json";
                break;
            }

            case "french" : {
                file_name = "_translationData_frenchSentenceMaster.json";
                break;
            }
            case "French Sentence Master 2" : {
                file_name = "_translationData_frenchSentenceMaster2.json";
                break;
            }
            case "French Sentence Master 3" : {
                file_name = "_translationData_frenchSentenceMaster3.json";
                break;
            }

            case "french 5000 words" : {
                file_name = "_translationData_fr_5000words.json";
                break;
            }


            case "german" : {
                file_name = "_translationData_germanSentenceMaster.json";
                break;
            }
            case "German Sentence Master 2" : {
                file_name = "_translationData_germanSentenceMaster2.json";
                break;
            }

            case "German Sentence Master 3" : {
                file_name = "_translationData_germanSentenceMaster3.json";
                break;
            }

            case "german 4000 words" : {
                file_name = "_translationData_ge_4000words.json";
                break;
            }

            case "German Essential Words 1" : {
                file_name = "_translationData_germanEssentialWords1_edited.json";
                break;
            }

            case "spanish 5000 words" : {
                file_name = "_translationData_spanish_essential_words.json";
                break;
            }

            case "Japanese 5000 Daily Sentences and Phrases": {
                file_name = "_translationData_japaneseNayrCore5k.json";
                break;
            }

            case "Korean Sentence In Use": {
                file_name = "_translationData_koreanSentenceInUse.json";
                break;
            }


        }

        return file_name;

    }

    /**
     * Returns the phrase asset for the five English variants that have one, and null for all
     * others.
     */
    private static String getFileNamePhrase(Context this_Activity) {

        TraceToUnderstandCodeHelper.pinThis("phrase translation feature: Place to add more language");

        String file_name = null;

        switch (MultiAppManager.getLanguage()) {

            case "english phrasal verbs" : {
                file_name = "_translationData_englishPhrasalVerb_phrase.json";
                break;
            }

            case "English Common Word Master" : {
                file_name = "_translationData_e4000ew_wordDef.json";
                break;
            }

            case "Business English Phrasal Verbs" : {
                file_name = "_translationData_englishPhrasalVerbForBusiness_wordDef.json";
                break;
            }

            case "English Essential Words for IELTS/TOEIC" : {
                file_name = "_translationData_englishEssentialWordTOEIC_IELTS_wordDef.json";
                break;
            }

            case "English Essential Words for IELTS" : {
                file_name = "_translationData_englishBarronIELTS_wordDef.json";
                break;
            }
        }

        return file_name;

    }

    /**
     * Returns the translation of a sentence in the given script code, or in the stored native
     * script code when scriptCode is null. Lookups run in order and each later step runs only when
     * nothing has matched yet: a special German pass, then the plain text, then the text with
     * curly apostrophes made straight, then the text with every period removed. Each step works on
     * the text changed by the step before it. Any exception, including a null translationModals,
     * ends in "".
     */
    public static String getSentenceTranslation(Context this_Activity, String eng_sentence , String scriptCode) {

        try {
        SentenceTranslationModal translationModal = null;
        // Only this variant normalises the query before the first lookup. It removes every hyphen
        // and line break and collapses runs of spaces, then tries the plain text, the text with a
        // lowercase first letter and the text with an uppercase first letter.
        if (MultiAppManager.getLanguage().equals("German Essential Words 1")) {

            String[] temp = {"Tennis-Club", "E-Mail", "Musik-Festival", "T-Shirt", "U-Bann"};




            // The space runs are replaced longest first, so runs of any length shrink to one
            // space. For example, six spaces become two after the first replace and one after the
            // last. "Das  T-Shirt" ends up as "Das TShirt".
            eng_sentence = eng_sentence.replace("-", "");
            eng_sentence = eng_sentence.replace("     ", " ");
            eng_sentence = eng_sentence.replace("    ", " ");
            eng_sentence = eng_sentence.replace("   ", " ");
            eng_sentence = eng_sentence.replace("  ", " ");
            eng_sentence = eng_sentence.replace("\n", "");

            // A later match overwrites an earlier one, so the uppercase-first form wins over the
            // lowercase-first form, which wins over the text as given.
            if (translationModals.containsKey(eng_sentence)) {
                translationModal = translationModals.get(eng_sentence);

            }

            if (translationModals.containsKey(TextUtil.lowercaseFirstLetterAndIgnoreTheRest(eng_sentence))) {
                translationModal = translationModals.get(TextUtil.lowercaseFirstLetterAndIgnoreTheRest(eng_sentence));

            }

            if (translationModals.containsKey(TextUtil.uppercaseFirstLetterAndIgnoreTheRest(eng_sentence))) {
                translationModal = translationModals.get(TextUtil.uppercaseFirstLetterAndIgnoreTheRest(eng_sentence));

            }

            if (translationModals.containsKey(eng_sentence.replace("James-Bond-Filme", "James Bond Filme"))) {
                translationModal = translationModals.get(TextUtil.uppercaseFirstLetterAndIgnoreTheRest(eng_sentence.replace("James-Bond-Filme", "James Bond Filme")));

            }

            if (translationModals.containsKey(eng_sentence.replace("JamesBondFilm", "James Bond Film"))) {
                translationModal = translationModals.get(TextUtil.uppercaseFirstLetterAndIgnoreTheRest(eng_sentence.replace("JamesBondFilm", "James Bond Film")));

            }

        }
        // For this variant each line break in the query becomes "-----" before matching, so a
        // multi-line query is compared with its single-line key form.
        if (MultiAppManager.getLanguage().equals("spanish 5000 words")) {

            eng_sentence = eng_sentence.replace("\n", "-----");

        }

        if (translationModals.containsKey(eng_sentence)) {
        }

        // For every variant except German Essential Words 1, translationModal is still null here,
        // so this is the first real lookup.
        if (translationModal == null) {
            translationModal = translationModals.get(eng_sentence);
        }

        if (translationModal == null) {
            // Turns each ’ into ', so "Tom’s here." is tried as "Tom's here.".
            eng_sentence = eng_sentence.replace("’", "'");

            if (translationModals.containsKey(eng_sentence)) {
                translationModal = translationModals.get(eng_sentence);
            }
        }

        if (translationModal == null) {
            // Removes every period, not only a trailing one, so "Tom's here." is then tried as
            // "Tom's here".
            eng_sentence = eng_sentence.replace(".", "");

            if (translationModals.containsKey(eng_sentence)) {
                translationModal = translationModals.get(eng_sentence);
            }
        }

        String localNative;

        // An explicit script code lets a caller ask for a language other than the saved native
        // one; when none is given, the saved setting is used, with "english" as its default.
        if (scriptCode == null)
            localNative = SettingHelper.getAppSettingString(
                    this_Activity,
                    "pref key native language script code",
                    "english");
        else
            localNative = scriptCode;


        if (translationModal != null) {
            return translationModal.getContent(localNative);
        }
        } catch (Exception e) {

        }

        // Reached both when no form matched and after any exception, so callers cannot tell the
        // two cases apart.
        return "";
    }

    /**
     * Uses the same lookup chain as getSentenceTranslation but always answers in the saved native
     * script code. The setting is read only after a match, so a miss never touches the settings.
     */
    public static String getSentenceTranslation2(Context this_Activity, String eng_sentence) {

        try {
            SentenceTranslationModal translationModal = null;
            if (MultiAppManager.getLanguage().equals("German Essential Words 1")) {

                String[] temp = {"Tennis-Club", "E-Mail", "Musik-Festival", "T-Shirt", "U-Bann"};




                eng_sentence = eng_sentence.replace("-", "");
                eng_sentence = eng_sentence.replace("     ", " ");
                eng_sentence = eng_sentence.replace("    ", " ");
                eng_sentence = eng_sentence.replace("   ", " ");
                eng_sentence = eng_sentence.replace("  ", " ");
                eng_sentence = eng_sentence.replace("\n", "");

                if (translationModals.containsKey(eng_sentence)) {
                    translationModal = translationModals.get(eng_sentence);

                }

                if (translationModals.containsKey(TextUtil.lowercaseFirstLetterAndIgnoreTheRest(eng_sentence))) {
                    translationModal = translationModals.get(TextUtil.lowercaseFirstLetterAndIgnoreTheRest(eng_sentence));

                }

                if (translationModals.containsKey(TextUtil.uppercaseFirstLetterAndIgnoreTheRest(eng_sentence))) {
                    translationModal = translationModals.get(TextUtil.uppercaseFirstLetterAndIgnoreTheRest(eng_sentence));

                }

                if (translationModals.containsKey(eng_sentence.replace("James-Bond-Filme", "James Bond Filme"))) {
                    translationModal = translationModals.get(TextUtil.uppercaseFirstLetterAndIgnoreTheRest(eng_sentence.replace("James-Bond-Filme", "James Bond Filme")));

                }

                if (translationModals.containsKey(eng_sentence.replace("JamesBondFilm", "James Bond Film"))) {
                    translationModal = translationModals.get(TextUtil.uppercaseFirstLetterAndIgnoreTheRest(eng_sentence.replace("JamesBondFilm", "James Bond Film")));

                }

            }
            if (MultiAppManager.getLanguage().equals("spanish 5000 words")) {

                eng_sentence = eng_sentence.replace("\n", "-----");

            }

            if (translationModals.containsKey(eng_sentence)) {
            }

            if (translationModal == null) {
                translationModal = translationModals.get(eng_sentence);
            }

            if (translationModal == null) {
                eng_sentence = eng_sentence.replace("’", "'");

                if (translationModals.containsKey(eng_sentence)) {
                    translationModal = translationModals.get(eng_sentence);
                }
            }

            if (translationModal == null) {
                eng_sentence = eng_sentence.replace(".", "");

                if (translationModals.containsKey(eng_sentence)) {
                    translationModal = translationModals.get(eng_sentence);
                }
            }

            if (translationModal != null) {
                String localNative = SettingHelper.getAppSettingString(
                        this_Activity,
                        "pref key native language script code",
                        "english");

                return translationModal.getContent(localNative);
            }
        } catch (Exception e) {

        }

        return "";
    }

    /**
     * Returns the native-language translation of a SubDataInGeneral entry's meaning, looked up in
     * translationModals_Phrase, or "" when there is no entry, the native language is English,
     * nothing matches or any exception is thrown. For "English Common Word Master" the word is
     * masked in the definition before the lookup and put back, in quotes, into the translated
     * text. Other variants not named in the switch go straight to the lookup.
     */
    public static String getPhraseTranslation(Context this_Activity, SubDataInGeneral subData) {

        if (subData == null) return "";

        String wordDef = subData.wordMeaning;
        String phrase = subData.word;

        TraceToUnderstandCodeHelper.pinThis("phrase translation feature: Place to add more language");
        switch (MultiAppManager.getLanguage()) {
            case "english phrasal verbs":
            case "Business English Phrasal Verbs":
            case "English Essential Words for IELTS/TOEIC":
            case "English Essential Words for IELTS": {
                // getSelectedNativeLanguage calls the same LanguageHelper method that the next
                // case uses directly, so both cases compare the same value.
                if (getSelectedNativeLanguage(this_Activity).equals("english"))
                    return "";
                break;
            }

            case "English Common Word Master": {

                if (LanguageHelper.getScriptKindVarG2_NativeLanguage(this_Activity).equals("english"))
                    return "";

                // the stored definitions have the word itself masked out
                wordDef = wordDef.replace(phrase, ".....");
            }

        }

        try {
            if (translationModals_Phrase.containsKey(wordDef)) {
            }

            // The definition is tried first as given, or with its mask applied for the word-master
            // variant.
            SentenceTranslationModal translationModal = translationModals_Phrase.get(wordDef);

            if (translationModal == null) {
                // The retry removes every period, so for the word-master variant the "....." mask
                // disappears too, and this retry only finds keys that were stored without it.
                wordDef = wordDef.replace(".", "");

                if (translationModals_Phrase.containsKey(wordDef)) {
                    translationModal = translationModals_Phrase.get(wordDef);
                }
            }

            // Stays "" on a miss, so the restore step below then works on an empty string and the
            // method returns "".
            String tempPhrase = "";
            if (translationModal != null) {
                tempPhrase = translationModal.getContent(
                        SettingHelper.getAppSettingString(
                                this_Activity,
                                "pref key native language script code",
                                "english"));
            }

            // The replacement starts with the five-dot mask and moves to shorter dot runs, so a
            // mask that the translation shortened still gets replaced in one piece. For example,
            // with the word "run", "Il ..... vite" becomes "Il 'run' vite", and a four-dot version
            // gets the same result.
            switch (MultiAppManager.getLanguage()) {
                case "English Common Word Master": {
                    tempPhrase = tempPhrase
                            .replace(".....", "'" + phrase + "'");

                    tempPhrase = tempPhrase
                            .replace("....", "'" + phrase + "'");

                    tempPhrase = tempPhrase
                            .replace("...", "'" + phrase + "'");

                    tempPhrase = tempPhrase
                            .replace("..", "'" + phrase + "'");
                }
            }

            return tempPhrase;
        } catch (Exception e) {

        }

        return "";
    }

    /**
     * Builds display names from SentenceTranslationModal.getFieldNames, in that list's order.
     * "chinese_simplify" is renamed "Chinese", and every name then goes through
     * TextUtil.uppercaseFirstLetter.
     */
    public static String[] getLanguagesList() {
        ArrayList<String> arrayList = SentenceTranslationModal.getFieldNames();
        ArrayList<String> arrayListCustomed = new ArrayList<>();
        for (String name : arrayList) {
            if (name.equals("chinese_simplify")) name = "Chinese";
            arrayListCustomed.add(TextUtil.uppercaseFirstLetter(name));
        }

        return ArrayUtil.listAsArray(arrayListCustomed);
    }

    /**
     * Builds names the same way as getLanguagesList, but from the languages that TranslationModal
     * reports as having word meanings without sentence translations.
     */
    public static String[] getPartialSupportedLanguagesList() {
        ArrayList<String> arrayList = ArrayUtil.arrayAsList(TranslationModal.languageTitleWhichHasWordMeaningButHasNoSentenceTranslation());
        ArrayList<String> arrayListCustomed = new ArrayList<>();
        for (String name : arrayList) {
            if (name.equals("chinese_simplify")) name = "Chinese";
            arrayListCustomed.add(TextUtil.uppercaseFirstLetter(name));
        }

        return ArrayUtil.listAsArray(arrayListCustomed);
    }

    /**
     * Returns the raw field name at the given position of the same getFieldNames list that
     * getLanguagesList uses, with no renaming, so "chinese_simplify" stays as it is. A position
     * outside the list makes ArrayList.get throw IndexOutOfBoundsException.
     */
    public static String getScripts (int position) {
        ArrayList<String> arrayList = SentenceTranslationModal.getFieldNames();
        return arrayList.get(position);
    }

    /**
     * Has 47 flags, one per SentenceTranslationModal constructor argument and in the same order,
     * from England for english to Uzbekistan for uzbek. A language added to the constructor needs
     * a flag at the matching index.
     */
    public static int[] getLanguageIconsList() {
        return new int[]{
                R.drawable.icon_flag_england,
                R.drawable.icon_flag_vietnam,
                R.drawable.icon_flag_united_arab_emirates,
                R.drawable.icon_flag_bosnian,
                R.drawable.icon_flag_china,
                R.drawable.icon_flag_croatian,
                R.drawable.icon_flag_danish,
                R.drawable.icon_flag_dutch,
                R.drawable.icon_flag_esperanto,
                R.drawable.icon_flag_estonia,
                R.drawable.icon_flag_finnish,
                R.drawable.icon_flag_frence,
                R.drawable.icon_flag_german,
                R.drawable.icon_flag_greek,
                R.drawable.icon_flag_hawaiian,
                R.drawable.icon_flag_hebrew,
                R.drawable.icon_flag_hindi,
                R.drawable.icon_flag_hungarian,
                R.drawable.icon_flag_icelandic,
                R.drawable.icon_flag_indonesian,
                R.drawable.icon_flag_italian,
                R.drawable.icon_flag_japanese,
                R.drawable.icon_flag_korean,
                R.drawable.icon_flag_maori,
                R.drawable.icon_flag_norweigian,
                R.drawable.icon_flag_persian,
                R.drawable.icon_flag_polish,
                R.drawable.icon_flag_portuguese,
                R.drawable.icon_flag_russian,
                R.drawable.icon_flag_samoan,
                R.drawable.icon_flag_serbian,
                R.drawable.icon_flag_spanish,
                R.drawable.icon_flag_swedish,
                R.drawable.icon_flag_thai,
                R.drawable.icon_flag_turkish,
                R.drawable.icon_flag_bulgarian,
                R.drawable.icon_flag_romanian,
                R.drawable.icon_flag_czech,
                R.drawable.icon_flag_urdu,
                R.drawable.icon_flag_ukrain,
                R.drawable.icon_flag_belarus,
                R.drawable.icon_flag_albanian,
                R.drawable.icon_flag_armenian,
                R.drawable.icon_flag_azerbaijan,
                R.drawable.icon_flag_catalan,
                R.drawable.icon_flag_filipino,
                R.drawable.icon_flag_uzbek
        };
    }

    /**
     * Returns true for exactly the 33 variants that getFileName has a sentence asset for.
     * checkIfSupportSentenceNativeTranslation relies on this check before any native-language
     * test.
     */
    public static boolean checkIfAppHasThisSentenceTranslationFeature (Context this_Activity) {
        TraceToUnderstandCodeHelper.pinThis("sentence translation feature: Place to add more language");
        switch (MultiAppManager.getLanguage()) {
            case "english":
            case "English Sentence Master 2":
            case "french":
            case "French Sentence Master 2":
            case "French Sentence Master 3":
            case "italian":
            case "Italian Sentence Master 2":
            case "german":
            case "German Sentence Master 2":
            case "German Sentence Master 3":
            case "spanish":
            case "russian":
            case "turkish":
            case "danish":
            case "dutch":
            case "chinese":
            case "japanese":
            case "polish":
            case "swedish":
            case "icelandic":
            case "portuguese":
            case "english phrasal verbs":
            case "English Common Word Master":
            case "British English Phrases, Sentences & Grammar":
            case "Business English Phrasal Verbs":
            case "English Essential Words for IELTS/TOEIC":
            case "English Essential Words for IELTS":
            case "french 5000 words":
            case "german 4000 words":
            case "German Essential Words 1":
            case "spanish 5000 words":
            case "Japanese 5000 Daily Sentences and Phrases":
            case "Korean Sentence In Use":
                return true;
            default:
                return false;
        }
    }

    /**
     * Covers a narrower set than checkIfAppHasThisSentenceTranslationFeature. The word-list
     * variants (french 5000 words, german 4000 words, German Essential Words 1, spanish 5000
     * words, Japanese 5000 Daily Sentences and Phrases) return false here. So do English Common
     * Word Master, Business English Phrasal Verbs and both English Essential Words variants.
     */
    public static boolean checkIfAppHasSentenceTranslationQuizKind_HasSuperSmartOptionIndexFile (Context this_Activity) {
        TraceToUnderstandCodeHelper.pinThis("sentence translation feature: Place to add more language");
        switch (MultiAppManager.getLanguage()) {
            case "english":
            case "English Sentence Master 2":
            case "french":
            case "French Sentence Master 2":
            case "French Sentence Master 3":
            case "italian":
            case "Italian Sentence Master 2":
            case "german":
            case "German Sentence Master 2":
            case "German Sentence Master 3":
            case "spanish":
            case "russian":
            case "turkish":
            case "danish":
            case "polish":
            case "swedish":
            case "icelandic":
            case "dutch":
            case "chinese":
            case "japanese":
            case "portuguese":
            case "english phrasal verbs":
            case "British English Phrases, Sentences & Grammar":
            case "Korean Sentence In Use":
                return true;
            default:
                return false;
        }
    }

    /**
     * Removes every U+FEFF character, so text that carries that invisible mark becomes the same
     * key as the plain text.
     */
    private static String cleanText (String content) {
        return content.replace("\uFEFF", "");
    }

    /**
     * Reads the native language through LanguageHelper, the same source that the feature checks
     * compare against the studied language.
     */
    public static String getSelectedNativeLanguage(Context context) {
        return LanguageHelper.getScriptKindVarG2_NativeLanguage(context);
    }
}
