/*
 * Declares the activity-scoped injector for SearchActivity, built on AppComponent and
 * SearchModule.
 */
package com.altevel.mall.di.component;

import com.altevel.common.di.component.AppComponent;
import com.altevel.common.di.scope.ActivityScope;
import com.altevel.mall.di.module.SearchModule;
import com.altevel.mall.ui.activity.SearchActivity;

import dagger.Component;

@ActivityScope
@Component(modules = SearchModule.class, dependencies = AppComponent.class)
public interface SearchComponent {
    /**
     * Fills in SearchActivity's injectable fields from this component's bindings.
     */
    void inject(SearchActivity activity);
}
