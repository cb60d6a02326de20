/*
 * Keeps the host app up to date. It waits for a network, optionally reads a device node, then runs
 * a repeating check that asks a server for a new package, downloads it as a ".apk.tar" through the
 * shared DownloadManager, verifies its MD5 on a worker HandlerThread, and installs it through a
 * system service or the platform installer. A single mAutoCheckRunnable is re-posted on the main
 * thread after each outcome: two hours after a failure, a day after a valid reply. The MD5 that
 * verifyLocalPackage stores in preferences is the reference for both the post-download and the
 * pre-install checks. Download events are forwarded to the optional callBack and listener.
 */
package com.altevel.upgrade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.zenlerel.core.BaseApplication;
import com.zenlerel.core.download.CallBack;
import com.zenlerel.core.download.DownloadConfiguration;
import com.zenlerel.core.download.DownloadException;
import com.zenlerel.core.download.DownloadInfo;
import com.zenlerel.core.download.DownloadManager;
import com.zenlerel.core.download.DownloadRequest;
import com.zenlerel.core.http.BaseRequest;
import com.zenlerel.core.utils.DebugLog;
import com.zenlerel.core.utils.MD5Util;
import com.zenlerel.core.utils.NetworkUtils;
import com.zenlerel.core.utils.ThreadUtils;
import com.zenlerel.sys.aidl.SysServiceManager;
import com.altevel.upgrade.asset.AssetPackageManager;
import com.altevel.upgrade.http.OtaUpgradeRequest;
import com.altevel.upgrade.http.model.OtaPackage;
import com.altevel.upgrade.http.model.OtaPackageResult;
import com.altevel.upgrade.node.DeviceNodeReader;
import com.altevel.upgrade.report.FMS;
import com.altevel.upgrade.utils.PackageUtils;
import com.altevel.upgrade.view.UpgradeCenterView;

import java.io.File;

/**
 * Implements CallBack so that it can pass itself to DownloadManager.download and receive every
 * event of the package download.
 */
public class UpgradeManager implements CallBack {
    /**
     * 2 * 60 * 60 * 1000 = 7,200,000 ms (two hours), which fits easily in an int.
     */
    private static final int ERROR_CHECK_UPDATE_DELAY = 2 * 60 * 60 * 1000;       //获取更新失败时推迟检查
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms (one day), still well below Integer.MAX_VALUE.
     */
    private static final int AUTO_CHECK_UPDATE_DELAY = 24 * 60 * 60 * 1000;      //获取更新成功后推迟检查
    private static UpgradeManager mSingleton;
    private DownloadManager mDownLoadManager = null;
    private Context context;
    /**
     * Last logged progress value, so that repeated progress reports with the same percentage are
     * logged only once.
     */
    private int percent;
    private BroadcastReceiver receiver;
    private Runnable mAutoCheckRunnable;
    private WorkHandler mHandler;
    private CallBack callBack;
    public static String upgradeDomain;    //升级域名
    private UpgradeListener listener;
    private SysServiceManager mServiceManager;
    /**
     * Install path, such as ".../upgrade/com.example.app.apk"; the download is written to this
     * path plus ".tar" and renamed to it just before install.
     */
    private String otaPackagePath;
    static String platform; //调用升级产品的型号
    private static boolean isLauncher; //是否需要写桌面
    static String channel; //以下是一些开关
    public static boolean isFmsReport;
    private static String topActivity;
    private static boolean isSupporInnerUpgrade = false;  //是否支持内置包升级
    private static String OTA_PACKAGE_ROOT = Environment.getExternalStorageDirectory() + "/upgrade";

    /**
     * init must run first, because it sets context and configures DownloadManager before
     * getInstance is stored and before context.getPackageName is used.
     */
    private UpgradeManager(Context context) {
        init(context);
        mServiceManager = new SysServiceManager(context);
        mDownLoadManager = DownloadManager.getInstance();
        otaPackagePath = OTA_PACKAGE_ROOT.concat(File.separator).concat(context.getPackageName()).concat(".apk");

        // The worker thread only runs MD5 hashing posted by checkPackageMd5; onDestroy quits its
        // looper.
        HandlerThread mThread = new HandlerThread("work");
        mThread.start();
        mHandler = new WorkHandler(mThread.getLooper());
        // Must be assigned before startTask, because every scheduling path posts this runnable.
        mAutoCheckRunnable = this::autoCheckUpdate;

        startTask();
    }

    private void init(Context context) {
        this.context = context;
        BaseApplication.init(context, context.getPackageName());
        initDownLoadConfig();
    }

