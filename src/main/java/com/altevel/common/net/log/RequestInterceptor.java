/*
 * OkHttp interceptor that lets a GlobalHttpHandler replace the request before sending and the
 * response after it returns. It logs through Timber as far as the Level allows. The response body
 * text is read from a copy of the buffered data, so the caller can still consume the original
 * body.
 */
package com.altevel.common.net.log;

import android.support.annotation.NonNull;

import com.altevel.common.net.GlobalHttpHandler;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import timber.log.Timber;

/**
 * 把每个请求先交给 {@link GlobalHttpHandler#onHttpRequestBefore}，再把文本结果（不消费响应体）交给
 * {@link GlobalHttpHandler#onHttpResultResponse}，并按 {@link Level} 打印请求与响应。
 */
public class RequestInterceptor implements Interceptor {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private final GlobalHttpHandler mHandler;
    private final Level printLevel;

    public enum Level {
        NONE,       //不打印
        REQUEST,    //只打印请求
        RESPONSE,   //只打印响应
        ALL         //请求与响应都打印
    }

    public RequestInterceptor(GlobalHttpHandler handler, Level printLevel) {
        this.mHandler = handler;
        // A null level is treated as NONE, so nothing is logged.
        this.printLevel = printLevel == null ? Level.NONE : printLevel;
    }

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        // The handler may return a different request; that one is logged and sent.
        if (mHandler != null) {
            request = mHandler.onHttpRequestBefore(chain, request);
        }
        if (printLevel == Level.REQUEST || printLevel == Level.ALL) {
            Timber.tag("RequestInterceptor").d("%s %s", request.method(), request.url());
        }
        // Timing covers the whole rest of the chain, so the logged milliseconds include network
        // time. Example: a nanoTime gap of 250000000 logs as 250 ms.
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        ResponseBody body = response.body();
        // Only text or JSON bodies are read. Other bodies, or a missing body, give null to both
        // the logger and the handler.
        String bodyString = body != null && isText(body.contentType()) ? peekBody(body) : null;
        if (printLevel == Level.RESPONSE || printLevel == Level.ALL) {
            Timber.tag("RequestInterceptor").d("%d %s (%d ms) %s", response.code(), response.request().url(),
                    (System.nanoTime() - start) / 1000000, bodyString);
        }
        if (mHandler != null) {
            // Whatever the handler returns replaces the response passed back to the caller.
            return mHandler.onHttpResultResponse(bodyString, chain, response);
        }
        return response;
    }

    /**
     * 读出整个响应体的文本，响应体本身仍可被后续读取。
     */
    private static String peekBody(ResponseBody body) throws IOException {
        BufferedSource source = body.source();
        // Asks the source to buffer the whole body, then clones the buffer. Reading the clone
        // leaves the original bytes for the caller.
        source.request(Long.MAX_VALUE);
        Buffer buffer = source.buffer().clone();
        MediaType contentType = body.contentType();
        // Falls back to UTF-8 when the body has no content type or its type names no charset.
        return buffer.readString(contentType == null ? UTF_8 : contentType.charset(UTF_8));
    }

    private static boolean isText(MediaType mediaType) {
        return mediaType != null && ("text".equals(mediaType.type()) || isJson(mediaType));
    }

    public static boolean isJson(MediaType mediaType) {
        // Matches any subtype containing json, ignoring case, e.g. application/json or
        // application/problem+json.
        return mediaType != null && mediaType.subtype().toLowerCase().contains("json");
    }
}
