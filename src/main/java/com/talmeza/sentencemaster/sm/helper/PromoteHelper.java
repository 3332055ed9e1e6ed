/*
 * Builds arrays and lists of AppPromote entries that advertise related learning apps.
 * createConversationSeries1AppPromote yields a fixed set of eight entries, but only when
 * MultiAppManager reports an English-learning app; otherwise it yields an empty array.
 * createSentenceMasterAppPromote reshapes those entries so each is keyed by a full package name
 * and carries a notification icon. getMainAppPromote gathers entries from getAllConsSeriesApps,
 * shuffles them and returns them as an array. Every method is static, and none keeps state between
 * calls.
 */
package com.talmeza.sentencemaster.sm.helper;

import android.content.Context;

import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.modals.AppPromote;

import java.util.ArrayList;
import java.util.Collections;

public class PromoteHelper {
    static private final int ENVOCA = 1723;

    /**
     * The order of the returned entries can differ on each call because of the shuffle, and the
     * array length always equals the gathered list's size, which is zero when that list is empty.
     */
    static public AppPromote[] getMainAppPromote(Context context) {
        ArrayList<AppPromote> promotes = new ArrayList<>();

        promotes.addAll(getAllConsSeriesApps(context));

        // The shuffle runs on the list before copying, so the array receives the randomized order.
        Collections.shuffle(promotes);
        AppPromote[] appPromotes = new AppPromote[promotes.size()];
        for (int i = 0; i < promotes.size(); i++) {
            appPromotes[i] = promotes.get(i);
        }
        return appPromotes;
    }

    /**
     * A new list is created on every call, so callers can add to it without changing what later
     * calls return.
     */
    static public  ArrayList<AppPromote> getAllConsSeriesApps(Context context) {
        return new ArrayList<>();
    }

    /**
     * Each entry holds a short code, an empty second string, a title, an empty description and the
     * same mipmap twice.
     */
    static public AppPromote[] createConversationSeries1AppPromote(Context context){
        AppPromote[] promotes = new AppPromote[0];
        // When this check fails, the zero-length array is returned, so callers simply iterate
        // nothing.
        if(MultiAppManager.defineAppIsLearningEnglishAppOpen(context)){
            promotes = new AppPromote[] {
                    new AppPromote("en2", "", "English Sentence Master 2",
                            "",
                            R.mipmap.logo2_en2, R.mipmap.logo2_en2),
                    new AppPromote("english_grammar_practice", "", "British English Phrases, Sentences & Grammar",
                            "",
                            R.mipmap.logo2_br_en_sen_gra1, R.mipmap.logo2_br_en_sen_gra1),
                    new AppPromote("english_grammar_practice2", "", "British English Phrases, Sentences & Grammar 2",
                            "",
                            R.mipmap.logo2_br_en_sen_gra2,R.mipmap.logo2_br_en_sen_gra2),
                    new AppPromote("english_sentence_for_vietnamese", "", "500 Common English sentences & phrases \n(with Vietnamese translation)",
                            "",
                            R.mipmap.logo2_en_sen_for_vi,R.mipmap.logo2_en_sen_for_vi),
                    new AppPromote("english_sentences_for_german", "", "Common English sentences for German",
                            "",
                            R.mipmap.logo2_en_sen_for_ge,R.mipmap.logo2_en_sen_for_ge),
                    new AppPromote("english_sentence_for_russian_beginner", "", "English sentences & phrases for Russian beginner",
                            "",
                            R.mipmap.logo2_en_sen_for_ru,R.mipmap.logo2_en_sen_for_ru),
                    new AppPromote("english_sentence_for_portuguese", "", "1400 basic English phrases for Portuguese",
                            "",
                            R.mipmap.logo2_en_sen_for_po, R.mipmap.logo2_en_sen_for_po),
                    new AppPromote("english_sentences_for_chinese", "", "Common English sentences for Chinese",
                            "",
                            R.mipmap.logo2_en_sen_for_cn, R.mipmap.logo2_en_sen_for_cn),
            };
        }
        String lang = MultiAppManager.getLanguage();
        switch (lang){
            case "english":
                break;
            default: break;
        }
        return promotes;
    }

    /**
     * Produces one result per source entry, in the same order, with the first constructor argument
     * left empty and the package name placed second.
     */
    static public ArrayList<AppPromote> createSentenceMasterAppPromote(Context context){
        AppPromote[] promotes = createConversationSeries1AppPromote(context);
        ArrayList<AppPromote> result = new ArrayList<AppPromote>();
        for (AppPromote promote : promotes) {
            // "Conversations" is removed before "Conversation"; in the reverse order, "English
            // Conversations 2" would keep a stray "s" and become "English s 2" rather than
            // "English  2".
            String title = promote.title.replace("Conversations", "").replace("Conversation", "");
            // Build the full package name from the short code. For example, "en2" becomes
            // "com.talmeza.sentencemaster.en2".
            String code = "com.talmeza.sentencemaster." + promote.code;
            // Only the second drawable changes, to the small notification icon, while the first
            // keeps the source logo.
            result.add(new AppPromote("",
                    code,
                    title,
                    promote.description,
                    promote.drawableID1,
                    R.drawable.small_notification_icon_logo));
        }
        return result;
    }
}
