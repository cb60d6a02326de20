/*
 * Holds the settings for one HTTP request task: the Volley method, a string parameter map, and the
 * classes to use for the bean, the query result and the request, each bound by its own type
 * parameter.
 */
package com.zenlerel.core.orderlytasks.bean;

import com.android.volley.Request;
import com.zenlerel.core.http.BaseBean;
import com.zenlerel.core.http.BaseRequest;
import com.zenlerel.core.http.QueryResult;

import java.util.Map;

public class RequestTaskParamsBean<E extends BaseBean, F extends QueryResult, T extends BaseRequest> extends ParameterBean {
    /**
     * Starts as Volley's GET constant, so a caller that never calls setMethod gets a GET request.
     */
    private int method = Request.Method.GET;
    private Class<E> beanClass;
    /**
     * setParams stores the caller's map itself, so later changes the caller makes to that map show
     * up here.
     */
    private Map<String, String> params;
    /**
     * Class of the QueryResult subtype, held only as a Class object alongside the bean and request
     * classes.
     */
    private Class<F> callbackClass;
    private Class<T> requestClass;

    public int getMethod() {
        return method;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    public Class<E> getBeanClass() {
        return beanClass;
    }

    public void setBeanClass(Class<E> beanClass) {
        this.beanClass = beanClass;
    }

    public Class<F> getCallbackClass() {
        return callbackClass;
    }

    public void setCallbackClass(Class<F> callbackClass) {
        this.callbackClass = callbackClass;
    }

    public Class<T> getRequestClass() {
        return requestClass;
    }

    public void setRequestClass(Class<T> requestClass) {
        this.requestClass = requestClass;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    @Override
    public String toString() {
        return "RequestTaskParamsBean{" +
                ", method=" + method +
                ", beanClass=" + beanClass +
                ", params=" + params +
                ", callbackClass=" + callbackClass +
                ", requestClass=" + requestClass +
                '}';
    }
}
