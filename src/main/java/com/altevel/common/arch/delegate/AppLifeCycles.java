/*
 * Callbacks that a ConfigModule adds and BaseApp forwards its attachBaseContext, onCreate and
 * onTerminate to, in list order.
 */
package com.altevel.common.arch.delegate;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;

/**
 * 由 ConfigModule 注入、随 Application 生命周期调用的回调。
 */
public interface AppLifeCycles {

    void attachBaseContext(@NonNull Context base);

    void onCreate(@NonNull Application application);

    void onTerminate(@NonNull Application application);
}
