/*
 * Tracks whether the device has a Wi-Fi or Ethernet connection by listening to system connectivity
 * and Wi-Fi broadcasts. It reports the result to callers, to a single NetworkStateListener and to
 * EventBus subscribers. registerNetBroadcastReceiver must run first, because it captures the
 * application context that later system-service lookups and the receiver registration depend on.
 * Each broadcast runs the Ethernet check and then the Wi-Fi check, which update shared connection
 * flags and a pending-change flag. networkStateChanged then turns those flags into the connected
 * state and connection type, and it notifies only when a change was flagged.
 */
package com.altevel.mall.ui.other;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Log;

import com.altevel.common.integration.EventMessage;
import com.altevel.common.utils.Utils;

import org.greenrobot.eventbus.EventBus;

public class NetworkState {
    private final String TAG = "NetworkState";

    /**
     * Lazily created on the first getInstance call; every later call returns the same object.
     */
    private static NetworkState networkState = null;

    /**
     * Guards registerBroadcastReceiver so that repeated calls register the receiver with the
     * context only once.
     */
    private boolean hasRegisterBroadcastReceiver = false;
    private boolean isEthernetConnected;
    private boolean isWifiConnected;
    private boolean isNetworkConnect = false;
    /**
     * Set by the two check methods only on a transition, such as Wi-Fi going from disconnected to
     * connected. It is cleared by networkStateChanged, so repeated broadcasts with an unchanged
     * state send no duplicate notifications.
     */
    private boolean networkStateChanged = false;
    /**
     * 1 -> TYPE_WIFI        Wi-Fi
     * 9 -> TYPE_ETHERNET    Ethernet
     */
    private int networkConnectType = ConnectivityManager.TYPE_ETHERNET;

    /**
     * Compared against the current SSID in checkWifiConnection: this value or "0x" is treated as
     * no joined network, which clears the Wi-Fi flag.
     */
    public static final String SSID_NONE = "<unknown ssid>";

    /**
     * Null until registerNetBroadcastReceiver assigns the application context. getWifiLevel,
     * getWifiIsEnabled and the receiver read it when they need to create the WifiManager.
     */
    private Context mContext = null;
    private ConnectivityManager mConnectivityManager = null;
    private WifiManager mWifiManager = null;
    private NetworkStateListener mNetworkStateListener = null;

    private NetworkState() {
    }

    public static NetworkState getInstance() {
        if (networkState == null) {
            networkState = new NetworkState();
        }
        return networkState;
    }

    public void registerNetBroadcastReceiver() {
        mContext = Utils.getApp();

        if (mConnectivityManager == null) {
            mConnectivityManager = (ConnectivityManager) mContext.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        }

        // Each manager is fetched only if still null, so calling this method again reuses the
        // existing instances.
        if (mWifiManager == null) {
            mWifiManager
                = (WifiManager) mContext.getApplicationContext().getSystemService(
                    Context.WIFI_SERVICE);
        }

        registerBroadcastReceiver();
    }

