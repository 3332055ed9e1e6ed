/*
 * Supplies quiz distractors by reading per-language asset files that list, for each sentence id
 * and script type, ids of three similar sentences, and turning those ids into option objects.
 * getSmartWrongOption first asks getSmartOptionFileName for the language's file names, then
 * prepareData loads each file once through prepareSmartOptionData into a static cache and rebuilds
 * smartOptionMap from the map the comparing-method setting selects. The lookup then resolves ids
 * through ContentHelper and pairs each script string with its sentence. All state is static and
 * shared, and smartOptionMap is only valid after prepareData has run. A two-row Levenshtein
 * distance and a debug dialog that dumps the selected map sit beside this flow.
 */
package com.talmeza.sentencemaster.sm.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.talmeza.sentencemaster.sm.modals.CustomOptionForQuizModal;
import com.talmeza.sentencemaster.sm.modals.Sentence;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

public class SmartOptionHelper {

    /**
     * Rebuilt on every prepareData call from one of the three cached maps: outer key is a sentence
     * id as text, inner key a script type code, inner value a comma-separated list of suggested
     * sentence ids.
     */
    static HashMap<String, HashMap<String, String>> smartOptionMap;
    /**
     * Cached maps, one per data file, filled on first need and kept for later calls; an empty map
     * left by a failed read is kept as well, because only null triggers loading.
     */
    static HashMap<String, HashMap<String, String>> diceMap;
    static HashMap<String, HashMap<String, String>> levenshteinMap;
    static HashMap<String, HashMap<String, String>> garyMap;


    /**
     * Script type codes; they match the second field of each data line and so the inner keys of
     * the maps.
     */
    public static final String NATIVE_SCRIPT = "nv";
    public static final String PRONUN_SCRIPT = "pr";//Phiên âm
    public static final String ENGLISH_SCRIPT = "en";//English

    /**
     * Returns null when the language has no data files, the selected map is empty, the sentence or
     * script type has no entry, or any of the first three suggested ids fails to resolve;
     * otherwise three options in file order, e.g. entry "nv" -> "40,7,33" yields options for
     * sentences 40, 7 and 33.
     */
    public static CustomOptionForQuizModal[] getSmartWrongOption(Context context, Sentence sentence, String scriptType) {
        // Checked before prepareData because prepareData reads index 0 of this array when diceMap
        // is still null, which an empty array cannot supply.
        if (getSmartOptionFileName(context).length == 0) {
            return null;
        }
        prepareData(context);

        // Empty when the setting picks method 1 or 2 and that map is missing or empty; there is no
        // fallback to the dice map, so the result is null.
        if (smartOptionMap == null || smartOptionMap.isEmpty()) {
            return null;
        }

        // Keys are the raw text of the file's first field, so the numeric id is turned into a
        // string to match.
        HashMap<String, String> option = smartOptionMap.get("" + sentence.tempSentenceIDForUse);

        if (option == null) {
            return null;
        }

        String optionForScriptType = option.get(scriptType);

        if (optionForScriptType == null) {
            return null;
        }

        // Only the first three ids are used; any further ids in the list are ignored.
        String[] suggestionSentenceIds = optionForScriptType.split(",");

        String sentenceId1 = suggestionSentenceIds[0];
        String sentenceId2 = suggestionSentenceIds[1];
        String sentenceId3 = suggestionSentenceIds[2];

        Sentence sentence1 = ContentHelper.getSentenceBySentenceId(sentenceId1);
        Sentence sentence2 = ContentHelper.getSentenceBySentenceId(sentenceId2);
        Sentence sentence3 = ContentHelper.getSentenceBySentenceId(sentenceId3);

        ArrayList<String> scriptStrings = new ArrayList<>();
        ArrayList<Sentence> sentences= new ArrayList<>();

        // A single unresolved suggestion discards the whole set rather than returning fewer
        // options.
        if (sentence1 == null) {
            return null;
        }
        scriptStrings.add(sentence1.getSentenceScriptUseInSmartOptionFeature(context, scriptType));
        sentences.add(sentence1);

        if (sentence2 == null) {
            return null;
        }
        scriptStrings.add(sentence2.getSentenceScriptUseInSmartOptionFeature(context, scriptType));
        sentences.add(sentence2);

        if (sentence3 == null) {
            return null;
        }
        scriptStrings.add(sentence3.getSentenceScriptUseInSmartOptionFeature(context, scriptType));
        sentences.add(sentence3);

        if (scriptStrings.isEmpty()) {
            return null;
        }

        // Each script string is kept together with its source sentence so the caller can tell
        // which sentence a wrong option came from.
        CustomOptionForQuizModal[] realOptionWithSentence = new CustomOptionForQuizModal[scriptStrings.size()];

        for (int i = 0; i < scriptStrings.size(); i++) {
            realOptionWithSentence[i] = new CustomOptionForQuizModal(scriptStrings.get(i), sentences.get(i));
        }
        return realOptionWithSentence;
    }

