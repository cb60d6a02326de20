package com.altevel.common.net;

import okhttp3.HttpUrl;

/**
 * ================================================
 * 可以为 Retrofit 动态配置 BaseUrl
 *
 */
public interface BaseUrl {
    /**
     * Base address that Retrofit resolves request paths against.
     */
    HttpUrl url();
}
