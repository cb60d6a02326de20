package com.zenlerel.core.orderlytasks.bean;

import java.util.ArrayList;

/**
 * The answer of a RequestTask with a list of beans, and its status code.
 */
public class RequestTaskResultArrayBean extends TaskResultBean {

    private ArrayList result;
    private int statusCode;

    public ArrayList getResult() {
        return result;
    }

    public void setResult(ArrayList result) {
        this.result = result;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
