/*
 * Stores one object of type T as a JSON string under a single preferences key, using Gson in both
 * directions.
 */
package ru.brivinor.auto.service.prefs;

import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * An object kept as JSON under one key. The default is returned while nothing is stored.
 */
public class ObjectPreference<T> {

    private final Class<? extends T> mClazz;
    private final Gson mGson;
    private final SharedPreferences mPreferences;
    private final String mKey;
    private final T mDefaultValue;

    public ObjectPreference(Class<? extends T> clazz, Gson gson, SharedPreferences preferences, String key, T defaultValue) {
        mClazz = clazz;
        mGson = gson;
        mPreferences = preferences;
        mKey = key;
        mDefaultValue = defaultValue;
    }

    /**
     * A missing key returns the same default instance on every call. A stored string is parsed
     * anew, so each read returns a new object.
     */
    public T getObject() {
        String json = mPreferences.getString(mKey, null);
        if (json == null)
            return mDefaultValue;
        return mGson.fromJson(json, mClazz);
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so a
     * getObject right after sees the new value.
     */
    public void setObject(T object) {
        mPreferences.edit().putString(mKey, mGson.toJson(object)).apply();
    }
}
