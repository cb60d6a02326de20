package com.zenlerel.core.download;

import java.io.File;

/**
 * The state of one tagged download, kept by DownloadManager while it is known.
 */
public class DownloadInfo {

    final String mTag;
    final DownloadRequest mRequest;
    final CallBack mCallBack;
    volatile long mFinished;
    volatile long mLength;
    volatile int mStatus;
    volatile boolean isCanceled;

    DownloadInfo(String tag, DownloadRequest request, CallBack callBack) {
        mTag = tag;
        mRequest = request;
        mCallBack = callBack;
    }

    File getFile() {
        return new File(mRequest.getFolder(), String.valueOf(mRequest.getTitle()));
    }

    /**
     * 0 to 100; 0 while the length is unknown.
     */
    public int getProgress() {
        return mLength > 0 ? (int) (mFinished * 100 / mLength) : 0;
    }
}
