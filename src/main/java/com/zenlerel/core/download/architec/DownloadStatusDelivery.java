package com.zenlerel.core.download.architec;

/**
 * hands download status to the callback of the download
 */
public interface DownloadStatusDelivery {

    void post(DownloadStatus status);
}
