/*
 * Timer task that issues a stored HTTP request each time it fires, using Volley's method
 * constants. Constructors record the request, the method (GET unless given), a single-item or
 * array callback, the bean class and optional parameters. doInBackground validates these fields
 * and picks the matching startQuery overload on the BaseRequest, passing the callback along.
 */
package com.zenlerel.core.poller;

import com.android.volley.Request;
import com.zenlerel.core.http.BaseBean;
import com.zenlerel.core.http.BaseRequest;
import com.zenlerel.core.http.QueryResult;

import java.util.Map;

public class RequestProxyTask<E extends BaseBean> extends AsyncTask {

    private BaseRequest<E> mRequest;
    /**
     * Holds either callback kind as their common QueryResult type; doInBackground recovers the
     * concrete kind with instanceof.
     */
    private QueryResult mCall;
    private Class<E> mClass;
    private int method = Request.Method.GET;
    private Map<String, String> mParams;

    public RequestProxyTask(BaseRequest<E> request, int method,
                            BaseRequest.QueryArrayResultCallBack<E> call,
                            Class<E> beanClass, Map<String, String> params) {
        this.mRequest = request;
        this.method = method;
        this.mCall = call;
        this.mClass = beanClass;
        this.mParams = params;
    }

    public RequestProxyTask(BaseRequest<E> request, int method,
                            BaseRequest.QueryResultCallBack<E> call, Class<E> beanClass,
                            Map<String, String> params) {
        this.mRequest = request;
        this.method = method;
        this.mCall = call;
        this.mClass = beanClass;
        this.mParams = params;
    }

    public RequestProxyTask(BaseRequest<E> request,
                            BaseRequest.QueryResultCallBack<E> call, Class<E> beanClass) {
        // Passes null parameters on to the four-argument form, which then supplies GET as the
        // method.
        this(request, call, beanClass, null);
    }

    public RequestProxyTask(BaseRequest<E> request,
                            BaseRequest.QueryResultCallBack<E> call, Class<E> beanClass,
                            Map<String, String> params) {
        this(request, Request.Method.GET, call, beanClass, params);
    }

    public RequestProxyTask(BaseRequest<E> request,
                            BaseRequest.QueryArrayResultCallBack<E> call, Class<E> beanClass) {
        this(request, call, beanClass, null);
    }

    public RequestProxyTask(BaseRequest<E> request,
                            BaseRequest.QueryArrayResultCallBack<E> call, Class<E> beanClass,
                            Map<String, String> params) {
        this(request, Request.Method.GET, call, beanClass, params);
    }

    @Override
    protected void doInBackground() {
        if (mRequest == null) {
            throw new IllegalArgumentException("requestProxyTask error! request is null ");
        }
        // A null callback passes this check, but then neither instanceof branch matches and no
        // request is started.
        if ((mCall != null) && (mClass == null)) {
            throw new IllegalArgumentException("requestProxyTask error! beanClass is null ");
        }
        // For GET, the parameters go in as a startQuery argument. A null map selects the overload
        // without parameters.
        if (Request.Method.GET == method) {
            if (mCall instanceof BaseRequest.QueryResultCallBack) {
                BaseRequest.QueryResultCallBack<E> call = (BaseRequest.QueryResultCallBack<E>) mCall;
                if (mParams == null) {
                    mRequest.startQuery(call, mClass);
                } else {
                    mRequest.startQuery(call, mClass, mParams);
                }
            } else if (mCall instanceof BaseRequest.QueryArrayResultCallBack) {
                BaseRequest.QueryArrayResultCallBack<E> call = (BaseRequest.QueryArrayResultCallBack<E>) mCall;
                if (mParams == null) {
                    mRequest.startQuery(call, mClass);
                } else {
                    mRequest.startQuery(call, mClass, mParams);
                }
            }
        } else {
            // For any other method, the parameters (possibly null) are set on the request before
            // startQuery, which takes the method code.
            if (mCall instanceof BaseRequest.QueryResultCallBack) {
                BaseRequest.QueryResultCallBack<E> call = (BaseRequest.QueryResultCallBack<E>) mCall;
                mRequest.setParams(mParams);
                mRequest.startQuery(method, call, mClass);
            } else if (mCall instanceof BaseRequest.QueryArrayResultCallBack) {
                BaseRequest.QueryArrayResultCallBack<E> call = (BaseRequest.QueryArrayResultCallBack<E>) mCall;
                mRequest.setParams(mParams);
                mRequest.startQuery(method, call, mClass);
            }
        }
    }
}
