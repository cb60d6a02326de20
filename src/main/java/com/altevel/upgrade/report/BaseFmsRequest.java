/*
 * Builds the query parameters that every request to the reporting server sends, so each subclass
 * only has to supply its URL and response type. The parameters are the device ID under two keys,
 * the app's version code and a check code derived from the device ID.
 */
package com.altevel.upgrade.report;

import android.content.Context;

import com.zenlerel.core.http.BaseBean;
import com.zenlerel.core.system.SystemProperty;
import com.zenlerel.core.utils.MD5Util;
import com.altevel.upgrade.http.BasicRequest;
import com.altevel.upgrade.utils.PackageUtils;

import java.util.HashMap;
import java.util.Map;

abstract class BaseFmsRequest<E extends BaseBean> extends BasicRequest<E> {

    BaseFmsRequest(Context context) {
        try {
            Map<String, String> params = new HashMap<>();
            String mac = SystemProperty.getDeviceID();

            params.put(PARAM_MAC1, mac);
            params.put("mac", mac);
            params.put("version", String.valueOf(PackageUtils.getPackageVersion(context, context.getPackageName())));
            // The check code hashes the device ID with MD5, appends a fixed suffix, and hashes
            // that string again.
            String code = MD5Util.md5Encode(MD5Util.md5Encode(mac) + "@tv_can!");
            params.put("checkCode", code);
            setCommonParams(params);
            setEncodingFormat("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
