/*
 * Declares a Model that loads one page of an activity's goods by activity id and page number, both
 * strings, and a View callback receiving that GoodsListEntity.
 */
package com.altevel.mall.mvp.contract;

import com.altevel.common.arch.mvp.IModel;
import com.altevel.common.arch.mvp.IView;
import com.altevel.mall.mvp.model.entity.GoodsListEntity;

import io.reactivex.Observable;

/**
 * 专题活动页面View/Model
 */
public interface SpecialContract {

    interface View extends IView {

        void loadSpecialData(GoodsListEntity listBeans);

    }

    interface Model extends IModel {

        Observable<GoodsListEntity> loadSpecialData(String activityId,String pageno);
    }
}
