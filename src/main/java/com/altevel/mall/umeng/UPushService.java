/*
 * Receives Umeng push messages and turns them into in-app events. onMessage reads the JSON in the
 * intent's "body" extra, walks down to body.custom, and dispatches on its type string to one of
 * four handlers, each given the info string. The search, invoice and address handlers parse info
 * and post an EventMessage on the default EventBus whose tag equals the message type. The
 * after-service handler instead sends the parsed entity through AfterServiceModel and posts a
 * Boolean result under its own tag, also showing a toast.
 */
package com.altevel.mall.umeng;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.altevel.common.integration.EventMessage;
import com.altevel.common.utils.Utils;
import com.altevel.mall.R;
import com.altevel.mall.mvp.model.AfterServiceModel;
import com.altevel.mall.mvp.model.entity.Address;
import com.altevel.mall.mvp.model.entity.AfterServiceEntity;
import com.altevel.mall.mvp.model.entity.InvoiceEntity;
import com.altevel.mall.ui.other.TMallUtils;
import com.google.gson.reflect.TypeToken;
import com.umeng.message.UmengMessageService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

/**
 * umeng推送服务
 */

public class UPushService extends UmengMessageService {
    @Override
    public void onMessage(Context context, Intent intent) {
        // Each missing piece (null intent, empty body text, no body object, no custom part or
        // empty info) ends handling silently, so a malformed push has no effect.
        if (intent == null) {
            return;
        }
        String njsonMessage = intent.getStringExtra("body");
        Timber.i("onMessage_" + njsonMessage);
        if (TextUtils.isEmpty(njsonMessage)) {
            return;
        }
        MessageEntity entity = JSON.parseObject(njsonMessage, MessageEntity.class);
        if (entity == null || entity.getBody() == null) {
            return;
        }
        MessageEntity.Body.Custom custom = entity.getBody().getCustom();
        if (custom == null || TextUtils.isEmpty(custom.getInfo())) {
            Timber.i("custom is null or info is empty!!!");
            return;
        }
        // Types other than 100 to 103 match no case and are dropped without logging.
        switch (custom.getType()) {
            case "100":/**搜索*/
                onSearchEvent(custom.getInfo());
                break;
            case "101":/**发票*/
                onInvoiceEvent(custom.getInfo());
                break;
            case "102":/**地址*/
                onAddressEvent(custom.getInfo());
                break;
            case "103":/**售后*/
                onAfterServiceEvent(custom.getInfo());
                break;
        }
    }

    /**搜索*/
    private void onSearchEvent(String info) {
        Map<String, String> map = JSON.parseObject(info, new TypeToken<Map<String, String>>() {
        }.getType());
        // Info is read as a string map, e.g. {"searchInfo":"abc"} posts event "100" carrying
        // "abc"; a missing or empty searchInfo posts nothing.
        String searchInfo = map.get("searchInfo");
        if (TextUtils.isEmpty(searchInfo)) {
            return;
        }
        EventBus.getDefault().post(new EventMessage<String>("100", searchInfo));
    }

    /**发票*/
    private void onInvoiceEvent(String info) {
        InvoiceEntity entity = JSON.parseObject(info, InvoiceEntity.class);/*发票基本信息*/
        // fastjson returns null for input such as the literal null, and then no event is posted.
        if (entity == null) {
            return;
        }
        EventBus.getDefault().post(new EventMessage<InvoiceEntity>("101", entity));
    }

    /**地址*/
    private void onAddressEvent(String info) {
        Address entity = JSON.parseObject(info, Address.class);/*地址信息*/
        // Same null guard as for invoices, with the address posted under tag "102".
        if (entity == null) {
            return;
        }
        EventBus.getDefault().post(new EventMessage<Address>("102", entity));
    }

    /**售后服务*/
    private void onAfterServiceEvent(String info) {
        AfterServiceEntity entity = JSON.parseObject(info, AfterServiceEntity.class);
        // A new model is built on each push from the app component's repository manager, so no
        // request state carries over between messages.
        AfterServiceModel model = new AfterServiceModel(Utils.getApp().getAppComponent().repositoryManager());
        // The request runs on the io scheduler. The result is handled on the main thread, where
        // the event post and the toast happen. Errors are printed and reported as a failed result.
        model.requestAfterService(entity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    Timber.i("after_service" + response);
                    // Listeners on tag_after_service_result receive the response's Boolean data;
                    // the toast then shows the success text, or the failure text with the server
                    // message appended.
                    EventBus.getDefault().post(new EventMessage<Boolean>("tag_after_service_result", response.getData()));
                    /*给用户一些操作提示。*/
                    TMallUtils.makeText(response.getData() ? getString(R.string.after_service_success) : getString(R.string.after_service_failed).concat(response.getMsg()));
                }, throwable -> {
                    throwable.printStackTrace();
                    // A request error also posts false under the same tag, so listeners get one
                    // result per push whether the call succeeds or fails.
                    EventBus.getDefault().post(new EventMessage<Boolean>("tag_after_service_result", false));
                    TMallUtils.makeText(getString(R.string.after_service_failed));
                });
    }
}
