/*
 * Delivers download status updates to their callbacks on the thread of the Handler passed in. post
 * wraps each DownloadStatus in a runnable and hands it to an Executor that only forwards to
 * handler.post, so callbacks run one at a time on that handler's looper, in the order they were
 * posted. When run, the runnable maps the status code to a single CallBack method, passing length,
 * finished, percent or the exception as needed. A code that matches no case calls nothing.
 */
package com.zenlerel.core.download.impl;

import android.os.Handler;

import com.zenlerel.core.download.CallBack;
import com.zenlerel.core.download.DownloadException;
import com.zenlerel.core.download.architec.DownloadStatus;
import com.zenlerel.core.download.architec.DownloadStatusDelivery;

import java.util.concurrent.Executor;

/**
 * download status delivery implementation
 */
public class DownloadStatusDeliveryImpl implements DownloadStatusDelivery {

    private Executor mDownloadStatusPoster;

    public DownloadStatusDeliveryImpl(final Handler handler) {

        // Adapts the handler to Executor, so post only has to build a runnable and pass it on.
        mDownloadStatusPoster = new Executor() {

            @Override
            public void execute(Runnable command) {
                handler.post(command);
            }
        };
    }

    @Override
    public void post(DownloadStatus status) {
        mDownloadStatusPoster.execute(new DownloadStatusDeliveryRunnable(status));
    }

    /**
     * A Runnable used for delivering download status to a callback
     */
    private static class DownloadStatusDeliveryRunnable implements Runnable {

        private final DownloadStatus mDownloadStatus;
        private final CallBack mCallBack;

        public DownloadStatusDeliveryRunnable(DownloadStatus downloadStatus) {
            mDownloadStatus = downloadStatus;
            // The callback is read when the runnable is created, at post time, and not when it
            // runs on the handler thread.
            mCallBack = mDownloadStatus.getCallBack();
        }

        @Override
        public void run() {
            switch (mDownloadStatus.getStatus()) {
                case DownloadStatus.STATUS_CONNECTING:
                    mCallBack.onConnecting();
                    break;
                case DownloadStatus.STATUS_CONNECTED:
                    // The status's accept-ranges flag is passed as onConnected's isReEntry
                    // argument.
                    mCallBack.onConnected(mDownloadStatus.getLength(), mDownloadStatus.isAcceptRanges());
                    break;
                case DownloadStatus.STATUS_PROGRESS:
                    mCallBack.onProgress(mDownloadStatus.getFinished(), mDownloadStatus.getLength(), mDownloadStatus.getPercent());
                    break;
                case DownloadStatus.STATUS_COMPLETED:
                    mCallBack.onCompleted();
                    break;
                case DownloadStatus.STATUS_PAUSED:
                    mCallBack.onDownloadPaused();
                    break;
                case DownloadStatus.STATUS_CANCELED:
                    mCallBack.onDownloadCanceled();
                    break;
                case DownloadStatus.STATUS_FAILED:
                    // A STATUS_FAILED status must carry a DownloadException, or the cast throws
                    // ClassCastException.
                    mCallBack.onFailed((DownloadException) mDownloadStatus.getException());
                    break;
            }
        }
    }
}
