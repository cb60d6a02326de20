/*
 * Declares the goods list contract. The Model runs either a category listing or a keyword search,
 * both emitting a GoodsListEntity. The View receives the result with a flag telling which path
 * produced it.
 */
package com.altevel.mall.mvp.contract;

import com.altevel.common.arch.mvp.IModel;
import com.altevel.common.arch.mvp.IView;
import com.altevel.mall.mvp.model.entity.GoodsListEntity;

import io.reactivex.Observable;

/**
 * 商品列表业务处理接口
 */
public interface GoodsListContract {

    interface Model extends IModel {

        Observable<GoodsListEntity> getGoodsList(String categoryId, String brandId, String sortName, String sortType,
                                                 Integer priceMin, Integer priceMax, Integer skuFlag, int pageIndex, boolean isNeedRefresh, int pageSize);

        /**
         * Search adds a keyword and an only-pg flag but drops the refresh flag. The boxed price
         * bounds and sku flag may be null, unlike the int paging values.
         */
        Observable<GoodsListEntity> getSearchResult(String keyword, String brandId, String categoryId, String sortName, String sortType, boolean isOnlyPg,
                                                    Integer priceMin, Integer priceMax, Integer skuFlag, int pageIndex, int pageSize);
    }

    interface View extends IView {
        void loadGoodsList(GoodsListEntity goodsList, boolean isSearch);
    }

}
