/*
 * Installs a package through a remote service reached by binding to a fixed intent action, and
 * reports results through a caller-supplied SysServiceCallBack. installPackage calls the remote
 * directly when a connection exists; otherwise bindAndInstall replaces any previous
 * ServiceConnection with a new one holding the path, and onServiceConnected stores the remote
 * interface and makes the install call. The remote answers through the single
 * InstallCompleteCallback binder, which forwards to whichever callback was set last. onDestory
 * unbinds and clears the context, callback and remote reference.
 */
package com.zenlerel.sys.aidl;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.zenlerel.otaservice.IPackageInstallComplete;
import com.zenlerel.otaservice.IPackageManager;

import java.util.Iterator;
import java.util.List;

public class SysServiceManager {
    private final String TAG = "SysService";
    private Context context;
    private boolean isBindService;
    /**
     * One callback binder is shared by every install, so results of separate calls all reach the
     * current callBack field.
     */
    private IPackageInstallComplete.Stub installCallback = new InstallCompleteCallback();
    private IPackageManager mIPackageManager;
    private ServiceConnection mServiceConnection;
    private SysServiceCallBack callBack;

    public interface SysServiceCallBack {
        void onPackageError(int errorCode, String msg);

        void onPackageInstalled(int returnCode, String packageName, String msg);
    }

    class InstallCompleteCallback extends IPackageInstallComplete.Stub {
        InstallCompleteCallback() {
        }

        /**
         * Invoked through binder by the remote side, so for cross-process calls it runs on a
         * binder thread, not the main thread.
         */
        public void onInstallComplete(int returnCode, String packageName, String msg) throws RemoteException {
            Log.e(TAG, "...onInstallComplete..." + returnCode + "...pkg..." + packageName + "...msg..." + msg);
            if (callBack != null) {
                callBack.onPackageInstalled(returnCode, packageName, msg);
            }
        }
    }

    class PackageServiceConnection implements ServiceConnection {
        private final String pkg;

        PackageServiceConnection(String pkg) {
            this.pkg = pkg;
        }

        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.i(TAG, "service connected");
            try {
                // Marked bound as soon as the binder arrives, before the null check below.
                isBindService = true;
                mIPackageManager = IPackageManager.Stub.asInterface(service);
                if (mIPackageManager != null) {
                    // Reads the archive at the path; when its package name matches the fixed
                    // launcher name, a launcher screen is started before installing.
                    PackageInfo mPackageInfo = getPackageInfo(this.pkg);
                    if (mPackageInfo != null && TextUtils.equals("com.zenlerel.launcher", mPackageInfo.packageName)) {
                        startLauncherScreen();
                    }
                    // Each delivery of the binder installs the path this connection was created
                    // with.
                    mIPackageManager.installPackage(this.pkg, installCallback);
                    return;
                }
                Log.e(TAG, "...mIPackageManager is null.");
            } catch (RemoteException e) {
                e.printStackTrace();
                if (callBack != null) {
                    callBack.onPackageError(-1, String.valueOf(e.getMessage()));
                }
            }
        }

