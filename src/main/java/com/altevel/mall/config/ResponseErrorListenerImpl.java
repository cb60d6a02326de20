package com.altevel.mall.config;

import android.content.Context;

import com.altevel.mall.ui.other.TMallUtils;

import java.io.IOException;

import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;

import retrofit2.HttpException;

import timber.log.Timber;

/**
 * Every request error that reaches an ErrorHandleSubscriber ends here: it is logged and the user
 * is told whether the network or the server failed.
 */
public class ResponseErrorListenerImpl implements ResponseErrorListener {
    @Override
    public void handleResponseError(Context context, Throwable t) {
        Timber.w(t);
        if (t instanceof HttpException) {
            TMallUtils.makeText("服务器错误 " + ((HttpException) t).code());
        } else if (t instanceof IOException) {
            TMallUtils.makeText("网络请求失败");
        } else {
            TMallUtils.makeText("数据错误");
        }
    }
}
