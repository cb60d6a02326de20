/*
 * Generic envelope whose payload type T is fixed by subclasses, e.g. ContactUsBean extends it with
 * its own DataBean. It is Serializable, so every subclass is too.
 */
package com.altevel.mall.mvp.model.entity;

import com.altevel.mall.net.Api;

import java.io.Serializable;

/**
 * The envelope of every mall answer: {"error": code, "msg": text, "data": payload}.
 */
public class BaseResponse<T> implements Serializable {

    private int error;
    private String msg;
    private T data;

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * Success is judged only by comparing error with Api.CODE_SUCCESS; msg and data are not looked
     * at, so data can still be null on success.
     */
    public boolean isSuccess() {
        return error == Api.CODE_SUCCESS;
    }
}
