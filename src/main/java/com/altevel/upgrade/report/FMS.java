/*
 * Reports upgrade failures to a remote fault server in two steps: onUpgradeError fetches the
 * server's reporting configuration, and the callback of that fetch then calls reportErrorMessage
 * whether or not the fetch succeeded. Two static fields hold the configuration: the on/off switch
 * and the list of packages allowed to report. A successful fetch overwrites them, and later calls
 * reuse them. A report is sent only when the switch allows it and the running app's package is in
 * the list. When the list is empty, two built-in packages are used instead.
 */
package com.altevel.upgrade.report;

import android.content.Context;
import android.net.ConnectivityManager;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.zenlerel.core.http.BaseRequest;
import com.zenlerel.core.utils.DebugLog;
import com.zenlerel.core.utils.DeviceInfoUtils;
import com.zenlerel.core.utils.NetworkUtils;
import com.altevel.upgrade.UpgradeManager;
import com.altevel.upgrade.report.bean.Config;
import com.altevel.upgrade.report.bean.NetworkConfigInfo;
import com.altevel.upgrade.report.bean.PackageReportInfo;
import com.altevel.upgrade.report.bean.Result;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FMS {
    /**
     * Holds the last fetched config and stays null until a fetch succeeds; reportErrorMessage
     * treats null as reporting enabled.
     */
    private static Config mConfig;
    /**
     * Packages allowed to report, rebuilt on each successful config fetch.
     */
    private static List<String> mPkList = new ArrayList<>();
    private static final String REPORT_PACKAGE1 = "cn.cibntv.ott";
    private static final String REPORT_PACKAGE2 = "com.zenlerel.launcher";
    private static final String REPORT_UPGRADE_FAIL_ACTION = "faultreport";
    private static final String[] DEFAULT_PACKAGE_REPORT = {REPORT_PACKAGE1, REPORT_PACKAGE2};

    /**
     * The global isFmsReport flag turns off all reporting before any network work happens.
     */
    public static void onUpgradeError(Context context, String errorMsg) {
        if (!UpgradeManager.isFmsReport) {
            DebugLog.i("...isFmsReport is false !!!");
            return;
        }
        DebugLog.i("onUpgradeError ==" + errorMsg);
        //判断当前网络是否可用
        if (NetworkUtils.isNetworkAvaliable(context)) {
            try {
                loadNetWorkConfig(context, errorMsg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //获取服务器配置
    private static void loadNetWorkConfig(Context context, String errorMsg) {
        FmsConfigRequest request = new FmsConfigRequest(context);
        request.startQuery(Request.Method.GET, (BaseRequest.QueryResultCallBack<NetworkConfigInfo>) (code, networkConfigInfo) -> {
            // On a non-200 code or a null body, the previous config and package list are kept, and
            // the report step below still runs.
            if (code == 200 && networkConfigInfo != null) {
                mConfig = networkConfigInfo.getConfig();
                List<PackageReportInfo> list = networkConfigInfo.getPackageReportList();
                //初始化
                if (mPkList == null) {
                    mPkList = new ArrayList<>();
                } else {
                    mPkList.clear();
                }
                if (list != null && !list.isEmpty()) {
                    for (PackageReportInfo info : list) {
                        mPkList.add(info.getPackageName());
                    }
                }
            }
            reportErrorMessage(context, errorMsg);
        }, NetworkConfigInfo.class);
    }

    private static void reportErrorMessage(Context context, String errorMsg) {
        //上报总开关是否打开
        if (mConfig == null || mConfig.isEnable()) {
            //是否需要上报
            if (mPkList == null || mPkList.isEmpty()) {
                // Once the defaults are filled in here, they stay in mPkList until a later
                // successful fetch replaces them. For example, with an empty server list, an app
                // whose package is one of the two defaults still reports, and any other app is
                // skipped.
                mPkList = new ArrayList<>(Arrays.asList(DEFAULT_PACKAGE_REPORT));
            }
            if (mPkList.contains(context.getPackageName())) {
                reportMsgToFms(context, errorMsg);
            } else {
                DebugLog.i("...pkName is not in fms config.");
            }
        }
    }


    private static void reportMsgToFms(Context context, String errorMsg) {
        try {
            DebugLog.i("reportMsgToFms ==" + errorMsg);
            Map<String, String> map = new HashMap<>();
            map.put("packageName", context.getPackageName());
            map.put("action", REPORT_UPGRADE_FAIL_ACTION);
            map.put("faultLevel", "AppUpgradeFail");
            map.put("errorMessage", errorMsg);
            map.put("stackInfo", "");
            map.put("network", getNetWorkType(context));
            //可用内存
            map.put("memory", String.valueOf(DeviceInfoUtils.getAvailableMemory(context) / 1000));
            //可用存储空间
            map.put("storageSpace", String.valueOf(DeviceInfoUtils.getAvailableExternalMemorySize() / 1000));
            map.put("cpu", "");
            map.put("file", "");
            // The creation time is sent in whole seconds since the epoch.
            map.put("ctime", String.valueOf(System.currentTimeMillis() / 1000));
            FmsReportRequest msgRequest = new FmsReportRequest(context);
            Map<String, String> param = new HashMap<>();
            // The server receives the record as a JSON array holding one object, sent in the
            // single rawData form field.
            param.put("rawData", "[" + JSON.toJSONString(map) + "]");
            msgRequest.setParams(param);
            msgRequest.startQuery(Request.Method.POST
                    , (BaseRequest.QueryResultCallBack<Result>) (code, result) -> DebugLog.i("reportUpgradeLog is "
                            + (result != null ? result.getInfo() : null))
                    , Result.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //转换为FMS接口的网络类型
    private static String getNetWorkType(Context context) {
        int type = NetworkUtils.getNetworkType(context);
        // Wi-Fi maps to "2", and every other network type value maps to "1".
        return type == ConnectivityManager.TYPE_WIFI ? "2" : "1";
    }

}
