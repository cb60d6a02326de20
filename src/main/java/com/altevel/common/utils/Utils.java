package com.altevel.common.utils;

import com.altevel.common.arch.BaseApp;
import com.altevel.common.system.SystemProperty;

/**
 * 持有 Application：BaseApp.onCreate 最先调用 init，之后各处通过 getApp() 取得 Context 与 AppComponent。
 */
public final class Utils {
    private static BaseApp sApp;

    private Utils() {
    }

    public static void init(BaseApp app) {
        sApp = app;
    }

    public static BaseApp getApp() {
        return sApp;
    }

    /**
     * 系统调试开关 persist.sys.log.debug 为 true 时打印日志。
     */
    public static boolean isLoggable() {
        return SystemProperty.getSystemLogDebug();
    }
}
