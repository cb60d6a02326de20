/*
 * Holds a presenter's view and model: setModel and onAttachMvpView fill them, onDetachMvpView
 * clears both, so getMvpView and getMvpModel return null outside the attached period.
 */
package com.altevel.common.arch.base;

import com.altevel.common.arch.mvp.IView;

/**
 * Presenter 基类：BaseMvpProxy 在页面创建时设置 Model 并绑定 View，销毁时解除。
 */
public class BasePresenter<V extends IView, M extends BaseModel> {
    private V mView;
    private M mModel;

    public void onAttachMvpView(V view) {
        this.mView = view;
    }

    public void setModel(M model) {
        this.mModel = model;
    }

    public void onDetachMvpView() {
        this.mView = null;
        this.mModel = null;
    }

    public V getMvpView() {
        return mView;
    }

    public M getMvpModel() {
        return mModel;
    }
}
