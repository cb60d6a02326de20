/*
 * Talks directly to MallApiService to list saved items and to remove one, with no cache layer.
 * Each subscription therefore issues a fresh request.
 */
package com.altevel.mall.mvp.model;

import com.altevel.common.arch.base.BaseModel;
import com.altevel.common.integration.IRepositoryManager;
import com.altevel.mall.mvp.contract.MyConnectionContract;
import com.altevel.mall.mvp.model.entity.BaseResponse;
import com.altevel.mall.mvp.model.entity.MyConnectionBean;
import com.altevel.mall.mvp.model.service.MallApiService;

import io.reactivex.Observable;

import javax.inject.Inject;

public class MyConnectionModel extends BaseModel implements MyConnectionContract.Model {

    @Inject
    public MyConnectionModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<MyConnectionBean> loadMyConnectionResult(int pageNum, int PageSize) {
        // pageNum and PageSize are forwarded unchanged, and no bounds are checked here.
        return mRepositoryManager.obtainRetrofitService(MallApiService.class).loadMyConnection(pageNum, PageSize);
    }

    @Override
    public Observable<BaseResponse> deleteMyCollection(int sku) {
        // The service takes the id as text, so sku 1024 is sent as "1024". The method returns at
        // once; the deletion happens only when the Observable is subscribed.
        return mRepositoryManager.obtainRetrofitService(MallApiService.class).deleteCollection(String.valueOf(sku));
    }
}
