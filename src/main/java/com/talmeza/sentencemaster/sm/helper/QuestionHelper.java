/*
 * Turns a chosen question kind into one on-screen quiz question and loads the shuffled sentence
 * lists those questions draw from. showQuestion picks a sentence, either the preset one or one
 * from the list at an index from RandUtils, and derives its cleaned text and a group id. It then
 * switches on the kind string and hands prepared arguments to HelperQuestionBuildSentence. Kinds
 * whose options are built asynchronously get them through a callback; when no options arrive, the
 * callback shows a toast and calls showQuestion again with no preset sentence, so another sentence
 * is picked. iniSentencesListForQuestion resolves the kind, maps it to a filter, and loads two
 * separately shuffled sentence lists in sequence for two listeners.
 */
package com.talmeza.sentencemaster.sm.helper;

import android.content.Context;
import android.util.Log;

import com.talmeza.sentencemaster.sm.contents.LanguageHelper;
import com.talmeza.sentencemaster.sm.interfaces.CustomActionListener;
import com.talmeza.sentencemaster.sm.interfaces.CustomAsyncTaskListener;
import com.talmeza.sentencemaster.sm.interfaces.CustomListener;
import com.talmeza.sentencemaster.sm.interfaces.CustomReturnCustomOptionForQuizModalListener;
import com.talmeza.sentencemaster.sm.interfaces.CustomReturnValueListener;
import com.talmeza.sentencemaster.sm.modals.CustomOptionForQuizModal;
import com.talmeza.sentencemaster.sm.modals.Sentence;
import com.talmeza.sentencemaster.sm.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Holds only static helpers and one nested listener interface; it keeps no state of its own, so
 * every value a question needs is passed in or read from MultiAppManager and the given Context.
 */
public class QuestionHelper {

