/*
 * Wraps the app's single private SharedPreferences file "star_dream" in a static singleton. init
 * must run before any getInstance call, because the instance is built only there. Reads and writes
 * go straight to the file.
 */
package com.seldevo.stardream.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one SharedPreferences file (keys in SPVariable). The application calls init once, so
 * getInstance() needs no Context.
 */
public class SPUtils {

    private static final String FILE_NAME = "star_dream";

    /**
     * Null until init runs, so an earlier getInstance() returns null.
     */
    private static SPUtils spUtils;

    private final SharedPreferences sharedPreferences;

    private SPUtils(Context context) {
        sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        // Uses the application context so that the singleton never holds on to an activity.
        spUtils = new SPUtils(context.getApplicationContext());
    }

    public static SPUtils getInstance() {
        return spUtils;
    }

    public String getString(String key, String defValue) {
        return sharedPreferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply() writes to disk in the background, but the new value can be read at once.
        sharedPreferences.edit().putString(key, value).apply();
    }

    /**
     * 清除所有数据 (logout)
     */
    public void clearAllItem() {
        // Removes every key in the file, not only the session keys.
        sharedPreferences.edit().clear().apply();
    }
}
