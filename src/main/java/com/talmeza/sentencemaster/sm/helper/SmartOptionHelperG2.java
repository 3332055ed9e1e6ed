/*
 * Builds wrong-answer quiz options for a sentence from a pipe-separated asset file chosen by the
 * current app language. getSmartWrongOption checks its preconditions, has prepareData load that
 * file into the static map, looks up the sentence id and script type to get a comma-separated list
 * of sentence ids, resolves each through ContentHelper and pairs it with its script text. The map
 * is loaded only while it is null, so whatever the first load produced (even an empty map after a
 * read error) is reused by later calls in this class.
 */
package com.talmeza.sentencemaster.sm.helper;

import android.content.Context;
import android.util.Log;

import com.talmeza.sentencemaster.sm.modals.CustomOptionForQuizModal;
import com.talmeza.sentencemaster.sm.modals.Sentence;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

public class SmartOptionHelperG2 {

    //prepare data
    static HashMap<String, HashMap<String, String>> map;


    //main action
    public static CustomOptionForQuizModal[] getSmartWrongOption(Context ctx, Sentence correctSentence, String scriptType ) {
        // Translation data must already be loaded; without it no options are built.
        if (SentenceTranslationHelper.translationModals == null)
            return null;
        // An unmatched language yields an empty array, and returning here also keeps prepareData
        // from indexing element 0 of it.
        if (getSmartOptionFileName(ctx).length == 0)
            return null;
        prepareData(ctx);


        if (map ==null || map.isEmpty() )
            return null;

      // Sentence block
        HashMap<String , String>  prepareData = map.get("" + correctSentence.tempSentenceIDForUse);
        if (prepareData == null)
            return null;

        String data = prepareData.get(scriptType);
        if (data == null)
            return null;

        // For a value such as "12,45,78" the three ids are 12, 45 and 78; the list is expected to
        // hold at least three ids, since indexes 0 to 2 are read directly.
        String[] blocks = data.split(",");
        String b1 = blocks[0];
        String b2 = blocks[1];
        String b3 = blocks[2];
        Sentence a1 = ContentHelper.getSentenceBySentenceId(b1);
        Sentence a2 = ContentHelper.getSentenceBySentenceId(b2);
        Sentence a3 = ContentHelper.getSentenceBySentenceId(b3);
        ArrayList<String> allOption = new ArrayList<>();
        ArrayList<Sentence> allSentences = new ArrayList<>();
        // The first two ids are required: if either is not found, no options are returned at all.
        if (a1 == null) {
            return null;
        }
        else {
            allOption.add(a1.getSentenceScriptUseInSmartOptionFeatureG2(scriptType));
            allSentences.add(a1);
        }
        if (a2 == null) {
            return null;
        }
        else {
            allOption.add(a2.getSentenceScriptUseInSmartOptionFeatureG2(scriptType));
            allSentences.add(a2);
        }
        // The third option is optional, so a missing sentence here just gives a two-option result.
        if (a3 == null) {
            //do nothing;
        }
        else {
            allOption.add(a3.getSentenceScriptUseInSmartOptionFeatureG2(scriptType));
            allSentences.add(a3);
        }

        correctSentence.getSentenceScriptUseInSmartOptionFeatureG2(scriptType);
        if(allOption.isEmpty())
            return null;

       // Each option's text and sentence share the same index because both lists were filled in
       // the same order.
       CustomOptionForQuizModal[] response = new CustomOptionForQuizModal[allOption.size()];
        for (int i = 0; i < allOption.size(); i++) {
            response[i] = new CustomOptionForQuizModal(allOption.get(i), allSentences.get(i));
        }

      return response;
    }

