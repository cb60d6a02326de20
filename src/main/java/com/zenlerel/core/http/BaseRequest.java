/*
 * Builds a Volley string request from settings held on the instance, queues it, and routes the
 * reply to a single-bean or list callback. startQuery checks the method, the callback class, the
 * queue and the network, merges call-time and preset parameters, builds the URL with common
 * parameters, swaps the host for the one AliveDomainManager returns, then encodes headers and form
 * parameters into a TvStringRequest. mListener and mErrorListener report each outcome's status to
 * AliveDomainManager, then parse the body with the set parser or fastjson and pass it to the
 * stored callback. The setters return the instance for chaining and must run before startQuery,
 * which reads their fields at that moment.
 */
package com.zenlerel.core.http;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.zenlerel.core.BaseApplication;
import com.zenlerel.core.utils.DebugLog;
import com.zenlerel.core.utils.NetworkUtils;
import com.zenlerel.core.utils.ThreadUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * volley 请求的封装类
 *
 */
public abstract class BaseRequest<E extends BaseBean> {

    /**
     * Replaced by each startQuery and read by both listeners, so an instance serves one callback
     * at a time: a second start before the first reply sends both replies to the second callback.
     */
    protected QueryResult mCall;
    /**
     * Milliseconds before the no-network failure is posted to the main thread.
     */
    private static final int NET_DISCONNECTION_REQUEST_DELAY_CALLBACK = 600;//无网络时的回调失败时间
    public static final String DEFAULT_ENCODING_FORMAT = "utf-8";//默认编码格式

    /******************请求参数********************/
    protected Map<String, String> mParams;//请求参数
    protected Map<String, String> mHeaders;//请求头
    protected byte[] mBody;//请求body
    protected String mEncoding = DEFAULT_ENCODING_FORMAT;//编码格式
    protected Map<String, String> mCommonParams;//每次都需添加的请求参数
    /**
     * Only stored here; it is passed to TvStringRequest.setHeaders together with the encoded
     * headers.
     */
    protected boolean mIsContain;
    /**
     * Set by startQuery and read only while parsing, which happens only when a callback was given.
     */
    protected Class<E> mClazz;//实体字节码文件
    /**
     * When null, parsing falls back to fastjson with mClazz; a SimpleParser is also handed mClazz.
     */
    protected BaseParser mParser;

    //重试次数
    private static final int MAX_RETRIES = 0;
    //超时时间
    private static final int TIMEOUT_MS = 5000;
    //退避乘数
    private static final float BACKOFF_MULT = 1.0F;
    /**
     * Taken from BaseApplication on the first startQuery that passes the callback and class check,
     * then reused; until then cancelAll does nothing.
     */
    protected RequestQueue mQueue;
    private boolean mShouldCache = true;
    // 动态域名：请求的原域名与实际使用的域名，结果记录给 AliveDomainManager
    private String mDomain;
    /**
     * Both domains are overwritten by each startQuery with a non-empty URL, so a result is
     * recorded against the domains of the latest start.
     */
    private String mActualDomain;


    /**
     * Success path: records the OK code for the domains, then parses the body into one bean or a
     * list, depending on which callback interface mCall implements; a callback of neither kind
     * receives nothing. A fastjson parse failure reaches the callback as OK with a null bean or
     * list.
     */
    protected Response.Listener<String> mListener = new Response.Listener<String>() {
        @SuppressWarnings("unchecked")
        @Override
        public void onResponse(String response) {
            AliveDomainManager.getAliveDomainManager().recordRequestResult(ResponseCode.RESPONSE_CODE_OK, mDomain, mActualDomain);
            if (mCall != null) {
                if (mCall instanceof QueryResultCallBack<?>) {
                    QueryResultCallBack<E> lCall = (QueryResultCallBack<E>) mCall;
                    lCall.result(ResponseCode.RESPONSE_CODE_OK, parseData(response));
                } else if (mCall instanceof QueryArrayResultCallBack<?>) {
                    QueryArrayResultCallBack<E> lCall = (QueryArrayResultCallBack<E>) mCall;
                    lCall.result(ResponseCode.RESPONSE_CODE_OK, parseArrayData(response));
                }
            }
        }
    };

