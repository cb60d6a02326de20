/*
 * Declares the goods info contract. The Model loads a GoodsDetailEntity by goods id and a
 * GoodsFormat by relate id. The View takes the detail with a refresh flag, and takes related items
 * as a list of GoodsFormat.
 */
package com.altevel.mall.mvp.contract;

import com.altevel.common.arch.mvp.IModel;
import com.altevel.common.arch.mvp.IView;
import com.altevel.mall.mvp.model.entity.GoodsDetailEntity;
import com.altevel.mall.mvp.model.entity.GoodsFormat;

import io.reactivex.Observable;

import java.util.List;

public interface GoodsInfoContract {

    interface Model extends IModel {
        Observable<GoodsDetailEntity> loadGoodsDetailInfo(String goodsId);

        Observable<GoodsFormat> loadGoodsRelated(String relateId);
    }

    interface View extends IView {
        void onLoadGoodsDetail(GoodsDetailEntity goodsDetailEntity, boolean isNeedRefresh);

        void onLoadGoodsRelated(List<GoodsFormat> list);
    }
}