    /**
     * The default method is 0, or 2 for chinese and 1 for icelandic, and a stored setting
     * overrides it. putAll copies entries, so smartOptionMap shares its inner maps with the cache
     * and a change of setting takes effect on the next call.
     */
    private static void prepareData(Context context) {

        smartOptionMap = new HashMap<>();

        if (diceMap == null) {
            diceMap = prepareSmartOptionData(context, getSmartOptionFileName(context)[0]);
        }
        // The second file is loaded only when the language lists one, and the third only when it
        // lists three, which in getSmartOptionFileName is only chinese.
        if (getSmartOptionFileName(context).length > 1) {
            if (levenshteinMap == null) {
                levenshteinMap = prepareSmartOptionData(context, getSmartOptionFileName(context)[1]);
            }
        }

        if (getSmartOptionFileName(context).length > 2) {
            if (garyMap == null) {
                garyMap = prepareSmartOptionData(context, getSmartOptionFileName(context)[2]);
            }
        }

        int defaultSmartOptionMethod = 0;

        if (MultiAppManager.getLanguage().equals("chinese")) {
            defaultSmartOptionMethod = 2;
        }

        if (MultiAppManager.getLanguage().equals("icelandic")) {
            defaultSmartOptionMethod = 1;
        }

        // Values other than 0, 1 or 2 match no case and leave smartOptionMap empty, which makes
        // getSmartWrongOption return null.
        switch (SettingHelper.getAppIntSetting(context, "pref key text comparing method", defaultSmartOptionMethod)) {
            case 0 :
                smartOptionMap.putAll(diceMap);
                break;

            case 1 :
                if (levenshteinMap != null && !levenshteinMap.isEmpty()) {
                    smartOptionMap.putAll(levenshteinMap);
                }
                break;

            case 2 :
                if (garyMap != null && !garyMap.isEmpty()) {
                    smartOptionMap.putAll(garyMap);
                }
                break;

        }
    }

