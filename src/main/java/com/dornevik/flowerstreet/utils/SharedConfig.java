/*
 * Wraps the private "config" preferences file with a boolean get and put. Each getInstance call
 * builds a new wrapper over the application context, and putBoolean writes synchronously through
 * commit.
 */
package com.dornevik.flowerstreet.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 配置文件 "config"
 */
public class SharedConfig {
    private final SharedPreferences preferences;

    private SharedConfig(Context context) {
        preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static SharedConfig getInstance(Context context) {
        return new SharedConfig(context.getApplicationContext());
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).commit();
    }
}
