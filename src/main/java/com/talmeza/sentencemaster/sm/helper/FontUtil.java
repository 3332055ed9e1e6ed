/*
 * Loads typefaces from app assets and builds styled text for views. getTypeFace and setFont share
 * a static cache keyed by asset path, so each path is read once while the class stays loaded. The
 * named font helpers instead create a new Typeface on every call. The makeSection methods return a
 * SpannableStringBuilder with one span over a chosen part of the text, and they fall back to the
 * unstyled text on errors.
 */
package com.talmeza.sentencemaster.sm.helper;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Hashtable;
import java.util.Locale;

public class FontUtil {
    /**
     * The cache is static, so cached typefaces live as long as the class is loaded. Hashtable
     * rejects null keys, so a null path throws in getTypeFace.
     */
    private static Hashtable<String, Typeface> sTypeFaces = new Hashtable<String, Typeface>(10);
    /**
     * @param path /(assets)/...
     */
    public static void setFont(Context context, String path, View v) {
        // A null context or view, or a view of none of the listed types, is left untouched.
        if (context != null && v != null) {
            if (v instanceof TextView)
                ((TextView) v).setTypeface(FontUtil.getTypeFace(context, path));
            else if (v instanceof Button)
                ((Button) v).setTypeface(FontUtil.getTypeFace(context, path));
            else if (v instanceof EditText)
                ((EditText)v).setTypeface(FontUtil.getTypeFace(context, path));
            else if (v instanceof CheckBox)
                ((CheckBox)v).setTypeface(FontUtil.getTypeFace(context, path));
        }
    }

    /**
     * The first lookup of a path creates the typeface from assets and stores it. Later lookups
     * return that same instance.
     */
    public static Typeface getTypeFace(Context context, String path) {
        Typeface retFace = sTypeFaces.get(path);
        if (retFace == null) {
            retFace = Typeface.createFromAsset(context.getAssets(), path);
            sTypeFaces.put(path, retFace);
        }
        return retFace;
    }

