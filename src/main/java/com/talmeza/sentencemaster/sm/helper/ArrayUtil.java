/*
 * Static conversion helpers between lists and arrays of ints, strings, sentences and words, plus
 * filtering and concatenation of string arrays. Every method builds and returns a new collection.
 */
package com.talmeza.sentencemaster.sm.helper;

import com.talmeza.sentencemaster.sm.modals.Sentence;
import com.talmeza.sentencemaster.sm.modals.Word;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class ArrayUtil {

    /**
     * Boxes each int in order; an empty array gives an empty list.
     */
    public static ArrayList<Integer> arrayToList(int[] array) {
        ArrayList<Integer> list = new ArrayList<>();
        for (int value : array) {
            list.add(value);
        }
        return list;
    }

    public static Sentence[] sentencesListAsArray(ArrayList<Sentence> list) {
        Sentence[] sentences = new Sentence[list.size()];
        for (int i = 0; i < list.size(); i++) {
            sentences[i] = list.get(i);
        }
        return sentences;
    }

    public static Word[] wordListAsArray(ArrayList<Word> list) {
        Word[] words = new Word[list.size()];
        for (int i = 0; i < list.size(); i++) {
            words[i] = list.get(i);
        }
        return words;
    }

    public static String[] listAsArray(ArrayList<String> list) {
        String[] array = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            array[i] = list.get(i);
        }
        return array;
    }

    public static ArrayList<String> arrayAsList(String[] array) {
        return new ArrayList<>(Arrays.asList(array));
    }

    /**
     * Drops only zero-length strings: {"a", "", " "} becomes {"a", " "}.
     */
    public static String[] removeEmptyCharButKeepTheBlank(String[] array) {
        ArrayList<String> rawWord = new ArrayList<>();
        for (String item : arrayAsList(array)) {
            if (!item.isEmpty()) {
                rawWord.add(item);
            }
        }
        return listAsArray(rawWord);
    }

    /**
     * Also drops strings that are whitespace after trimming: {"a", "", " "} becomes {"a"}.
     */
    public static String[] removeEmptyCharIncludingBlank(String[] array) {
        ArrayList<String> rawWord = new ArrayList<>();
        for (String item : arrayAsList(array)) {
            if (!item.trim().isEmpty()) {
                rawWord.add(item);
            }
        }
        return listAsArray(rawWord);
    }

    public static String createStringFromArray(String[] array) {
        String tmp = "";
        for (String s : array) {
            tmp += s;
        }
        return tmp;
    }

    /**
     * Keys each sentence by tempSentenceIDForUse; when two sentences share a key, the later one in
     * the array replaces the earlier.
     */
    public static HashMap<Integer, Sentence> transferToMap(Sentence[] sentences) {
        HashMap<Integer, Sentence> raw = new HashMap<>();
        for (Sentence sentence : sentences) {
            raw.put(sentence.tempSentenceIDForUse, sentence);
        }
        return raw;
    }

    /**
     * Skips items equal to the given string and runs every kept item through
     * TextUtil.removeSubCharacter.
     */
    public static ArrayList<String> removeAll(List<String> listA, String stringToBeRemoved) {
        ArrayList<String> result = new ArrayList<>();
        for (String item : listA) {
            if (!item.equals(stringToBeRemoved)) {
                result.add(TextUtil.removeSubCharacter(item));
            }
        }
        return result;
    }

    /**
     * Result holds all of a first, then the list items in order, e.g. {"x"} plus ["y","z"] gives
     * {"x","y","z"}.
     */
    public static String[] combine(String[] a, ArrayList<String> stringsB) {
        String[] c = new String[a.length + stringsB.size()];
        List<String> rawList = new ArrayList<>(Arrays.asList(a));
        rawList.addAll(stringsB);
        for (int i = 0; i < rawList.size(); i++) {
            c[i] = rawList.get(i);
        }
        return c;
    }

    public static String[] combine(String[] a, String[] b) {
        String[] c = new String[a.length + b.length];
        List<String> rawList = new ArrayList<>(Arrays.asList(a));
        rawList.addAll(Arrays.asList(b));
        for (int i = 0; i < rawList.size(); i++) {
            c[i] = rawList.get(i);
        }
        return c;
    }
}
