/*
 * Category screen presenter with no injected fields. loadRecommendData only writes an info log
 * through Timber and makes no request.
 */
package com.altevel.mall.mvp.presenter;

import com.altevel.common.arch.base.BasePresenter;
import com.altevel.mall.mvp.contract.CategoryContract;
import com.altevel.mall.mvp.model.CategoryModel;

import javax.inject.Inject;

import timber.log.Timber;

public class CategoryPresenter extends BasePresenter<CategoryContract.View, CategoryModel> {

    @Inject
    CategoryPresenter() {
    }

    public void loadRecommendData() {
        Timber.i("...loadRecommendData...");
    }

}
