/*
 * Reads the active network from ConnectivityManager to tell whether a connection is up and which
 * type it is; a null context or missing service counts as no network.
 */
package com.zenlerel.core.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具
 */
public class NetworkUtils {

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvaliable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // An active network that is not yet connected counts as unavailable.
        return info != null && info.isConnected();
    }

    /**
     * The ConnectivityManager type of the active network (TYPE_WIFI is 1), or -1 without one.
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info == null ? -1 : info.getType();
    }
}
