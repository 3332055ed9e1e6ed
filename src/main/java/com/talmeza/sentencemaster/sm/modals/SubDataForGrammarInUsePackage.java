/*
 * Has no constructor, so every field starts null, and correctFullSentences must be created before
 * anything is added to it.
 */
package com.talmeza.sentencemaster.sm.modals;

import java.util.ArrayList;

/**
 * A grammar exercise: its topic and requirement, the question split around the gap and the
 * accepted answers.
 */
public class SubDataForGrammarInUsePackage {
    public String originalQuestionInJson;
    public String mainTopic;
    public String topic;
    public String subTopic;
    public String requirement;
    public String options;
    public String[] centers;
    public ArrayList<String> correctFullSentences;
    public String question;
    /**
     * question_head and question_tail hold the parts of the question before and after the gap.
     */
    public String question_head;
    public String question_tail;
    public String underline;
}
