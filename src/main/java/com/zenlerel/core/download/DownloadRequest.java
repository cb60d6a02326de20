/*
 * Describes one download: source uri, target folder, title, description, whether it is scannable,
 * and an expected md5 and length used to check whether a file is the same. Instances are made only
 * through the nested Builder, which collects values through chained setters and passes them all to
 * the private constructor in build. Fields are set once there and are only read through getters
 * afterwards. build replaces a missing md5 with NO_MD5, so getMd5 on a built request is never null
 * or empty.
 */
package com.zenlerel.core.download;

import android.text.TextUtils;

import java.io.File;

/**
 * download request
 */
public class DownloadRequest {

    /**
     * Marker stored as the md5 when the builder got none, for example setMd5("") or no setMd5 call
     * at all.
     */
    public static final String NO_MD5 = "no_md5_sign";

    private String mUri;
    private File mFolder;
    private CharSequence mTitle;
    private CharSequence mDescription;

    //show downloaded file in downloads app
    private boolean mScannable;
    //download file md5 to check file is same
    private String mMd5;
    //download file length to check file is same
    private long mFileLength;

    private DownloadRequest() {

    }

    /**
     * md5 and length come right after uri here, unlike the field order; build passes its arguments
     * in this order.
     */
    private DownloadRequest(String uri, String md5, long fileLength, File folder, CharSequence title, CharSequence description, boolean scannable) {
        this.mUri = uri;
        this.mFolder = folder;
        this.mMd5 = md5;
        this.mFileLength = fileLength;
        this.mTitle = title;
        this.mDescription = description;
        this.mScannable = scannable;
    }

    public String getUri() {
        return mUri;
    }

    public File getFolder() {
        return mFolder;
    }

    public CharSequence getTitle() {
        return mTitle;
    }

    public CharSequence getDescription() {
        return mDescription;
    }

    public boolean isScannable() {
        return mScannable;
    }

    public String getMd5() {
        return mMd5;
    }

    /**
     * Returns 0 when the builder never set a length, the long default.
     */
    public long getFileLength() {
        return mFileLength;
    }

    @Override
    public String toString() {
        return "DownloadRequest{" +
                "mUri='" + mUri + '\'' +
                ", mFolder=" + mFolder +
                ", mMd5='" + mMd5 +'\'' +
                ", mFileLength=" + mFileLength +
                ", mTitle=" + mTitle +
                ", mDescription=" + mDescription +
                ", mScannable=" + mScannable +
                '}';
    }

    /**
     * Each setter stores its value and returns the same builder for chaining; unset fields stay
     * null, false or 0.
     */
    public static class Builder {
        private String mUri;
        private File mFolder;
        private CharSequence mTitle;
        private String mMd5;
        private long mFileLength;
        private CharSequence mDescription;
        private boolean mScannable;

        public Builder() {

        }

        public Builder setUri(String uri) {
            mUri = uri;
            return this;
        }

        public Builder setFolder(File folder) {
            mFolder = folder;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder setDescription(CharSequence description) {
            mDescription = description;
            return this;
        }

        public Builder setScannable(boolean scannable) {
            mScannable = scannable;
            return this;
        }

        public Builder setMd5(String md5){
            mMd5 = md5;
            return this;
        }

        public Builder setFileLength(long fileLength){
            mFileLength = fileLength;
            return this;
        }

        public DownloadRequest build() {
            //when use md5, should not be empty
            mMd5 = TextUtils.isEmpty(mMd5) ? NO_MD5 : mMd5;
            return new DownloadRequest(mUri, mMd5, mFileLength, mFolder, mTitle, mDescription, mScannable);
        }
    }
}
