/*
 * Every get call wraps the same preferences file, named ACache, through the application context,
 * so all instances share values and none keeps an activity alive. put writes to disk with apply in
 * the background, but a following getAsString already sees the new value.
 */
package com.cytelio.net;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 按 key 保存字符串，存在应用自己的存储里；没有时返回 null。
 */
public class ACache {

    private final SharedPreferences preferences;

    private ACache(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static ACache get(Context context) {
        return new ACache(context.getApplicationContext().getSharedPreferences("ACache", Context.MODE_PRIVATE));
    }

    public void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String getAsString(String key) {
        return preferences.getString(key, null);
    }
}
