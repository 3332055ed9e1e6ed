/*
 * Turns grammar quiz items into question text, accepted answers and answer options for the quiz
 * screens. parseOtherInfo splits the stored sentence at the --giu-- markers into the text before
 * the blank, the accepted answers and the text after it. It writes these into the
 * SubDataForGrammarInUsePackage it is given. The Sentence-based getters then read those fields
 * back, so parseOtherInfo has to have run on that data before they are called. getTopics supplies
 * the topic list shown as groups. The tag stripping is repeated in customEditForMainSentenceText,
 * customEdit2 and parseOtherInfo, each with its own extra steps.
 */
package com.talmeza.sentencemaster.sm.helper;

import android.text.SpannableStringBuilder;

import com.talmeza.sentencemaster.sm.modals.Sentence;
import com.talmeza.sentencemaster.sm.modals.SubDataForGrammarInUsePackage;

import java.util.ArrayList;
import java.util.Arrays;

public class GrammarInUseQuestionHelper {

    /**
     * Picks the topic array by the current language name, and any other language leaves it empty,
     * so an empty list is returned. Each topic gets the "Grammar quiz: " prefix, which GroupHelper
     * strips again when matching a sentence's topic.
     */
    public static ArrayList<String> getTopics() {
        String[] topics = new String[]{};
        switch (MultiAppManager.getLanguage()) {
            case "British English Phrases, Sentences & Grammar": {
                topics = new String[]{
                        "Present perfect and past",
                        "Articles and nouns",
                        "Present and past",
                        "Relative clauses",
                        "Prepositions",
                        "Future",
                        "Pronouns and determiners",
                        "-ing and the infinitive",
                        "Adjectives and adverbs",
                        "Modals",
                        "Reported speech",
                        "Passive",
                        "Conjunctions and prepositions",
                        "Questions and auxiliary verbs",
                        "Phrasal verbs",
                        "If and wish"
                };
            }
            break;
            case "British English Phrases, Sentences & Grammar 2": {
                topics = new String[]{
                       "Articles, determiners and quantifiers",
                       "Tenses",
                       "Modals and semi-modals",
                       "Linking verbs, passives, questions",
                       "Adjectives and adverbs",
                       "Nouns",
                       "Verb complementation: what follows verbs",
                       "Adverbial clauses and conjunctions",
                       "Relative clauses and other types of clause",
                       "The future",
                       "Reporting",
                       "Organising information",
                       "Prepositions",
                       "Pronouns, substitution and leaving out words"
                };
            }
            break;
        }

        ArrayList<String> topicList = new ArrayList<>();
        for (String topic : topics) {
            topicList.add("Grammar quiz: " + topic);
        }
        return topicList;
    }

    /**
     * Gives the full sentence for display. Tags and the blank marker are dropped, so the blank
     * content sits between its neighbours, and line breaks become a space and a newline. Null
     * input returns null.
     */
    public static String customEditForMainSentenceText(String originalSentence) {
        if (originalSentence == null) return null;

        // Tags are removed before the parenthesis pattern runs, so it only sees plain text and
        // does not cross tag boundaries.
        String result = originalSentence.replaceAll("<p>", "");
        result = result.replaceAll("</p>", "");
        result = result.replace(CONNECT, "");
        result = result.replace("<b>", "");
        result = result.replace("<i>", "");
        result = result.replace("</i>", "");
        result = result.replaceAll("</b>", "");
        result = result.replaceAll("<br />", " \n");
        result = result.replaceAll("</br>", " \n");
        // Each parenthesized part is removed on its own, so "a (x) b (y) c" becomes "a  b  c".
        // The double spaces are collapsed on the next line.
        result = result.replaceAll("\\([^)]*\\)", "");//remove parenthesized text
        // This is a single pass, so a run of three spaces still leaves two.
        result = result.replaceAll(" {2}", " ");//collapse double spaces

        return result;
    }

