/*
 * Declares the order detail contract. The Model fetches invoice info, computes freight and checks
 * stock from the same RequestFreightEntity type, places the order, and updates the invoice. The
 * View has a load callback for each result except the invoice update.
 */
package com.altevel.mall.mvp.contract;

import com.altevel.common.arch.mvp.IModel;
import com.altevel.common.arch.mvp.IView;
import com.altevel.mall.mvp.model.entity.BaseResponse;
import com.altevel.mall.mvp.model.entity.FreightEntity;
import com.altevel.mall.mvp.model.entity.InvoiceEntity;
import com.altevel.mall.mvp.model.entity.PayOrderEntity;
import com.altevel.mall.mvp.model.entity.RequestFreightEntity;
import com.altevel.mall.mvp.model.entity.RequestPayOrderEntity;
import com.altevel.mall.mvp.model.entity.StockEntity;

import io.reactivex.Observable;

public interface OrderDetailContract {
    interface Model extends IModel {

        Observable<InvoiceEntity> getInvoice();
        Observable<FreightEntity> getFreight(RequestFreightEntity entity);
        Observable<StockEntity> checkStockInfo(RequestFreightEntity entity);

        Observable<PayOrderEntity> payOrder(RequestPayOrderEntity entity);
        Observable<BaseResponse> modifyInvoice(InvoiceEntity entity);
    }

    interface View extends IView {
        void loadInvoiceInfo(InvoiceEntity entity);
        /**
         * Takes freight as a plain double, not the FreightEntity that getFreight emits.
         */
        void loadFreightInfo(double freight);
        void loadOrderInfo(PayOrderEntity entity);

        void loadStockInfo(StockEntity entity);
    }
}
