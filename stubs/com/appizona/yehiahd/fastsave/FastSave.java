package com.appizona.yehiahd.fastsave;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Small replacement written for this project (the FastSave library is not served): keeps lists of
 * objects as JSON (Gson) in SharedPreferences. init(context) must be called once before
 * getInstance(); the app's Application class does it.
 */
public class FastSave {
    private static FastSave instance;
    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    private FastSave(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("fast save", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        instance = new FastSave(context);
    }

    public static FastSave getInstance() {
        if (instance == null) {
            throw new IllegalStateException("FastSave.init(context) has not been called");
        }
        return instance;
    }

    public <T> void saveObjectsList(String key, List<T> objects) {
        preferences.edit().putString(key, gson.toJson(objects)).apply();
    }

    /**
     * Returns null when nothing is stored under the key.
     */
    public <T> List<T> getObjectsList(String key, Class<T> classOfT) {
        String json = preferences.getString(key, null);
        if (json == null) {
            return null;
        }
        return gson.fromJson(json, TypeToken.getParameterized(List.class, classOfT).getType());
    }
}
