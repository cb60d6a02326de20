/*
 * Queued task that performs an HTTP request described by the classes and parameters that
 * onFillParameters stores. onRunTask validates the request, callback and bean classes, builds a
 * single-bean or bean-list callback to match the callback class, has the queue's task factory
 * create the request and starts the query. Every failure path and every callback ends in onResult,
 * which clears isRunning and, when a callback is wanted and the queue is still attached, reports
 * completion. Non-null results are wrapped into a result bean stored as the task result.
 */
package com.zenlerel.core.orderlytasks;

import com.android.volley.Request;
import com.zenlerel.core.http.BaseBean;
import com.zenlerel.core.http.BaseRequest;
import com.zenlerel.core.http.QueryResult;
import com.zenlerel.core.orderlytasks.bean.ParameterBean;
import com.zenlerel.core.orderlytasks.bean.RequestTaskParamsBean;
import com.zenlerel.core.orderlytasks.bean.RequestTaskResultArrayBean;
import com.zenlerel.core.orderlytasks.bean.RequestTaskResultBean;
import com.zenlerel.core.utils.DebugLog;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Map;

/**@description
 * 执行http请求
 *
 */
public class RequestTask extends AsyncTask {

    protected Class mRequestClass;
    protected Class mCallbackClass;
    protected Class mBeanClass;
    protected Map<String,String> mParams;
    protected QueryResult mPrivateCall;

    /**
     * GET unless onFillParameters supplies another method.
     */
    protected int method = Request.Method.GET;

    public RequestTask(TasksQueue tasksQueue) {
        super(tasksQueue);
    }

    @Override
    public void onRunTask() {
        // The request class must extend BaseRequest, the callback class must be one of the two
        // callback types and a bean class must be set; otherwise the task completes at once with
        // no result.
        if (mRequestClass == null || mCallbackClass == null  || !BaseRequest.class.isAssignableFrom(mRequestClass) || (!BaseRequest.QueryResultCallBack.class.isAssignableFrom(mCallbackClass)&&!BaseRequest.QueryArrayResultCallBack.class.isAssignableFrom(mCallbackClass)) || mBeanClass == null) {
            DebugLog.e("order task  error ! RequestTask startQuery fail ; mRequestClass :?, mCallbackClass :? , mBeanClass :?", mRequestClass, mCallbackClass, mBeanClass);
            onResult();
            return;
        }
        // The single-bean type is tested first, so a callback class matching both types gets the
        // single-bean callback.
        if(BaseRequest.QueryResultCallBack.class.isAssignableFrom(mCallbackClass)) {
            mPrivateCall = new BaseRequest.QueryResultCallBack() {
                @Override
                public void result(final int statusCode, final BaseBean result) {
                    if (result != null) {
                        // Packing and completion are posted to the queue's private handler when
                        // one exists; otherwise they run on whichever thread delivered the
                        // callback.
                        if (mTasksQueue != null && mTasksQueue.getPrivateHandler() != null) {
                            mTasksQueue.getPrivateHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    if (result != null) {
                                        onPackResult(statusCode, result);
                                    }
                                    onResult();
                                }
                            });
                        } else {
                            if (result != null) {
                                onPackResult(statusCode, result);
                            }
                            onResult();
                        }
                    } else {
                        // A null result still completes the task, leaving mResultBean unchanged.
                        onResult();
                    }
                }
            };
        }else if(BaseRequest.QueryArrayResultCallBack.class.isAssignableFrom(mCallbackClass)){
            mPrivateCall = new BaseRequest.QueryArrayResultCallBack() {
                @Override
                public void result(final int statusCode, final ArrayList result) {
                    if (result != null) {
                        if (mTasksQueue != null && mTasksQueue.getPrivateHandler() != null) {
                            mTasksQueue.getPrivateHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    if (result != null) {
                                        onPackArrayResult(statusCode, result);
                                    }
                                    onResult();
                                }
                            });
                        } else {
                            if (result != null) {
                                onPackArrayResult(statusCode, result);
                            }
                            onResult();
                        }
                    } else {
                        // As with single beans, a null list completes the task without storing a
                        // result.
                        onResult();
                    }
                }
            };
        }
        try {
            // The factory creates the request reflectively; each reflection exception is printed
            // and ends the task through onResult. mTasksQueue must be set here.
            BaseRequest request = mTasksQueue.getTaskFactory().createRequest(mRequestClass);
            if (request != null) {
                boolean isSuccess = request.startQuery(method, mPrivateCall, mBeanClass, mParams);
                // A false return ends the task here, since the query was not started.
                if (!isSuccess) {
                    DebugLog.e("order task  error ! RequestTask startQuery fail");
                    onResult();
                }
            } else {
                DebugLog.e("order task  error ! RequestTask is null");
                onResult();
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            onResult();
        } catch (InstantiationException e) {
            e.printStackTrace();
            onResult();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            onResult();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            onResult();
        }
    }

    @Override
    public void onFillParameters(ParameterBean param) {
        // instanceof already rules out null; any other parameter type leaves the fields as they
        // were.
        if (param != null && param instanceof RequestTaskParamsBean) {
            RequestTaskParamsBean params = (RequestTaskParamsBean) param;
            method = params.getMethod();
            mBeanClass = params.getBeanClass();
            mParams = params.getParams();
            mCallbackClass = params.getCallbackClass();
            mRequestClass = params.getRequestClass();
        }
    }

    @Override
    public void onNewParameters(ParameterBean params) {
        // no change param
    }

    protected void onResult(){
        onRunCompleted();
        // isRunning is cleared first, so the queue sees the task as finished when it is notified.
        if(isNeedCallBack&&mTasksQueue!=null) {
            mTasksQueue.taskCompletedCallBack(this);
        }
    }

    protected void onPackResult(int statusCode,BaseBean result){
        RequestTaskResultBean resultBean = new RequestTaskResultBean();
        resultBean.setResult(result);
        resultBean.setStatusCode(statusCode);
        // A single bean and its status code are stored together, replacing any earlier result.
        mResultBean = resultBean;
    }

    protected void onPackArrayResult(int statusCode,ArrayList result){
        RequestTaskResultArrayBean resultBean = new RequestTaskResultArrayBean();
        resultBean.setResult(result);
        resultBean.setStatusCode(statusCode);
        // The list variant stores a RequestTaskResultArrayBean in the same result field.
        mResultBean = resultBean;
    }
}