    private void initDownLoadConfig() {
        DebugLog.i("...initDownLoadConfig...");
        DownloadConfiguration configuration = new DownloadConfiguration();
        // The thread settings go to the shared DownloadManager instance, which the constructor
        // fetches afterwards.
        configuration.setMaxThreadNum(10);
        configuration.setThreadNum(1);
        DownloadManager.getInstance().init(context, configuration);
    }

    /**
     * Creates the singleton only for a non-empty platform, in the main process, on the main
     * thread, and only if none exists. The platform is stored before the process and thread
     * checks, so it is kept even when creation is refused.
     */
    public static void startUp(Context context, @NonNull String platform) {
        if (TextUtils.isEmpty(platform)) {
            DebugLog.e("platform is empty!");
        } else {
            UpgradeManager.platform = platform;
            if (!PackageUtils.isMainProcess(context.getApplicationContext())) {
                DebugLog.e("CurrentThread is Not MainProcess!");
            } else if (!ThreadUtils.isRunInMainThread()) {
                DebugLog.e("CurrentThread is Not MainThread!");
            } else if (mSingleton == null) {
                // The lock covers only construction; the null test sits outside it, so the
                // main-thread requirement is what keeps creation to one call at a time.
                synchronized (UpgradeManager.class) {
                    mSingleton = new UpgradeManager(context);
                }
            }
        }
    }

    /**
     * Returns null before startUp succeeds or after onDestroy; on Android, assertions are normally
     * disabled at runtime, so the assert does not stop that.
     */
    public static UpgradeManager getInstance() {
        assert mSingleton != null;
        return mSingleton;
    }

    public void onDestroy() {
        DebugLog.i("...onDestroy..");
        // Runs before context is cleared, because unregisterNetWorkObserver does nothing without a
        // context.
        unregisterNetWorkObserver();
        context = null;
        ThreadUtils.cancelRunnableInMainThread(mAutoCheckRunnable);
        if (mHandler != null) {
            mHandler.removeCallbacks(mAutoCheckRunnable);
            // After the looper quits, checkPackageMd5 posts are no longer run, so no MD5 result
            // reaches its listener.
            mHandler.getLooper().quit();
        }
        if (mSingleton != null) {
            // Clearing the singleton lets a later startUp build a fresh instance.
            mSingleton = null;
        }
    }

    private void startTask() {
        DebugLog.i("...startTask...");
        // When offline, the first check is deferred until a connectivity broadcast reports a
        // network.
        if (NetworkUtils.isNetworkAvaliable(context)) {
            checkNewPackageTask();
        } else {
            registerNetWorkReceiver();
        }
    }

    /**
     * Both branches end with the first automatic check five seconds later; the node path waits for
     * the read to finish first.
     */
    private void checkNewPackageTask() {
        //是否需要读取节点
        if (UpgradeUtils.isNeedReadNode()) {
            //读取节点
            initDefaultChannel();
        } else {
            ThreadUtils.runInMainThreadLater(mAutoCheckRunnable, 5 * 1000);
        }
    }

    private void initDefaultChannel() {
        DebugLog.i("...initDefaultChannel...");
        DeviceNodeReader.getInstance().readNode(isSuccess -> {
            DebugLog.e("DeviceNodeReader__readNode__isSuccess==" + isSuccess);
            // Scheduled whether or not the node read succeeded.
            ThreadUtils.runInMainThreadLater(mAutoCheckRunnable, 5 * 1000);
        });
    }

    /*****************************************************************************
     *                                  下载回调
     ****************************************************************************/
    @Override
    public void onStarted() {
        DebugLog.i("...onStarted...");
        if (callBack != null) {
            callBack.onStarted();
        }
        if (listener != null) {
            listener.onDownloadStart();
        }
    }


    @Override
    public void onConnecting() {
        DebugLog.i("...onConnecting...");
        if (callBack != null) {
            callBack.onConnecting();
        }
    }


    @Override
    public void onConnected(long total, boolean isRangeSupport) {
        DebugLog.i("...onConnected.." + "total=" + total + ",isRangeSupport=" + isRangeSupport);
        if (callBack != null) {
            callBack.onConnected(total, isRangeSupport);
        }
    }

    @Override
    public void onProgress(long finished, long total, int progress) {
        // For example, progress 42 reported three times is logged once but still forwarded all
        // three times.
        if (percent != progress) {
            percent = progress;
            DebugLog.i("...onProgress..." + progress);
        }
        if (callBack != null) {
            callBack.onProgress(finished, total, progress);
        }
        if (listener != null) {
            listener.onDownloading(total, finished, progress);
        }
    }

