/*
 * Holds one piece of study text in many languages as public string fields, and picks the version
 * that matches the learner's stored native-language choice. The constructor fills every field from
 * a long positional argument list. getNativeDef then reads an index from shared preferences and
 * uses it to pick from one of two ordered arrays built from those fields. The first array serves
 * the primary preference key and the second serves the key labelled as word-meaning-only. The
 * static title array names the second group in the same order. Stored preference indices only mean
 * something against these array orders, so reordering either array changes which language a saved
 * index selects.
 */
package com.talmeza.sentencemaster.sm.modals;

import android.content.Context;

import com.talmeza.sentencemaster.sm.helper.ArrayUtil;
import com.talmeza.sentencemaster.sm.helper.SharedPreferencesUtils;

import java.util.ArrayList;

/**
 * Plain data holder: fields are public and mutable, nothing is validated, and any field may hold
 * whatever the caller passed, including null.
 */
public class TranslationModal {
    /**
     * The names of the word-meaning-only fields are repeated as literal strings in
     * languageTitleWhichHasWordMeaningButHasNoSentenceTranslation, so renaming one of those fields
     * should be mirrored there to keep titles and values aligned.
     */
    public String english;
    public String vietnamese;
    public String spanish;
    public String esperanto;
    public String arabia;
    public String albania;
    public String armenia;
    public String azerbaijan;
    public String polish;
    public String persian;
    public String bantu;
    public String basque;
    public String belarus;
    public String bengal;
    public String bosnian;
    public String portuguese;
    public String bulgarian;
    public String catalan;
    public String cebuano;
    public String chichewa;
    public String corsi;
    public String creole;
    public String croatian;
    public String hebrew;
    public String danish;
    public String german;
    public String estonian;
    public String filipino;
    public String frisia;
    public String gael_scotland;

    public String galicia;
    public String george;
    public String gujarat;
    public String dutch;
    public String dutch_sa;
    public String korean;
    public String hausa;
    public String hawaiian;
    public String hindi;
    public String hmong;
    public String hungarian;
    public String greek;
    public String icelandic;
    public String igbo;
    public String indonesian;
    public String ireland;
    public String java;
    public String kananda;
    public String kazakh;
    public String khmer;
    public String kurd;
    public String kyrgyz;
    public String lao;
    public String latin;
    public String latvia;
    public String litva;
    public String luxembourg;
    public String malay;


    public String macedonia;
    public String malagasy;
    public String malayalam;
    public String malta;
    public String maori;
    public String marathi;
    public String mongolian;
    public String myanmar;
    public String norweigian;
    public String nepal;
    public String russian;
    public String japanese;
    public String pashto;
    public String french;
    public String finnish;
    public String punjab;
    public String romanian;
    public String samoan;
    public String czech;
    public String serbian;
    public String sesotho;
    public String shona;
    public String sindhi;
    public String sinhala;
    public String slovak;
    public String slovenia;
    public String somalia;
    public String sunda;
    public String swahili;
    public String tajik;
    public String tamil;
    public String tegulu;
    public String thai;
    public String turkish;
    public String swedish;
    public String chinese_simplify;
    public String chinese_complicated;
    public String ukrain;
    public String urdu;
    public String uzbek;
    public String wales;
    public String italian;
    public String yiddish;
    public String yoruba;
    public String zulu;


