/*
 * String constants for intent actions: platform config, logo and screensaver downloads, the
 * screensaver setting, OTA upgrade and the USB state broadcast.
 */
package com.zenlerel.core.data;

public interface IntentAction {

    /**
     * 平台动作常量
     */
    String ACTION_PLATFORM_CONFIG = "com.zenlerel.CAN_CONFIG_SERVICE";
    String ACTION_LOGO_DOWN_SERVICE = "com.zenlerel.LOGO_DOWN_SERVICE";
    String ACTION_SCREEN_SAVERS_DOWN_SERVICE = "com.zenlerel.SCREEN_SAVERS_DOWN_SERVICE";
    String ACTION_SCREEN_SAVERS = "com.os.setting.SCREEN_SAVERS";

    /**
     * OTA 升级动作常量
     */
    String ACTION_OTA_UPGRADE_SERVICE = "com.zenlerel.OTA_UPGRADE_SERVICE";
    String ACTION_USB_STATE = "android.hardware.usb.action.USB_STATE"; //USB插拔广播

}