    /**
     * Uses the same tag stripping as customEditForMainSentenceText but keeps the marker and any
     * parenthesized text; it cleans the options string before it is split or shown.
     */
    private static String customEdit2(String source) {
        String result = source.replaceAll("<p>", "");
        result = result.replaceAll("</p>", "");
        result = result.replace("<b>", "");
        result = result.replace("<i>", "");
        result = result.replace("</i>", "");
        result = result.replaceAll("</b>", "");
        result = result.replaceAll("<br />", " \n");
        result = result.replaceAll("</br>", " \n");
        result = result.replaceAll(" {2}", " ");

        return result;
    }

    /**
     * Marker written around the blank in the stored sentence, so the text reads before, answer,
     * after.
     */
    private static final String CONNECT = "--giu--";


    /**
     * Fills the blank-related fields of extraInfo from originalQuestionInJson.
     * correctFullSentences is reset to an empty list first. When the marker is absent it stays
     * empty, and centers, question_head, question_tail and question are left unchanged.
     */
    public static void parseOtherInfo(SubDataForGrammarInUsePackage extraInfo) {

        String originalSentenceInJSON = extraInfo.originalQuestionInJson;

        extraInfo.correctFullSentences = new ArrayList<>();
        String originalSentence = originalSentenceInJSON;
        originalSentence = originalSentence.replaceAll("<p>", "");
        originalSentence = originalSentence.replaceAll("</p>", "");
        originalSentence = originalSentence.replace("<b>", "");
        originalSentence = originalSentence.replace("<i>", "");
        originalSentence = originalSentence.replace("</i>", "");
        originalSentence = originalSentence.replaceAll("</b>", "");
        originalSentence = originalSentence.replaceAll("<br />", " \n");
        originalSentence = originalSentence.replaceAll("</br>", " \n");
        originalSentence = originalSentence.replaceAll(" {2}", " ");//collapse double spaces

        boolean shouldBeTrue = originalSentence.contains(CONNECT);
        if (shouldBeTrue) {

            String[] shreds = originalSentence.split(CONNECT);
            String front = shreds[0];//text before the blank
            String end = "";//text after the blank
            // The tail is optional: with no second marker, or nothing after it, split drops the
            // trailing empty piece and end stays empty.
            if (shreds.length > 2)
                end = shreds[2];
            String center = shreds[1];//blank content
            extraInfo.centers = new String[]{};
            center = center.replaceAll("c1::", "");//remove a leftover c1:: marker

            // Several accepted answers are separated by "/", for example "is / are" gives {"is",
            // "are"}. The entries are trimmed in centers itself.
            if (center.contains("/")) {
                extraInfo.centers = center.trim().split("\\s*/\\s*");
            } else {
                extraInfo.centers = new String[]{center};
            }

            for (String cit : extraInfo.centers) {
                // The local copy is trimmed as well. decideQuestionKind and getOtherOptions
                // compare against the values in the centers array.
                cit = cit.trim();//remove surrounding spaces, eg: is / are
                // For "She --giu--is / are--giu-- happy (be)." this adds "She is happy ." and "She
                // are happy ." once the text in parentheses is removed.
                String newSentenceWithCorrectCenter = front + cit + end;
                newSentenceWithCorrectCenter = newSentenceWithCorrectCenter.replaceAll("\\([^)]*\\)", "");//remove parenthesized text
                extraInfo.correctFullSentences.add(newSentenceWithCorrectCenter);
            }

            extraInfo.question_head = front;
            extraInfo.question_tail = end;

            // Everything before the first </u>, with <u> removed, becomes underline, and
            // question_tail keeps only the piece after it. Pieces after a second </u> are dropped.
            if (extraInfo.question_tail.contains("</u>")) {
                String[] shreds_B = extraInfo.question_tail.split("</u>");
                extraInfo.underline = shreds_B[0].replaceAll("<u>", "");//get the underlined text without its tag
                String realQuestionTail = "";
                if (shreds_B.length > 1)
                    realQuestionTail = shreds_B[1];
                extraInfo.question_tail = realQuestionTail;
            }

            // question is built from the local end, so it keeps the underline tags even when
            // question_tail was shortened above.
            extraInfo.question = front + ".........." + end;
        }
    }

