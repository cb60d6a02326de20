/*
 * Checked exception for a failed download that keeps an int code beside its message. The message
 * also goes to the superclass, and toString prints the code and the message together.
 */
package com.zenlerel.core.download;

/**
 * download failure, with a code and a message
 */
public class DownloadException extends Exception {

    private final int mErrorCode;
    private final String mErrorMessage;

    public DownloadException(int errorCode, String errorMessage) {
        super(errorMessage);
        mErrorCode = errorCode;
        mErrorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    @Override
    public String toString() {
        return "DownloadException{" + mErrorCode + ", " + mErrorMessage + '}';
    }
}
