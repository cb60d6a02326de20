package com.altevel.mall.config;

import android.text.TextUtils;

import com.altevel.common.integration.EventMessage;
import com.altevel.mall.mvp.model.DeviceModel;
import com.altevel.mall.mvp.model.entity.TerminalResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import org.greenrobot.eventbus.EventBus;

/**
 * Loads this box's TMS config into TmsHelper and points the mall API (the services' Domain-Name
 * "tcmalldomain") at the domain the config names.
 */
public class ConfigRepository {
    @Inject
    DeviceModel deviceModel;

    @Inject
    public ConfigRepository() {
    }

    /**
     * Runs at start and on every reconnect. Both answers are cached (ConfigCache), so within their
     * lifetime the TMS is not asked again.
     */
    public void init() {
        deviceModel.getTerminalChannel(false)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(stbResult -> TmsHelper.getInstance().setStbResult(stbResult), Throwable::printStackTrace);
        deviceModel.getTerminalDomain(false)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTerminalConfig, Throwable::printStackTrace);
    }

    /**
     * Once the mall domain is registered, "net_domain_status" 100060 tells the screens to load
     * again from it.
     */
    private void onTerminalConfig(TerminalResult result) {
        TmsHelper.getInstance().setTerminalResult(result);
        String mallDomain = TmsHelper.getInstance().getMallDomain();
        if (!TextUtils.isEmpty(mallDomain)) {
            RetrofitUrlManager.getInstance().putDomain("tcmalldomain", mallDomain);
            EventBus.getDefault().post(new EventMessage<>("net_domain_status", 100060));
        }
    }
}