    protected Response.ErrorListener mErrorListener = new Response.ErrorListener() {
        @SuppressWarnings("unchecked")
        @Override
        public void onErrorResponse(VolleyError error) {
            // The status recorded is the HTTP status if the server answered, else the timeout code
            // for a TimeoutError, else the unknown code; the callback below gets the same code
            // with a null result.
            AliveDomainManager.getAliveDomainManager().recordRequestResult(error.networkResponse != null
                    ? error.networkResponse.statusCode : error instanceof TimeoutError ? ResponseCode.RESPONSE_ERROR_CODE_TIMEOUT : ResponseCode.RESPONSE_ERROR_CODE_UNKNOWN, mDomain, mActualDomain);
            if (mCall != null) {
                NetworkResponse response = error.networkResponse;
                if (mCall instanceof QueryResultCallBack<?>) {
                    QueryResultCallBack<E> lCall = (QueryResultCallBack<E>) mCall;
                    if (response != null) {
                        lCall.result(response.statusCode, null);
                    } else {
                        if (error instanceof TimeoutError) {
                            DebugLog.e("volley error , response timeout ");
                            lCall.result(ResponseCode.RESPONSE_ERROR_CODE_TIMEOUT, null);
                        } else {
                            DebugLog.e("volley error ,error response is null ");
                            lCall.result(ResponseCode.RESPONSE_ERROR_CODE_UNKNOWN, null);
                        }
                    }
                } else if (mCall instanceof QueryArrayResultCallBack<?>) {
                    QueryArrayResultCallBack<E> lCall = (QueryArrayResultCallBack<E>) mCall;
                    if (response != null) {
                        lCall.result(response.statusCode, null);
                    } else {
                        if (error instanceof TimeoutError) {
                            DebugLog.e("volley error , response timeout ");
                            lCall.result(ResponseCode.RESPONSE_ERROR_CODE_TIMEOUT, null);
                        } else {
                            DebugLog.e("volley error ,error response is null ");
                            lCall.result(ResponseCode.RESPONSE_ERROR_CODE_UNKNOWN, null);
                        }
                    }
                }
            }
        }
    };


    /**
     * 根据设置的请求参数开始请求,以GET请求方式
     *
     * @param call 返回实体回调
     * @return 请求加入队列返回true；否则false
     */
    public boolean startQuery(QueryResultCallBack<E> call, Class<E> clazz) {
        return startQuery(call, clazz, null);
    }

    /**
     * 根据设置的请求参数开始请求,以GET请求方式
     *
     * @param call   返回实体回调
     * @param params get方式请求的参数，如在url上拼接的参数
     * @return 请求加入队列返回true；否则false
     */
    public boolean startQuery(QueryResultCallBack<E> call, Class<E> clazz, Map<String, String> params) {
        return startQuery(Request.Method.GET, call, clazz, params);
    }


    /**
     * 根据设置的请求参数开始请求,以指定方式方式请求
     *
     * @param method 请求方式，Volley Request.Method 中的取值（-1 到 7）
     * @param call   返回实体回调
     * @param clazz  实体字节码{@code E.class}
     * @return 请求加入队列返回true；否则false
     */
    public boolean startQuery(int method, QueryResultCallBack<E> call, Class<E> clazz) {
        // A null params map means only the preset and common parameters are sent.
        return startQuery(method, call, clazz, null);
    }

    /**
     * 根据设置的请求参数开始请求,以GET请求方式
     *
     * @param call   实体回调
     * @param clazz  实体字节码{@code E.class}
     * @return 请求加入队列返回true；否则false
     */
    public boolean startQuery(QueryArrayResultCallBack<E> call, Class<E> clazz) {
        return startQuery(call, clazz, null);
    }

    /**
     * 根据设置的请求参数开始请求,以GET请求方式
     *
     * @param call   返回实体回调
     * @param clazz  实体字节码{@code E.class}
     * @param params get方式请求的参数，如在url上拼接的参数
     * @return 请求加入队列返回true；否则false
     */
    public boolean startQuery(QueryArrayResultCallBack<E> call, Class<E> clazz, Map<String, String> params) {
        return startQuery(Request.Method.GET, call, clazz, params);
    }


