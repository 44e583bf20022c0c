package com.prilanor.rocketagentapp.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * The app's stored values, in the SharedPreferences named Constants.SHARED_PREF_NAME. Objects are
 * kept as JSON.
 */
public class Util {

    private final SharedPreferences prefs;
    private final Gson gson = new Gson();

    private Util(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(Constants.SHARED_PREF_NAME, Context.MODE_PRIVATE);
    }

    public static Util getInstance(Context context) {
        return new Util(context);
    }

    /**
     * The stored text, or null when nothing is stored under key.
     */
    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    /**
     * The object stored under key, rebuilt as the TypeToken's type, or null when nothing is
     * stored.
     */
    public Object pickGsonObject(String key, TypeToken<?> typeToken) {
        String json = prefs.getString(key, null);
        return json == null ? null : gson.fromJson(json, typeToken.getType());
    }

    public void putGsonObject(String key, Object object, TypeToken<?> typeToken) {
        putString(key, gson.toJson(object, typeToken.getType()));
    }

    public void removePrefs(String key) {
        prefs.edit().remove(key).commit();
    }
}
