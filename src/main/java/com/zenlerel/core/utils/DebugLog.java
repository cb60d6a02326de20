package com.zenlerel.core.utils;

import android.util.Log;

/**
 * logcat 输出封装。消息中的 "?" 依次由参数替换，多余的参数接在消息后面，
 * 例如 d("keyCode :?; action :?", code, action) 或 i(key, ":", value)。
 */
public class DebugLog {

    private static final String TAG = "DebugLog";

    /**
     * The switch: d and i print only while the tag is loggable at DEBUG
     * ("setprop log.tag.DebugLog DEBUG" on a device).
     */
    public static boolean isDebug() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public static void d(String msg, Object... args) {
        if (isDebug()) {
            Log.d(TAG, format(msg, args));
        }
    }

    public static void i(String msg, Object... args) {
        if (isDebug()) {
            Log.i(TAG, format(msg, args));
        }
    }

    public static void w(String msg, Object... args) {
        Log.w(TAG, format(msg, args));
    }

    public static void e(String msg, Object... args) {
        Log.e(TAG, format(msg, args));
    }

    private static String format(String msg, Object... args) {
        StringBuilder sb = new StringBuilder(String.valueOf(msg));
        int next = 0;
        int from = 0;
        while (args != null && next < args.length && (from = sb.indexOf("?", from)) >= 0) {
            String value = String.valueOf(args[next++]);
            sb.replace(from, from + 1, value);
            from += value.length();
        }
        while (args != null && next < args.length) {
            Object arg = args[next++];
            sb.append(arg instanceof Throwable ? Log.getStackTraceString((Throwable) arg) : String.valueOf(arg));
        }
        return sb.toString();
    }
}
