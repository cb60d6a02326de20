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

    /**
     * Every status is posted to the handler, so callbacks run on that handler's thread in the
     * order posted.
     */
    private Executor mDownloadStatusPoster;

    public DownloadStatusDeliveryImpl(final Handler handler) {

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
            // The callback is taken when the status is posted. Length, progress and the exception
            // are read only when run executes on the handler thread.
            mCallBack = mDownloadStatus.getCallBack();
        }

        @Override
        public void run() {
            // Codes with no case here are dropped without a call, and onStarted is never called
            // from this switch.
            switch (mDownloadStatus.getStatus()) {
                case 102:
                    mCallBack.onConnecting();
                    break;
                case 103:
                    mCallBack.onConnected(mDownloadStatus.getLength(), mDownloadStatus.isAcceptRanges());
                    break;
                case 104:
                    mCallBack.onProgress(mDownloadStatus.getFinished(), mDownloadStatus.getLength(), mDownloadStatus.getPercent());
                    break;
                case 105:
                    mCallBack.onCompleted();
                    break;
                case 106:
                    mCallBack.onDownloadPaused();
                    break;
                case 107:
                    mCallBack.onDownloadCanceled();
                    break;
                case 108:
                    // A status with code 108 must carry a DownloadException, or the cast throws
                    // ClassCastException.
                    mCallBack.onFailed((DownloadException) mDownloadStatus.getException());
                    break;
            }
        }
    }
}