    /**
     * The kind string must match one of the case labels exactly, including spacing and
     * punctuation, or it falls to the default branch, which only acts on kinds containing "Grammar
     * quiz: ". The anonymous callbacks capture the parameters and the chosen sentence, so those
     * must not be reassigned after they are read. The one exception is questionKind, which is
     * copied into separate final locals before each callback uses it.
     */
    public static void showQuestion(
            String questionKind,
            String defaultQuestionKind,
            Context context,
            int currentGroupPosition,
            Sentence presetSentence,
            ArrayList<Sentence> sentencesListForQuestion,
            HelperQuestionBuildSentence questionBuildSentenceHelper,
            CustomActionListener questionActionListener,
            CustomAsyncTaskListener customAsyncTaskListener) {
        // Calls size() on the list before any null check, so a null list fails here even when a
        // preset sentence is given.
        Log.d("questionKind", "showQuestion " + questionKind  + ", sentence's size: " + sentencesListForQuestion.size());

        // The index is drawn on every call, even when a preset sentence makes it unused. It is
        // only applied to the list in the branch below.
        int randIndex = RandUtils.getNextIntForSentenceID(sentencesListForQuestion.size());
        Sentence sentence;

        // A non-null preset sentence wins over the random pick. Each retry from the option
        // callbacks passes null here, so retries always draw from the list.
        if (presetSentence == null) {
            sentence = sentencesListForQuestion.get(randIndex);
        }
        else sentence = presetSentence;

        // The sentence text is trimmed and stripped of bracket characters before LanguageHelper
        // may swap it for one piece of a long sentence. Every kind that uses sentenceContent
        // therefore works on this cleaned text, not on the raw sentence.
        String sentenceContent = LanguageHelper.checkIfASentenceIsTooLongAndCanBePartIntoSmallSentencesThenGetOneOfTheme(context, TextUtil.removeAllBracketChar(sentence.getSentence(context).trim()));

        // Group id passed to the build-sentence and fill-in questions. Apps of series SERIES_4_DP
        // use the caller's group position, and all other series use the sentence's own lessonID.
        int quizGroupID;
        if (MultiAppManager.defineSeriesCode(context) != MultiAppManager.SERIES_4_DP) {
            quizGroupID = sentence.lessonID;
        }
        else {
            quizGroupID = currentGroupPosition;
        }

        // Switching on a null String throws NullPointerException in Java, so a missing kind is
        // replaced by the default kind first.
        if (questionKind == null) questionKind = defaultQuestionKind;

        switch (questionKind) {
            // The random kind builds no question here. It only signals the action listener with
            // true, and the listener decides what to show.
            case "Random quiz kind":
                questionActionListener.action(true);
                break;
            case "Rearrange words to make a correct sentence/phrase":
                // Only these two grammar apps replace the cleaned text with the first stored
                // correct full sentence, so index 0 of correctFullSentences must exist for them.
                if (MultiAppManager.getLanguage().equals("British English Phrases, Sentences & Grammar") || MultiAppManager.getLanguage().equals("British English Phrases, Sentences & Grammar 2")) {
                    sentenceContent = sentence.subDataForGrammarInUsePackage.correctFullSentences.get(0);
                }

                // The final false is the one argument that differs from the "Hear and rearrange"
                // case, which passes true with the same word split.
                questionBuildSentenceHelper.showQuestionBuildSentenceNewSolution(
                        context,
                        "Rearrange words to make a correct sentence/phrase",
                        LanguageHelper.splitStringToArray(context, sentenceContent),
                        sentenceContent,
                        sentence,
                        quizGroupID,
                        sentence.sentenceID,
                        FontUtil.makeSpannableString("Arrange words into a correct sentence"),
                        false);
                break;
            case "Select the correct word/phrase":

                // The prompt is built from the word meaning plus its phrase translation, joined by
                // line breaks, before any options exist, so it is the same whichever options come
                // back.
                String wordMeaning = sentence.subDataInGeneral.wordMeaning;
                String meaningQuestion = "What's the meaning of: \n" + wordMeaning + "\n"
                        + SentenceTranslationHelper.getPhraseTranslation(context, sentence.subDataInGeneral);
                // An anonymous class can only read effectively final locals, and questionKind is
                // reassigned above, so it is copied here for the callback.
                String finalQuestionKind5 = questionKind;

                LanguageHelper.createArrayOfOptionBetter(
                        context,
                        sentence,
                        wordMeaning,
                        sentencesListForQuestion,
                        customAsyncTaskListener,
                        new CustomReturnCustomOptionForQuizModalListener() {
                            @Override
                            public void returnValue(CustomOptionForQuizModal[] options) {
                                // A null array means no usable options were built. Only index 0 of
                                // a non-null array is read, so the array must hold at least one
                                // option.
                                if (options != null) {
                                    ArrayList<CustomOptionForQuizModal> optionsList = new ArrayList<>(Arrays.asList(options));
                                    questionBuildSentenceHelper.showQuestionSelectCorrectOptionInTwoOptions(
                                            finalQuestionKind5,
                                            sentence,
                                            meaningQuestion,
                                            sentence.subDataInGeneral.word,
                                            optionsList.get(0).text,
                                            optionsList.get(0).obj,
                                            "",
                                            false);
                                }
                                else {
                                    // Retry path: it keeps the same kind and list but passes a
                                    // null preset sentence, so a new random sentence is chosen
                                    // through the whole method again.
                                    ToastUtil.toast("New question", false, context);
                                    showQuestion(finalQuestionKind5,
                                            defaultQuestionKind,
                                            context,
                                            currentGroupPosition,
                                            null,
                                            sentencesListForQuestion,
                                            questionBuildSentenceHelper,
                                            questionActionListener,
                                            customAsyncTaskListener);
                                }
                            }
                        });
                break;

            case "Select the correct sentence":

                // The value used to build options defaults to the cleaned sentence, but two
                // phrasal-verb apps use the word or the word meaning instead. Other app languages
                // keep the default.
                String wordWhichCanBeUseInSelectOption = sentenceContent;

                switch (MultiAppManager.getLanguage()) {
                    case "Business English Phrasal Verbs":
                        wordWhichCanBeUseInSelectOption = sentence.subDataInGeneral.word;
                        break;
                    case "english phrasal verbs":
                        wordWhichCanBeUseInSelectOption = sentence.subDataInGeneral.wordMeaning;
                        break;
                }

                String finalQuestionKind = questionKind;
                LanguageHelper.createArrayOfOptionBetter(
                        context,
                        sentence,
                        wordWhichCanBeUseInSelectOption,
                        sentencesListForQuestion,
                        customAsyncTaskListener,
                        new CustomReturnCustomOptionForQuizModalListener() {
                            @Override
                            public void returnValue(CustomOptionForQuizModal[] options) {
                                if (options != null) {
                                    ArrayList<CustomOptionForQuizModal> optionsList = new ArrayList<>(Arrays.asList(options));
                                    // The prompt is the sentence's translation-role text, and the
                                    // content passed after it comes from the sentence's meaning
                                    // getter, not from the option-building value chosen above.
                                    questionBuildSentenceHelper.showQuestionSelectCorrectOptionInTwoOptions(
                                            finalQuestionKind,
                                            sentence,
                                            sentence.getSentenceWhichIsAsATranslationRoleToShow(context),
                                            sentence.getContentToBeUsedInQuizShowingMeaningOrCustomMeaningSelectCorrectOption(context),
                                            optionsList.get(0).text,
                                            optionsList.get(0).obj,
                                            "Select the correct translation",
                                            false);
                                }
                                else {
                                    ToastUtil.toast("New question", false, context);
                                    showQuestion(finalQuestionKind,
                                            defaultQuestionKind,
                                            context,
                                            currentGroupPosition,
                                            null,
                                            sentencesListForQuestion,
                                            questionBuildSentenceHelper,
                                            questionActionListener,
                                            customAsyncTaskListener);
                                }
                            }
                        });

                break;

            case "Select the correct sentence (2)":

                String finalQuestionKind1 = questionKind;
                // Same flow as the previous kind, but options come from
                // createOptionsForSelectTheTargetLanguageOption and the prompt from
                // getBuildInMustHaveNativeScript.
                String finalStringForArrayPassing = sentenceContent;

                LanguageHelper.createOptionsForSelectTheTargetLanguageOption(
                        context,
                        sentence,
                        finalStringForArrayPassing,
                        sentencesListForQuestion,
                        customAsyncTaskListener,
                        new CustomReturnCustomOptionForQuizModalListener() {
                            @Override
                            public void returnValue(CustomOptionForQuizModal[] options) {
                                if (options != null) {
                                    ArrayList<CustomOptionForQuizModal> optionsList = new ArrayList<>(Arrays.asList(options));
                                    questionBuildSentenceHelper.showQuestionSelectCorrectOptionInTwoOptions(
                                            finalQuestionKind1,
                                            sentence,
                                            sentence.getBuildInMustHaveNativeScript(context),
                                            sentence.getContentToBeUsedInQuizShowingMeaningOrCustomMeaningSelectCorrectOption(context),
                                            optionsList.get(0).text,
                                            optionsList.get(0).obj,
                                            "Select the correct translation",
                                            false);
                                }
                                else {
                                    ToastUtil.toast("New question", false, context);
                                    showQuestion(finalQuestionKind1,
                                            defaultQuestionKind,
                                            context,
                                            currentGroupPosition,
                                            null,
                                            sentencesListForQuestion,
                                            questionBuildSentenceHelper,
                                            questionActionListener,
                                            customAsyncTaskListener);
                                }
                            }
                        });
                break;
                
            case "Select the correct sentence's translation":

                String finalQuestionKind2 = questionKind;
                // Options here are built from the sentence's second-language text rather than the
                // cleaned sentence content, and the same getter supplies the content passed to the
                // question.
                String finalParamForCreateOption = sentence.getSentenceWhichIsTheSecondLanguage(context);

                LanguageHelper.createArrayOfOptionEnglishBetter(
                        context,
                        sentence,
                        finalParamForCreateOption,
                        sentencesListForQuestion,
                        customAsyncTaskListener,
                        new CustomReturnCustomOptionForQuizModalListener() {
                            @Override
                            public void returnValue(CustomOptionForQuizModal[] options) {
                                if (options != null) {
                                    ArrayList<CustomOptionForQuizModal> optionsList = new ArrayList<>(Arrays.asList(options));
                                    questionBuildSentenceHelper.showQuestionSelectCorrectOptionInTwoOptions(
                                            finalQuestionKind2,
                                            sentence,
                                            sentence.getSentenceInShowMainSentenceAskSelectCorrectTranslation(context),
                                            sentence.getSentenceWhichIsTheSecondLanguage(context),
                                            optionsList.get(0).text,
                                            optionsList.get(0).obj,
                                            "Select the correct translation",
                                            false);
                                }
                                else {
                                    ToastUtil.toast("New question", false, context);
                                    showQuestion(finalQuestionKind2,
                                            defaultQuestionKind,
                                            context,
                                            currentGroupPosition,
                                            null,
                                            sentencesListForQuestion,
                                            questionBuildSentenceHelper,
                                            questionActionListener,
                                            customAsyncTaskListener);
                                }
                            }
                        });
                break;

            case "Select the correct sentence's translation (2)":

                String finalQuestionKind3 = questionKind;
                // Options come from createOptionsForSelectNativeOption. The content passed with
                // the question is the sentence's script picked by the native-language script kind
                // from LanguageHelper.
                String finalStringForArrayPassing1 = sentence.getSentenceWhichIsTheSecondLanguage(context);
                LanguageHelper.createOptionsForSelectNativeOption(
                        context,
                        sentence,
                        finalStringForArrayPassing1,
                        sentencesListForQuestion,
                        customAsyncTaskListener,
                        new CustomReturnCustomOptionForQuizModalListener() {
                            @Override
                            public void returnValue(CustomOptionForQuizModal[] options) {
                                if (options != null) {
                                    ArrayList<CustomOptionForQuizModal> optionsList = new ArrayList<>(Arrays.asList(options));
                                    questionBuildSentenceHelper.showQuestionSelectCorrectOptionInTwoOptions(
                                            finalQuestionKind3,
                                            sentence,
                                            sentence.getSentenceInShowMainSentenceAskSelectCorrectTranslation(context),
                                            sentence.getSentenceScriptUseInSmartOptionFeatureG2(LanguageHelper.getScriptKindVarG2_NativeLanguage(context)),
                                            optionsList.get(0).text,
                                            optionsList.get(0).obj,
                                            "Select the correct translation",
                                            false);
                                }
                                else {
                                    ToastUtil.toast("New question", false, context);
                                    showQuestion(finalQuestionKind3,
                                            defaultQuestionKind,
                                            context,
                                            currentGroupPosition,
                                            null,
                                            sentencesListForQuestion,
                                            questionBuildSentenceHelper,
                                            questionActionListener,
                                            customAsyncTaskListener);
                                }
                            }
                        });
                break;
            // Same word split as the plain rearrange kind, but without the British English
            // substitution and with true as the last argument.
            case "Hear and rearrange words to make a correct sentence/phrase":
                questionBuildSentenceHelper.showQuestionBuildSentenceNewSolution(
                        context,
                        "Hear and rearrange words to make a correct sentence/phrase",
                        LanguageHelper.splitStringToArray(context, sentenceContent),
                        sentenceContent,
                        sentence,
                        quizGroupID,
                        sentence.sentenceID,
                        FontUtil.makeSpannableString("Listen the audio and arrange words \ninto a correct sentence"),
                        true);
                break;
            case "Select the correct preposition":
                // Each fill-in kind below splits the sentence on single spaces. It passes two
                // lists from ContentHelper, the matching words in the sentence and those words
                // plus others, and differs only in the word class looked up and the instruction
                // text.
                questionBuildSentenceHelper.showQuestionFillInPrepArticleBlahBlahNew(
                        context,
                        questionKind,
                        sentenceContent.split(" "),
                        ContentHelper.getPrepositionArrayInSentence(context, sentenceContent),
                        ContentHelper.getPrepositionArrayInSentencePlusSomeOther(context, sentenceContent),
                        sentenceContent,
                        sentence,
                        quizGroupID,
                        sentence.sentenceID,
                        FontUtil.makeSpannableString("Select the correct preposition"));
                break;

            case "Select the proper adjective":
                questionBuildSentenceHelper.showQuestionFillInPrepArticleBlahBlahNew(
                        context,
                        questionKind,
                        sentenceContent.split(" "),
                        ContentHelper.getAdjArrayInSentence(context, sentenceContent),
                        ContentHelper.getAdjArrayInSentencePlusSomeOther(context, sentenceContent),
                        sentenceContent,
                        sentence,
                        quizGroupID,
                        sentence.sentenceID,
                        FontUtil.makeSpannableString("Select the correct adjective"));
                break;

            case "Select the proper verb":
                questionBuildSentenceHelper.showQuestionFillInPrepArticleBlahBlahNew(
                        context,
                        questionKind,
                        sentenceContent.split(" "),
                        ContentHelper.getVerbArrayInSentence(context, sentenceContent),
                        ContentHelper.getVerbArrayInSentencePlusSomeOther(context, sentenceContent),
                        sentenceContent,
                        sentence,
                        quizGroupID,
                        sentence.sentenceID,
                        FontUtil.makeSpannableString("Select the correct verb"));
                break;

            case "Select the proper adverb":
                questionBuildSentenceHelper.showQuestionFillInPrepArticleBlahBlahNew(
                        context,
                        questionKind,
                        sentenceContent.split(" "),
                        ContentHelper.getAdverbArrayInSentence(context, sentenceContent),
                        ContentHelper.getAdverbArrayInSentencePlusSomeOther(context, sentenceContent),
                        sentenceContent,
                        sentence,
                        quizGroupID,
                        sentence.sentenceID,
                        FontUtil.makeSpannableString("Select the correct adverb"));
                break;

            case "Select the proper noun":
                questionBuildSentenceHelper.showQuestionFillInPrepArticleBlahBlahNew(
                        context,
                        questionKind,
                        sentenceContent.split(" "),
                        ContentHelper.getNounArrayInSentence(context, sentenceContent),
                        ContentHelper.getNounArrayInSentencePlusSomeOther(context, sentenceContent),
                        sentenceContent,
                        sentence,
                        quizGroupID,
                        sentence.sentenceID,
                        FontUtil.makeSpannableString("Select the correct noun"));
                break;
            case "Select the correct modal verb":
                questionBuildSentenceHelper.showQuestionFillInPrepArticleBlahBlahNew(
                        context,
                        questionKind,
                        sentenceContent.split(" "),
                        ContentHelper.getModalVerbArrayInSentence(context, sentenceContent),
                        ContentHelper.getModalVerbArrayInSentencePlusSomeOther(context, sentenceContent),
                        sentenceContent,
                        sentence,
                        quizGroupID,
                        sentence.sentenceID,
                        FontUtil.makeSpannableString("Select the correct modal verb"));
                break;
            case "Select the correct 'be' verb":
                questionBuildSentenceHelper.showQuestionFillInPrepArticleBlahBlahNew(
                        context,
                        questionKind,
                        sentenceContent.split(" "),
                        ContentHelper.getToBeVerbArrayInSentence(context, sentenceContent),
                        ContentHelper.getToBeVerbArrayInSentencePlusSomeOther(context, sentenceContent),
                        sentenceContent,
                        sentence,
                        quizGroupID,
                        sentence.sentenceID,
                        FontUtil.makeSpannableString("Select the correct 'be' verb"));
                break;
            case "Select the correct article":
                questionBuildSentenceHelper.showQuestionFillInPrepArticleBlahBlahNew(
                        context,
                        questionKind,
                        sentenceContent.split(" "),
                        ContentHelper.getArticleArrayInSentence(context, sentenceContent),
                        ContentHelper.getArticleArrayInSentencePlusSomeOther(context, sentenceContent),
                        sentenceContent,
                        sentence,
                        quizGroupID,
                        sentence.sentenceID,
                        FontUtil.makeSpannableString("Select the correct articles"));
                break;
            case "Grammar Quiz: Random topic":
                // Both this label and the default branch's "Grammar quiz: " check end in the same
                // grammar question. The contains check is case-sensitive, so this capital-Q kind
                // is matched only by this explicit case.
                questionBuildSentenceHelper.showQuestionSpecificGrammarInUse(sentence);
                break;

            case "Select the correct word":
                String finalStringForPassing = sentenceContent;
                String finalQuestionKind4 = questionKind;
                // Options are built from the phrase as it appears in the sentence, and the
                // callback returns plain strings rather than option objects.
                LanguageHelper.createArrayOfOptionBetter2(
                        context,
                        sentence,
                        sentence.subDataInGeneral.phraseAppearedInSentence,
                        sentencesListForQuestion,
                        customAsyncTaskListener,
                        new CustomReturnValueListener() {
                            @Override
                            public void returnValue(String[] optionsArray) {
                                if (optionsArray != null) {
                                    String sentenceStage1 = sentence.subDataInGeneral.phraseAppearedInSentence.replaceAll(" ", "-");
                                    // replace matches the phrase as plain text, so characters such
                                    // as "." or "(" in the phrase are matched as themselves.
                                    String sentenceStage2 = finalStringForPassing.replace(sentence.subDataInGeneral.phraseAppearedInSentence, sentenceStage1);

                                    questionBuildSentenceHelper.showQuestionSelectLearningWordQuiz(
                                            context,
                                            finalQuestionKind4,
                                            LanguageHelper.splitStringToArray(context, sentenceStage2),
                                            new String[]{sentenceStage1},
                                            optionsArray,
                                            finalStringForPassing,
                                            sentence,
                                            quizGroupID,
                                            sentence.sentenceID,
                                            FontUtil.makeSpannableString("Select the correct option"));
                                }
                                else {
                                    ToastUtil.toast("New question", false, context);
                                    showQuestion(finalQuestionKind4,
                                            defaultQuestionKind,
                                            context,
                                            currentGroupPosition,
                                            null,
                                            sentencesListForQuestion,
                                            questionBuildSentenceHelper,
                                            questionActionListener,
                                            customAsyncTaskListener);
                                }
                            }
                        }
                );
                break;
            case "Select the characters to build correct word/phrase":
                // Number of leading characters to drop from the word to be built. It stays 0
                // unless the word is longer than 4 characters, and then takes the value returned
                // by randInt(0, 1).
                int randNum = 0;

                if (sentence.subDataInGeneral.word.length() > 4) {
                    randNum = RandUtils.randInt(0, 1);
                }

                String stringToBeShowAsQuestion = sentence.getWordWillBeUsedInSelectCharToFillInSentenceQuiz().stringToBeSplited;
                // substring(randNum) drops the first randNum characters, so with 1, "apple"
                // becomes "pple". The length test above reads subDataInGeneral.word, but this cut
                // applies to stringToBeSplited.
                String shortenedStringToBeShowAsQuestion = stringToBeShowAsQuestion.substring(randNum);

                String showDashCommonApp = null;

                // The irregular verb app blanks out the first matching form and keeps the whole word
                if (MultiAppManager.getLanguage().equals("English Irregular Verb Master")) {
                    int countDashRS = 0;

                    for (String phrase : sentence.sentenceContent.split("-")) {
                        // The counter stops a second matching part from also being blanked when a
                        // form repeats, as in "read - read - read".
                        if (phrase.trim().equals(stringToBeShowAsQuestion) && countDashRS < 1) {
                            countDashRS++;
                            phrase = StringUtils.replaceABlankText(stringToBeShowAsQuestion);
                        }

                        if (showDashCommonApp == null) {
                            showDashCommonApp = phrase;
                        }
                        else showDashCommonApp = showDashCommonApp + " - " + phrase;
                    }
                }
                else stringToBeShowAsQuestion = shortenedStringToBeShowAsQuestion;

                questionBuildSentenceHelper.showQuestionSelectCharToBuildWordOrPhrase(
                        context,
                        questionKind,
                        stringToBeShowAsQuestion,
                        LanguageHelper.splitASentenceBasedOnAWordWhichTheSentenceContainedUseInSelectCharToFillInSentenceQuiz(sentence, stringToBeShowAsQuestion),
                        showDashCommonApp,
                        sentence.subDataInGeneral.wordMeaning != null ?
                                "*Hint: " + sentence.subDataInGeneral.wordMeaning.replace(sentence.subDataInGeneral.word, "____") : "",
                        sentence,
                        getTranslationSentenceWorkAsAHintInQuiz(context, sentence)
                );
                break;
            case "Drag the characters to build correct word/phrase":

                // Same cut as the select-characters kind, but without the irregular-verb branch.
                // The whole sentence content is passed as the text, and sentenceContent3 serves as
                // the hint.
                int randNum1 = 0;

                if (sentence.subDataInGeneral.word.length() > 4) {
                    randNum1 = RandUtils.randInt(0, 1);
                }

                String stringToBeShowAsQuestion1 = sentence.getWordWillBeUsedInSelectCharToFillInSentenceQuiz().stringToBeSplited.substring(randNum1);

                questionBuildSentenceHelper.showQuestionDragCharToBuildWordOrPhrase(
                        context,
                        questionKind,
                        sentence.sentenceContent,
                        LanguageHelper.splitASentenceBasedOnAWordWhichTheSentenceContainedUseInSelectCharToFillInSentenceQuiz(sentence, stringToBeShowAsQuestion1),
                        "Hint: " + sentence.sentenceContent3,
                        sentence);
                break;
            case "Draw the Hanzi":

                // The trimmed string is used only to split the sentence. The character to draw is
                // the full word from subDataInGeneral.
                int randNum2 = 0;

                if (sentence.subDataInGeneral.word.length() > 4) {
                    randNum2 = RandUtils.randInt(0, 1);
                }

                String stringToBeShowAsQuestion2 = sentence.getWordWillBeUsedInSelectCharToFillInSentenceQuiz().stringToBeSplited.substring(randNum2);

                questionBuildSentenceHelper.showQuestionDrawHanzi(
                        context,
                        questionKind,
                        sentence.subDataInGeneral.word,
                        LanguageHelper.splitASentenceBasedOnAWordWhichTheSentenceContainedUseInSelectCharToFillInSentenceQuiz(sentence, stringToBeShowAsQuestion2),
                        sentence.sentenceContent + "<br>" + sentence.getSentenceWhichIsAsATranslationRoleToShow(context).replaceAll("\n", "<br>") + "<br>" + sentence.subDataInGeneral.word + ": " + sentence.subDataInGeneral.wordMeaning,
                        sentence);

                break;

            default:
                // Kinds that match no label and do not contain "Grammar quiz: " show nothing and
                // signal no listener.
                if (questionKind != null) {
                    if (questionKind.contains("Grammar quiz: ")) {
                        questionBuildSentenceHelper.showQuestionSpecificGrammarInUse(sentence);
                    }
                }

                break;
        }

        Log.d("abcds", "actionShowQuestion 2");
    }

