package com.altevel.common.arch.mvp;

/**
 * MVP 中的 Model，页面销毁时由框架调用 onDestroy。
 */
public interface IModel {

    void onDestroy();
}