        public void onServiceDisconnected(ComponentName name) {
            Log.e(TAG, "service disconnected");
            // After a disconnect the next installPackage call finds no remote and binds again.
            mIPackageManager = null;
            isBindService = false;
        }
    }

    private SysServiceManager() {
    }

    public SysServiceManager(Context context) {
        this.context = context;
    }

    private void bindSysService(Context mContext, ServiceConnection connection) {
        Intent intent;
        // From API 21 on, implicit service intents are rejected, so the target package is set
        // explicitly; older versions bind by action alone.
        if (Build.VERSION.SDK_INT >= 21) {
            intent = new Intent("com.zenlerel.package.AIDL");
            intent.setPackage("com.zenlerel.otaservice");
        } else {
            intent = new Intent("com.zenlerel.package.AIDL");
        }
        // When bindService returns false, onServiceConnected will not come, so the error is
        // reported at once with code -1.
        if (!mContext.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            isBindService = false;
            if (this.callBack != null) {
                this.callBack.onPackageError(-1, "mIPackageManager is null.");
            }
        }
    }

    public void onDestory() {
        // Unbinds only when a connection exists and the context is still held.
        if (mServiceConnection != null && this.context != null) {
            this.context.unbindService(mServiceConnection);
            mServiceConnection = null;
            isBindService = false;
        }
        this.context = null;
        this.callBack = null;
        this.mIPackageManager = null;
    }

    public void installPackage(String pkg, SysServiceCallBack mCallcallBack) {
        // A null or empty path returns before the callback is stored, so nothing is reported.
        if (TextUtils.isEmpty(pkg)) {
            Log.e(TAG, "...install pkg is isEmpty.");
            return;
        }
        // Replaces any earlier callback; a result still pending from an earlier install is then
        // delivered to this one.
        this.callBack = mCallcallBack;
        // Example: the first call finds no remote and binds, installing once connected; a second
        // call made after that goes straight to the remote.
        if (this.mIPackageManager == null) {
            bindAndInstall(pkg);
            return;
        }
        try {
            this.mIPackageManager.installPackage(pkg, this.installCallback);
        } catch (RemoteException e) {
            e.printStackTrace();
            if (this.callBack != null) {
                this.callBack.onPackageError(-1, String.valueOf(e.getMessage()));
            }
        }
    }

    public boolean isServiceRunning(Context mContext, String className) {
        boolean isRunning = false;
        // Integer.MAX_VALUE asks for every running service at once.
        List<ActivityManager.RunningServiceInfo> serviceList = ((ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE)).getRunningServices(Integer.MAX_VALUE);
        if (!(serviceList == null || serviceList.size() == 0)) {
            Iterator<ActivityManager.RunningServiceInfo> iterator = serviceList.iterator();
            while (iterator.hasNext()) {
                ActivityManager.RunningServiceInfo serviceInfo = iterator.next();
                // Matches on class name alone, not package.
                if (className.equals(serviceInfo.service.getClassName())) {
                    isRunning = true;
                    break;
                }
            }
        }
        return isRunning;
    }

    public boolean isHasPackageService(Context mContext) {
        Intent mIntent;
        if (Build.VERSION.SDK_INT >= 21) {
            mIntent = new Intent("com.zenlerel.package.AIDL");
            mIntent.setPackage("com.zenlerel.otaservice");
        } else {
            mIntent = new Intent("com.zenlerel.package.AIDL");
        }
        // False when the intent resolves to no service or the service query is empty.
        if (mContext.getPackageManager().resolveService(mIntent, 0) == null || mContext.getPackageManager().queryIntentServices(mIntent, 0).size() == 0) {
            return false;
        }
        return true;
    }

    private void bindAndInstall(String pkg) {
        // An earlier connection, bound or still pending, is unbound first so only one connection
        // is held.
        if (this.mServiceConnection != null) {
            this.context.unbindService(this.mServiceConnection);
            isBindService = false;
        }
        this.mServiceConnection = new PackageServiceConnection(pkg);
        bindSysService(this.context, this.mServiceConnection);
    }

    private void startLauncherScreen() {
        try {
            Log.i(TAG, "startLauncherScreen");
            Intent intent = new Intent("com.zenlerel.launcher.SCREEN");
            // NEW_TASK is required to start an activity from a context that is not an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.context.startActivity(intent);
        } catch (Exception e) {
            // A failure to start the screen is only logged; the install call still follows.
            e.printStackTrace();
        }
    }

    private PackageInfo getPackageInfo(String archiveFilePath) {
        // Parses the archive file at the path; it returns null when parsing fails, which skips the
        // launcher check.
        return this.context.getPackageManager().getPackageArchiveInfo(archiveFilePath, PackageManager.GET_ACTIVITIES);
    }
}
