/*
 * Declares the mall contract. The Model emits a Recommend for a page number and refresh flag, and
 * the View takes a List of Recommend in onRecommendDataLoad.
 */
package com.altevel.mall.mvp.contract;

import com.altevel.common.arch.mvp.IModel;
import com.altevel.common.arch.mvp.IView;
import com.altevel.mall.mvp.model.entity.Recommend;

import io.reactivex.Observable;

import java.util.List;

public interface MallContract {

    interface Model extends IModel {

        Observable<Recommend> loadRecommendData(int page, boolean isRefresh);
    }

    interface View extends IView {

        void onRecommendDataLoad(List<Recommend> data);
    }
}
