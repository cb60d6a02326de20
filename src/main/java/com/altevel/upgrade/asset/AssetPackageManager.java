/*
 * A background thread reads the JSON config from assets. If the config names a package newer than
 * the installed one, the thread copies the bundled APK to external storage, checks its MD5 and
 * posts a dialog to the main thread. The dialog's AssetCenterView reports back to this object:
 * requestInstallNewPackage checks the MD5 again and installs through the system service, or
 * through the platform installer when the service is unavailable or reports an error. The install
 * path reads packagePath, packageMd5 and isLauncher, which only the check sets.
 */
package com.altevel.upgrade.asset;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlerel.core.utils.DebugLog;
import com.zenlerel.core.utils.MD5Util;
import com.zenlerel.core.utils.ThreadUtils;
import com.zenlerel.sys.aidl.SysServiceManager;
import com.altevel.upgrade.Constants;
import com.altevel.upgrade.R;
import com.altevel.upgrade.http.model.OtaPackage;
import com.altevel.upgrade.report.FMS;
import com.altevel.upgrade.utils.PackageUtils;
import com.altevel.upgrade.view.AssetCenterView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 内置包升级：assets中的 upgrade/package.json（Constants.AssetParam 的键）描述 upgrade/package.apk，
 * 比已安装的版本新时，通过 AssetCenterView 提示安装
 */
public class AssetPackageManager implements AssetCenterView.OtaCheckVersionListener {
    private static final String ASSET_CONFIG = "upgrade/package.json";
    private static final String ASSET_PACKAGE = "upgrade/package.apk";
    /**
     * One instance per process, created by the first getInstance call; later calls ignore their
     * context.
     */
    private static AssetPackageManager mInstance;
    private Context context;
    private SysServiceManager mServiceManager;
    private Dialog dialog;
    private AssetCenterView centerView;
    private String packagePath;
    private String packageMd5;
    private boolean isLauncher;

    private AssetPackageManager(Context context) {
        // Keeps the application context, since the instance outlives any activity that asks for
        // it.
        this.context = context.getApplicationContext();
        mServiceManager = new SysServiceManager(this.context);
    }

