/*
 * Callbacks NetworkState fires on connect, disconnect and Wi-Fi level updates.
 */
package com.altevel.mall.ui.other;

/**
 * 网络连通状态改变监听
 */
public interface NetworkStateListener {

    void onConnectInternet();

    void onDisConnectInternet();

    void onWifiSignalLevelChanged(int wifiSignalLevel);
}
