/*
 * Android logging helpers that join their arguments into one message under the single tag Logs.
 */
package com.altevel.common.utils;

import android.util.Log;

/**
 * 日志：参数以空格连接成一条消息。
 */
public final class Logs {
    private static final String TAG = "Logs";

    private Logs() {
    }

    public static void d(Object... parts) {
        Log.d(TAG, join(parts));
    }

    public static void i(Object... parts) {
        Log.i(TAG, join(parts));
    }

    public static void w(Object... parts) {
        Log.w(TAG, join(parts));
    }

    public static void e(Object... parts) {
        Log.e(TAG, join(parts));
    }

    private static String join(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            // A separator is added only once text exists, so ("", "x") logs "x" and ("a", 1) logs
            // "a 1". A null part appears as "null".
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(part);
        }
        return sb.toString();
    }
}