    public static AssetPackageManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (AssetPackageManager.class) {
                if (mInstance == null) {
                    mInstance = new AssetPackageManager(context);
                }
            }
        }
        return mInstance;
    }

    public void startTask() {
        // Runs off the main thread because it reads assets, copies the APK and hashes it.
        new Thread(this::checkAssetPackage, "asset_upgrade").start();
    }

    private void checkAssetPackage() {
        JSONObject param = readAssetConfig();
        // A missing or unreadable config means there is nothing to do.
        if (param == null) {
            DebugLog.i("...no asset package...");
            return;
        }
        String packageName = param.getString(Constants.AssetParam.PACKAGE_NAME);
        // Stops when isLocalVersionLess returns false for the config's package name and version
        // code.
        if (!PackageUtils.isLocalVersionLess(context, packageName, param.getIntValue(Constants.AssetParam.VERSION_CODE))) {
            DebugLog.i("...asset package is not newer..." + packageName);
            return;
        }
        File file = new File(Environment.getExternalStorageDirectory() + "/upgrade", packageName + ".apk");
        packagePath = file.getPath();
        String md5 = param.getString(Constants.AssetParam.PK_MD5);
        packageMd5 = md5;
        // The MD5 is checked only after a successful copy. Either failure deletes the file and
        // shows no dialog.
        if (!copyAsset(file) || !MD5Util.md5Check(packagePath, md5)) {
            DebugLog.e("...asset package md5 mismatch...");
            file.delete();
            return;
        }
        isLauncher = param.getBooleanValue(Constants.AssetParam.PK_IS_LAUNCHER);
        OtaPackage otaPackage = new OtaPackage();
        otaPackage.setVersion(param.getString(Constants.AssetParam.VERSION_NAME));
        otaPackage.setNotes(param.getString(Constants.AssetParam.PK_NOTE));
        otaPackage.setFilemd5(md5);
        otaPackage.setForceup(param.getIntValue(Constants.AssetParam.IS_FORCEUP));
        // The dialog must be built and shown on the main thread. The package info travels in the
        // lambda, not in fields.
        ThreadUtils.runInMainThread(() -> showDialog(otaPackage, packageName));
    }

    private JSONObject readAssetConfig() {
        try (InputStream in = context.getAssets().open(ASSET_CONFIG)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            // Any exception, such as a missing file or bad JSON, returns null, which the caller
            // treats as no package.
            return JSON.parseObject(out.toString("UTF-8"));
        } catch (Exception e) {
            return null;
        }
    }

    private boolean copyAsset(File file) {
        // Creates the upgrade directory first, since FileOutputStream fails when it is missing.
        file.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(ASSET_PACKAGE); OutputStream out = new FileOutputStream(file)) {
            copy(in, out);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int len;
        // Copies in 8 KB chunks until read returns -1 at the end of the stream; the callers close
        // both streams.
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }

    private void showDialog(OtaPackage otaPackage, String packageName) {
        dialog = new Dialog(context, R.style.general_ensure_dialog);
        Window window = dialog.getWindow();
        if (window != null) {
            // The dialog uses the application context, so it needs an overlay window type:
            // TYPE_APPLICATION_OVERLAY from Android O on and TYPE_SYSTEM_ALERT before.
            window.setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        centerView = new AssetCenterView(context);
        centerView.setOtaCheckVersionListener(this);
        dialog.setContentView(centerView);
        //强制升级时不能取消
        dialog.setCancelable(otaPackage.getForceup() != 1);
        centerView.showOtaView(otaPackage, packageName);
        dialog.show();
    }

    @Override
    public void requestInstallNewPackage() {
        // Shows the installing state first, so a failure below replaces it with the failed state.
        centerView.showInstallView();
        // Checked again here: the package on storage may have been replaced since the copy.
        if (!MD5Util.md5Check(packagePath, packageMd5)) {
            new File(packagePath).delete();
            onInstallFailed(Constants.STATUS_MD5_MISMATCH);
            return;
        }
        if (mServiceManager.isHasPackageService(context)) {
            mServiceManager.installPackage(packagePath, new SysServiceManager.SysServiceCallBack() {
                @Override
                public void onPackageInstalled(int returnCode, String packageName, String msg) {
                    DebugLog.i("...onPackageInstalled..." + returnCode);
                    // A return code of 1 counts as success and closes the dialog. Any other code
                    // shows the failure, is reported, and restarts the launcher when the config
                    // marked the package as one.
                    if (returnCode != 1) {
                        ThreadUtils.runInMainThread(() -> onInstallFailed(returnCode));
                        if (isLauncher) {
                            PackageUtils.startLauncher(context);
                        }
                        FMS.onUpgradeError(context, "install:" + returnCode);
                    } else {
                        ThreadUtils.runInMainThread(() -> AssetPackageManager.this.cancelOtaUpgradeDialog());
                    }
                }

                @Override
                public void onPackageError(int errorCode, String msg) {
                    // On a service error, the failure is reported and installation falls back to
                    // the platform installer.
                    FMS.onUpgradeError(context, "install:" + errorCode);
                    cancelOtaUpgradeDialog();
                    installAppBySystem();
                }
            });
        } else {
            cancelOtaUpgradeDialog();
            installAppBySystem();
        }
    }

    private void installAppBySystem() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Opens a file URI to the copied APK with the package archive MIME type.
            // FLAG_ACTIVITY_NEW_TASK is needed because the context is not an activity.
            intent.setDataAndType(Uri.parse("file://" + packagePath), "application/vnd.android.package-archive");
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.i("...packageInstaller is not installed !!!");
        }
    }

    @Override
    public void cancelOtaUpgradeDialog() {
        // Does nothing when no dialog has been created.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onInstallFailed(int errorCode) {
        // Relies on showDialog having created centerView.
        centerView.showInstallFailedView(errorCode);
    }
}
