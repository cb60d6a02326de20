/*
 * Application that, in attachBaseContext, reads the app's manifest meta-data for keys whose value
 * is "ConfigModule", creates each key as a class by reflection, and gathers the AppLifeCycles
 * those modules add. In onCreate the same modules fill one shared GlobalConfigModule.Builder plus
 * lists of activity and fragment callbacks. The builder becomes the AppComponent, activity
 * callbacks are registered directly, and fragment callbacks go through one registrar that attaches
 * them to every FragmentActivity. mModules and mAppLifeCycles are filled only in
 * attachBaseContext, so onCreate and onTerminate rely on the framework having called it first.
 */
package com.altevel.common.arch;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.altevel.common.arch.delegate.AppLifeCycles;
import com.altevel.common.di.component.AppComponent;
import com.altevel.common.di.component.DaggerAppComponent;
import com.altevel.common.di.module.GlobalConfigModule;
import com.altevel.common.integration.ConfigModule;
import com.altevel.common.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * 应用的 Application（AndroidManifest 的 android:name）。启动时找到 AndroidManifest 中
 * {@code <meta-data android:name="实现类" android:value="ConfigModule"/>} 声明的 ConfigModule，
 * 用它们的选项建立 AppComponent，注册它们给出的生命周期回调，并依次调用它们给出的 AppLifeCycles。
 * 没有找到 ConfigModule 时以默认选项启动。
 */
public class BaseApp extends Application implements IApp {
    /**
     * Meta-data value that marks its key as a ConfigModule class name; it is matched with equals
     * against the stored value, so a non-String value never matches.
     */
    private static final String CONFIG_MODULE_VALUE = "ConfigModule";
    private final List<ConfigModule> mModules = new ArrayList<>();
    private final List<AppLifeCycles> mAppLifeCycles = new ArrayList<>();
    private AppComponent mAppComponent;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Parsing happens here rather than in onCreate so the modules' AppLifeCycles can already
        // receive attachBaseContext.
        mModules.addAll(parseConfigModules(base));
        for (ConfigModule module : mModules) {
            // Each module may add zero or more callbacks; module order decides the order in which
            // they are later called.
            module.injectAppLifecycle(base, mAppLifeCycles);
        }
        for (AppLifeCycles lifeCycle : mAppLifeCycles) {
            lifeCycle.attachBaseContext(base);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        // The DebugTree is planted only when logging is allowed; with no tree planted, Timber
        // calls produce no output.
        if (Utils.isLoggable()) {
            Timber.plant(new Timber.DebugTree());
        }
        // One builder is shared by all modules: for single-valued options a later module's setter
        // overwrites an earlier one, while addInterceptor calls from every module accumulate.
        GlobalConfigModule.Builder builder = GlobalConfigModule.builder();
        List<ActivityLifecycleCallbacks> activityLifecycles = new ArrayList<>();
        List<FragmentManager.FragmentLifecycleCallbacks> fragmentLifecycles = new ArrayList<>();
        for (ConfigModule module : mModules) {
            module.applyOptions(this, builder);
            module.injectActivityLifecycle(this, activityLifecycles);
            module.injectFragmentLifecycle(this, fragmentLifecycles);
        }
        // Built only after every module has applied its options; both application and the built
        // GlobalConfigModule must be non-null or the Dagger builder throws.
        mAppComponent = DaggerAppComponent.builder()
                .application(this)
                .globalConfigModule(builder.build())
                .build();
        for (ActivityLifecycleCallbacks lifecycle : activityLifecycles) {
            registerActivityLifecycleCallbacks(lifecycle);
        }
        // The registrar is added only when some module supplied fragment callbacks, so no empty
        // activity callback is registered.
        if (!fragmentLifecycles.isEmpty()) {
            registerActivityLifecycleCallbacks(new FragmentLifecycleRegistrar(fragmentLifecycles));
        }
        // Runs after mAppComponent is set, so these callbacks can already call getAppComponent.
        for (AppLifeCycles lifeCycle : mAppLifeCycles) {
            lifeCycle.onCreate(this);
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        for (AppLifeCycles lifeCycle : mAppLifeCycles) {
            lifeCycle.onTerminate(this);
        }
    }

    @NonNull
    @Override
    public AppComponent getAppComponent() {
        // Assigned in onCreate; a call made earlier, for example from
        // AppLifeCycles.attachBaseContext, returns null.
        return mAppComponent;
    }

    /**
     * Returns an empty list when the app has no meta-data; a listed class that cannot be found is
     * logged and skipped, while package lookup or instantiation failures are rethrown as
     * RuntimeException.
     */
    private static List<ConfigModule> parseConfigModules(Context context) {
        List<ConfigModule> modules = new ArrayList<>();
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData == null) {
                return modules;
            }
            for (String key : appInfo.metaData.keySet()) {
                if (CONFIG_MODULE_VALUE.equals(appInfo.metaData.get(key))) {
                    try {
                        // newInstance needs an accessible no-argument constructor, otherwise
                        // IllegalAccessException or InstantiationException ends in the
                        // RuntimeException below; a class that is not a ConfigModule fails the
                        // cast with ClassCastException.
                        modules.add((ConfigModule) Class.forName(key).newInstance());
                    } catch (ClassNotFoundException e) {
                        Log.w("BaseApp", "ConfigModule " + key + " not found");
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException | IllegalAccessException | InstantiationException e) {
            throw new RuntimeException("Unable to load ConfigModule", e);
        }
        return modules;
    }

    /**
     * 在每个 FragmentActivity 创建时为它注册 ConfigModule 给出的 Fragment 生命周期回调。
     */
    private static class FragmentLifecycleRegistrar implements ActivityLifecycleCallbacks {
        /**
         * Holds the list built in onCreate; every FragmentActivity gets all of these callbacks.
         */
        private final List<FragmentManager.FragmentLifecycleCallbacks> mFragmentLifecycles;

        FragmentLifecycleRegistrar(List<FragmentManager.FragmentLifecycleCallbacks> fragmentLifecycles) {
            this.mFragmentLifecycles = fragmentLifecycles;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Only FragmentActivity exposes the support FragmentManager; other activities are
            // skipped. Passing true also covers fragments nested inside child fragment managers.
            if (activity instanceof FragmentActivity) {
                for (FragmentManager.FragmentLifecycleCallbacks lifecycle : mFragmentLifecycles) {
                    ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(lifecycle, true);
                }
            }
        }

        /**
         * The remaining callbacks are empty because registration only needs to happen once, at
         * activity creation.
         */
        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
