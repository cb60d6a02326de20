/*
 * Declares only a Model with two lookups, each taking an update flag: one emits a TerminalResult
 * and the other a StbResult.
 */
package com.altevel.mall.mvp.contract;

import com.altevel.common.arch.mvp.IModel;
import com.altevel.mall.mvp.model.entity.StbResult;
import com.altevel.mall.mvp.model.entity.TerminalResult;

import io.reactivex.Observable;

public interface DeviceContract {

    interface Model extends IModel {

        Observable<TerminalResult> getTerminalDomain(boolean update);

        Observable<StbResult> getTerminalChannel(boolean update);

    }
}
