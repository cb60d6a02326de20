/*
 * Presenter management contract shared by pages and BaseMvpProxy: swap the factory, read it, and
 * get the presenter and model.
 */
package com.altevel.common.arch.mvp.proxy;

import com.altevel.common.arch.base.BaseModel;
import com.altevel.common.arch.base.BasePresenter;
import com.altevel.common.arch.mvp.IView;
import com.altevel.common.arch.mvp.factory.PresenterMvpFactory;

/**
 * 页面与 BaseMvpProxy 共有的 Presenter 管理接口。
 */
public interface PresenterProxyInterface<V extends IView, P extends BasePresenter<V, M>, M extends BaseModel> {

    /**
     * In BaseMvpProxy a new factory does not replace an already cached presenter or model; it
     * takes effect once onDestroy has cleared them or before the first get.
     */
    void setPresenterFactory(PresenterMvpFactory<V, P, M> presenterFactory);

    PresenterMvpFactory<V, P, M> getPresenterFactory();

    P getMvpPresenter();

    M getMvpModel();
}
