/*
 * Declares the listener for download events: start, connecting, connected with total size,
 * progress, pause, cancel, completion and failure.
 */
package com.zenlerel.core.download;

/**
 * download interface for callback
 */
public interface CallBack {

    void onStarted();

    void onConnecting();

    /**
     * DownloadStatusDeliveryImpl fills isReEntry with the status's isAcceptRanges value.
     */
    void onConnected(long total, boolean isReEntry);

    void onProgress(long finished, long total, int percent);

    void onDownloadPaused();

    void onDownloadCanceled();

    void onCompleted();

    void onFailed(DownloadException e);
}
