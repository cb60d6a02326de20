/*
 * Rewrites each outgoing OkHttp request so it carries common query parameters and an MD5
 * signature. intercept passes the request to addCommonParams, which appends device, token,
 * timestamp, random and vendor parameters, then gathers every query value and each non-empty form
 * field into one map. The names are sorted and joined with the URL path and the server key into
 * one string, whose MD5 is added as the opaque query parameter. Any change to which fields enter
 * that string, or to their order, changes the signature.
 */
package com.altevel.mall.net.Interceptor;

import android.text.TextUtils;

import com.altevel.common.utils.MD5Util;
import com.altevel.common.utils.SWUtil;
import com.altevel.mall.config.TmsHelper;
import com.altevel.mall.net.Api;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import timber.log.Timber;

public class CommonParamsInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // The signed copy replaces the original before proceeding, so later interceptors and the
        // server see the added parameters.
        Request request = addCommonParams(chain.request());
        return chain.proceed(request);
    }

    private static Request addCommonParams(Request request) {
        HttpUrl httpUrl = request
                .url()
                .newBuilder()
                .addQueryParameter("mac1", TmsHelper.getInstance().getDeviceID())
                .addQueryParameter("token", Api.SERVER_TOKEN)
                .addQueryParameter("timestamp", String.valueOf(System.currentTimeMillis() / 1000))
                .addQueryParameter("rand", SWUtil.getRandomString(5))
                .addQueryParameter("venderId", TmsHelper.getInstance().getVenderId())
                .build();

        // The names come from a Set, so each query name appears once here, covering the request's
        // own query parameters as well as the five just added.
        ArrayList<String> nameList = new ArrayList<>();
        Set<String> nameSet = httpUrl.queryParameterNames();
        nameList.addAll(nameSet);

        Map<String, String> params = new HashMap<>();
        for (String key : nameList) {
            String value = "";
            // For a repeated query parameter, only its first value is signed.
            if (httpUrl.queryParameterValues(key) != null && httpUrl.queryParameterValues(key).size() > 0) {
                value = httpUrl.queryParameterValues(key).get(0);
            }
            params.put(key, value);
        }
        // A form field with an empty value is skipped. A form field that shares a name with a
        // query parameter overwrites that value in params and is added to nameList again, so it is
        // signed twice with the form value.
        if (request.body() instanceof FormBody) {
            FormBody formBody = ((FormBody) request.body());
            if (formBody != null) {
                for (int i = 0; i < formBody.size(); i++) {
                    String value = formBody.value(i);
                    if (!TextUtils.isEmpty(value)) {
                        String key = formBody.name(i);
                        nameList.add(key);
                        params.put(key, value);
                    }
                }
            }
        }
        // Signature: path plus sorted parameters plus server key, MD5-hashed into "opaque"
        Collections.sort(nameList);
        StringBuilder buffer = new StringBuilder();
        // On Android File.separator is "/". For example, the string becomes
        // "/v1/product/list?mac1=..&rand=..&timestamp=..&token=..&venderId=..&" after the sort.
        for (String path : request.url().pathSegments()) {
            buffer.append(File.separator).append(path);
        }
        buffer.append("?");
        for (String key : nameList) {
            buffer.append(key).append("=").append(params.get(key));
            buffer.append("&");
        }
        // Logged before the key is appended, so the log never shows the key.
        Timber.i("...buffer=" + buffer.toString());
        buffer.append("key=").append(Api.SERVER_KEY);

        try {
            httpUrl = httpUrl.newBuilder().addQueryParameter("opaque", MD5Util.md5Encode(buffer.toString())).build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request.newBuilder().url(httpUrl).build();
    }
}
