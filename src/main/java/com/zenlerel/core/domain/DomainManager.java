/*
 * Fetches terminal and domain configuration from a remote endpoint once the network is available,
 * and saves every returned key and value into the private "tv_domain" preferences file. startUp
 * creates the single instance, and getInstance returns it afterwards. The constructor either
 * requests at once or registers a connectivity receiver that, on the first broadcast that finds
 * the network available, unregisters itself and then starts the same request. A successful
 * response merges the server list and then the configs into the shared param map, and each entry
 * is committed to preferences.
 */
package com.zenlerel.core.domain;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import com.android.volley.Request;
import com.zenlerel.core.http.BaseRequest;
import com.zenlerel.core.http.ResponseCode;
import com.zenlerel.core.pm.ParameterManager;
import com.zenlerel.core.utils.DebugLog;
import com.zenlerel.core.utils.NetworkUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 动态获取终端配置，域名配置
 */
public class DomainManager {

    private static DomainManager mSingleton = null;
    private Context context;
    /**
     * Base address of the configuration host; DomainRequest appends its JSON path to it.
     */
    public static final String TMS_CIBN_DOMAIN = "http://config.example/";
    private BroadcastReceiver receiver;
    private SharedPreferences preferences;
    /**
     * Merged key/value results that are written to preferences; it is filled only by a successful
     * response.
     */
    private Map<String, String> param;

    public static void startUp(Context context) {
        if (mSingleton == null) {
            synchronized (ParameterManager.class) {
                mSingleton = new DomainManager(context);
            }
        }
    }

    public static DomainManager getInstance() {
        // startUp must run before this, otherwise there is no instance to return.
        assert mSingleton != null;
        return mSingleton;
    }

    private DomainManager(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("tv_domain", Context.MODE_PRIVATE);
        param = new HashMap<String, String>();

        if (NetworkUtils.isNetworkAvaliable(context)) {
            startDomainTask();
        } else {
            registerNetWorkReceiver();
        }
    }

    public void onDestroy() {
        DebugLog.i("...onDestroy...");
        unregisterNetWorkObserver();
    }

    private void startDomainTask() {
        DebugLog.i("...startDomainTask...");
        DomainRequest request = new DomainRequest();
        request.startQuery(Request.Method.GET, new BaseRequest.QueryResultCallBack<TerminalResult>() {
            @Override
            public void result(int statusCode, TerminalResult result) {
                DebugLog.i("...statusCode==" + statusCode);
                // Any non-OK status or a null body leaves param and preferences unchanged.
                if (statusCode == ResponseCode.RESPONSE_CODE_OK && result != null) {
                    Map<String, String> serverlist = result.getServerlist();
                    Map<String, String> configs = result.getConfigs();
                    param.putAll(serverlist);
                    // Configs are added after the server list, so a key present in both keeps the
                    // configs value.
                    param.putAll(configs);
                    updateData(param);
                }
            }
        }, TerminalResult.class);
    }

    private void updateData(Map<String, String> result) {
        // A null or empty map writes nothing.
        if (result != null && !result.isEmpty()) {
            Set<String> set = result.keySet();
            for (String key : set) {
                String value = result.get(key);
                putString(key, value);
            }
        }
    }

    private void putString(String key, String value){
        // commit writes synchronously, one commit per key.
        preferences.edit().putString(key, value).commit();
    }

    private void registerNetWorkReceiver() {
        // The null check keeps a second call from registering a second receiver.
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Connectivity broadcasts also arrive when the network drops; those are
                    // ignored, and the receiver stays registered until a connection is seen.
                    if (NetworkUtils.isNetworkAvaliable(context)) {
                        //删除监听
                        DomainManager.this.onDestroy();
                        //获取域名
                        DomainManager.this.startDomainTask();
                    }
                }
            };
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    private void unregisterNetWorkObserver() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
