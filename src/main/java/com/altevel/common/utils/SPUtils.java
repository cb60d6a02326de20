/*
 * Thin wrapper over a private SharedPreferences file named by the caller; each getInstance call
 * builds a new wrapper.
 */
package com.altevel.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 按名称取得的 SharedPreferences（使用 Utils.getApp()）。
 */
public final class SPUtils {
    private final SharedPreferences mSp;

    private SPUtils(String spName) {
        mSp = Utils.getApp().getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance(String spName) {
        return new SPUtils(spName);
    }

    public String getString(String key) {
        // A missing key yields the empty string, not null.
        return mSp.getString(key, "");
    }

    public void put(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background.
        mSp.edit().putString(key, value).apply();
    }
}
