/*
 * Stores one sentence's text in many languages as public fields and looks up a language by its
 * field name given as a string. getContent scans the list from getFieldNames to find the key's
 * position. getFieldValues then builds a value list in the same order and reads that position.
 * Both lists must therefore keep identical order and length, 47 entries each. Results pass through
 * TextUtil.uppercaseFirstLetterAndIgnoreTheRest, and an unknown key gives null.
 */
package com.talmeza.sentencemaster.sm.modals;

import com.talmeza.sentencemaster.sm.helper.TextUtil;

import java.util.ArrayList;

public class SentenceTranslationModal {
    /**
     * These names also serve as lookup keys, spelled exactly as written, such as "norweigian" and
     * "ukrain", and matched case-sensitively.
     */
    public String english, vietnamese, arabia, bosnian, chinese_simplify, croatian, danish, dutch, esperanto, estonian, finnish, french, german, greek, hawaiian,
            hebrew, hindi, hungarian, icelandic, indonesian, italian, japanese, korean, maori, norweigian, persian, polish, portuguese, russian, samoan,
            serbian, spanish, swedish, thai, turkish, bulgarian, romanian, czech, urdu, ukrain, belarus, albania, armenia, azerbaijan, catalan, filipino, uzbek
            ;



    /**
     * Arguments are positional and follow the field order, so swapping two of them stores text
     * under the wrong language with no error.
     */
    public SentenceTranslationModal(String english, String vietnamese, String arabia, String bosnian, String chinese_simplify, String croatian, String danish, String dutch, String esperanto, String estonian, String finnish, String french, String german, String greek, String hawaiian,
                                    String hebrew, String hindi, String hungarian, String icelandic, String indonesian, String italian, String japanese, String korean, String maori, String norweigian, String persian, String polish, String portuguese, String russian, String samoan,
                                    String serbian, String spanish, String swedish, String thai, String turkish, String bulgarian, String romanian, String czech, String urdu, String ukrain, String belarus, String albania, String armenia, String azerbaijan, String catalan, String filipino, String uzbek) {
        this.english = english;
        this.vietnamese = vietnamese;
        this.arabia = arabia;
        this.bosnian = bosnian;
        this.chinese_simplify = chinese_simplify;
        this.croatian = croatian;
        this.danish = danish;
        this.dutch = dutch;
        this.esperanto = esperanto;
        this.estonian = estonian;
        this.finnish = finnish;
        this.french = french;
        this.german = german;
        this.greek = greek;
        this.hawaiian = hawaiian;
        this.hebrew = hebrew;
        this.hindi = hindi;
        this.hungarian = hungarian;
        this.icelandic = icelandic;
        this.indonesian = indonesian;
        this.italian = italian;
        this.japanese = japanese;
        this.korean = korean;
        this.maori = maori;
        this.norweigian = norweigian;
        this.persian = persian;
        this.polish = polish;
        this.portuguese = portuguese;
        this.russian = russian;
        this.samoan = samoan;
        this.serbian = serbian;
        this.spanish = spanish;
        this.swedish = swedish;
        this.thai = thai;
        this.turkish = turkish;
        this.bulgarian = bulgarian;
        this.romanian = romanian;
        this.czech = czech;
        this.urdu = urdu;
        this.ukrain = ukrain;
        this.belarus = belarus;
        this.albania = albania;
        this.armenia = armenia;
        this.azerbaijan = azerbaijan;
        this.catalan = catalan;
        this.filipino = filipino;
        this.uzbek = uzbek;
    }
    /**
     * Linear scan using equals, so case must match exactly. For example, "french" sits at position
     * 11 and getFieldValues(11) returns the french field. A null or unknown key matches nothing
     * and returns null.
     */
    public String getContent(String mainKey) {
        ArrayList<String> allFieldNames = getFieldNames();
        // Starts at -1 and is incremented before the comparison, so the first name gets index 0.
        int i = -1;


        for (String fn : allFieldNames) {
            i++;
            if (fn.equals(mainKey)) {
                return getFieldValues(i);
            }
        }
        return null;
    }