    @Override
    public void onCompleted() {
        // Compares the finished file with the MD5 recorded by verifyLocalPackage. The hash runs on
        // the worker thread, and the callback below runs on the main thread.
        String packageMd5 = UpgradeUtils.getPrefString(context, Constants.PLATFORM_PACKAGE_MD5, "");
        checkPackageMd5(packageMd5, isOk -> {
            if (isOk) {
                DebugLog.i("...onCompleted...");
                //自定义组件回调
                if (callBack != null) {
                    // A custom callBack replaces the default "ready to install" dialog, while the
                    // listener is notified independently.
                    callBack.onCompleted();
                } else {
                    //默认写死回调
                    onPackageComplete();
                }

                //第三方SDK回调
                if (listener != null) {
                    listener.onDownloadCompleted();
                }
            } else {
                // A mismatch is handled as a download failure, which also schedules the two-hour
                // retry. The task record and the finished tar are both removed so that the next
                // attempt starts from nothing.
                UpgradeManager.this.onFailed(new DownloadException(Constants.STATUS_MD5_MISMATCH, "MD5_MISMATCH"));
                //删除下载中的升级包
                mDownLoadManager.delete(Constants.TAG_PLATFORM_PACKAGE);
                //删除已下载完成的升级包
                UpgradeUtils.tryDeletePackage(getPackageTarPath());
            }
        });
    }

    @Override
    public void onDownloadPaused() {
        DebugLog.i("...onDownloadPaused...");
        if (callBack != null) {
            callBack.onDownloadPaused();
        }
    }

    @Override
    public void onDownloadCanceled() {
        DebugLog.i("...onDownloadCanceled...");
        if (callBack != null) {
            callBack.onDownloadCanceled();
        }
    }

    @Override
    public void onFailed(DownloadException e) {
        DebugLog.i("...onFailed..." + e);
        // Every failure replaces any pending check with one in two hours, even when e is null;
        // only the FMS report needs e.
        onErrorDelay();
        if (callBack != null) {
            callBack.onFailed(e);
        }

        if (listener != null) {
            listener.onDownloadFailed(e);
        }
        if (e != null) {
            FMS.onUpgradeError(context, "down:" + e.getErrorMessage());
        }
    }

    /*****************************************************************************
     *                                  手动升级检查
     ****************************************************************************/
    //手动更新的检查
    public void checkNewPackageByManual() {
        // Nothing happens unless topActivity is currently in front; in that case the dialog
        // performs the check itself.
        DebugLog.i("...checkNewPackageByManual...");
        //当前是否是在Launcher并启动一个“正在检查新的版本”的提示框
        if (PackageUtils.isTopActivity(context, topActivity)) {
            UpgradeCheckDialog dialog = new UpgradeCheckDialog(context);
            dialog.show();
            dialog.initCheckDialog();
        }
    }

    /****************************************************************************
     *                                  自动升级检查
     ***************************************************************************/
    private void onPackageComplete() {
        //当前是否是在Launcher并启动一个“准备更新”的提示框
        if (PackageUtils.isTopActivity(context, topActivity)) {
            // The install prompt is shown only when topActivity is in front; otherwise nothing is
            // shown until the next check or a manual request.
            DebugLog.i("...showInstallDialog...");
            UpgradeCheckDialog dialog = new UpgradeCheckDialog(context);
            dialog.onPackageComplete();
            dialog.show();
        }
    }

    private void autoCheckUpdate() {
        //如果没有下载新升级包，則开始检查更新
        if (!isDownLoadingNewPackageTaskStartUp()) {
            checkNewPackage(false, new OtaUpgradeCheckCallBack());
        } else {
            DebugLog.i("download task is running!");
        }
    }

    boolean isDownLoadingNewPackageTaskStartUp() {
        return mDownLoadManager.isRunning(Constants.TAG_PLATFORM_PACKAGE);
    }

    void checkNewPackage(boolean byUser, BaseRequest.QueryResultCallBack<OtaPackageResult> callBack) {
        DebugLog.i("...checkNewPackage...");
        try {
            OtaUpgradeRequest request = new OtaUpgradeRequest();
            // byUser is passed into the request parameters. Results reported later arrive through
            // the given callback, and only exceptions thrown here use the retry below.
            request.startQuery(callBack, OtaPackageResult.class, UpgradeUtils.initUpgradeHttpParams(context, byUser));
        } catch (Exception e) {
            e.printStackTrace();
            //如果请求异常，则7200秒后重试
            ThreadUtils.cancelRunnableInMainThread(mAutoCheckRunnable);
            ThreadUtils.runInMainThreadLater(mAutoCheckRunnable, ERROR_CHECK_UPDATE_DELAY);
        }
    }

