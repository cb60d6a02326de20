/*
 * Declares the activity-scoped injector for GoodsTypeActivity, built on AppComponent and
 * GoodsTypeModule, and implemented by DaggerGoodsTypeComponent.
 */
package com.altevel.mall.di.component;

import com.altevel.common.di.component.AppComponent;
import com.altevel.common.di.scope.ActivityScope;
import com.altevel.mall.di.module.GoodsTypeModule;
import com.altevel.mall.ui.activity.GoodsTypeActivity;

import dagger.Component;

@ActivityScope
@Component(modules = GoodsTypeModule.class, dependencies = AppComponent.class)
public interface GoodsTypeComponent {
    /**
     * Fills in the activity's model and presenter fields, as DaggerGoodsTypeComponent shows.
     */
    void inject(GoodsTypeActivity activity);
}