    /**
     * Rebuilds the whole list on every call. The index stays within range because getContent only
     * passes positions taken from the name list, which has the same size.
     */
    private String getFieldValues(int index) {
        ArrayList<String> allFieldValues = new ArrayList<>();
        allFieldValues.add(english);
        allFieldValues.add(vietnamese);
        allFieldValues.add(arabia);
        allFieldValues.add(bosnian);
        allFieldValues.add(chinese_simplify);
        allFieldValues.add(croatian);
        allFieldValues.add(danish);
        allFieldValues.add(dutch);
        allFieldValues.add(esperanto);
        allFieldValues.add(estonian);
        allFieldValues.add(finnish);
        allFieldValues.add(french);
        allFieldValues.add(german);
        allFieldValues.add(greek);
        allFieldValues.add(hawaiian);
        allFieldValues.add(hebrew);
        allFieldValues.add(hindi);
        allFieldValues.add(hungarian);
        allFieldValues.add(icelandic);
        allFieldValues.add(indonesian);
        allFieldValues.add(italian);
        allFieldValues.add(japanese);
        allFieldValues.add(korean);
        allFieldValues.add(maori);
        allFieldValues.add(norweigian);
        allFieldValues.add(persian);
        allFieldValues.add(polish);
        allFieldValues.add(portuguese);
        allFieldValues.add(russian);
        allFieldValues.add(samoan);
        allFieldValues.add(serbian);
        allFieldValues.add(spanish);
        allFieldValues.add(swedish);
        allFieldValues.add(thai);
        allFieldValues.add(turkish);
        allFieldValues.add(bulgarian);
        allFieldValues.add(romanian);
        allFieldValues.add(czech);
        allFieldValues.add(urdu);
        allFieldValues.add(ukrain);
        allFieldValues.add(belarus);
        allFieldValues.add(albania);
        allFieldValues.add(armenia);
        allFieldValues.add(azerbaijan);
        allFieldValues.add(catalan);
        allFieldValues.add(filipino);
        allFieldValues.add(uzbek);

        // Only the chosen value is passed to TextUtil, which capitalises its first letter.
        String content = allFieldValues.get(index);
        return TextUtil.uppercaseFirstLetterAndIgnoreTheRest(content);
    }


    /**
     * Static and builds a new list on each call, so a caller that changes the returned list does
     * not affect later lookups.
     */
    public static ArrayList<String> getFieldNames() {
        ArrayList<String> allFieldName = new ArrayList<>();


        allFieldName.add("english");
        allFieldName.add("vietnamese");
        allFieldName.add("arabia");
        allFieldName.add("bosnian");
        allFieldName.add("chinese_simplify");
        allFieldName.add("croatian");
        allFieldName.add("danish");
        allFieldName.add("dutch");
        allFieldName.add("esperanto");
        allFieldName.add("estonian");
        allFieldName.add("finnish");
        allFieldName.add("french");
        allFieldName.add("german");
        allFieldName.add("greek");
        allFieldName.add("hawaiian");
        allFieldName.add("hebrew");
        allFieldName.add("hindi");
        allFieldName.add("hungarian");
        allFieldName.add("icelandic");
        allFieldName.add("indonesian");
        allFieldName.add("italian");
        allFieldName.add("japanese");
        allFieldName.add("korean");
        allFieldName.add("maori");
        allFieldName.add("norweigian");
        allFieldName.add("persian");
        allFieldName.add("polish");
        allFieldName.add("portuguese");
        allFieldName.add("russian");
        allFieldName.add("samoan");
        allFieldName.add("serbian");
        allFieldName.add("spanish");
        allFieldName.add("swedish");
        allFieldName.add("thai");
        allFieldName.add("turkish");
        allFieldName.add("bulgarian");
        allFieldName.add("romanian");
        allFieldName.add("czech");
        allFieldName.add("urdu");
        allFieldName.add("ukrain");
        allFieldName.add("belarus");
        allFieldName.add("albania");
        allFieldName.add("armenia");
        allFieldName.add("azerbaijan");
        allFieldName.add("catalan");
        allFieldName.add("filipino");
        allFieldName.add("uzbek");
        return allFieldName;
    }
}
