/*
 * Supplies the goods-type screen's view and model to Dagger: the view is the instance given to the
 * constructor, and the model is the GoodsTypeModel Dagger builds, each kept once per activity
 * scope.
 */
package com.altevel.mall.di.module;

import com.altevel.common.di.scope.ActivityScope;
import com.altevel.mall.mvp.contract.GoodsTypeContract;
import com.altevel.mall.mvp.model.GoodsTypeModel;

import dagger.Provides;

@dagger.Module
public class GoodsTypeModule {
    private GoodsTypeContract.View view;

    /**
     * 构建GoodsTypeModule时,将View的实现类传进来,这样就可以提供View的实现类给{@link #provideGoodsTypeView()}
     *
     * @param view
     */
    public GoodsTypeModule(GoodsTypeContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    GoodsTypeContract.View provideGoodsTypeView() {
        return view;
    }


    /**
     * Binds the concrete GoodsTypeModel to the contract's Model interface.
     */
    @ActivityScope
    @Provides
    GoodsTypeContract.Model provideGoodsTypeModel(GoodsTypeModel model) {
        return model;
    }
}
