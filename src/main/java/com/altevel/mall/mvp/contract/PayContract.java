/*
 * Declares the payment contract. For an order number the Model's two calls emit a PayQRCodeEntity
 * or a PayScanEntity, and the View has one load callback for each.
 */
package com.altevel.mall.mvp.contract;

import com.altevel.common.arch.mvp.IModel;
import com.altevel.common.arch.mvp.IView;
import com.altevel.mall.mvp.model.entity.PayQRCodeEntity;
import com.altevel.mall.mvp.model.entity.PayScanEntity;

import io.reactivex.Observable;

public interface PayContract {

    interface Model extends IModel {
        Observable<PayQRCodeEntity> payQRCode(String orderSn);
        Observable<PayScanEntity> payScan(String orderSn);
    }

    interface View extends IView {
        void loadPayQRCodeInfo(PayQRCodeEntity entity);

        void loadPayScanInfo(PayScanEntity entity);
    }

}
