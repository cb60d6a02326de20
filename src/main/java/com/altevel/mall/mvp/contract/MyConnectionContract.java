/*
 * Declares the connection list contract. The Model deletes one entry by module id and loads a page
 * given its number and size. The View gets a delete callback and a load callback whose flag marks
 * load-more versus the first page.
 */
package com.altevel.mall.mvp.contract;

import com.altevel.common.arch.mvp.IModel;
import com.altevel.common.arch.mvp.IView;
import com.altevel.mall.mvp.model.entity.BaseResponse;
import com.altevel.mall.mvp.model.entity.MyConnectionBean;

import io.reactivex.Observable;

public interface MyConnectionContract {
    interface View extends IView {

        void deleteMycollectSuccess();

        void onLoadMyConnectionSuccess(MyConnectionBean myConnectionBean , boolean isLoadMore);

    }

    interface Model extends IModel {

        Observable<BaseResponse> deleteMyCollection(int moduleId);

        Observable<MyConnectionBean> loadMyConnectionResult(int pageNum,int pageSize);
    }

}
