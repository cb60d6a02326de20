/*
 * Declares the home page contract. The Model emits a Recommend for a page number and an isOver
 * flag, while the View gets only argument-free success and failure callbacks.
 */
package com.altevel.mall.mvp.contract;

import com.altevel.common.arch.mvp.IModel;
import com.altevel.common.arch.mvp.IView;
import com.altevel.mall.mvp.model.entity.Recommend;

import io.reactivex.Observable;

/**
 * 首页业务处理接口
 */
public interface MainContract {

    interface View extends IView {

        void onDataSuccess();

        void onDataFailed();
    }

    interface Model extends IModel {
        Observable<Recommend> loadRecommendData(int page, boolean isOver);
    }
}
