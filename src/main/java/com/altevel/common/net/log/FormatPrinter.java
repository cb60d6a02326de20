/*
 * Receives HTTP request and response details that have already been pulled apart, so they can be
 * logged. Text and JSON bodies take one path and file bodies another, and callers pass in timing,
 * status code, headers and body text instead of a response object.
 */
package com.altevel.common.net.log;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.Request;

/**
 * ================================================
 * 这个接口中所有方法都应该由框架调用而不是手动调用
 * <p>
 */
public interface FormatPrinter {
    void printJsonRequest(Request request, String bodyString);

    void printFileRequest(Request request);

    void printJsonResponse(long chainMs, boolean isSuccessful, int code, String headers,
                           MediaType contentType, String bodyString, List<String> segmentList,
                           String message, String responseUrl);

    void printFileResponse(long chainMs, boolean isSuccessful, int code, String headers,
                           List<String> segmentList, String message, String responseUrl);
}
