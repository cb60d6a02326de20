/*
 * A fragment screen whose layout is fg_tab_category. Dagger injection supplies the presenter,
 * initData asks it to load recommend data, and both result callbacks are empty, so nothing on
 * screen changes with the outcome.
 */
package com.altevel.mall.ui.home.fragment;

import android.os.Bundle;
import android.view.View;

import com.altevel.common.arch.BaseFragment;
import com.altevel.common.di.component.AppComponent;
import com.altevel.mall.R;
import com.altevel.mall.di.component.DaggerHttpComponent;
import com.altevel.mall.mvp.contract.CategoryContract;
import com.altevel.mall.mvp.model.CategoryModel;
import com.altevel.mall.mvp.presenter.CategoryPresenter;

/**
 * 分类频道页，由 HttpComponent 注入；其 presenter 只记录调用
 */
public class CategoryFragment extends BaseFragment<CategoryContract.View, CategoryPresenter, CategoryModel> implements CategoryContract.View {

    @Override
    public int getContentLayout() {
        return R.layout.fg_tab_category;
    }

    @Override
    public void initInjector(AppComponent appComponent) {
        // Builds a new HttpComponent from the app component on each call and injects this
        // fragment's fields from it.
        DaggerHttpComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public void bindView(View rootView, Bundle savedInstanceState) {
    }

    @Override
    public void initData() {
        // Relies on initInjector having run first; otherwise getMvpPresenter has no injected
        // presenter to return.
        getMvpPresenter().loadRecommendData();
    }

    @Override
    public void onDataSuccess() {
    }

    @Override
    public void onDataFailed() {
    }
}
