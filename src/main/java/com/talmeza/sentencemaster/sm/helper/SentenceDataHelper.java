package com.talmeza.sentencemaster.sm.helper;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.talmeza.sentencemaster.sm.modals.Sentence;

import java.util.Locale;

/**
 * Builds the play-list text of a sentence with its learning word in the theme's highlight colour.
 * When the word is not found the field stays null and the list shows the plain sentence.
 */
public class SentenceDataHelper {

    /**
     * Highlights the phrase as it appears in the sentence, or the learning word when there is none.
     */
    public static void createSpannable(Context context, Sentence sentence) {
        String word = sentence.subDataInGeneral.phraseAppearedInSentence != null
                ? sentence.subDataInGeneral.phraseAppearedInSentence : sentence.subDataInGeneral.word;
        highlight(context, sentence, word, false);
    }

    /**
     * Highlights the learning word wherever its first match is, ignoring case.
     */
    public static void createSpannable2(Context context, Sentence sentence) {
        highlight(context, sentence, sentence.subDataInGeneral.word, true);
    }

    private static void highlight(Context context, Sentence sentence, String word, boolean ignoreCase) {
        String text = sentence.sentenceContent;
        if (text == null || word == null || word.isEmpty()) {
            return;
        }
        int start = ignoreCase ? text.toLowerCase(Locale.ROOT).indexOf(word.toLowerCase(Locale.ROOT)) : text.indexOf(word);
        if (start < 0 || start + word.length() > text.length()) {
            return;
        }
        SpannableString spannable = new SpannableString(text);
        int color = context.getResources().getColor(ThemeUtils.getColorHighlightOfLearningWordInSentenceList(context));
        spannable.setSpan(new ForegroundColorSpan(color), start, start + word.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sentence.textHasWordHighlightedToShowOnList = spannable;
    }
}
