package com.altevel.mall.di.module;

import com.altevel.common.di.scope.ActivityScope;
import com.altevel.mall.mvp.contract.SearchContract;

import dagger.Provides;

/**
 * Supplies the search View for one activity scope; the View is given by the caller.
 */
@dagger.Module
public class SearchModule {
    private SearchContract.View view;

    public SearchModule(SearchContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    SearchContract.View provideGoodsTypeView() {
        return view;
    }
}