    /**
     * 根据设置的请求参数开始请求,以指定方式方式请求
     *
     * @param method 请求方式，Volley Request.Method 中的取值（-1 到 7）
     * @param call   返回实体回调
     * @param clazz  实体字节码{@code E.class}
     * @return 请求加入队列返回true；否则false
     */
    public boolean startQuery(int method, QueryArrayResultCallBack<E> call, Class<E> clazz) {
        return startQuery(method, call, clazz, null);
    }

    /**
     * 根据设置的请求参数开始请求
     *
     * @param method 请求方式
     * @param call   实体回调
     * @param clazz  实体字节码{@code E.class}
     * @param params get方式请求的参数，如在url上拼接的参数
     * @return 请求加入队列返回true；否则false
     */
    public boolean startQuery(final int method, final QueryResult<E> call, Class<E> clazz, Map<String, String> params) {
        // Every early exit returns false; it becomes true only once the request is in the queue.
        boolean canStart = false;
        if (method < Request.Method.DEPRECATED_GET_OR_POST || method > Request.Method.PATCH) {
            DebugLog.e("request error ! request fail because method is illegal ");
            return canStart;
        }

        // A null callback is allowed without a class because nothing will be parsed; a callback
        // without a class is refused because parsing needs it.
        if (call != null && clazz == null) {
            DebugLog.e("request error ! request fail because beanClass is null but callback is not null");
            return canStart;
        } else if (mQueue == null) {
            mQueue = BaseApplication.getRequestQueue();
        }

        if (mQueue == null) {
            DebugLog.e("request error ! request fail because RequestQueue is null ");
            return canStart;
        }
        // Without network nothing is queued and no domain result is recorded. The callback still
        // gets the disconnection code, posted to the main thread 600 ms later, so the caller sees
        // an asynchronous failure even though false is returned at once.
        if (!NetworkUtils.isNetworkAvaliable(BaseApplication.getContext())) {
            DebugLog.e("request warning ! request fail because network disconnection ");
            ThreadUtils.runInMainThreadLater(new Runnable() {
                @SuppressWarnings("unchecked")
                @Override
                public void run() {
                    if (call != null) {
                        if (call instanceof QueryResultCallBack<?>) {
                            QueryResultCallBack<E> lCall = (QueryResultCallBack<E>) call;
                            lCall.result(ResponseCode.RESPONSE_ERROR_CODE_NETWORK_DISCONNECTION, null);
                        } else if (call instanceof QueryArrayResultCallBack<?>) {
                            QueryArrayResultCallBack<E> lCall = (QueryArrayResultCallBack<E>) call;
                            lCall.result(ResponseCode.RESPONSE_ERROR_CODE_NETWORK_DISCONNECTION, null);
                        }
                    }
                }
            }, NET_DISCONNECTION_REQUEST_DELAY_CALLBACK);
            return canStart;
        }


        // Stored before the URL is built so that the listeners parse with this call's callback and
        // class.
        this.mCall = call;
        this.mClazz = clazz;
        // Kept so that mParams can be restored at the end, because the non-GET branch replaces it
        // with the merged map.
        Map<String, String> presetParams = mParams;
        if (mParams != null && mParams.size() > 0) {
            if (params == null) {
                params = mParams;
            } else {
                // The preset entries are written into the caller's map, so the preset value wins
                // on a shared key and the caller's map keeps the merged entries afterwards.
                params.putAll(mParams);
            }
        }

        String url;

        // GET puts every parameter into the query string; mParams is left alone on this branch, so
        // encodingParams still receives the preset map.
        if (method == Request.Method.GET) {
            if (params != null && params.size() > 0) {
                url = initGetQuestParams(QueryUrl(), params);
            } else {
                url = initGetQuestParams(QueryUrl(), null);
            }
        } else {
            url = initGetQuestParams(QueryUrl(), null);//通过其他方式可能会无公共请求参数，固添加之
            // For other methods the merged map becomes mParams and is sent through encodingParams
            // as form fields; the params set before this call are put back afterwards.
            if (null != params) {
                setParams(params);
            }
        }

        DebugLog.i("startQuery url :" + url);
        // An empty URL queues nothing and returns false, but mCall and mClazz have already been
        // replaced above.
        if (!TextUtils.isEmpty(url)) {
            // The host goes to the domain the warehouse keeps alive for it, if one is set.
            Uri uri = Uri.parse(url);
            // The encoded authority includes any user info and port, so a URL on port 8080 asks
            // the warehouse about the host plus ":8080", not the bare host.
            mDomain = uri.getEncodedAuthority();
            mActualDomain = AliveDomainManager.getAliveDomainManager().exchangeDomain(mDomain);
            // The URL is rebuilt only for a different answer; scheme, path and query stay as they
            // were.
            if (!TextUtils.equals(mDomain, mActualDomain)) {
                url = uri.buildUpon().encodedAuthority(mActualDomain).build().toString();
            }

            //请求 参数 包含 header 构建
            TvStringRequest tvStringRequest = new TvStringRequest(method, url, mListener, mErrorListener);
            // Headers and params are encoded into copies, so the maps held by this instance keep
            // their raw values.
            encodingHeaders(tvStringRequest);
            encodingParams(tvStringRequest);
            tvStringRequest.setBody(mBody);
            // requestTag and createRetryPolicy are each called twice here, so overrides should
            // return the same value on every call.
            if (!TextUtils.isEmpty(requestTag())) {
                tvStringRequest.setTag(requestTag());
            }
            if (createRetryPolicy() != null) {
                tvStringRequest.setRetryPolicy(createRetryPolicy());
            } else {
                // Default policy: 5000 ms timeout, no retry and a backoff multiplier of 1.0, so
                // each request gets a single attempt.
                tvStringRequest.setRetryPolicy(createDefaultRetryPolicy());
            }
            tvStringRequest.setShouldCache(mShouldCache);
            mQueue.add(tvStringRequest);
            canStart = true;
        } else {
            DebugLog.e("error !!! request url is empty ! url :" + url);
        }
        // Reached on every path after the network check, including an empty URL.
        mParams = presetParams;

        return canStart;
    }


