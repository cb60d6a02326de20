/*
 * Supplies the presenter and model that BaseMvpProxy wires together; BaseFragment implements it by
 * returning its injected fields.
 */
package com.altevel.common.arch.mvp.factory;

import com.altevel.common.arch.base.BaseModel;
import com.altevel.common.arch.base.BasePresenter;
import com.altevel.common.arch.mvp.IView;

/**
 * 为 BaseMvpProxy 提供 Presenter 与 Model。
 */
public interface PresenterMvpFactory<V extends IView, P extends BasePresenter<V, M>, M extends BaseModel> {

    P createMvpPresenter();

    /**
     * PresenterMvpFactoryImpl returns null here, so the presenter then receives a null model.
     */
    M createMvpModel();
}
