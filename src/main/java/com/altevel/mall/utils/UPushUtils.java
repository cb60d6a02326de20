/*
 * Appends query parameters to push-related URLs and derives a push alias for this device.
 * addCommonParams merges a fresh map holding venderId with optional caller parameters and writes
 * each pair after the URL. getUmengAlias hashes the device ID joined with a fixed suffix.
 */
package com.altevel.mall.utils;

import android.text.TextUtils;

import com.altevel.common.utils.MD5Util;
import com.altevel.common.utils.SWUtil;
import com.altevel.mall.config.TmsHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * description :友盟推送工具类
 */

public class UPushUtils {

    /**
     * description 为Url添加公共参数
     */
    public static String addCommonParams(String originalUrl) {
        return addCommonParams(originalUrl, null);
    }

    /**
     * description 为Url添加公共参数
     */
    public static String addCommonParams(String originalUrl, Map<String, String> addParams) {
        if (TextUtils.isEmpty(originalUrl)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(originalUrl);
        Map<String, String> commonParams = getCommonParams();
        if (!SWUtil.isEmpty(addParams)) {
            // These are merged after the common map, so a caller key such as venderId overrides
            // the common value.
            commonParams.putAll(addParams);
        }
        if (SWUtil.isEmpty(commonParams)) {
            return sb.toString();
        }
        // Every pair, the first included, gets a & prefix and is appended without encoding, in
        // HashMap order. For example, a?x=1 with venderId 7 gives a?x=1&venderId=7.
        Set<String> keySet = commonParams.keySet();
        for (String key :
                keySet) {
            sb.append("&");
            sb.append(key);
            sb.append("=");
            sb.append(commonParams.get(key));
        }
        return sb.toString();
    }

    /**
     * description 获取公共参数
     */
    private static Map<String, String> getCommonParams() {
        Map<String, String> commonParams = null;
        try {

            commonParams = new HashMap<String, String>();
            /**
             * 添加公共部分请求参数
             */
            commonParams.put("venderId", TmsHelper.getInstance().getVenderId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return commonParams;
    }

    public static String getUmengAlias() {
        String umengAlias="";
        try {
             // If fetching the ID or hashing throws, the exception is printed and an empty alias
             // is returned.
             umengAlias = MD5Util.md5Encode(TmsHelper.getInstance().getDeviceID() + "@_hqtc");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return umengAlias;
    }
}