    /**
     * repuest失败时的重试机制
     *
     * @return
     */
    protected RetryPolicy createRetryPolicy() {
        // Subclasses return a policy to replace the default; null keeps the 5 s, no-retry default.
        return null;
    }

    private RetryPolicy createDefaultRetryPolicy() {
        return new DefaultRetryPolicy(TIMEOUT_MS, MAX_RETRIES, BACKOFF_MULT);
    }

    /**
     * 请求标签，用于取消请求
     *
     * @return
     */
    protected String requestTag() {
        // A non-empty tag is set on each request and lets cancelAll find them; null or empty
        // leaves requests untagged and cancelAll inert.
        return null;
    }

    /**
     * request被队列执行前时取消
     *
     * @see RequestQueue#cancelAll(Object)
     */
    public void cancelAll() {
        // Volley cancels every request in the queue carrying an equal tag, including ones started
        // by other instances that return the same tag, and delivers no reply for them.
        if (mQueue != null && !TextUtils.isEmpty(requestTag())) {
            mQueue.cancelAll(requestTag());
        }
    }


    /**
     * 设置解析器
     *
     * @param parser
     * @return
     */
    public BaseRequest setParser(BaseParser parser) {
        // Parsing reads mParser when a reply arrives, so a parser set after startQuery still
        // applies to that reply.
        this.mParser = parser;
        return this;
    }

    /**
     * 设置请求参数
     *
     * @param params
     * @return
     */
    public BaseRequest setParams(Map<String, String> params) {
        // Held by reference as the preset parameters merged into each call; for non-GET calls
        // startQuery swaps it for the merged map and puts it back.
        this.mParams = params;
        return this;
    }


    /**
     * 请求是否缓存
     *
     * @param shouldCache
     */
    public void setRequestShouldCache(boolean shouldCache) {
        this.mShouldCache = shouldCache;
    }

    /**
     * 设置请求时headers
     *
     * @param headers
     * @param isContain is contain super business headers
     * @return
     */
    public BaseRequest setHeaders(Map<String, String> headers, boolean isContain) {
        // isContain is only stored and later passed to TvStringRequest with the encoded headers.
        this.mIsContain = isContain;
        this.mHeaders = headers;
        return this;
    }

