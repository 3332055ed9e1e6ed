package com.talmeza.sentencemaster.sm.helper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores lists of strings (bookmarks, tags, dates) as JSON arrays in preferences.
 */
public class JsonUtil {

    /**
     * Null, "" or blank text (nothing saved yet) gives an empty list.
     */
    public static ArrayList<String> parseJsonStringToList(String json) {
        if (json == null || json.trim().isEmpty()) {
            return new ArrayList<>();
        }
        ArrayList<String> list = new Gson().fromJson(json, new TypeToken<ArrayList<String>>() {
        }.getType());
        return list != null ? list : new ArrayList<String>();
    }

    public static String createJsonFromListString(List<String> list) {
        return new Gson().toJson(list);
    }
}