    /**
     * Maps the current language string to asset file names in a fixed order (index 0 dice, 1
     * levenshtein, 2 Gary) that prepareData reads by index. Case labels must match exactly,
     * including the embedded newline in the Vietnamese label. A new array is built on each call.
     */
    private static String[] getSmartOptionFileName(Context context) {
        switch (MultiAppManager.getLanguage()) {

            case "korean":
                return new String[]{"smartOptionData_KO_use(diceCoefficient).txt", "smartOptionData_KO_use(levenshteinDistance).txt"};

            case "french":
                return new String[]{"smartOptionData_FR_use(diceCoefficient).txt", "smartOptionData_FR_use(levenshteinDistance).txt"};

            case "italian":
                return new String[]{"smartOptionData_IT_use(diceCoefficient).txt", "smartOptionData_IT_use(levenshteinDistance).txt"};

            case "Italian Sentence Master 2":
                return new String[]{"smartOptionData_IT2_use(diceCoefficient).txt", "smartOptionData_IT2_use(levenshteinDistance).txt"};

            case "german":
                return new String[]{"smartOptionData_GE_use(diceCoefficient).txt", "smartOptionData_GE_use(levenshteinDistance).txt"};

            // The only entry with a third file, so garyMap can only be filled, and setting 2 can
            // only take effect, for chinese.
            case "chinese":
                return new String[]{"smartOptionData_CN_use(diceCoefficient).txt", "smartOptionData_CN_use(levenshteinDistance).txt", "smartOptionData_CN_use(Gary).txt"};

            case "japanese":
                return new String[]{"smartOptionData_JP_use(diceCoefficient).txt", "smartOptionData_JP_use(levenshteinDistance).txt"};

            case "portuguese":
                return new String[]{"smartOptionData_PO_use(diceCoefficient).txt", "smartOptionData_PO_use(levenshteinDistance).txt"};

            case "russian":
                return new String[]{"smartOptionData_RS_use(diceCoefficient).txt", "smartOptionData_RS_use(levenshteinDistance).txt"};

            case "dutch":
                return new String[]{"smartOptionData_DU_use(diceCoefficient).txt", "smartOptionData_DU_use(levenshteinDistance).txt"};

            case "spanish":
                return new String[]{"smartOptionData_SP_use(diceCoefficient).txt", "smartOptionData_SP_use(levenshteinDistance).txt"};

            case "turkish":
                return new String[]{"smartOptionData_TU_use(diceCoefficient).txt", "smartOptionData_TU_use(levenshteinDistance).txt"};

            case "esperanto":
                return new String[]{"smartOptionData_ES_use(diceCoefficient).txt", "smartOptionData_ES_use(levenshteinDistance).txt"};

            case "hindi":
                return new String[]{"smartOptionData_HI_use(diceCoefficient).txt", "smartOptionData_HI_use(levenshteinDistance).txt"};

            case "polish":
                return new String[]{"smartOptionData_PL_use(diceCoefficient).txt", "smartOptionData_PL_use(levenshteinDistance).txt"};

            case "thai":
                return new String[]{"smartOptionData_TH_use(diceCoefficient).txt", "smartOptionData_TH_use(levenshteinDistance).txt"};

            case "swedish":
                return new String[]{"smartOptionData_SW_use(diceCoefficient).txt", "smartOptionData_SW_use(levenshteinDistance).txt"};

            case "hungarian":
                return new String[]{"smartOptionData_HU_use(diceCoefficient).txt", "smartOptionData_HU_use(levenshteinDistance).txt"};

            case "finnish":
                return new String[]{"smartOptionData_FI_use(diceCoefficient).txt", "smartOptionData_FI_use(levenshteinDistance).txt"};

            case "danish":
                return new String[]{"smartOptionData_DA_use(diceCoefficient).txt", "smartOptionData_DA_use(levenshteinDistance).txt"};

            case "greek":
                return new String[]{"smartOptionData_GK_use(diceCoefficient).txt", "smartOptionData_GK_use(levenshteinDistance).txt"};

            case "romanian":
                return new String[]{"smartOptionData_RO_use(diceCoefficient).txt", "smartOptionData_RO_use(levenshteinDistance).txt"};

            case "icelandic":
                return new String[]{"smartOptionData_IC_use(diceCoefficient).txt", "smartOptionData_IC_use(levenshteinDistance).txt"};

            case "czech":
                return new String[]{"smartOptionData_CZ_use(diceCoefficient).txt", "smartOptionData_CZ_use(levenshteinDistance).txt"};

            case "French Sentence Master 2" :
                return new String[]{"smartOptionData_FR2_use(diceCoefficient).txt", "smartOptionData_FR2_use(levenshteinDistance).txt"};

            case "French Sentence Master 3" :
                return new String[]{"smartOptionData_FR3_use(diceCoefficient).txt", "smartOptionData_FR3_use(levenshteinDistance).txt"};

            case "German Sentence Master 2" :
                return new String[]{"smartOptionData_GE2_use(diceCoefficient).txt", "smartOptionData_GE2_use(levenshteinDistance).txt"};

            case "German Sentence Master 3" :
                return new String[]{"smartOptionData_GE3_use(diceCoefficient).txt", "smartOptionData_GE3_use(levenshteinDistance).txt"};

            case "1400 basic English phrases for Portuguese":
                return new String[]{"smartOptionData_EN_FOR_PO_use(diceCoefficient).txt", "smartOptionData_EN_FOR_PO_use(levenshteinDistance).txt"};

            case "Common English sentences for German":
                return new String[]{"smartOptionData_EN_FOR_GE_use(diceCoefficient).txt", "smartOptionData_EN_FOR_GE_use(levenshteinDistance).txt"};

            case "Common English sentences for Chinese":
                return new String[]{"smartOptionData_EN_FOR_CN_use(diceCoefficient).txt", "smartOptionData_EN_FOR_CN_use(levenshteinDistance).txt"};

            case "English sentences & phrases for Russian beginner":
                return new String[]{"smartOptionData_EN_FOR_RU_use(diceCoefficient).txt", "smartOptionData_EN_FOR_RU_use(levenshteinDistance).txt"};

            case "500 Common English sentences & phrases \n(with Vietnamese translation)":
                return new String[]{"smartOptionData_EN_FOR_VN_use(diceCoefficient).txt", "smartOptionData_EN_FOR_VN_use(levenshteinDistance).txt"};

            case "english phrasal verbs":
                return new String[]{"smartOptionData_EN_PV_use(diceCoefficient).txt", "smartOptionData_EN_PV_use(levenshteinDistance).txt"};

        }
        // An unknown language gets an empty array, which getSmartWrongOption treats as the feature
        // being unavailable.
        return new String[]{};
    }