    public BaseRequest setEncodingFormat(String encoding) {
        // A null or empty encoding skips URL-encoding of header, param and query values; a name
        // URLEncoder does not know raises UnsupportedEncodingException, which the encoders catch
        // and print.
        this.mEncoding = encoding;
        return this;
    }

    /**
     * 请求body
     *
     * @param body
     */
    public BaseRequest setBody(byte[] body) {
        // Passed to the request as is, null included.
        this.mBody = body;
        return this;
    }

    /**
     * 请求的url
     *
     * @return
     */
    abstract protected String QueryUrl();

    /**
     * 將字符串解析爲實體
     */
    @SuppressWarnings("unchecked")
    private E parseData(String data) {
        DebugLog.i("...parseData url : " + QueryUrl() + " ; data :" + data);
        E bean;
        // Only the fastjson branch catches exceptions and returns null; a parser's own exceptions
        // propagate into the listener.
        if (mParser != null) {
            // A SimpleParser is given the target class; any other parser must know its type
            // itself.
            if (mParser instanceof SimpleParser) {
                bean = (E) (((SimpleParser) mParser).parseData(data, mClazz));
            } else {
                bean = (E) (mParser.parseData(data));
            }
        } else {
            try {
                // fastjson maps JSON fields onto mClazz by name; malformed data ends in the catch
                // below with a null result.
                bean = JSON.parseObject(data, mClazz);
            } catch (Exception e) {
                DebugLog.e("json parse error !!! data in wrong format ! ");
                e.printStackTrace();
                return null;
            }
        }
        return bean;
    }

    @SuppressWarnings("unchecked")
    private ArrayList<E> parseArrayData(String data) {
        DebugLog.i("...parseArrayData url : " + QueryUrl() + " ; data :" + data);
        ArrayList<E> beanList = null;
        if (mParser != null) {
            if (mParser instanceof SimpleParser) {
                beanList = ((SimpleParser) mParser).parseArrayData(data, mClazz);
            } else {
                beanList = mParser.parseArrayData(data);
            }
        } else {
            try {
                beanList = (ArrayList<E>) JSON.parseArray(data, mClazz);
            } catch (Exception e) {
                DebugLog.e("json parse error !!! data in wrong format ! ");
                e.printStackTrace();
                return null;
            }
        }

        return beanList;
    }

