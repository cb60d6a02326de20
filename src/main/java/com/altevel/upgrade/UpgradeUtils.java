/*
 * Static helpers for the upgrade check. They build the request parameters from UpgradeManager's
 * settings and the device node reader. They also keep the newest package's version, MD5, notes and
 * force flag in one private SharedPreferences file, which isForceUpgrade and getPrefString read
 * back.
 */
package com.altevel.upgrade;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zenlerel.core.utils.DebugLog;
import com.altevel.upgrade.http.model.OtaPackage;
import com.altevel.upgrade.node.DeviceNodeReader;
import com.altevel.upgrade.utils.PackageUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 升级参数、升级域名和本地升级包信息（保存在SharedPreferences中）
 */
public class UpgradeUtils {
    private static final String PREF_NAME = "platform_upgrade";
    //未设置升级域名时使用
    private static final String DEFAULT_UPGRADE_DOMAIN = "http://upgrade.example";

    //设备节点还没有读取过时，先读取节点再检查升级
    public static boolean isNeedReadNode() {
        return !DeviceNodeReader.getInstance().isRead();
    }

    public static String getUpgradeDomain() {
        // A null or empty domain on UpgradeManager falls back to the built-in default.
        return TextUtils.isEmpty(UpgradeManager.upgradeDomain) ? DEFAULT_UPGRADE_DOMAIN : UpgradeManager.upgradeDomain;
    }

    /**
     * 升级请求参数：产品型号、渠道、应用包名和版本、设备型号、是否手动检查
     */
    public static Map<String, String> initUpgradeHttpParams(Context context, boolean byUser) {
        String packageName = context.getPackageName();
        DeviceNodeReader reader = DeviceNodeReader.getInstance();
        Map<String, String> params = new HashMap<>();
        params.put("platform", UpgradeManager.platform);
        // The channel set on UpgradeManager wins; when it is empty, the launcher channel id from
        // the device node is sent instead.
        params.put("channel", TextUtils.isEmpty(UpgradeManager.channel) ? reader.getLauncherChannelId() : UpgradeManager.channel);
        params.put("packageName", packageName);
        params.put("appIncremental", String.valueOf(PackageUtils.getPackageVersion(context, packageName)));
        params.put("appVersion", PackageUtils.getAppVersionName(context, packageName));
        params.put("model", reader.getInsideModel());
        // Sent as "1" for a check the user asked for and "0" otherwise.
        params.put("byUser", byUser ? "1" : "0");
        return params;
    }

    //保存新升级包的信息
    public static void updatePackageInfo(Context context, OtaPackage otaPackage) {
        // apply updates the in-memory values at once and writes the file in the background.
        getPreferences(context).edit()
                .putString(Constants.PLATFORM_NEW_VERSION, otaPackage.getVersion())
                .putString(Constants.PLATFORM_PACKAGE_MD5, otaPackage.getFilemd5())
                .putString(Constants.PLATFORM_UPGRADE_NOTE, otaPackage.getNotes())
                .putString(Constants.PLATFORM_UPGRADE_FORCE, String.valueOf(otaPackage.getForceup()))
                .apply();
    }

    public static boolean isForceUpgrade(Context context) {
        // updatePackageInfo stores forceup as text, so a forceup of 1 is saved as "1" and reads as
        // forced. Any other value, or nothing saved, reads as not forced.
        return "1".equals(getPrefString(context, Constants.PLATFORM_UPGRADE_FORCE));
    }

    public static String getPrefString(Context context, String key) {
        // A missing key reads as the empty string.
        return getPrefString(context, key, "");
    }

    public static String getPrefString(Context context, String key, String defValue) {
        return getPreferences(context).getString(key, defValue);
    }

    public static void tryDeletePackage(String path) {
        File file = new File(path);
        if (file.exists()) {
            // Logs the path and whether the delete succeeded; a file that does not exist is
            // skipped.
            DebugLog.i("...tryDeletePackage..." + path + " " + file.delete());
        }
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}
