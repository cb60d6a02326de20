/*
 * Declares the goods-type selection contract. The Model fetches a GoodsTypeEntity by parent, level
 * and type ids, and a GoodsTypeDetailEntity by a single id. The View receives the first as it is
 * and the second as a list of MultipleEntity items.
 */
package com.altevel.mall.mvp.contract;

import com.altevel.common.arch.mvp.IModel;
import com.altevel.common.arch.mvp.IView;
import com.altevel.mall.mvp.model.entity.GoodsTypeDetailEntity;
import com.altevel.mall.mvp.model.entity.GoodsTypeEntity;
import com.altevel.mall.mvp.model.entity.MultipleEntity;

import io.reactivex.Observable;

import java.util.List;

/**
 * 商品类型选择接口
 */
public interface GoodsTypeContract {

    interface Model extends IModel {

        Observable<GoodsTypeEntity> getGoodsType(String parentId, String levelId, String typeId);

        Observable<GoodsTypeDetailEntity> loadDatilTypeList(String id);
    }

    interface View extends IView {

        void onLoadGoodsTypeData(GoodsTypeEntity goodsTypeDetailEntity);

        void onLoadGoodsTypeDetailData(List<MultipleEntity<GoodsTypeDetailEntity>> entities);
    }
}
