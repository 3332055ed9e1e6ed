/*
 * Small string helpers for quiz and display text: case changes, joining words, splitting text into
 * characters or short blocks, and building and filling underscore placeholders. Every method is
 * static and stateless, and all but getStringLowerCase dereference their argument without a null
 * check.
 */
package com.talmeza.sentencemaster.sm.utils;

import java.util.ArrayList;

public class StringUtils {



    /**
     * An empty string throws StringIndexOutOfBoundsException from substring(0, 1); "hELLO" becomes
     * "Hello".
     */
    public static String getStringWithFirstUpper(String originalString) {
        return originalString.substring(0, 1).toUpperCase() + originalString.substring(1).toLowerCase();
    }


    /**
     * Each element is followed by one space, so the result ends with a trailing space unless the
     * list is empty, which returns "".
     */
    public static String uniteString(ArrayList<String> arrayList) {
        String concatString = "";
        for (int i = 0; i < arrayList.size(); i++) {
            concatString += arrayList.get(i) + " ";
        }

        return concatString;

    }

    public static String getStringLowerCase(String getString) {
        // A null argument yields the literal "error" rather than throwing.
        return getString != null ? getString.toLowerCase() : "error";
    }


    public static String[] splitIntoSingleCharacterArray(String chineseCharacter) {
        // The lookahead matches every position except the start, so "abc" splits into "a", "b",
        // "c"; splitting is per UTF-16 char.
        return chineseCharacter.split("(?!^)");
    }

    /**
     * Trims, then cuts the text into consecutive blocks: length 2 gives blocks of 1, length 3
     * blocks of 2, and longer strings blocks of 3. For example, "abcdefg" gives "abc", "def", "g".
     */
    public static String[] splitIntoBlocks(String str) {
        str = str.trim();
        int len = str.length();
        if (len == 0 || len == 1) {
            return new String[]{str};
        } else {
            final int MaxBlockLength = len == 2 ? 1 : (len == 3 ? 2 : 3);
            int blockLength = 0;
            String newLongString = "";
            ArrayList<String> blockArrayList = new ArrayList<>();
            for (int i = 0; i < str.length(); i++) {
                blockLength += 1;
                char c = str.charAt(i);
                if (blockLength <= MaxBlockLength) {
                    newLongString += c;
                } else {
                    blockArrayList.add(newLongString);
                    newLongString = "";
                    blockLength = 0;
                    newLongString += c;
                    blockLength += 1;
                }
            }
            blockArrayList.add(newLongString); // add the final part
            String[] blockArr = new String[blockArrayList.size()];
            for (int i = 0; i < blockArrayList.size(); i++) {
                blockArr[i] = blockArrayList.get(i);
            }
            return blockArr;
        }
    }


    /**
     * choseCharacter is used as a regex. The result is choseCharacter followed by one underscore
     * per character left after removing its matches: "hello" with "l" gives "l___".
     */
    public static String createASpecialStringUseInSelectCharQuiz(String str, String choseCharacter) {
        String temp = "";
        String newString = str.replaceAll(choseCharacter, "");
        for (int i = 0; i < newString.length(); i++) {
            temp += "_";
        }
        return choseCharacter + temp;
    }

    // Fills each "_" in the question with the next character of the answer, while it lasts
    public static String aFunction(String question, String answer) {
        String result = "";
        // Starting at -1 makes the first underscore take answer index 0, so "a_b_" with "xyz"
        // gives "axby".
        int count = -1;
        for (int i = 0; i < question.length(); i++) {
            String temp = Character.toString(question.charAt(i));
            if (temp.equals("_")) {
                count += 1;
                if (count < answer.length()) {
                    result += Character.toString(answer.charAt(count));
                } else {
                    result += temp;
                }
            } else {
                result += temp;
            }
        }
        return result;
    }

    /**
     * Returns as many underscores as text has chars; empty text gives "".
     */
    public static String replaceABlankText(String text) {
        StringBuilder str = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            str.append("_");
        }
        return str.toString();
    }







}
