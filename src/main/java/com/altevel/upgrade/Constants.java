/*
 * Shared constants for the upgrade flow: a status code, string keys for platform package details,
 * integer download and install states, and parameter names.
 */
package com.altevel.upgrade;

public class Constants {

    public static final int STATUS_MD5_MISMATCH = 110;
    public static final String TAG_PLATFORM_PACKAGE = "platform_package";

    /**
     * Integer states used by the upgrade views; UpgradeCheckDialog passes DOWNLOAD_COMPLETED to
     * its center view once a package is ready.
     */
    public interface DownloadState {
        int DOWNLOAD_IDEL = 0;
        int DOWNLOAD_PROGRESS = 1;
        int DOWNLOAD_COMPLETED = 2;
        int DOWNLOAD_FAILED = 3;
        int INSTALL_FAILED = 4;
    }

    public static final String PLATFORM_NEW_VERSION = "platform_new_version";
    public static final String PLATFORM_PACKAGE_MD5 = "platform_package_md5";
    public static final String PLATFORM_UPGRADE_NOTE = "platform_upgrade_note";
    public static final String PLATFORM_UPGRADE_FORCE = "platform_upgrade_force";

    public interface AssetParam {
        String PACKAGE_NAME = "packageName";
        String VERSION_CODE = "versionCode";
        String VERSION_NAME = "versionName";
        String PK_MD5 = "pkMd5";
        String PK_NOTE = "pkNote";
        String PK_IS_LAUNCHER = "isLauncher";
        String IS_FORCEUP = "isForceUp";
    }


}
