package com.zenlerel.core.orderlytasks.bean;

import com.zenlerel.core.http.BaseBean;

/**
 * The answer of a RequestTask with a single bean, and its status code.
 */
public class RequestTaskResultBean extends TaskResultBean {

    private BaseBean result;
    private int statusCode;

    public BaseBean getResult() {
        return result;
    }

    public void setResult(BaseBean result) {
        this.result = result;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