    /**
     * Chooses multiple choice when at least one ';'-separated option equals an accepted answer
     * exactly, and writing otherwise, including when options is null. Unlike getOtherOptions, the
     * options are not passed through customEdit2 here, so an option still wrapped in tags does not
     * match.
     */
    public static HelperQuiz_SelectToAnswer.HelperQuiz_SelectToAnswerQuizKind decideQuestionKind(Sentence sub) {

        if (sub.subDataForGrammarInUsePackage.options != null) {
            String[] grammarSolutions = sub.subDataForGrammarInUsePackage.options.split(";");
            for (String abc : grammarSolutions) {
                ArrayList<String> centers = new ArrayList<String>(Arrays.asList(sub.subDataForGrammarInUsePackage.centers));
                if (centers.contains(abc)) {
                    return HelperQuiz_SelectToAnswer.HelperQuiz_SelectToAnswerQuizKind.GRAMMAR_SELECT;
                }
            }
        }

        return HelperQuiz_SelectToAnswer.HelperQuiz_SelectToAnswerQuizKind.GRAMMAR_WRITING;
    }

    /**
     * Returns the list held by the data object itself, so changes to it affect the stored answers.
     */
    public static ArrayList<String> getCorrectAnswer(Sentence sub) {
        return sub.subDataForGrammarInUsePackage.correctFullSentences;
    }

    public static SpannableStringBuilder getQuestion(Sentence sub) {

        // Without "underlined" in the requirement the blank is shown as dots. With it, the
        // underlined text is put back between head and tail, and only that part is underlined.
        if (!sub.subDataForGrammarInUsePackage.requirement.contains("underlined")) {
            String question = sub.subDataForGrammarInUsePackage.question_head + ".........." +
                    sub.subDataForGrammarInUsePackage.question_tail;
            return new SpannableStringBuilder(question);
        } else {
            String corrected = sub.subDataForGrammarInUsePackage.underline;
            String display = sub.subDataForGrammarInUsePackage.question_head + corrected + sub.subDataForGrammarInUsePackage.question_tail;

            SpannableStringBuilder questionContent = TextUtil
                    .makeSectionOfTextUnderline(display, corrected);

            return questionContent;
        }
    }

    /**
     * Copies centers into a new list, so changing the result leaves the data object untouched.
     */
    public static ArrayList<String> getCorrectOptions(Sentence sub) {
        return new ArrayList<>(Arrays.asList(sub.subDataForGrammarInUsePackage.centers));
    }

    public static String getQuestionHint(Sentence sub) {
        return sub.subDataForGrammarInUsePackage.requirement;
    }

    /**
     * Distractors are the cleaned options that match no accepted answer. For options "is;are;be"
     * and centers {"is"} the result is ["are", "be"]. Options are not trimmed, so "is; are" keeps
     * " are" with its space. Null options gives an empty list.
     */
    public static ArrayList<String> getOtherOptions(Sentence sub) {

        ArrayList<String> otherOptions = new ArrayList<>();

        String optionsToChoose = sub.subDataForGrammarInUsePackage.options;
        boolean hasOptions = optionsToChoose != null;
        if (hasOptions) {
            optionsToChoose = customEdit2(optionsToChoose);
            String[] grammarSolutions = optionsToChoose.split(";");

            for (String abc : grammarSolutions) {
                ArrayList<String> centers = new ArrayList<String>(Arrays.asList(sub.subDataForGrammarInUsePackage.centers));
                if (!centers.contains(abc)) {
                    otherOptions.add(abc);
                }
            }
        }

        return otherOptions;
    }

    /**
     * Only the first accepted answer counts in writing mode, even when several were given with
     * '/'.
     */
    public static String getCorrectStringInWritingQuiz(Sentence sub) {
        return sub.subDataForGrammarInUsePackage.centers[0];
    }

    /**
     * Shows the cleaned options as a comma list, so "is;are" becomes "is, are". Without options a
     * fixed prompt is returned.
     */
    public static String getHintInWritingQuiz(Sentence sub) {
        String hint = sub.subDataForGrammarInUsePackage.options;

        if (hint != null) {
            hint = customEdit2(hint).replaceAll(";", ", ");

        }

        if (hint == null) hint = "Fill the blank to fill a correct sentence";
        return hint;
    }

}