    private void onHttpRequestSuccess(OtaPackage newOtaPackage) {
        if (newOtaPackage != null) {
            // Runs first, so that a stale download is removed and the stored MD5 is updated before
            // the existing tar is hashed.
            verifyLocalPackage(newOtaPackage);
            checkPackageMd5(newOtaPackage.getFilemd5(), isOk -> {
                // If the tar on disk already matches, no download is needed and the install prompt
                // is shown. Otherwise a download starts, and the listener is told which case
                // applied.
                if (isOk) {
                    onPackageComplete();
                } else {
                    downLoadNewPackage(newOtaPackage);
                }
                if (listener != null) {
                    listener.onNewVersion(newOtaPackage, isOk);
                }
            });
        }
    }

    /**
     * 新的升级包的md5跟上一次的不同，就删除下载中的升级包和停止下载
     * 为了: 如果升级包更换，重新下载
     */

    void verifyLocalPackage(OtaPackage newOtaPackage) {
        DebugLog.i("...verifyLocalPackage...");
        String lastPackageMd5 = UpgradeUtils.getPrefString(context, Constants.PLATFORM_PACKAGE_MD5, "");
        if (!TextUtils.equals(newOtaPackage.getFilemd5(), lastPackageMd5)) {
            stopDownloadAndDel();
        }

        //更新本地包信息
        UpgradeUtils.updatePackageInfo(context, newOtaPackage);
    }

    private void stopDownloadAndDel() {
        DebugLog.i("...stopDownloadAndDel...");
        // The running task is cancelled before its record is deleted. The finished tar is then
        // removed as well, because a completed file has no task left to cancel.
        mDownLoadManager.cancel(Constants.TAG_PLATFORM_PACKAGE);
        mDownLoadManager.delete(Constants.TAG_PLATFORM_PACKAGE);
        UpgradeUtils.tryDeletePackage(getPackageTarPath());
    }

    void downLoadNewPackage(OtaPackage otaPackage) {
        DebugLog.i("...downLoadNewPackage...");
        if (otaPackage != null) {
            //检查路径
            File file = new File(OTA_PACKAGE_ROOT);
            if (!file.exists()) {
                boolean flag = file.mkdirs();
                DebugLog.i("...file.mkdirs..." + flag);
            }

            //开始下载
            String fileName = context.getPackageName().concat(".apk.tar");
            DebugLog.i("...fileName==" + fileName);
            DownloadRequest request = new DownloadRequest
                    .Builder()
                    .setTitle(fileName)
                    .setUri(otaPackage.getCdnUrl())
                    .setFileLength(otaPackage.getFilelength())
                    .setDescription(otaPackage.getNotes())
                    .setFolder(new File(OTA_PACKAGE_ROOT))
                    .setScannable(false)
                    .build();

            // Passing this routes all download events through the CallBack methods above, which
            // forward them to callBack and listener.
            mDownLoadManager.download(request, Constants.TAG_PLATFORM_PACKAGE, this);
        }
    }

    /*****************************************************************************
     *                                  安装
     ****************************************************************************/
    void requestInstallNewPackage(UpgradeCenterView.OtaCheckVersionListener otaCheckVersionListener) {
        DebugLog.i("...requestInstallNewPackage...");
        File file = new File(getPackageTarPath());
        // If the tar is gone, for example after an earlier rename, the apk already at
        // otaPackagePath is used instead.
        if (file.exists()) {
            //重命名为安装包路径
            boolean flag = file.renameTo(new File(otaPackagePath));
            DebugLog.i("...otaPackagePath rename..." + flag);
        }
        //安装前再校验一次：存储上的包在校验后可能被替换
        if (!MD5Util.md5Check(otaPackagePath, UpgradeUtils.getPrefString(context, Constants.PLATFORM_PACKAGE_MD5, ""))) {
            UpgradeUtils.tryDeletePackage(otaPackagePath);
            onFailed(new DownloadException(Constants.STATUS_MD5_MISMATCH, "MD5_MISMATCH"));
            if (otaCheckVersionListener != null) {
                otaCheckVersionListener.onInstallFailed(Constants.STATUS_MD5_MISMATCH);
            }
            return;
        }
        // The system-service installer is preferred. Without it, the dialog is closed first,
        // because the platform installer activity takes over the screen.
        if (mServiceManager.isHasPackageService(context)) {
            installAppByAIDL(otaPackagePath, otaCheckVersionListener);
        } else {
            if (otaCheckVersionListener != null) {
                otaCheckVersionListener.cancelOtaUpgradeDialog();
            }
            installAppBySystem(Uri.parse("file://" + otaPackagePath));
        }
    }

