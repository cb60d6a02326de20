/*
 * Volley string request whose form params, headers and raw body are set through protected setters
 * before it is queued. Responses are decoded with the charset named in the headers. Headers either
 * replace Volley's defaults or are merged over them, depending on the flag given to setHeaders. A
 * body set with setBody takes precedence over the one Volley would encode from the params.
 */
package com.zenlerel.core.http;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.zenlerel.core.utils.DebugLog;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class TvStringRequest extends StringRequest {

    protected Map<String, String> mParams;
    protected Map<String, String> mHeaders;
    protected boolean mIsContain;
    protected byte [] mBody;
    public TvStringRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
    }

    public TvStringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // The charset comes from the Content-Type header, or utf-8 when none is given; an
            // unsupported charset name falls back to the platform default at the catch. Cache
            // headers from the response are kept in the success result.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        DebugLog.i("--request--getParams :?, Method is :?, Url is :?",mParams,getMethod(),getUrl());
        return mParams;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String,String> headers = null;
            if(mHeaders != null){
                // With isContain true, entries in mHeaders overwrite same-named defaults. If
                // Volley's defaults are empty, mHeaders itself is returned instead of a merged
                // copy. With isContain false the defaults are ignored entirely.
                if (mIsContain) {
                    Map<String, String> superHeaders = super.getHeaders();
                    if(superHeaders.size()==0){
                        headers = mHeaders;
                    }else {
                        superHeaders.putAll(mHeaders);
                        headers = superHeaders;
                    }

                    DebugLog.d("... request headers :",headers);
                } else {
                    DebugLog.d("... request headers :",mHeaders);
                    headers = mHeaders;
                }
            }else {
                // No headers set means Volley's own defaults are used unchanged.
                headers= super.getHeaders();
            }

        return headers;
    }

    protected void setParams(Map<String, String> params) {
        mParams = params;
    }

    protected void setHeaders(Map<String, String> headers, boolean isContain) {
        mIsContain = isContain;
        mHeaders = headers;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // Null mBody falls back to Volley's default, which is built from getParams.
        return mBody != null ? mBody : super.getBody();
    }

    protected void setBody(byte[] body){
        mBody = body;
    }
}
