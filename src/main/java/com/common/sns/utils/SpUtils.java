/*
 * Wraps the private "sp_data" SharedPreferences file in a singleton that init must create; until
 * then getInstance returns null.
 */
package com.common.sns.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored values in SharedPreferences; App calls init first.
 */
public class SpUtils {
    /**
     * Replaced on each init call.
     */
    private static SpUtils instance;
    private final SharedPreferences preferences;

    private SpUtils(Context context) {
        preferences = context.getSharedPreferences("sp_data", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        // The application context is kept so the static instance holds no activity.
        instance = new SpUtils(context.getApplicationContext());
    }

    public static SpUtils getInstance() {
        return instance;
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply writes to disk in the background and returns at once.
        preferences.edit().putString(key, value).apply();
    }
}
