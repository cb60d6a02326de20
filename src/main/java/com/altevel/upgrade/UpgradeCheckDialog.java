/*
 * Shows the upgrade check as a system-level dialog and drives it through checking, downloading and
 * installing. initCheckDialog either resumes showing a running download or, one second later, asks
 * UpgradeManager to query for a new package. The query callback either shows the latest-version
 * view or checks the local package's MD5, then shows the ready view or starts a download.
 * UpgradeCenterView reports user actions back through the OtaCheckVersionListener methods, which
 * forward them to UpgradeManager.
 */
package com.altevel.upgrade;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import com.zenlerel.core.http.BaseRequest;
import com.zenlerel.core.utils.DebugLog;
import com.zenlerel.core.utils.ThreadUtils;
import com.altevel.upgrade.http.model.OtaPackage;
import com.altevel.upgrade.http.model.OtaPackageResult;
import com.altevel.upgrade.view.UpgradeCenterView;

public class UpgradeCheckDialog extends Dialog implements DialogInterface.OnDismissListener, UpgradeCenterView.OtaCheckVersionListener {

    private UpgradeCenterView centerView;
    private UpgradeManager upgradeManager;

    UpgradeCheckDialog(Context context) {
        super(context, R.style.general_ensure_dialog);
        Window window = getWindow();
        if (null != window) {
            // The system alert type lets the dialog appear without an activity window. This needs
            // the overlay permission; from API 26 only the overlay type is allowed.
            window.setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        setContentView(R.layout.layout_upgrade_dialog);

        setOnDismissListener(this);
        // When an upgrade is forced, the dialog cannot be cancelled with back, leaving only the
        // center view's actions.
        boolean forceUpgrade = UpgradeUtils.isForceUpgrade(context);
        setCancelable(!forceUpgrade);
        centerView = findViewById(R.id.ota_center_view);
        centerView.setOtaCheckVersionListener(this);
        upgradeManager = UpgradeManager.getInstance();

    }

    void initCheckDialog() {
        // Reattaches to a download that is already running, so reopening the dialog does not
        // trigger a second check or download.
        if (upgradeManager.isDownLoadingNewPackageTaskStartUp()) {
            centerView.setShowDownloading(upgradeManager.getDownLoadingNewPackageTask());
        } else {
            ThreadUtils.runInMainThreadLater(() -> {
                upgradeManager.checkNewPackage(true, new OtaUpgradeCheckCallBack());
            }, 1000);
        }
    }

    void onPackageComplete() {
        DebugLog.i("...onPackageComplete...");
        showUpdateView(Constants.DownloadState.DOWNLOAD_COMPLETED);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        DebugLog.i("...onDismiss...");

    }

    @Override
    public void requestDownLoadNewPackage(OtaPackage otaPackage) {
        if (null != otaPackage) {
            upgradeManager.downLoadNewPackage(otaPackage);
            showDownloadView(otaPackage);
        }
    }

    @Override
    public void requestInstallNewPackage() {
        // The install view is shown before installation is requested; failures come back through
        // onInstallFailed with a status code.
        centerView.showInstallView();
        upgradeManager.requestInstallNewPackage(this);
    }

    @Override
    public void cancelOtaUpgradeDialog() {
        dismiss();
    }

    @Override
    public void onInstallFailed(int statusCode) {
        DebugLog.i("...onInstallFailed..." + statusCode);
        centerView.showInstallFailedView(statusCode);
    }

    private void showUpdateView(int which) {
        centerView.setShowUpdateView(which);
    }

    private void showDownloadView(OtaPackage otaPackage) {
        // Wrapped in runInMainThread because this path is reached from the MD5 check callback as
        // well as from the view.
        ThreadUtils.runInMainThread(() -> centerView.setShowDownloading(upgradeManager.getDownLoadingNewPackageTask()));
    }

    private void onHttpRequestSuccess(OtaPackage otaPackage) {
        upgradeManager.verifyLocalPackage(otaPackage);
        // Verifies the local package first, then compares its MD5 with the server's. A match means
        // the package is already downloaded; otherwise a download starts. The manager's listener,
        // if set, is told the same outcome.
        upgradeManager.checkPackageMd5(otaPackage.getFilemd5(), isPass -> {
            if (isPass) {
                showUpdateView(Constants.DownloadState.DOWNLOAD_COMPLETED);
            } else {
                requestDownLoadNewPackage(otaPackage);
            }
            if (null != UpgradeManager.getInstance().getListener()) {
                UpgradeManager.getInstance().getListener().onNewVersion(otaPackage, isPass);
            }
        });

    }

    private void showLatestView() {
        ThreadUtils.runInMainThread(() -> centerView.setShowLatestView());
    }

    private class OtaUpgradeCheckCallBack implements BaseRequest.QueryResultCallBack<OtaPackageResult> {


        @Override
        public void result(int statusCode, OtaPackageResult result) {
            DebugLog.i("statusCode==" + statusCode);
            // Only HTTP 200 with a body, non-null data and error code 0 counts as a new package.
            // Every other outcome, failures included, shows the latest-version view.
            if (statusCode == 200 && null != result) {
                OtaPackage otaPackage = result.getData();
                if (null != otaPackage && 0 == result.getError()) {
                    onHttpRequestSuccess(otaPackage);
                    return;
                }
            }
            showLatestView();
        }

    }
}
