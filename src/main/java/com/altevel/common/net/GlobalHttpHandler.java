/*
 * Hook for each http call: onHttpRequestBefore returns the request to send, and
 * onHttpResultResponse returns the response to hand back.
 */
package com.altevel.common.net;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 在请求发出前与结果到达调用方前处理每一次 http 请求（由 RequestInterceptor 调用）。
 */
public interface GlobalHttpHandler {

    Response onHttpResultResponse(String httpResult, Interceptor.Chain chain, Response response);

    Request onHttpRequestBefore(Interceptor.Chain chain, Request request);
}