    private void installAppByAIDL(String pkg, UpgradeCenterView.OtaCheckVersionListener otaCheckVersionListener) {
        DebugLog.i("...installAppByAIDL..." + pkg);
        if (mServiceManager != null) {
            mServiceManager.installPackage(pkg, new SysServiceManager.SysServiceCallBack() {
                @Override
                public void onPackageInstalled(int returnCode, String packageName, String msg) {
                    DebugLog.i("...onPackageInstalled..." + returnCode);
                    // A returnCode of 1 is handled as success. Any other code counts as a failure
                    // only when it concerns this app's own package; events for other packages are
                    // ignored.
                    if (returnCode != 1
                            && TextUtils.equals(packageName, context.getPackageName())) {
                        try {
                            //通知UI更新
                            if (otaCheckVersionListener != null) {
                                // The UI listener is posted to the main thread here, whereas the
                                // custom listener is called on whatever thread delivers this
                                // callback.
                                ThreadUtils.runInMainThread(() -> otaCheckVersionListener.onInstallFailed(returnCode));
                            }
                            //通知自定义的接口
                            if (listener != null) {
                                listener.onInstallFailed(returnCode, msg);
                            }
                            //启动Launcher
                            if (isLauncher) {
                                // When isLauncher is set, the launcher is brought back after a
                                // failed install so the device is not left without a home screen.
                                PackageUtils.startLauncher(context);
                            }
                            FMS.onUpgradeError(context, "install:" + returnCode);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onPackageError(int errorCode, String msg) {
                    DebugLog.i("...onPackageError..." + errorCode);

                    FMS.onUpgradeError(context, "install:" + errorCode);
                    //通知UI更新
                    if (otaCheckVersionListener != null) {
                        otaCheckVersionListener.cancelOtaUpgradeDialog();
                    }
                    //通知自定义的接口
                    if (listener != null) {
                        listener.onInstallFailed(errorCode, msg);
                    }

                    //执行默认安装
                    installAppBySystem(Uri.parse("file://" + otaPackagePath));
                }
            });
        }
    }

    private void installAppBySystem(Uri uri) {
        DebugLog.i("...installAppBySystem...");
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK is required because context is not necessarily an Activity, and starting an
            // activity from a non-Activity context needs this flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.i("...packageInstaller is not installed !!!");
        }
    }

    /*****************************************************************************
     *                                  检查校验
     ****************************************************************************/
    void checkPackageMd5(String md5, OnTaskFinishListener listener) {
        mHandler.post(() -> {
            boolean isVerifyOk = isNewPackageDownloaded(md5);
            DebugLog.i("...isVerifyOk..." + isVerifyOk);

            ThreadUtils.runInMainThread(() -> {
                if (listener != null) {
                    listener.isMd5VerifyOk(isVerifyOk);
                }
            });
        });
    }

    private boolean isNewPackageDownloaded(String md5) {
        String downPackagePath = getPackageTarPath();
        DebugLog.i("...package path..." + downPackagePath);
        // Hashes the ".tar" download path, not the renamed apk, so it is used only before
        // requestInstallNewPackage renames the file.
        return !TextUtils.isEmpty(downPackagePath) && MD5Util.md5Check(downPackagePath, md5);
    }

    /**
     * 获取升级包的下载任务信息
     */
    DownloadInfo getDownLoadingNewPackageTask() {
        // Looked up by the same tag that download, isRunning, cancel and delete use, so every
        // caller refers to the single package task.
        return mDownLoadManager.getDownloadInfo(Constants.TAG_PLATFORM_PACKAGE);
    }

    private String getPackageTarPath() {
        // For example, ".../upgrade/com.example.app.apk" becomes
        // ".../upgrade/com.example.app.apk.tar".
        return otaPackagePath.concat(".tar");
    }

    /**
     * A plain Handler bound to the worker looper; it adds no message handling and is used only to
     * post runnables.
     */
    private class WorkHandler extends Handler {

        WorkHandler(Looper looper) {
            super(looper);
        }
    }

    private void onErrorDelay() {
        DebugLog.i("...onErrorDelay...");
        // Cancelling before re-posting keeps at most one automatic check pending on the main
        // thread.
        ThreadUtils.cancelRunnableInMainThread(mAutoCheckRunnable);
        ThreadUtils.runInMainThreadLater(mAutoCheckRunnable, ERROR_CHECK_UPDATE_DELAY);
    }

    private void onAutoDelay() {
        DebugLog.i("...onAutoDelay...");
        ThreadUtils.cancelRunnableInMainThread(mAutoCheckRunnable);
        // The same cancel-then-post pattern, with the one-day delay used after a valid server
        // reply.
        ThreadUtils.runInMainThreadLater(mAutoCheckRunnable, AUTO_CHECK_UPDATE_DELAY);
    }

    /**
     * Only status 200 with a body is examined. Error 0 with data schedules a check a day later and
     * handles the package. Errors 5 and 12 also wait a day, remove the renamed apk and report no
     * new version. Every other outcome retries in two hours.
     */
    private class OtaUpgradeCheckCallBack implements BaseRequest.QueryResultCallBack<OtaPackageResult> {

        @Override
        public void result(int statusCode, OtaPackageResult result) {
            DebugLog.i("statusCode==" + statusCode);

            if (statusCode == 200 && result != null) {
                OtaPackage newOtaPackage = result.getData();
                // Error 0 with no data falls through: 0 is neither 5 nor 12, so it takes the
                // two-hour retry.
                if (newOtaPackage != null && result.getError() == 0) {
                    onAutoDelay();
                    onHttpRequestSuccess(newOtaPackage);
                } else if (result.getError() == 5 || result.getError() == 12) {
                    onAutoDelay();
                    // Removes only the renamed apk at otaPackagePath; a leftover ".tar" download
                    // is not touched here.
                    UpgradeUtils.tryDeletePackage(otaPackagePath);
                    if (listener != null) {
                        listener.onNoNewVersion();
                    }

                    //是否支持内置包升级
                    if (isSupporInnerUpgrade) {
                        // The built-in package upgrade starts only on the "no new version" branch
                        // and only when the static switch is on.
                        AssetPackageManager.getInstance(context).startTask();
                    }
                } else {
                    onErrorDelay();
                }
            } else {
                onErrorDelay();
            }
        }
    }

    public static void setPlatform(String platform) {
        // Static switches are read by later checks and dialogs; startUp also sets platform.
        UpgradeManager.platform = platform;
    }

    public static void setChannel(String channel) {
        UpgradeManager.channel = channel;
    }

    public static void setIsLauncher(boolean isLauncher) {
        UpgradeManager.isLauncher = isLauncher;
    }

    public static void setIsFmsReport(boolean isFmsReport) {
        UpgradeManager.isFmsReport = isFmsReport;
    }

    public static void setTopActivity(String topActivity) {
        UpgradeManager.topActivity = topActivity;
    }

    public static void setIsSupporInnerUpgrade(boolean isSupporInnerUpgrade) {
        UpgradeManager.isSupporInnerUpgrade = isSupporInnerUpgrade;
    }

    public static void setUpgradeDomain(String upgradeDomain) {
        UpgradeManager.upgradeDomain = upgradeDomain;
    }

    public void setListener(UpgradeListener listener) {
        // Receives download, new-version and install events alongside, not instead of, the default
        // handling.
        this.listener = listener;
    }

    UpgradeListener getListener() {
        return listener;
    }

    public void setCallBack(CallBack callBack) {
        // When set, this replaces the default install prompt after a verified download, and it
        // also receives the forwarded download events.
        this.callBack = callBack;
    }

    /**************************************************************************
     *                                网络状态监听
     ***********************************************************************/
    private void registerNetWorkReceiver() {
        // Only one receiver is registered. On the first broadcast that finds a network, it
        // unregisters itself and runs the start-up check path once.
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (NetworkUtils.isNetworkAvaliable(context)) {
                        unregisterNetWorkObserver();
                        checkNewPackageTask();
                    }
                }
            };
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    private void unregisterNetWorkObserver() {
        // Needs both fields: the receiver is cleared after unregistering so that
        // registerNetWorkReceiver can register again, and the method does nothing once onDestroy
        // has cleared context.
        if (receiver != null && context != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * Invoked on the main thread by checkPackageMd5 with the result of the MD5 comparison.
     */
    public interface OnTaskFinishListener {
        void isMd5VerifyOk(boolean isVerifyOk);
    }
}
