/*
 * Builds the GET request for terminal configuration: the URL is the config host plus a fixed JSON
 * path, and each attempt times out after 10 seconds (1000*10 ms), with up to 3 retries using
 * Volley's default backoff multiplier.
 */
package com.zenlerel.core.domain;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RetryPolicy;
import com.zenlerel.core.http.BaseRequest;

public class DomainRequest extends BaseRequest<TerminalResult>{

    protected static final int DEFAULT_CONNECT_TIME_OUT = 1000*10;
    private final String DOMAIN_URL = "api/config/terminal.json";

    @Override
    protected String QueryUrl() {
        return DomainManager.TMS_CIBN_DOMAIN + DOMAIN_URL;
    }

    @Override
    protected RetryPolicy createRetryPolicy() {
        return new DefaultRetryPolicy(DEFAULT_CONNECT_TIME_OUT, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
    }
}
