/*
 * Singleton-scoped Dagger component built only from GlobalConfigModule; it exposes the app
 * manager, repository manager, error handler and image loader to components that depend on it.
 */
package com.altevel.common.di.component;

import com.altevel.common.di.module.GlobalConfigModule;
import com.altevel.common.imageloader.glide.GlideImageLoaderStrategy;
import com.altevel.common.integration.AppManager;
import com.altevel.common.integration.IRepositoryManager;

import javax.inject.Singleton;

import dagger.Component;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * 应用级组件，由 BaseApp 用 DaggerAppComponent 建立，页面的组件以它为依赖。
 */
@Singleton
@Component(modules = GlobalConfigModule.class)
public interface AppComponent {

    AppManager appManager();

    /**
     * Declared as the interface; DaggerAppComponent returns its RepositoryManager binding here.
     */
    IRepositoryManager repositoryManager();

    RxErrorHandler rxErrorHandler();

    GlideImageLoaderStrategy imageLoader();
}
