/*
 * Callbacks for upgrade progress. In the shown code, onNewVersion is called with isPass true when
 * the local package's MD5 already matched.
 */
package com.altevel.upgrade;

import com.zenlerel.core.download.DownloadException;
import com.altevel.upgrade.http.model.OtaPackage;

public interface UpgradeListener {

    void onNoNewVersion();

    void onNewVersion(OtaPackage otaPackage, boolean isPass);

    void onDownloadStart();

    void onDownloading(long fileSize, long downloadedSize, int downloadProgress);

    void onDownloadCompleted();

    void onDownloadFailed(DownloadException e);

    void onInstallFailed(int statusCode, String errorMessage);
}
