/*
 * Declares the goods detail contract. The Model emits a GoodsDetailEntity for a goods id plus a
 * refresh flag, and the View receives that entity in onLoadGoodsDetail.
 */
package com.altevel.mall.mvp.contract;

import com.altevel.common.arch.mvp.IModel;
import com.altevel.common.arch.mvp.IView;
import com.altevel.mall.mvp.model.entity.GoodsDetailEntity;

import io.reactivex.Observable;

/**
 * 商品详情业务处理接口
 */
public interface DetailContract {

    interface Model extends IModel {
        Observable<GoodsDetailEntity> loadGoodsDetailInfo(String goodsId, boolean isRefresh);
    }

    interface View extends IView {
        void onLoadGoodsDetail(GoodsDetailEntity goodsDetailEntity);
    }
}