    /**
     * 编码请求头部
     */
    private void encodingHeaders(TvStringRequest request) {

        try {
            // With a null or empty header map nothing is set on the request.
            if (mHeaders != null && mHeaders.size() > 0) {
                // Encoded into a copy, so a request started again with the same map is encoded once.
                Map<String, String> headers = new HashMap<>(mHeaders);
                if (!TextUtils.isEmpty(mEncoding)) {
                    for (String key : mHeaders.keySet()) {
                        if (null == mHeaders.get(key)) {
                            DebugLog.e("error by request !!! header is null by key is " + key);
                            headers.put(key, mHeaders.get(key));
                        } else if ("".equals(mHeaders.get(key))) {
                            DebugLog.e("warning by request ! header is empty by key is " + key);
                            // Encoding an empty value yields an empty string, so it is logged as a
                            // warning but still sent.
                            headers.put(key, URLEncoder.encode(mHeaders.get(key), mEncoding));
                        } else {
                            // Form URL encoding: in UTF-8 the value "a b&c" becomes "a+b%26c".
                            headers.put(key, URLEncoder.encode(mHeaders.get(key), mEncoding));
                        }
                    }
                }
                // When mEncoding is empty the copy is sent with its raw values.
                request.setHeaders(headers, mIsContain);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    /**
     * 编码参数
     */
    private void encodingParams(TvStringRequest request) {

        try {
            if (mParams != null && mParams.size() > 0) {
                Map<String, String> params = new HashMap<>(mParams);
                if (!TextUtils.isEmpty(mEncoding)) {
                    // Same encoding into a copy as the headers, and the same behaviour on null
                    // values.
                    for (String key : mParams.keySet()) {
                        if (null == mParams.get(key)) {
                            DebugLog.e("error by request !!! param is null by key is " + key);
                            params.put(key, mParams.get(key));
                        } else if ("".equals(mParams.get(key))) {
                            DebugLog.e("warning by request ! param is empty by key is " + key);
                            params.put(key, URLEncoder.encode(mParams.get(key), mEncoding));
                        } else {
                            params.put(key, URLEncoder.encode(mParams.get(key), mEncoding));
                        }

                    }
                }
                // Set only when mParams has entries: for non-GET calls that is the merged map, for
                // GET the preset map.
                request.setParams(params);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    /**
     * 初始化get请求时的url
     *
     * @param url
     * @param params
     * @return
     */
    private String initGetQuestParams(String url, Map<String, String> params) {
        // Examples: "p" becomes "p?", "p?a=1" becomes "p?a=1&", and "p?" is kept. Then each
        // key=value& is appended and the last "&" is dropped, so with no parameters "p" ends as
        // "p?" and "p?a=1" comes back unchanged.
        StringBuilder sb = new StringBuilder();
        // QueryUrl must not return null, since contains is called on it directly.
        if (!url.contains("?")) {
            url += "?";
        } else if (!url.endsWith("?")) {
            url += "&";
        }
        sb.append(url);
        // Common parameters are merged in here, so they reach every URL, non-GET requests
        // included.
        params = addCommonParamsByGet(params);
        try {
            if (params != null && params.size() > 0) {
                if (TextUtils.isEmpty(mEncoding)) {
                    // Keys are never encoded; values stay raw in this branch and are URL-encoded
                    // in the other.
                    for (String key : params.keySet()) {
                        sb.append(key).append("=");
                        sb.append(params.get(key));
                        sb.append("&");
                    }
                } else {
                    for (String key : params.keySet()) {
                        sb.append(key).append("=");
                        if (null == params.get(key)) {
                            DebugLog.e("error by get request !!! param is null by key is " + key);
                            // StringBuilder appends a null value as the text "null".
                            sb.append(params.get(key));
                        } else if ("".equals(params.get(key))) {
                            DebugLog.e("warning by get request ! param is empty by key is " + key);
                            sb.append(URLEncoder.encode(params.get(key), mEncoding));
                        } else {
                            sb.append(URLEncoder.encode(params.get(key), mEncoding));
                        }
                        sb.append("&");
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        //把结尾符去掉
        if (sb.lastIndexOf("&") == sb.length() - 1) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * 获取公共请求参数
     */
    private Map<String, String> addCommonParamsByGet(Map<String, String> currentParams) {
        DebugLog.i("...addCommonParams...");
        // A null map is replaced by a new one, so the result is never null.
        if (currentParams == null) {
            currentParams = new HashMap<String, String>();
        }

        if (mCommonParams != null && !mCommonParams.isEmpty()) {
            Set<String> keySet = mCommonParams.keySet();
            for (String key : keySet) {
                // A request parameter wins over a common one with the same key; missing common
                // keys are put into the map that was passed in.
                if (!currentParams.containsKey(key)) {
                    currentParams.put(key, mCommonParams.get(key));
                }

            }
        }
        return currentParams;
    }

    /**
     * 每个请求都需带的参数
     *
     * @param commonParams
     */
    public void setCommonParams(Map<String, String> commonParams) {
        // Held by reference and read at each startQuery, so later changes to the map apply to
        // later requests.
        mCommonParams = commonParams;
    }


    /**
     * 无数组的回调
     *
     * @param <E>
     */
    public interface QueryResultCallBack<E extends BaseBean> extends QueryResult {
        /**
         * statusCode is ResponseCode.RESPONSE_CODE_OK with the parsed bean, which is null if
         * fastjson parsing failed; on errors it is an HTTP status or a ResponseCode error value,
         * with a null bean.
         */
        void result(int statusCode, E bean);
    }

    /**
     * 有数组的回调
     *
     * @param <E>
     */
    public interface QueryArrayResultCallBack<E extends BaseBean> extends QueryResult {
        /**
         * Same codes as the single-bean callback; the list is null on every error.
         */
        void result(int statusCode, ArrayList<E> array);
    }

}
