/*
 * Sets a GoodsInfoFragment's model and presenter from two Dagger providers, and leaves the actual
 * field writes to BaseFragment_MembersInjector.
 */
package com.altevel.mall.ui.detail;

import com.altevel.common.arch.BaseFragment_MembersInjector;
import com.altevel.mall.mvp.model.GoodsInfoModel;
import com.altevel.mall.mvp.presenter.GoodsInfoPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GoodsInfoFragment_MembersInjector implements MembersInjector<GoodsInfoFragment> {

    private final Provider<GoodsInfoModel> modelProvider;
    private final Provider<GoodsInfoPresenter> presenterProvider;

    public GoodsInfoFragment_MembersInjector(Provider<GoodsInfoModel> modelProvider, Provider<GoodsInfoPresenter> presenterProvider) {
        this.modelProvider = modelProvider;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<GoodsInfoFragment> create(Provider<GoodsInfoModel> modelProvider, Provider<GoodsInfoPresenter> presenterProvider){
        return new GoodsInfoFragment_MembersInjector(modelProvider, presenterProvider);
    }

    @Override
    public void injectMembers(GoodsInfoFragment instance) {
        BaseFragment_MembersInjector.injectModel(instance, modelProvider.get());
        BaseFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
    }
}
