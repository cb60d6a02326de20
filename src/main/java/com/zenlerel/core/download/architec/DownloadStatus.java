/*
 * Value object carrying one status code, the callback it is meant for, and optional progress,
 * range-support flag and exception. DownloadManager builds a new one for each event, and each
 * setter returns this for chaining.
 */
package com.zenlerel.core.download.architec;

import com.zenlerel.core.download.CallBack;

/**
 * One status of a download, made for each delivery.
 */
public class DownloadStatus {

    /**
     * 101 to 104 are consecutive, and DownloadManager.isRunning treats that range as running; end
     * states sit above it.
     */
    public static final int STATUS_STARTED = 101;
    public static final int STATUS_CONNECTING = 102;
    public static final int STATUS_CONNECTED = 103;
    public static final int STATUS_PROGRESS = 104;
    public static final int STATUS_COMPLETED = 105;
    public static final int STATUS_PAUSED = 106;
    public static final int STATUS_CANCELED = 107;
    public static final int STATUS_FAILED = 108;

    private final int mStatus;
    private final CallBack mCallBack;
    private long mLength;
    private long mFinished;
    private int mPercent;
    private boolean isAcceptRanges;
    /**
     * Stays null unless setException was called, which DownloadManager does only for FAILED.
     */
    private Exception mException;

    public DownloadStatus(int status, CallBack callBack) {
        mStatus = status;
        mCallBack = callBack;
    }

    /**
     * percent is taken as given and not derived from finished and length.
     */
    public DownloadStatus setProgress(long finished, long length, int percent) {
        mFinished = finished;
        mLength = length;
        mPercent = percent;
        return this;
    }

    public DownloadStatus setAcceptRanges(boolean acceptRanges) {
        isAcceptRanges = acceptRanges;
        return this;
    }

    public DownloadStatus setException(Exception exception) {
        mException = exception;
        return this;
    }

    public int getStatus() {
        return mStatus;
    }

    public CallBack getCallBack() {
        return mCallBack;
    }

    public long getLength() {
        return mLength;
    }

    public boolean isAcceptRanges() {
        return isAcceptRanges;
    }

    public long getFinished() {
        return mFinished;
    }

    public int getPercent() {
        return mPercent;
    }

    public Exception getException() {
        return mException;
    }
}