    /**
     * 未连接WIFI时将默认返回WIFI_LEVEL.LEVEL_4
     *
     * @return WIFI强度等级（WIFI_LEVEL的ordinal，0-3）
     */
    public int getWifiLevel() {
        // Default when the connect type is not Wi-Fi: LEVEL_4.ordinal(), which is 3, so a
        // non-Wi-Fi connection reports the strongest level.
        int level = WIFI_LEVEL.LEVEL_4.ordinal();

        if (networkConnectType
            == ConnectivityManager.TYPE_WIFI) {  //只有在WiFi已连接的情况下才获取wifi连接状态和wifi强度
            if (mWifiManager == null) { //未获取过WifiManager,则重新赋值
                mWifiManager
                    = (WifiManager) mContext.getApplicationContext().getSystemService(
                        Context.WIFI_SERVICE);
            }

            WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
            if (wifiInfo != null) { //计算当前的WiFi强度等级
                // calculateSignalLevel with 5 buckets returns 0 to 4, which is one more value than
                // WIFI_LEVEL has.
                level = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 5);
            }

            // Folds the top bucket into LEVEL_4: a computed 4 becomes 3, and 0 to 3 pass through,
            // so the result always matches an enum ordinal.
            if (level >= WIFI_LEVEL.LEVEL_4.ordinal()) {
                level = WIFI_LEVEL.LEVEL_4.ordinal();
            }
        }
        return level;
    }

    /**
     * 获取手机Wifi/WLAN状态，true为打开
     *
     * @return true打开，false关闭
     */
    public boolean getWifiIsEnabled() {
        if (mWifiManager == null) { //未获取过WifiManager,则重新赋值
            mWifiManager
                = (WifiManager) mContext.getApplicationContext().getSystemService(
                    Context.WIFI_SERVICE);
        }

        // Reports the radio switch, not whether a network is joined; Wi-Fi can be enabled while
        // isConnectInternet is false.
        return mWifiManager.isWifiEnabled();
    }

    /**
     * 判断设备是否已连接WAN 或者 LAN网络
     *
     * @return true 已连接 false 未连接
     */
    public boolean isConnectInternet() {
        // Maintained by networkStateChanged, and reset directly by checkEthernetConnection when no
        // usable active network exists. It stays false until the first broadcast is handled.
        return isNetworkConnect;
    }

    /**
     * 获取连接网络的类型
     *
     * @return networkConnectType
     * 1 -> TYPE_WIFI        Wi-Fi
     * 9 -> TYPE_ETHERNET    Ethernet
     */
    public int getConnectType() {
        return networkConnectType;
    }

    /**
     * Only one listener is kept: a new call replaces the previous one, and passing null stops the
     * callbacks.
     */
    public void setNetworkListener(NetworkStateListener listener) {
        mNetworkStateListener = listener;
    }

    /**
     * 注册Receiver
     */
    public void registerBroadcastReceiver() {
        if (!hasRegisterBroadcastReceiver) {
            Log.d(TAG, "NetworkState registerBroadcastReceiver");
            hasRegisterBroadcastReceiver = true;
            IntentFilter filter = new IntentFilter();
            // RSSI, Wi-Fi state and network-state actions drive checkWifiConnection;
            // CONNECTIVITY_ACTION drives checkEthernetConnection.
            filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
            filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);//监听wifi是开关变化的状态
            filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            // mContext must already be set, which registerNetBroadcastReceiver does before calling
            // this.
            mContext.registerReceiver(networkReceiver, filter);
        }
    }

    /**
     * 注销Receiver
     */
    public void unregisterBroadcastReceiver() {
        if (networkReceiver != null && hasRegisterBroadcastReceiver) {
            Log.d(TAG, "NetworkState unregisterBroadcastReceiver");
            mContext.unregisterReceiver(networkReceiver);
            // Clearing the field makes the null check above skip any further unregister call.
            networkReceiver = null;
        }
    }

    /**
     * 判断是否连接了以太网
     *
     * @param action 接收网络改变广播时的action
     * @param netInfo 当前是否有活跃网络
     */
    private void checkEthernetConnection(String action, NetworkInfo netInfo) {
        // Only CONNECTIVITY_ACTION is handled here; the Wi-Fi actions are left to
        // checkWifiConnection.
        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {   //以太网 + WIFI情况都可监听
            if (netInfo != null && netInfo.isAvailable()) {
                Log.d(TAG, "Connectivity changed connect-type["
                    + (netInfo.getType()
                    == ConnectivityManager.TYPE_ETHERNET ? "Ethernet" : "Wi-Fi") + "]");
                // A connected Wi-Fi active network also clears the Ethernet flag, because only one
                // active network is reported at a time.
                if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    if (netInfo != null && netInfo.isConnected()) {
                        Log.d(TAG, "NetworkState WIFI is connected.");
                        isEthernetConnected = false;
                        if (!isWifiConnected) {
                            isWifiConnected = true;
                            networkStateChanged = true;
                            Log.d(TAG, ">>>>>WIFI connect local network<<<<<");
                        }
                    } else if (netInfo != null && !netInfo.isConnected()) {
                        if (isWifiConnected) {
                            isWifiConnected = false;
                            networkStateChanged = true;
                        }
                    }
                } else if (netInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
                    // Mirrors the Wi-Fi branch: a connected Ethernet network clears the Wi-Fi
                    // flag, and it flags a change only if Ethernet was previously down.
                    if (netInfo != null && netInfo.isConnected()) {
                        isWifiConnected = false;
                        if (!isEthernetConnected) {
                            isEthernetConnected = true;
                            networkStateChanged = true;
                        }
                    } else if (netInfo != null && !netInfo.isConnected()) {
                        if (isEthernetConnected) {
                            isEthernetConnected = false;
                            networkStateChanged = true;
                        }
                    }
                }
            } else {
                // With no active network, or one that is not available, every flag is cleared and
                // a change is always flagged. A disconnect notification is therefore sent even
                // when the state was already disconnected.
                isEthernetConnected = false;
                isWifiConnected = false;
                isNetworkConnect = false;
                networkStateChanged = true;
            }
        }
    }

    private void checkWifiConnection(String action, NetworkInfo netInfo) {

        if (action.equals(android.net.wifi.WifiManager.RSSI_CHANGED_ACTION)
            || action.equals(WifiManager.WIFI_STATE_CHANGED_ACTION)
            || action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
            // mWifiManager is non-null here because onReceive creates it before calling this
            // method.
            boolean iswifienabled = mWifiManager.isWifiEnabled();
            int wifistate = mWifiManager.getWifiState();

            // Nothing is updated while Wi-Fi is off or still switching state.
            if (iswifienabled && wifistate == WifiManager.WIFI_STATE_ENABLED) {    //wifi可用，则进行网络判断
                WifiInfo info = mWifiManager.getConnectionInfo();
                String ssid = info.getSSID();

                // A null or empty SSID returns without changing any flag.
                if (ssid == null || ssid.equals("")) {
                    return;
                } else if (!ssid.equals("0x") && !ssid.equals(SSID_NONE)) {
                    // A valid SSID is not enough on its own: the active network must also be a
                    // connected Wi-Fi network.
                    if (netInfo != null && netInfo.isConnected()) {
                        if (ConnectivityManager.TYPE_WIFI == netInfo.getType()) {
                            if (!isWifiConnected) {
                                isWifiConnected = true;
                                networkStateChanged = true;
                            }
                            // Wi-Fi is the connected active network here, so the type is set
                            // before reading the level.
                            networkConnectType = ConnectivityManager.TYPE_WIFI;
                            // The listener receives the level on every matching broadcast,
                            // including plain RSSI changes, even when the connection state did not
                            // change.
                            int level = getWifiLevel();
                            if (mNetworkStateListener != null) {
                                mNetworkStateListener.onWifiSignalLevelChanged(level);
                            }
                        }
                    }
                } else if ((ssid.equals("0x") || ssid.equals(SSID_NONE))) {
                    // A change is flagged only on the transition from connected to not connected.
                    if (isWifiConnected) {
                        //未获取ssid
                        isWifiConnected = false;
                        networkStateChanged = true;
                    }
                }
            }
        }
    }

    private void networkStateChanged() {
        if (networkStateChanged) {  //如果网络连接状态发生改变，则通知NetworkStateListener并发送EventBus消息
            networkStateChanged = false;
            // If both flags are set, the Wi-Fi assignment runs last and wins, so the connect type
            // becomes TYPE_WIFI.
            if (isEthernetConnected || isWifiConnected) {
                isNetworkConnect = true;
                if (isEthernetConnected) {
                    networkConnectType = ConnectivityManager.TYPE_ETHERNET;
                }
                if (isWifiConnected) {
                    networkConnectType = ConnectivityManager.TYPE_WIFI;
                }

                if (mNetworkStateListener != null) {
                    mNetworkStateListener.onConnectInternet();
                }

                // The connected branch posts 100050 and the disconnected branch posts 100051, both
                // under "net_work_status", so subscribers tell the two apart by the code.
                EventBus.getDefault().post(new EventMessage<>("net_work_status", 100050));
            } else if (!isEthernetConnected && !isWifiConnected) {
                isNetworkConnect = false;
                if (mNetworkStateListener != null) {
                    mNetworkStateListener.onDisConnectInternet();
                }
                EventBus.getDefault().post(new EventMessage<>("net_work_status", 100051));
            }
        }
    }

    /**
     * Public field that registerBroadcastReceiver and unregisterBroadcastReceiver pass to the
     * context.
     */
    public BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Managers are re-fetched if null; the WifiManager lookup uses mContext, which is set
            // before the receiver can be registered.
            if (mConnectivityManager == null) {
                mConnectivityManager = (ConnectivityManager) context.getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            }

            if (mWifiManager == null) {
                mWifiManager
                    = (WifiManager) mContext.getApplicationContext().getSystemService(
                        Context.WIFI_SERVICE);
            }
            // The active network is read once and passed to both checks, so both work on the same
            // snapshot.
            NetworkInfo netInfo = mConnectivityManager.getActiveNetworkInfo();
            String action = intent.getAction();

            // Order matters: both checks must update the flags before networkStateChanged
            // evaluates them.
            checkEthernetConnection(action, netInfo);
            checkWifiConnection(action, netInfo);
            networkStateChanged();
        }
    };

    /**
     * 打印当前各网络的连接状态
     *
     * @param context 上下文
     */
    public void checkNetworkState(Context context) {
        // Diagnostic only: it logs the connection state of each network and changes no fields.
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(
            Context.CONNECTIVITY_SERVICE);

        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // On M and later, every network is logged with entries concatenated without a
            // separator, e.g. "WIFI connect is trueETHERNET connect is false".
            Network[] networks = connMgr.getAllNetworks();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < networks.length; i++) {
                NetworkInfo networkInfo = connMgr.getNetworkInfo(networks[i]);
                sb.append(networkInfo.getTypeName() + " connect is " + networkInfo.isConnected());
            }

            Log.d(TAG, sb.toString());
        } else {
            NetworkInfo networkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            Boolean isWifiConn = networkInfo.isConnected();
            NetworkInfo ethernetInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
            // The Ethernet info can be null on devices without that interface, hence the null
            // check.
            Boolean isEthernetConn = ethernetInfo != null && ethernetInfo.isConnected();

            Log.d(TAG, "isWifiConn:" + isWifiConn + "|isEthernetConn:" + isEthernetConn);
        }

    }

    /**
     * WIFI信号强度等级
     */
    public enum WIFI_LEVEL {
        /**
         * Ordinals run from 0 to 3; getWifiLevel returns the ordinal, not the enum value.
         */
        LEVEL_1, LEVEL_2, LEVEL_3, LEVEL_4
    }
}
