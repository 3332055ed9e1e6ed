package com.talmeza.sentencemaster.sm.helper;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;

import com.talmeza.sentencemaster.sm.utils.StringUtils;

import java.util.Locale;

/**
 * Text clean-up and styling. Null and empty input come back unchanged instead of throwing.
 */
public class TextUtil {

    public static String uppercaseFirstLetter(String text) {
        return uppercaseFirstLetterAndIgnoreTheRest(text);
    }

    /**
     * "hello World" gives "Hello World".
     */
    public static String uppercaseFirstLetterAndIgnoreTheRest(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        return FontUtil.uppercaseFirstLetter(text);
    }

    /**
     * "hELLO" gives "Hello".
     */
    public static String uppercaseFirstLetterAndLowerTheRest(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        return StringUtils.getStringWithFirstUpper(text);
    }

    /**
     * "Hello World" gives "hello World".
     */
    public static String lowercaseFirstLetterAndIgnoreTheRest(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        return text.substring(0, 1).toLowerCase() + text.substring(1);
    }

    /**
     * Strips punctuation stuck to either end of a word, so "Hund." and "„Hallo," give "Hund" and
     * "Hallo". Apostrophes and hyphens inside the word stay.
     */
    public static String removeSubCharacter(String word) {
        return word.replaceAll("^[\\p{P}\\p{S}]+|[\\p{P}\\p{S}]+$", "");
    }

    /**
     * Keeps letters, digits, whitespace, apostrophes and hyphens, and trims the result.
     */
    public static String removeAllSpecialChar(String text) {
        return text.replaceAll("[^\\p{L}\\p{N}\\s'-]", "").trim();
    }

    /**
     * Removes the bracket characters ( ) [ ] { }, keeping the text between them.
     */
    public static String removeAllBracketChar(String text) {
        return text.replaceAll("[\\[\\](){}]", "");
    }

    /**
     * The form a word is stored under: special characters removed, trimmed and lower case, so
     * "Haus!" and "haus" share one entry.
     */
    public static String edit(String word) {
        return removeAllSpecialChar(word).toLowerCase(Locale.ROOT);
    }

    /**
     * Returns the words of the text joined by single spaces, without leading or trailing space.
     */
    public static String countWords(String text) {
        return text.trim().replaceAll("\\s+", " ");
    }

    /**
     * Plain text for a notification: markup tags and "&nbsp;" are removed. Null gives "".
     */
    public static String formatText(String text) {
        if (text == null) {
            return "";
        }
        return text.replaceAll("<[^>]*>", " ").replace("&nbsp;", " ").replaceAll("\\s+", " ").trim();
    }

    /**
     * Case-insensitive contains; a null text or part gives false.
     */
    public static boolean checkContainIgnoreCase(String text, String part) {
        if (text == null || part == null) {
            return false;
        }
        return text.toLowerCase().contains(part.toLowerCase());
    }

    public static SpannableStringBuilder makeSectionOfTextBold(String text, String textToBold) {
        return FontUtil.makeSectionOfTextBold(text, textToBold);
    }

    public static SpannableStringBuilder makeSectionOfTextLarger(String text, String textToLarger, float scale) {
        return FontUtil.makeSectionOfTextLarger(text, textToLarger, scale);
    }

    /**
     * Underlines the first case-insensitive match of textToUnderline; no match leaves the text
     * plain.
     */
    public static SpannableStringBuilder makeSectionOfTextUnderline(String text, String textToUnderline) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        int start = text.toLowerCase(Locale.US).indexOf(textToUnderline.toLowerCase(Locale.US));
        if (!textToUnderline.isEmpty() && start >= 0 && start + textToUnderline.length() <= builder.length()) {
            builder.setSpan(new UnderlineSpan(), start, start + textToUnderline.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * Like makeSectionOfTextBold, and the bold part also takes the theme's highlight colour. A null
     * text gives an empty builder; a null textToHighlight (no search yet) gives the text plain.
     */
    public static SpannableStringBuilder makeSectionOfTextBoldAndHighlight(Context context, String text, String textToHighlight) {
        if (text == null) {
            return new SpannableStringBuilder();
        }
        if (textToHighlight == null) {
            return new SpannableStringBuilder(text);
        }
        SpannableStringBuilder builder = makeSectionOfTextBold(text, textToHighlight);
        if (textToHighlight != null && !textToHighlight.trim().isEmpty()) {
            int start = text.toLowerCase(Locale.US).indexOf(textToHighlight.toLowerCase(Locale.US));
            if (start >= 0 && start + textToHighlight.length() <= builder.length()) {
                int color = context.getResources().getColor(ThemeUtils.getColorHighlightOfLearningWordInSentenceList(context));
                builder.setSpan(new ForegroundColorSpan(color), start, start + textToHighlight.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }
}
