/*
 * Base class for this module's HTTP requests. The constructor puts the device ID into the common
 * parameters under the key mac1, so every subclass sends it. The retry policy gives each request a
 * 10-second timeout.
 */
package com.altevel.upgrade.http;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RetryPolicy;
import com.zenlerel.core.http.BaseBean;
import com.zenlerel.core.http.BaseRequest;
import com.zenlerel.core.system.SystemProperty;

import java.util.HashMap;
import java.util.Map;

/**
 * 基础请求
 */
public abstract class BasicRequest<E extends BaseBean> extends BaseRequest<E> {
    /**
     * 默认连接超时时间 10s
     */
    private final static int DEFAULT_CONNECT_TIME_OUT = 10 * 1000;
    protected static final String PARAM_MAC1 = "mac1";

    protected BasicRequest() {
        Map<String, String> params = new HashMap<>();

        //设备MAC
        params.put(PARAM_MAC1, SystemProperty.getDeviceID());
        setCommonParams(params);
    }

    /**
     * A retry count of 0 means Volley makes a single attempt, so the 1.0 backoff multiplier never
     * applies.
     */
    @Override
    protected RetryPolicy createRetryPolicy() {
        // default 10s
        return new DefaultRetryPolicy(DEFAULT_CONNECT_TIME_OUT, 0, 1.0f);
    }
}