    /**
     * Returns an empty hint when the user's selected native language is the same as the app's
     * content language, since a translation would only repeat the sentence. Every other pairing,
     * and every app not listed, falls through to a translation of sentenceContent.
     */
    static String getTranslationSentenceWorkAsAHintInQuiz(Context context, Sentence sentence) {
        TraceToUnderstandCodeHelper.pinThis("phrase translation feature: Place to add more language");
        switch (MultiAppManager.getLanguage()) {
            case "french 5000 words":
                if (SentenceTranslationHelper.getSelectedNativeLanguage(context).equals("french")) {
                    return "";
                }

                break;
            case "spanish 5000 words":
                if (SentenceTranslationHelper.getSelectedNativeLanguage(context).equals("spanish")) {
                    return "";
                }

                break;
            case "german 4000 words":
            // Both German apps share one check, as the three English apps do below. They return an
            // empty hint only when the native language is "german".
            case "German Essential Words 1":
                if (SentenceTranslationHelper.getSelectedNativeLanguage(context).equals("german")) {
                    return "";
                }

                break;
            case "English Essential Words for IELTS/TOEIC":
            case "English Essential Words for IELTS":
            case "english phrasal verbs":
                if (SentenceTranslationHelper.getSelectedNativeLanguage(context).equals("english")) {
                    return "";
                }

                break;
            case "Business English Phrasal Verbs":
                if (SentenceTranslationHelper.getSelectedNativeLanguage(context).equals("english")) {
                    return "";
                }

                break;
            case "English Common Word Master":
                if (SentenceTranslationHelper.getSelectedNativeLanguage(context).equals("english")) {
                    return "";
                }

                break;
            case "Japanese 5000 Daily Sentences and Phrases":
                if (SentenceTranslationHelper.getSelectedNativeLanguage(context).equals("japanese")) {
                    return "";
                }

                break;
        }

        // Reached either through a break or because the app is not listed; the third argument is
        // always null from this method.
        return SentenceTranslationHelper.getSentenceTranslation(context, sentence.sentenceContent, null);
    }

