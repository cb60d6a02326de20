/*
 * Declares only a Model for a goods item's collection state. It checks, adds and removes by goods
 * id, and the check emits an Integer inside BaseResponse.
 */
package com.altevel.mall.mvp.contract;

import com.altevel.common.arch.mvp.IModel;
import com.altevel.mall.mvp.model.entity.BaseResponse;

import io.reactivex.Observable;

public interface CollectionContract {

    interface Model extends IModel {

        Observable<BaseResponse<Integer>> isCollection(String goodsId);

        Observable<BaseResponse> addCollection(String goodsId);

        Observable<BaseResponse> delCollection(String goodsId);
    }

}
