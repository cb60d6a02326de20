/*
 * Contract an app implements to configure the framework. One method fills in the global config
 * builder. The three inject methods receive lists to which the implementation adds app, Activity
 * and Fragment lifecycle callbacks.
 */
package com.altevel.common.integration;

import android.app.Application;
import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.altevel.common.arch.delegate.AppLifeCycles;
import com.altevel.common.di.module.GlobalConfigModule;

import java.util.List;

/**
 * 应用向框架提供的全局配置，在 AndroidManifest 中以
 * {@code <meta-data android:name="实现类" android:value="ConfigModule"/>} 声明。
 */
public interface ConfigModule {

    void applyOptions(Context context, GlobalConfigModule.Builder builder);

    void injectAppLifecycle(Context context, List<AppLifeCycles> lifeCycles);

    void injectActivityLifecycle(Context context, List<Application.ActivityLifecycleCallbacks> lifecycles);

    void injectFragmentLifecycle(Context context, List<FragmentManager.FragmentLifecycleCallbacks> lifecycles);
}
