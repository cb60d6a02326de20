/*
 * Implements the favourites Model for one goods SKU at a time: a status check, an add and a
 * delete, each passed straight to MallApiService with the SKU string.
 */
package com.altevel.mall.mvp.model;

import com.altevel.common.arch.base.BaseModel;
import com.altevel.common.integration.IRepositoryManager;
import com.altevel.mall.mvp.contract.CollectionContract;
import com.altevel.mall.mvp.model.entity.BaseResponse;
import com.altevel.mall.mvp.model.service.MallApiService;

import io.reactivex.Observable;

import javax.inject.Inject;

/**
 * 商品收藏
 */
public class CollectionModel extends BaseModel implements CollectionContract.Model {

    @Inject
    public CollectionModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * The status arrives as an Integer inside BaseResponse rather than a Boolean, so callers
     * compare its value.
     */
    @Override
    public Observable<BaseResponse<Integer>> isCollection(String sku) {
        return mRepositoryManager.obtainRetrofitService(MallApiService.class)
                .isGoodsCollection(sku);
    }

    /**
     * Add and delete both return an untyped BaseResponse with no payload to read.
     */
    @Override
    public Observable<BaseResponse> addCollection(String sku) {
        return mRepositoryManager.obtainRetrofitService(MallApiService.class)
                .addGoodsCollection(sku);
    }

    @Override
    public Observable<BaseResponse> delCollection(String sku) {
        return mRepositoryManager.obtainRetrofitService(MallApiService.class)
                .deleteCollection(sku);
    }
}
