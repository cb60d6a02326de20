/*
 * Reports free RAM from ActivityManager and free space on the primary external storage volume,
 * both in bytes, reading fresh values on each call.
 */
package com.zenlerel.core.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

/**
 * 设备内存与存储信息，单位字节
 */
public class DeviceInfoUtils {

    public static long getAvailableMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // Without the service, the MemoryInfo is returned unfilled.
        if (am != null) {
            am.getMemoryInfo(info);
        }
        return info.availMem;
    }

    public static long getAvailableExternalMemorySize() {
        try {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            // Free bytes are available blocks times block size, e.g. 1000 blocks of 4096 bytes
            // give 4096000.
            return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
        } catch (RuntimeException e) {
            DebugLog.e("external storage unavailable ", e);
            return 0;
        }
    }
}