    /**
     * The string needs at least one character: an empty string makes substring(0, 1) throw, and
     * null throws as well. The case change uses the default locale.
     */
    public static String uppercaseFirstLetter(String s) {
        return s.substring(0, 1).toUpperCase() + s.substring(1);
    }
    /**
     * Returns null for null; otherwise lowercases with the default locale.
     */
    static String lowerCase(String original) {
        if (original == null) {
            return original;
        }
        return original.toLowerCase();
    }
    /**
     * These four wrappers call the uncached creators below directly, so each call reads the asset
     * again.
     */
    public static Typeface getGlobalFont(Context context) {
        return FontUtil.brandonReg(context);
    }
    public static Typeface getBrandingFontNormal(Context context) {
        return FontUtil.bookerReg(context);
    }
    public static Typeface getBrandingFontBold(Context context) {
        return FontUtil.brandonBold(context);
    }
    public static Typeface getBrandingFontNormalItalic(Context context) {
        return FontUtil.bookerRegIt(context);
    }
    /**
     * Finds the first case-insensitive match of textToBold in text and bolds that range of the
     * original text. Example: "Hello World" with "world" gives indices 6 to 11, so "World" is
     * bold. A blank textToBold, or no match, returns the text without spans.
     */
    public static SpannableStringBuilder makeSectionOfTextBold(String text, String textToBold) {
        SpannableStringBuilder builder = new SpannableStringBuilder();

        try {
            if (textToBold.length() > 0 && !textToBold.trim().equals("")) {

                //for counting start/end indexes
                String testText = text.toLowerCase(Locale.US);
                String testTextToBold = textToBold.toLowerCase(Locale.US);
                int startingIndex = testText.indexOf(testTextToBold);
                int endingIndex = startingIndex + testTextToBold.length();
                if (startingIndex < 0 || endingIndex < 0) {
                    return builder.append(text);
                } else if (startingIndex >= 0 && endingIndex >=0) {
                    builder.append(text);
                    builder.setSpan(
                            new StyleSpan(Typeface.BOLD),
                            startingIndex,
                            endingIndex, 0);
                }
            } else {
                return builder.append(text);
            }
        } catch (Exception e) {
            // Any exception, such as one from a null textToBold, is printed and the plain text is
            // returned in a fresh builder.
            e.printStackTrace();
            builder = new SpannableStringBuilder();
            builder.append(text);
        }
        return builder;
    }
    /**
     * Uses the same matching as makeSectionOfTextBold, but scales the matched range relative to
     * the surrounding text, for example 1.5 for one and a half times.
     */
    public static SpannableStringBuilder makeSectionOfTextLarger(String text, String textToBold, float scale) {
        SpannableStringBuilder builder = new SpannableStringBuilder();

        try {
            if (textToBold.length() > 0 && !textToBold.trim().equals("")) {

                //for counting start/end indexes
                String testText = text.toLowerCase(Locale.US);
                String testTextToBold = textToBold.toLowerCase(Locale.US);
                int startingIndex = testText.indexOf(testTextToBold);
                int endingIndex = startingIndex + testTextToBold.length();
                if (startingIndex < 0 || endingIndex < 0) {
                    return builder.append(text);
                } else if (startingIndex >= 0 && endingIndex >=0) {
                    builder.append(text);
                    builder.setSpan(new RelativeSizeSpan(scale), startingIndex, endingIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else {
                return builder.append(text);
            }
        } catch (Exception e) {
            e.printStackTrace();
            builder = new SpannableStringBuilder();
            builder.append(text);
        }
        return builder;
    }

    /**
     * Builds the trimmed text, a newline, textToBold and then remain, and enlarges only the
     * textToBold part. Example: " Hi " with "Big" and " end" gives "Hi\nBig end", with indices 3
     * to 6 scaled.
     */
    public static SpannableStringBuilder makeSectionOfTextLarger2(String text, String textToBold, float scale, String remain) {
        SpannableStringBuilder builder = new SpannableStringBuilder();

        try {
            if (textToBold.length() > 0 && !textToBold.trim().equals("")) {
                text = text.trim();
                text = text.concat("\n");
                //for counting start/end indexes
                int startingIndex = text.length();
                String withLargerPart = text.concat(textToBold);
                int endingIndex = withLargerPart.length();
                String fullText = withLargerPart.concat(remain);
                if (startingIndex < 0 || endingIndex < 0) {
                    return builder.append(text);
                } else if (startingIndex >= 0 && endingIndex >=0) {
                    builder.append(fullText);
                    builder.setSpan(new RelativeSizeSpan(scale), startingIndex, endingIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else {
                // On this blank-textToBold path the text is returned untrimmed and remain is
                // dropped.
                return builder.append(text);
            }
        } catch (Exception e) {
            // If a concat failed, for example on a null remain, text is already trimmed and ends
            // in the newline. The fallback then shows that text without textToBold or remain.
            e.printStackTrace();
            builder = new SpannableStringBuilder();
            builder.append(text);
        }
        return builder;
    }
    /**
     * Each creator builds a new Typeface from a fixed path under fonts/ on every call, without
     * using the sTypeFaces cache.
     */
    public static Typeface bookerBold(Context context) {
        return Typeface.createFromAsset(context.getAssets(),  "fonts/Bookerly-Bold.ttf");
    }
    public static Typeface bookerReg(Context context) {
        return Typeface.createFromAsset(context.getAssets(),  "fonts/Bookerly-Regular.ttf");
    }
    public static Typeface bookerBoldIt(Context context) {
        return Typeface.createFromAsset(context.getAssets(),  "fonts/Bookerly-BoldItalic.ttf");
    }
    private static Typeface bookerRegIt(Context context) {
        return Typeface.createFromAsset(context.getAssets(),  "fonts/Bookerly-RegularItalic.ttf");
    }
    public static Typeface getSignatureFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(),  "fonts/artysignature.otf");
    }


    public static Typeface brandonReg(Context context) {
        return Typeface.createFromAsset(context.getAssets(),  "fonts/Brandon_reg.otf");
    }
    public static Typeface brandonBold(Context context) {
        return Typeface.createFromAsset(context.getAssets(),  "fonts/Brandon_bld.otf");
    }
    public static Typeface robotoLight(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/roboto-light.ttf");
    }
    public static Typeface robotoRegular(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/roboto-regular.ttf");
    }
    public static Typeface robotoThin(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/roboto-thin.ttf");
    }
    public static Typeface robotoBold(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/roboto-bold.ttf");
    }

    /**
     * Zero-pads to at least two digits and adds a trailing newline: 7 gives "07\n" and 123 gives
     * "123\n". The digits follow the default locale.
     */
    public static String format(int numberThisNumberOfTimes) {
        return String.format(Locale.getDefault(), "%02d\n", numberThisNumberOfTimes);
    }

    /**
     * Uses the same asset as getBrandingFontNormal.
     */
    static Typeface getFontForSnippetText(Context context) {
        return FontUtil.bookerReg(context);

    }
    /**
     * Wraps the string in a builder with no spans.
     */
    public static SpannableStringBuilder makeSpannableString(String everythingElse) {
        SpannableStringBuilder builder;
        builder = new SpannableStringBuilder();
        builder.append(everythingElse);
        return builder;
    }

}
