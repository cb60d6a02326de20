/*
 * Application startup and shutdown hooks. attachBaseContext installs MultiDex before anything else
 * runs. onCreate returns at once in the LeakCanary analysis process, starts Umeng push in every
 * other process, and does all remaining setup only in the main process. There the Dagger injection
 * must come before configRepository.init() and before EventBus registration, since onNetWorkEvent
 * calls configRepository. The static daoSession is shared app-wide through getDaoSession;
 * onTerminate undoes the EventBus and network receiver registrations.
 */
package com.altevel.mall;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.altevel.common.arch.delegate.AppLifeCycles;
import com.altevel.common.integration.EventMessage;
import com.altevel.common.utils.ProcessUtils;
import com.altevel.common.utils.Utils;
import com.altevel.mall.config.ConfigRepository;
import com.altevel.mall.config.TmsHelper;
import com.altevel.mall.di.component.DaggerHttpComponent;
import com.altevel.mall.greendao.DaoMaster;
import com.altevel.mall.greendao.DaoSession;
import com.altevel.mall.ui.activity.MainActivity;
import com.altevel.mall.ui.other.NetworkState;
import com.altevel.mall.umeng.UPushService;
import com.altevel.mall.utils.UPushUtils;
import com.altevel.upgrade.UpgradeManager;
import com.squareup.leakcanary.LeakCanary;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class AppLifeCyclesImpl implements AppLifeCycles {
    /**
     * SQLite file name handed to greenDAO when the session is opened in onCreate.
     */
    private static final String DB_NAME = "TMall.sqlite";

    /**
     * Filled by AppLifeCyclesImpl_MembersInjector during main-process onCreate; null before that
     * and in other processes.
     */
    @Inject
    ConfigRepository configRepository;

    /**
     * Static so getDaoSession can serve it without an instance; written once in main-process
     * onCreate.
     */
    private static DaoSession daoSession;


    @Override
    public void attachBaseContext(@NonNull Context base) {
        MultiDex.install(base);  //这里比 onCreate 先执行,常用于 MultiDex 初始化,插件化框架的初始化
    }

    @Override
    public void onCreate(@NonNull Application application) {
        if (LeakCanary.isInAnalyzerProcess(application)) {
            // This process is dedicated to LeakCanary for heap analysis.
            // You should not init your app in this process.
            return;
        }
        // Runs before the main-process check, so push registration also happens in secondary
        // processes.
        initUmeng(application);
        if (ProcessUtils.isMainProcess()) {
            Timber.i("onCreate");
            LeakCanary.install(application);
            initX5(application);
            // Builds the HTTP component on top of the app component and injects configRepository;
            // this must come before the init call below.
            DaggerHttpComponent.builder().appComponent(Utils.getApp()
                    .getAppComponent()).build().inject(this);
            configRepository.init();
            // Opens the database through greenDAO's DevOpenHelper, which drops and recreates all
            // tables when the schema version rises.
            daoSession = DaoMaster.newDevSession(application, DB_NAME);
            // Registered only after injection, so network events never reach a null
            // configRepository.
            EventBus.getDefault().register(this);
            NetworkState.getInstance().registerNetBroadcastReceiver();
            initUpgrade(application);
        }
    }

    @Override
    public void onTerminate(@NonNull Application application) {
        // Undoes the main-process registrations so this object and the network receiver stop
        // getting events.
        EventBus.getDefault().unregister(this);
        NetworkState.getInstance().unregisterBroadcastReceiver();
    }

    /**
     * EventBus delivers this on the main thread, whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetWorkEvent(EventMessage eventMessage) {
        // Only messages tagged net_work_status are handled: the code logged as connected reloads
        // configuration, the code logged as disconnected only logs, and other codes are ignored.
        if (TextUtils.equals("net_work_status", eventMessage.getTag())) {
            switch (eventMessage.getWhat()) {
                case 100050:
                    Timber.d("网络已连接");
                    configRepository.init();
                    break;
                case 100051:
                    Timber.d("网络已断开");
                    break;
                default:
                    break;
            }
        }
    }

    private void initUpgrade(Application application) {
        // Any exception is printed and swallowed, so a failing upgrade setup does not abort
        // onCreate.
        try {
            // The upgrade manager is started before its channel, report flag and top activity are
            // set.
            UpgradeManager.startUp(application, "Mall");
            UpgradeManager.setChannel(TmsHelper.getInstance().getUpgradeChannel());
            UpgradeManager.setIsFmsReport(true);
            UpgradeManager.setTopActivity(MainActivity.class.getName());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns null in processes other than the main one and before onCreate has run there.
     */
    public static DaoSession getDaoSession() {
        return daoSession;
    }

    private void initX5(Application application) {
        Timber.i("initX5");
        // These callbacks and the TbsListener below only log; nothing waits for the X5 init to
        // finish.
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean isX5Core) {
                Timber.i("onViewInitFinished is " + isX5Core);
            }

            @Override
            public void onCoreInitFinished() {
                Timber.i("onCoreInitFinished");
            }
        };
        // Allows the X5 core to download over networks other than Wi-Fi; it must be set before
        // initX5Environment starts.
        QbSdk.setDownloadWithoutWifi(true);
        QbSdk.initX5Environment(application, cb);
        QbSdk.setTbsListener(new TbsListener() {
            @Override
            public void onDownloadFinish(int i) {
                Timber.i("onDownloadFinish" + "_" + i);
            }

            @Override
            public void onInstallFinish(int i) {
                Timber.i("onInstallFinish" + "_" + i);
            }

            @Override
            public void onDownloadProgress(int i) {
                Timber.i("onDownloadProgress" + "_" + i);
            }
        });
    }

    private void initUmeng(Application application) {
        Timber.i("initUmeng");
        // Key, channel and secret all come from TmsHelper; the same channel is reused later as a
        // push tag.
        UMConfigure.init(application, TmsHelper.getInstance().getUmengKey(),
                TmsHelper.getInstance().getUmengChannel(),
                2, TmsHelper.getInstance().getUmengSecret());
        registerUPush(application);
    }


    private void registerUPush(Application application) {
        PushAgent mPushAgent = PushAgent.getInstance(application);
        // Suppresses push notifications while the app is in the foreground.
        mPushAgent.setNotificaitonOnForeground(false);
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回device token
                Timber.i("token=" + deviceToken);
                // Alias and tags are set only after registration succeeds; a failure just logs the
                // error code.
                setUPushAlias(mPushAgent);
                setUPushTag(mPushAgent);
            }

            @Override
            public void onFailure(String errCode, String errDesc) {
                Timber.i("message=" + errCode);
            }
        });
        mPushAgent.setPushIntentServiceClass(UPushService.class);
    }


    private void setUPushAlias(PushAgent mPushAgent) {
        try {
            // The alias from UPushUtils is registered under the alias type tc_mall; exceptions are
            // printed and ignored.
            mPushAgent.addAlias(UPushUtils.getUmengAlias(), "tc_mall",
                    (isSuccess, message) -> Timber.i("isSuccess=" + isSuccess + ",message=" + message));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setUPushTag(PushAgent mPushAgent) {
        try {
            // Tags the device with the Umeng channel and the literal Android, so pushes can target
            // either group; exceptions are printed and ignored.
            mPushAgent.getTagManager().addTags((isSuccess, result) -> Timber.i("isSuccess=" + isSuccess + ",result=" + result),
                    TmsHelper.getInstance().getUmengChannel(), "Android");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