    /**
     * Receives the resolved question kind, which is the saved kind when the caller passed none,
     * before any sentences are loaded.
     */
    public interface QuestionHelperListener {
        void takeAction(String questionKind);
    }

    /**
     * Both loads use the same filter and group, and the second starts only after the first result
     * has been delivered. The two listeners therefore get separately loaded lists in separate
     * shuffled orders, and customListener1 always fires before customListener2. Either listener
     * may be null.
     */
    public static void iniSentencesListForQuestion(
            Context context,
            String group,
            String questionKind,
            QuestionHelperListener questionHelperListener,
            CustomListener customListener1,
            CustomListener customListener2) {

        if (questionKind == null) {
            // A null kind falls back to the saved kind, and that resolved value drives both the
            // listener call and the filter below.
            questionKind = QuestionKindHelper.getSavedQuestionKind(context);
        }

        if (questionHelperListener != null) questionHelperListener.takeAction(questionKind);

        String currentQuestionKindFilter = QuestionKindHelper.getFilterEnumByQuestionKind(questionKind);

        ContentHelper.getSentencesInBackground(
                context,
                currentQuestionKindFilter,
                group,
                new CustomListener() {
                    @Override
                    public void takeAction(List<Sentence> sentencesListFirst100) {
                        // Collections.shuffle reorders the delivered list in place, so
                        // customListener1 gets it already shuffled.
                        Collections.shuffle(sentencesListFirst100);

                        if (customListener1 != null) {
                            customListener1.takeAction(sentencesListFirst100);
                        }

                        // Load a second shuffled list for the second listener
                        ContentHelper.getSentencesInBackground(
                                context,
                                currentQuestionKindFilter,
                                group,
                                new CustomListener() {
                                    @Override
                                    public void takeAction(List<Sentence> sentenceList) {
                                        Collections.shuffle(sentenceList);

                                        // Exceptions from the second listener are caught and
                                        // printed, while exceptions from the first listener
                                        // propagate out of its callback.
                                        try {
                                            if (customListener2 != null) customListener2.takeAction(sentenceList);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                },
                                null
                        );
                    }
                },
                LanguageHelper.sentenceLimit()
        );
    }

    /**
     * Returns true for any string that lacks the "##group" marker, and false as soon as the marker
     * appears anywhere in it.
     */
    private static boolean checkIfNeedContinueToLoadData(String str) {
        return !str.contains("##group");
    }

    /**
     * The answer counts as correct only when both strings match after trimming and ignoring case;
     * "Hello " against "hello" gives true. The similarity percentage only feeds the log line and
     * never changes the result. Either argument being null throws on trim().
     */
    static boolean actionCompareStringToCheckAnswer(String stringInTextView, String stringForCompare) {
        int resultFindMatched = LockMatch.similarityPercent(stringInTextView, stringForCompare);
        boolean rs = stringInTextView.trim().equalsIgnoreCase(stringForCompare.trim());
        Log.d("actionCheck", stringInTextView + ", " + stringForCompare + ", " + resultFindMatched + ", " + rs);
        return rs;
    }
}
