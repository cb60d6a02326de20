/*
 * Static helpers that query the package manager and activity manager about installed apps and the
 * running task. Most package lookups go through getPackageInfo, which turns a missing package or
 * any lookup error into null. Callers then return a fallback: false, an empty string or -1.
 * isLocalVersionLess builds on getPackageVersion, and startLauncher brings up the home screen.
 */
package com.altevel.upgrade.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.zenlerel.core.utils.DebugLog;

import java.util.List;

public class PackageUtils {

    /**
     * Flag 0 asks for no extra package data. Any exception, such as a package that is not
     * installed, is logged and yields null.
     */
    private static PackageInfo getPackageInfo(Context context, String pName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(pName, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageInfo;
    }

    public static boolean isHasPackage(Context context, String pName) {
        return getPackageInfo(context, pName) != null;
    }

    /**
     * The method is synchronized on the class, so concurrent label lookups run one at a time. It
     * returns an empty string when the package is missing or loading the label fails.
     */
    public static synchronized String getAppName(Context context, String pName) {
        try {
            PackageInfo packageInfo = getPackageInfo(context, pName);
            if (null != packageInfo) {
                return packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns the integer versionCode, or -1 when the package cannot be found.
     */
    public static int getPackageVersion(Context context, String pName) {
        PackageInfo packageInfo = getPackageInfo(context, pName);
        if (packageInfo != null) {
            return packageInfo.versionCode;
        } else {
            return -1;
        }
    }

    public static String getAppVersionName(Context context, String pName) {
        PackageInfo packageInfo = getPackageInfo(context, pName);
        if (packageInfo != null) {
            return packageInfo.versionName;
        } else {
            return "";
        }
    }

    /**
     * Finds this process in the running process list by PID and checks whether its name equals the
     * package name, which is the name the main process gets by default. Not finding the PID, or
     * any error, gives false.
     */
    public static boolean isMainProcess(Context context) {
        try {
            int pid = android.os.Process.myPid();
            ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    return TextUtils.equals(context.getPackageName(), appProcess.processName);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void startLauncher(Context context) {
        DebugLog.i("...start launcher...");
        Intent mHomeIntent = new Intent(Intent.ACTION_MAIN);
        mHomeIntent.addCategory(Intent.CATEGORY_HOME);
        // NEW_TASK is required for starting an activity from a context that is not an activity;
        // RESET_TASK_IF_NEEDED lets the system reset the home task as it comes forward.
        mHomeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        context.startActivity(mHomeIntent);
    }

    public static boolean isTopActivity(Context context, String activityName) {
        DebugLog.i("...isTopActivity..." + activityName);
        boolean isTopActivity = false;
        // A null context or an empty activity name counts as being on top.
        if (context == null || TextUtils.isEmpty(activityName)) {
            return true;
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the front task is requested, and its top activity's full class name is compared
        // with activityName. An empty task list leaves the result false.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        if (runningTaskInfos != null && runningTaskInfos.size() != 0) {
            ComponentName cn = runningTaskInfos.get(0).topActivity;
            try {
                String runningActivity = cn.getClassName();
                isTopActivity = TextUtils.equals(activityName, runningActivity);
            } catch (Exception e) {
                e.printStackTrace();
                // An error while reading the component name also counts as being on top.
                isTopActivity = true;
            }
        }
        return isTopActivity;
    }

    /**
     * For example, an installed versionCode of 5 with version 6 gives true. A missing package
     * yields -1, which is below any version of 0 or more, so it also gives true.
     */
    public static boolean isLocalVersionLess(Context context, String pName, int version) {
        return getPackageVersion(context, pName) < version;
    }
}
