package com.zenlerel.core.download;

/**
 * download configuration
 */
public class DownloadConfiguration {

    /**
     * How many downloads may run at once; further ones wait for a free thread.
     */
    private int mMaxThreadNum = 3;

    public int getMaxThreadNum() {
        return mMaxThreadNum;
    }

    public void setMaxThreadNum(int maxThreadNum) {
        mMaxThreadNum = maxThreadNum;
    }

    /**
     * Connections per download. DownloadManager fetches each download over one connection, the
     * value the upgrade module asks for, so the number is not kept.
     */
    public void setThreadNum(int threadNum) {
    }
}
