/*
 * Obtains presenter and model lazily from a replaceable factory, caches them, sets the model and
 * view on the presenter in onCreate, and releases both in onDestroy; a null factory or null
 * results leave it doing nothing.
 */
package com.altevel.common.arch.mvp.proxy;

import android.os.Bundle;

import com.altevel.common.arch.base.BaseModel;
import com.altevel.common.arch.base.BasePresenter;
import com.altevel.common.arch.mvp.IView;
import com.altevel.common.arch.mvp.factory.PresenterMvpFactory;

/**
 * 从工厂取得 Presenter 与 Model，在页面 onCreate 时绑定 View，onDestroy 时解绑并释放 Model。
 * 工厂或其结果为 null 时（页面没有注入）什么也不做。
 */
public class BaseMvpProxy<V extends IView, P extends BasePresenter<V, M>, M extends BaseModel>
        implements PresenterProxyInterface<V, P, M> {

    /**
     * May be null; the getters then return whatever is cached, which is null before first use.
     */
    private PresenterMvpFactory<V, P, M> mFactory;
    private P mPresenter;
    private M mModel;

    public BaseMvpProxy(PresenterMvpFactory<V, P, M> presenterMvpFactory) {
        this.mFactory = presenterMvpFactory;
    }

    @Override
    public void setPresenterFactory(PresenterMvpFactory<V, P, M> presenterFactory) {
        this.mFactory = presenterFactory;
    }

    @Override
    public PresenterMvpFactory<V, P, M> getPresenterFactory() {
        return mFactory;
    }

    @Override
    public P getMvpPresenter() {
        // Created once and cached; if the factory returns null, the next call asks it again.
        if (mPresenter == null && mFactory != null) {
            mPresenter = mFactory.createMvpPresenter();
        }
        return mPresenter;
    }

    @Override
    public M getMvpModel() {
        // Same lazy rule as the presenter; PresenterMvpFactoryImpl returns null here every time.
        if (mModel == null && mFactory != null) {
            mModel = mFactory.createMvpModel();
        }
        return mModel;
    }

    public void onCreate(V view) {
        P presenter = getMvpPresenter();
        if (presenter != null) {
            // The model is set before the view is attached, so the presenter already has its model
            // when attached.
            presenter.setModel(getMvpModel());
            presenter.onAttachMvpView(view);
        }
    }

    /**
     * Clearing the caches means a later getMvpPresenter or getMvpModel asks the factory again; the
     * model's onDestroy runs only if a model had been created.
     */
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.onDetachMvpView();
            mPresenter = null;
        }
        if (mModel != null) {
            mModel.onDestroy();
            mModel = null;
        }
    }

    /**
     * Nothing is saved: the Bundle is always empty and restore ignores its input.
     */
    public Bundle onSaveInstanceState() {
        return new Bundle();
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }
}
