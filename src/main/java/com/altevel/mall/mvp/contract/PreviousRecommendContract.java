/*
 * The Model emits a PreRecommendEntity for a date passed as a String. The View takes those
 * entities as a list of MultipleEntity items.
 */
package com.altevel.mall.mvp.contract;

import com.altevel.common.arch.mvp.IModel;
import com.altevel.common.arch.mvp.IView;
import com.altevel.mall.mvp.model.entity.MultipleEntity;
import com.altevel.mall.mvp.model.entity.PreRecommendEntity;

import io.reactivex.Observable;

import java.util.List;

public interface PreviousRecommendContract {

    interface Model extends IModel {
        Observable<PreRecommendEntity> loadPreRecommend(String date);
    }

    interface View extends IView {
        void loadPreRecommendData(List<MultipleEntity<PreRecommendEntity>> list);
    }
}
