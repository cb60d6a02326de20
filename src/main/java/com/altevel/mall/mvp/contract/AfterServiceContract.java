/*
 * Declares only a Model: it submits an after-sale request built from an AfterServiceEntity and
 * emits a BaseResponse wrapping a Boolean.
 */
package com.altevel.mall.mvp.contract;

import com.altevel.common.arch.mvp.IModel;
import com.altevel.mall.mvp.model.entity.AfterServiceEntity;
import com.altevel.mall.mvp.model.entity.BaseResponse;

import io.reactivex.Observable;

public interface AfterServiceContract {

    interface Model extends IModel {
        Observable<BaseResponse<Boolean>> requestAfterService(AfterServiceEntity entity);
    }

}
