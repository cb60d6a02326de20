/*
 * Decides whether the current process is the app's main process. It finds its own pid among the
 * running processes and compares that process's name to the package name.
 */
package com.altevel.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

public final class ProcessUtils {

    private ProcessUtils() {
    }

    /**
     * 当前进程名与包名相同即主进程（推送等子进程名为 包名:xxx）。
     */
    public static boolean isMainProcess() {
        Context app = Utils.getApp();
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return TextUtils.equals(app.getPackageName(), info.processName);
                }
            }
        }
        // When the process list is unavailable or the current pid is not in it, the process is
        // assumed to be the main one.
        return true;
    }
}
