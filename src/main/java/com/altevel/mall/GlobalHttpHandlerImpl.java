/*
 * Looks at each HTTP result before callers get it. A non-empty JSON body that mentions both error
 * and msg is parsed into a BaseResponse. A failure whose code is not listed in
 * Business_Logic_Error.Codes hides the loading dialog and closes the response. Otherwise, a
 * cookie-expired or not-logged-in code logs out the current user, and requests pass through
 * unchanged.
 */
package com.altevel.mall;

import android.content.Context;
import android.text.TextUtils;

import com.altevel.common.net.GlobalHttpHandler;
import com.altevel.common.net.log.RequestInterceptor;
import com.altevel.mall.config.data.Contants;
import com.altevel.mall.mvp.model.entity.BaseResponse;
import com.altevel.mall.ui.other.TMallUtils;
import com.altevel.mall.ui.usercenter.manager.AccountActionManager;
import com.google.gson.Gson;

import java.util.Arrays;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import timber.log.Timber;

public class GlobalHttpHandlerImpl implements GlobalHttpHandler {
    private Context context;

    public GlobalHttpHandlerImpl(Context context) {
        this.context = context;
    }

    @Override
    public Response onHttpResultResponse(String httpResult, Interceptor.Chain chain, Response response) {
        /* 这里可以先客户端一步拿到每一次http请求的结果,可以解析成json,做一些操作 */
        if (!TextUtils.isEmpty(httpResult) && RequestInterceptor.isJson(response.body().contentType())) {
            /*返回判断
             *请勿使用 Okhttp 的 API 去解析返回值,以避免产生不可预知的错误,例如请通过 {@code httpResult} 去获取返回值以判断返回码
             */
            Timber.tag("request_info_result:").w("Url : 「 %s 」%n RequestResult : 「 %s 」",
                    response.request().url(),
                    httpResult);

            // The substring test is a cheap filter, so Gson runs only on bodies that might carry
            // an error code; a body with those words anywhere in its text is parsed too.
            if (httpResult.contains("error") && httpResult.contains("msg")) {
                //进行 Json 转换 去进行判断
                BaseResponse baseEntity = new Gson().fromJson(httpResult, BaseResponse.class);
                // Trace: an error equal to NO_LOGIN that is listed in Codes fails this test and
                // reaches the logout branch; if it were not listed, this branch would take it and
                // no logout would happen.
                if (baseEntity != null && !baseEntity.isSuccess() && !Arrays.asList(Contants
                        .Business_Logic_Error.Codes).contains(baseEntity.getError())) {
                    Timber.d("error:" + baseEntity.getMsg());
                    TMallUtils.hideLoadingDialog();
                    response.close();
                } else if (baseEntity != null && (Contants.Business_Logic_Error.COOKIE_OVERDUE == baseEntity.getError()
                        || Contants.Business_Logic_Error.NO_LOGIN == baseEntity.getError())) {
                    // Logs out whichever user queryCurrentUser returns.
                    AccountActionManager.logout(AccountActionManager.queryCurrentUser());
                }
            }
        }
        return response;
    }

    @Override
    public Request onHttpRequestBefore(Interceptor.Chain chain, Request request) {
        /* 如果需要根据自定义条件去改变当前 Request 对象里面的任何属性,可以在这里进行操作,
         * 并以返回值的形式传递给框架 */
        return request;
    }
}