    /**
     * Arguments are bound purely by position and are all Strings, so swapping two of them at a
     * call site compiles without error and stores text under the wrong language. The parameter
     * order here also differs from the order used in getNativeDefs.
     */
    public TranslationModal(String english, String vietnamese, String spanish, String esperanto, String arabia, String albania, String armenia, String azerbaijan, String polish, String persian, String bantu, String basque, String belarus, String bengal, String bosnian, String portuguese, String bulgarian, String catalan, String cebuano, String chichewa, String corsi, String creole, String croatian, String hebrew, String danish, String german, String estonian, String filipino, String frisia, String gael_scotland, String galicia, String george, String gujarat, String dutch, String dutch_sa, String korean, String hausa, String hawaiian, String hindi, String hmong, String hungarian, String greek, String icelandic, String igbo, String indonesian, String ireland, String java, String kananda, String kazakh, String khmer, String kurd, String kyrgyz, String lao, String latin, String latvia, String litva, String luxembourg, String malay, String macedonia, String malagasy, String malayalam, String malta, String maori, String marathi, String mongolian, String myanmar, String norweigian, String nepal, String russian, String japanese, String pashto, String french, String finnish, String punjab, String romanian, String samoan, String czech, String serbian, String sesotho, String shona, String sindhi, String sinhala, String slovak, String slovenia, String somalia, String sunda, String swahili, String tajik, String tamil, String tegulu, String thai, String turkish, String swedish, String chinese_simplify, String chinese_complicated, String ukrain, String urdu, String uzbek, String wales, String italian, String yiddish, String yoruba, String zulu) {
        this.english = english;
        this.vietnamese = vietnamese;
        this.spanish = spanish;
        this.esperanto = esperanto;
        this.arabia = arabia;
        this.albania = albania;
        this.armenia = armenia;
        this.azerbaijan = azerbaijan;
        this.polish = polish;
        this.persian = persian;
        this.bantu = bantu;
        this.basque = basque;
        this.belarus = belarus;
        this.bengal = bengal;
        this.bosnian = bosnian;
        this.portuguese = portuguese;
        this.bulgarian = bulgarian;
        this.catalan = catalan;
        this.cebuano = cebuano;
        this.chichewa = chichewa;
        this.corsi = corsi;
        this.creole = creole;
        this.croatian = croatian;
        this.hebrew = hebrew;
        this.danish = danish;
        this.german = german;
        this.estonian = estonian;
        this.filipino = filipino;
        this.frisia = frisia;
        this.gael_scotland = gael_scotland;
        this.galicia = galicia;
        this.george = george;
        this.gujarat = gujarat;
        this.dutch = dutch;
        this.dutch_sa = dutch_sa;
        this.korean = korean;
        this.hausa = hausa;
        this.hawaiian = hawaiian;
        this.hindi = hindi;
        this.hmong = hmong;
        this.hungarian = hungarian;
        this.greek = greek;
        this.icelandic = icelandic;
        this.igbo = igbo;
        this.indonesian = indonesian;
        this.ireland = ireland;
        this.java = java;
        this.kananda = kananda;
        this.kazakh = kazakh;
        this.khmer = khmer;
        this.kurd = kurd;
        this.kyrgyz = kyrgyz;
        this.lao = lao;
        this.latin = latin;
        this.latvia = latvia;
        this.litva = litva;
        this.luxembourg = luxembourg;
        this.malay = malay;
        this.macedonia = macedonia;
        this.malagasy = malagasy;
        this.malayalam = malayalam;
        this.malta = malta;
        this.maori = maori;
        this.marathi = marathi;
        this.mongolian = mongolian;
        this.myanmar = myanmar;
        this.norweigian = norweigian;
        this.nepal = nepal;
        this.russian = russian;
        this.japanese = japanese;
        this.pashto = pashto;
        this.french = french;
        this.finnish = finnish;
        this.punjab = punjab;
        this.romanian = romanian;
        this.samoan = samoan;
        this.czech = czech;
        this.serbian = serbian;
        this.sesotho = sesotho;
        this.shona = shona;
        this.sindhi = sindhi;
        this.sinhala = sinhala;
        this.slovak = slovak;
        this.slovenia = slovenia;
        this.somalia = somalia;
        this.sunda = sunda;
        this.swahili = swahili;
        this.tajik = tajik;
        this.tamil = tamil;
        this.tegulu = tegulu;
        this.thai = thai;
        this.turkish = turkish;
        this.swedish = swedish;
        this.chinese_simplify = chinese_simplify;
        this.chinese_complicated = chinese_complicated;
        this.ukrain = ukrain;
        this.urdu = urdu;
        this.uzbek = uzbek;
        this.wales = wales;
        this.italian = italian;
        this.yiddish = yiddish;
        this.yoruba = yoruba;
        this.zulu = zulu;
    }


