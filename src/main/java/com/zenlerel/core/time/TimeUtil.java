/*
 * Reads the server clock by sending an HTTP HEAD request and taking the Date header of the
 * response.
 */
package com.zenlerel.core.time;

import com.zenlerel.core.utils.DebugLog;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class TimeUtil {

    private static final int TIMEOUT = 10 * 1000;

    /**
     * The server time (ms) from the Date header of url's answer, or 0 when it can not be had.
     */
    public static long getNetTime(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            // HEAD asks for headers only, so no body is downloaded.
            connection.setRequestMethod("HEAD");
            connection.connect();
            // getDate returns 0 when the answer has no Date header, which is the same value as a
            // failure.
            return connection.getDate();
        } catch (IOException | ClassCastException e) {
            DebugLog.e("get net time fail , url :?; error :?", url, e);
            return 0;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
