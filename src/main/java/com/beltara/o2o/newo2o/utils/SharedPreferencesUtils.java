/*
 * Persists arbitrary objects as fastjson text in one private preferences file. setObject
 * serializes an object under a key, and getObject parses it back into the requested class.
 */
package com.beltara.o2o.newo2o.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

/**
 * 对象存储：对象以 fastjson 的 JSON 文本存在 "beltara_objects" 里（如 "USER_INFO"）。
 */
public class SharedPreferencesUtils {

    private static final String FILE_NAME = "beltara_objects";
    private SharedPreferences preferences;

    public SharedPreferencesUtils(Context context) {
        preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public void setObject(String key, Object object) {
        // commit writes synchronously on the calling thread, and a second write to the same key
        // replaces the first.
        preferences.edit().putString(key, JSON.toJSONString(object)).commit();
    }

    /**
     * 没存过时返回 null。
     */
    public <T> T getObject(String key, Class<T> clazz) {
        String json = preferences.getString(key, null);
        if (json == null) {
            return null;
        }
        // The class passed in must fit the stored text, since the JSON is parsed directly into it.
        return JSON.parseObject(json, clazz);
    }
}