    /**
     * Returns the text in the learner's native language. The first preference key holds an index
     * into getNativeDefs, and the value -1 sends the lookup to the second group, whose index is
     * read from the second key. If that second index is also -1, the result is null. A missing
     * first key defaults to 0, which selects the english field.
     */
    public String getNativeDef(Context context) {
        String nativeDef;
        //search in some natural languages has own sentence meanings
        int nativePos = SharedPreferencesUtils.getInt(context, "pref key native language pos", 0);
        if (nativePos != -1) {
            // The list built by getNativeDefs has 47 entries, indexed 0 to 46, so the stored value
            // must stay within that range.
            nativeDef = getNativeDefs()[nativePos];
        }
        //search in other natural languages which only have word meanings
        else {
            // Only reached when the first index is exactly -1. This key's default of 0 selects
            // bantu, the first entry of the word-meaning-only array, so a -1 in the first key with
            // no second key still yields text rather than null.
            int nativeAnotherLangPos = SharedPreferencesUtils.getInt(context, "pref key native language pos which has word's meaning but has no sentence's translation", 0);
            // Valid indices here run 0 to 54 against the 55-entry array, for example 12 selects
            // dutch_sa; any other value except -1 throws ArrayIndexOutOfBoundsException.
            nativeDef = nativeAnotherLangPos != -1 ? languageWhichHasWordMeaningButHasNoSentenceTranslation()[nativeAnotherLangPos] : null;
        }
        return nativeDef;
    }

    /**
     * Builds a fresh array on every call from the current field values. The position of each add
     * is the index stored under the first preference key, so new languages must be appended at the
     * end to keep existing saved indices pointing at the same language.
     */
    private String[] getNativeDefs() {
        ArrayList<String> list = new ArrayList<String>();
        // Index 0 is english, which is also what a missing preference resolves to.
        list.add(english);
        list.add(vietnamese);
        list.add(arabia);
        list.add(bosnian);
        list.add(chinese_simplify);
        list.add(croatian);
        list.add(danish);
        list.add(dutch);
        list.add(esperanto);
        list.add(estonian);
        list.add(finnish);
        list.add(french);
        list.add(german);
        list.add(greek);
        list.add(hawaiian);
        list.add(hebrew);
        list.add(hindi);
        list.add(hungarian);
        list.add(icelandic);
        list.add(indonesian);
        list.add(italian);
        list.add(japanese);
        list.add(korean);
        list.add(maori);
        list.add(norweigian);
        list.add(persian);
        list.add(polish);
        list.add(portuguese);
        list.add(russian);
        list.add(samoan);
        list.add(serbian);
        list.add(spanish);
        list.add(swedish);
        list.add(thai);
        list.add(turkish);
        list.add(bulgarian);
        list.add(romanian);
        list.add(czech);
        list.add(urdu);
        list.add(ukrain);
        list.add(belarus);
        list.add(albania);
        list.add(armenia);
        list.add(azerbaijan);
        list.add(catalan);
        list.add(filipino);
        list.add(uzbek);
        // Converted to an array so getNativeDef can index it directly.
        return ArrayUtil.listAsArray(list);
    }

    /**
     * Index i here pairs with title i in the static method below; both hold the same 55 languages
     * in the same order, and the values are read from the current fields on each call.
     */
    public String[] languageWhichHasWordMeaningButHasNoSentenceTranslation() {
        return new String[]{bantu, basque, bengal, cebuano, chichewa, corsi, creole, frisia, gael_scotland, galicia, george, gujarat, dutch_sa, hausa, hmong, igbo, ireland, java, kananda, kazakh, khmer, kurd, kyrgyz, lao, latin, latvia, litva, luxembourg, malay, macedonia, malagasy, malayalam, malta, marathi, mongolian, myanmar, nepal, pashto, punjab, sesotho, shona, sindhi, sinhala, slovak, slovenia, somalia, sunda, swahili, tajik, tamil, tegulu, wales, yiddish, yoruba, zulu};
    }

    /**
     * Static so the names can be listed without an instance; the strings equal the field names,
     * not display names.
     */
    public static String[] languageTitleWhichHasWordMeaningButHasNoSentenceTranslation() {
        return new String[]{"bantu", "basque", "bengal", "cebuano", "chichewa", "corsi", "creole", "frisia", "gael_scotland", "galicia", "george", "gujarat", "dutch_sa", "hausa", "hmong", "igbo", "ireland", "java", "kananda", "kazakh", "khmer", "kurd", "kyrgyz", "lao", "latin", "latvia", "litva", "luxembourg", "malay", "macedonia", "malagasy", "malayalam", "malta", "marathi", "mongolian", "myanmar", "nepal", "pashto", "punjab", "sesotho", "shona", "sindhi", "sinhala", "slovak", "slovenia", "somalia", "sunda", "swahili", "tajik", "tamil", "tegulu", "wales", "yiddish", "yoruba", "zulu"};
    }
}
