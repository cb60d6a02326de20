/*
 * Reads and writes strings in one shared private preferences file, sp_common, through a new
 * wrapper per newInstance call.
 */
package com.altevel.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用公共的 SharedPreferences。
 */
public final class SharedPreferenceUtils {
    private static final String SP_NAME = "sp_common";
    private final SharedPreferences mSp;

    private SharedPreferenceUtils(Context context) {
        mSp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferenceUtils newInstance(Context context) {
        return new SharedPreferenceUtils(context);
    }

    public String getString(String key, String defValue) {
        // defValue is returned when the key is absent.
        return mSp.getString(key, defValue);
    }

    public void saveString(String key, String value) {
        // apply updates the in-memory values at once and persists asynchronously.
        mSp.edit().putString(key, value).apply();
    }
}
