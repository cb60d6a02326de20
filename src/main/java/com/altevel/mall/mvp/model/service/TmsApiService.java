/*
 * Declares two parameterless Retrofit GETs, without the mall's Domain-Name header, fetching
 * terminal configuration JSON and channel information as Observables.
 */
package com.altevel.mall.mvp.model.service;

import com.altevel.mall.mvp.model.entity.StbResult;
import com.altevel.mall.mvp.model.entity.TerminalResult;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface TmsApiService {

    /**
     * 获取大屏终端的服务地址
     * */
    @GET("api/config/terminal.json")
    Observable<TerminalResult> getTerminalDomain();

    @GET("api/info/getChannel")
    Observable<StbResult> getTerminalChannel();
}
