/*
 * Network client constants: read and connect timeouts, the HTTP cache directory name, a 100 × 1024
 * × 1024 cache size, a 5 × 1000 retry interval and a domain-group key.
 */
package com.altevel.common.net.retrofit;

/**
 * Retrofit配置文件
 *
 */
public interface RetrofitConfig {

    /**
     * 默认超时时间
     */
    int DEFAULT_READ_TIMEOUT = 10;

    int DEFAULT_CONNECT_TIMEOUT = 10;

    /**
     * http缓存目录名
     */
    String HTTP_CACHE_DIR = "http_cache";

    /**
     * http缓存大小
     */
    int HTTP_CACHE_MAX_SIZE = 100 * 1024 * 1024;

    /**
     * 请求重试间隔时间
     */
    int DEFAULT_RETRY_INTERVAL = 5 * 1000;

    /**
     * 域名分组key
     */
    String DOMAIN_NAME = "domain-name";
}
