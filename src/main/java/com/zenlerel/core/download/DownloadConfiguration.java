package com.zenlerel.core.download;

/**
 * download configuration
 */
public class DownloadConfiguration {

    /**
     * How many downloads may run at once; further ones wait for a free thread.
     */
    private int mMaxThreadNum = 3;
    /**
     * Connections per download. Each download is fetched over one connection, the value the
     * upgrade module asks for.
     */
    private int mThreadNum = 1;

    public int getMaxThreadNum() {
        return mMaxThreadNum;
    }

    public void setMaxThreadNum(int maxThreadNum) {
        mMaxThreadNum = maxThreadNum;
    }

    public int getThreadNum() {
        return mThreadNum;
    }

    public void setThreadNum(int threadNum) {
        mThreadNum = threadNum;
    }
}