    /**
     * Builds the nested map from lines "sentenceId|scriptType|ids": lines "5|nv|9,3,1" and
     * "5|pr|2,8,4" give {"5": {"nv": "9,3,1", "pr": "2,8,4"}}. Lines without a pipe are skipped,
     * and a later line with the same id and type overwrites the earlier value. An IOException ends
     * the read silently, returning whatever was parsed so far, possibly an empty map.
     */
    private static HashMap<String, HashMap<String, String>> prepareSmartOptionData(Context context, String supportDataFileName) {

        HashMap<String, HashMap<String, String>> map = new HashMap<>();

        BufferedReader reader = null;
        try {
            reader = new BufferedReader(
                    new InputStreamReader(context.getAssets().open(supportDataFileName), "UTF-8"));

            // each line: sentenceId|scriptType|comma-separated suggestion ids
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.contains("|")) {
                    // The pipe is escaped because split takes a regular expression, in which a
                    // bare pipe means alternation.
                    String[] parts = line.split("\\|");

                    HashMap<String, String> tempMap = new HashMap<>();
                    String val = parts[2];
                    tempMap.put(parts[1], val);

                    // The first line for an id stores a fresh inner map; later lines for that id
                    // add their script type to it.
                    if (!map.containsKey(parts[0])) {
                        map.put(parts[0], tempMap);
                    } else {
                        map.get(parts[0]).put(parts[1], val);
                    }
                }
            }
        } catch (IOException e) {
        } finally {
            // Closing in finally releases the asset stream whether the read finished or stopped on
            // an exception.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
        return map;
    }

    /**
     * Edit distance computed row by row with two arrays sized to lhs, so memory grows with lhs
     * only. "cat" vs "cut": the first row is 0,1,2,3, and the final row ends in 1 because only the
     * middle letters differ. An empty lhs gives the length of rhs, and an empty rhs gives the
     * length of lhs.
     */
    public static int levenshteinDistance (CharSequence lhs, CharSequence rhs) {
        int len0 = lhs.length() + 1;
        int len1 = rhs.length() + 1;

        // the array of distances
        int[] cost = new int[len0];
        // cost holds the previous row (prefix of rhs one shorter) and newcost the row being
        // filled; index i is the lhs prefix length.
        int[] newcost = new int[len0];

        // initial cost of skipping prefix in String s0
        for (int i = 0; i < len0; i++) cost[i] = i;

        // dynamically computing the array of distances

        // transformation cost for each letter in s1
        for (int j = 1; j < len1; j++) {
            // initial cost of skipping prefix in String s1
            newcost[0] = j;

            // transformation cost for each letter in s0
            for(int i = 1; i < len0; i++) {
                // matching current letters in both strings
                int match = (lhs.charAt(i - 1) == rhs.charAt(j - 1)) ? 0 : 1;

                // computing cost for each transformation
                int cost_replace = cost[i - 1] + match;
                // cost[i] is the cell above in the previous row and newcost[i - 1] the cell to the
                // left in the current row, so each comes from a neighbouring prefix pair plus one
                // edit.
                int cost_insert  = cost[i] + 1;
                int cost_delete  = newcost[i - 1] + 1;

                // keep minimum cost
                newcost[i] = Math.min(Math.min(cost_insert, cost_delete), cost_replace);
            }

            // swap cost/newcost arrays
            int[] swap = cost; cost = newcost; newcost = swap;
        }

        // the distance is the cost for transforming all letters in both strings
        return cost[len0 - 1];
    }

    /**
     * Passes both strings unchanged to levenshteinDistance and returns that distance.
     */
    public static int lock_match(String s1, String s2) {
        String s1m = s1;
        String s2m = s2;

        return levenshteinDistance(s1m, s2m);
    }

    /**
     * Writes, for each key of the selected map, the sentence's sentenceContent followed by its nv
     * suggestions, then its sentenceContent2 with the pr suggestions, then its sentenceContent3
     * with the en suggestions, and shows the text in a dialog.
     */
    public static void printExperimentSmartOptionData(Context context) {
        prepareData(context);

        String exportString = "";
        for (String key : smartOptionMap.keySet()) {
            HashMap<String, String> strHM = smartOptionMap.get(key);
            exportString += ContentHelper.getSentenceBySentenceId(key).sentenceContent + "\n";

            String[] parts = strHM.get("nv").split(",");

            // The conditional binds as (lookup == null) ? "" : content + "\n", so a missing
            // sentence adds nothing, not even its line break.
            exportString += ContentHelper.getSentenceBySentenceId(parts[0]) == null ? "" : ContentHelper.getSentenceBySentenceId(parts[0]).sentenceContent + "\n";
            exportString += ContentHelper.getSentenceBySentenceId(parts[1]) == null ? "" : ContentHelper.getSentenceBySentenceId(parts[1]).sentenceContent + "\n";
            exportString += ContentHelper.getSentenceBySentenceId(parts[2]) == null ? "" : ContentHelper.getSentenceBySentenceId(parts[2]).sentenceContent + "\n\n";

            exportString += ContentHelper.getSentenceBySentenceId(key) == null ? "" : ContentHelper.getSentenceBySentenceId(key).sentenceContent2 + "\n";

            // pr and en lists may be absent for an entry; the header line above is still written,
            // only the suggestion lines are skipped.
            if (strHM.get("pr") != null) {
                String[] parts2 = strHM.get("pr").split(",");

                exportString += ContentHelper.getSentenceBySentenceId(parts2[0]) == null ? "" : ContentHelper.getSentenceBySentenceId(parts2[0]).sentenceContent2 + "\n";
                exportString += ContentHelper.getSentenceBySentenceId(parts2[1]) == null ? "" : ContentHelper.getSentenceBySentenceId(parts2[1]).sentenceContent2 + "\n";
                exportString += ContentHelper.getSentenceBySentenceId(parts2[2]) == null ? "" : ContentHelper.getSentenceBySentenceId(parts2[2]).sentenceContent2 + "\n\n";
            } else {
                Log.d("", "");
            }

            exportString += ContentHelper.getSentenceBySentenceId(key) == null ? "" : ContentHelper.getSentenceBySentenceId(key).sentenceContent3+ "\n";

            if (strHM.get("en") != null) {
                String[] parts3 = strHM.get("en").split(",");

                exportString += ContentHelper.getSentenceBySentenceId(parts3[0]) == null ? "" : ContentHelper.getSentenceBySentenceId(parts3[0]).sentenceContent3 + "\n";
                exportString += ContentHelper.getSentenceBySentenceId(parts3[1]) == null ? "" : ContentHelper.getSentenceBySentenceId(parts3[1]).sentenceContent3 + "\n";
                exportString += ContentHelper.getSentenceBySentenceId(parts3[2]) == null ? "" : ContentHelper.getSentenceBySentenceId(parts3[2]).sentenceContent3 + "\n\n";
            } else {
                Log.d("", "");
            }
        }

        // The click listener is empty, so closing the dialog has no further effect.
        DialogUtils.showMessageDialog(context, "Result", exportString, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
    }
}