    /**
     * Picks the asset file for the language reported by MultiAppManager and returns it as a
     * one-element array, or an empty array for any name with no case.
     */
    private static String[] getSmartOptionFileName(Context ctx) {
        TraceToUnderstandCodeHelper.pinThis("sentence translation feature: Place to add more language");
        switch (MultiAppManager.getLanguage()) {
            case "english":     return new String[]{"superSmartOptionData_EN_use(diceCoefficient).txt"};
            case "English Sentence Master 2":     return new String[]{"superSmartOptionData_EN2_use(diceCoefficient).txt"};

            case "french":      return new String[]{"superSmartOptionData_FR_use(diceCoefficient).txt"};
            case "French Sentence Master 2":      return new String[]{"superSmartOptionData_FR2_use(diceCoefficient).txt"};
            case "French Sentence Master 3":      return new String[]{"superSmartOptionData_FR3_use(diceCoefficient).txt"};

            case "german":      return new String[]{"superSmartOptionData_GE_use(diceCoefficient).txt"};
            case "German Sentence Master 2":      return new String[]{"superSmartOptionData_GE2_use(diceCoefficient).txt"};
            case "German Sentence Master 3":      return new String[]{"superSmartOptionData_GE3_use(diceCoefficient).txt"};

            case "spanish":     return new String[]{"superSmartOptionData_SP_use(diceCoefficient).txt"};
            case "italian":      return new String[]{"superSmartOptionData_IT1_use(diceCoefficient).txt"};
            case "Italian Sentence Master 2":     return new String[]{"superSmartOptionData_IT2_use(diceCoefficient).txt"};

            case "chinese":     return new String[]{"superSmartOptionData_CN_use(diceCoefficient).txt"};
            case "russian":      return new String[]{"superSmartOptionData_RS_use(diceCoefficient).txt"};

            case "danish":     return new String[]{"superSmartOptionData_DA_use(diceCoefficient).txt"};
            case "Korean Sentence In Use":       return new String[]{"superSmartOptionData_KOSIU2_use(diceCoefficient).txt"};
            case "dutch":     return new String[]{"superSmartOptionData_DU_use(diceCoefficient).txt"};
            case "turkish":       return new String[]{"superSmartOptionData_TU_use(diceCoefficient).txt"};
            case "japanese":      return new String[]{"superSmartOptionData_JP_use(diceCoefficient).txt"};
            case "portuguese":      return new String[]{"superSmartOptionData_PO_use(diceCoefficient).txt"};
            case "polish":     return new String[]{"superSmartOptionData_PL_use(diceCoefficient).txt"};
            case "swedish":      return new String[]{"superSmartOptionData_SW_use(diceCoefficient).txt"};
            case "icelandic":      return new String[]{"superSmartOptionData_IC_use(levenshteinDistance).txt"};
        }
        return new String[]{};
    }


    /**
     * Loads the map lazily on the first call; after that the cached map is kept as is.
     */
    private static void prepareData(Context ctx) {
        if (map  == null) {
            map = prepareSmartOptionData(ctx, getSmartOptionFileName(ctx)[0]);
        }
    }

    /**
     * Reads the asset line by line as UTF-8 and groups entries by sentence id, then by script
     * type.
     */
    private static HashMap<String, HashMap<String, String>> prepareSmartOptionData(final Context ctx, String fileName) {
        HashMap<String, HashMap<String, String>> maps = new HashMap<>();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(
                    new InputStreamReader(ctx.getAssets().open(fileName), "UTF-8"));
            // do reading, usually loop until end of file reading
            String mLine;
            while ((mLine = reader.readLine()) != null) {

                // split takes a regex, so the pipe is escaped; the line "12|english|45,78,90"
                // gives outer key "12", inner key "english" and value "45,78,90".
                String[] blocks = mLine.split("\\|");

                HashMap<String, String> keyValue = new HashMap<>();
                // Lines with fewer than three fields are skipped, and fields after the third are
                // ignored.
                if (blocks.length > 2) {
                    String Key = blocks[1];
                    String value = blocks[2];
                    keyValue.put(Key, value);
                    // A repeated sentence id adds to its existing inner map, and a repeated id and
                    // script pair keeps the later line's value.
                    if (!maps.containsKey(blocks[0])) {
                        maps.put(blocks[0], keyValue);
                    } else {
                        HashMap<String, String> holdOld = maps.get(blocks[0]);
                        holdOld.put(blocks[1], value);
                    }
                }
            }
        } catch (IOException e) {
            // On a read error whatever was parsed so far is returned, which may be an empty map.
            Log.d("", "");
        } finally {
            // Closing in finally releases the asset stream whether reading finished or failed.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Log.d("", "");
                }
            }
        }
        return maps;
    }


    /**
     * Most of these names also appear as language cases in getSmartOptionFileName; vietnamese and
     * korean do not.
     */
    public static final String SCRIPT_V2_ENGLISH = "english";
    public static final String SCRIPT_V2_FRENCH = "french";
    public static final String SCRIPT_V2_SPANISH = "spanish";
    public static final String SCRIPT_V2_GERMAN = "german";
    public static final String SCRIPT_V2_ITALIAN = "italian";
    public static final String SCRIPT_V2_CHINESE = "chinese";
    public static final String SCRIPT_V2_VIETNAMESE = "vietnamese";
    public static final String SCRIPT_V2_RUSSIAN = "russian";
    public static final String SCRIPT_V2_KOREAN = "korean";

    public static final String SCRIPT_V2_DANISH = "danish";
    public static final String SCRIPT_V2_DUTCH = "dutch";
    public static final String SCRIPT_V2_TURKISH = "turkish";
    public static final String SCRIPT_V2_JAPANESE = "japanese";
    public static final String SCRIPT_V2_PORTUGUESE = "portuguese";
    public static final String SCRIPT_V2_POLISH = "polish";
    public static final String SCRIPT_V2_SWEDISH = "swedish";
    public static final String SCRIPT_V2_ICELANDIC = "icelandic";


}
