/*
 * Backs order confirmation and payment. Freight, invoice, payment, stock and invoice-update
 * requests all go straight to MallApiService without caching. getFreight and checkStockInfo take
 * the same RequestFreightEntity type, so one request object can be built once and used for both.
 */
package com.altevel.mall.mvp.model;

import com.altevel.common.arch.base.BaseModel;
import com.altevel.common.integration.IRepositoryManager;
import com.altevel.mall.mvp.contract.OrderDetailContract;
import com.altevel.mall.mvp.model.entity.BaseResponse;
import com.altevel.mall.mvp.model.entity.FreightEntity;
import com.altevel.mall.mvp.model.entity.InvoiceEntity;
import com.altevel.mall.mvp.model.entity.PayOrderEntity;
import com.altevel.mall.mvp.model.entity.RequestFreightEntity;
import com.altevel.mall.mvp.model.entity.RequestPayOrderEntity;
import com.altevel.mall.mvp.model.entity.StockEntity;
import com.altevel.mall.mvp.model.service.MallApiService;

import io.reactivex.Observable;

import javax.inject.Inject;

public class OrderDetailModel extends BaseModel implements OrderDetailContract.Model {
    @Inject
    public OrderDetailModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<FreightEntity> getFreight(RequestFreightEntity requestFreightEntity) {
        return mRepositoryManager.obtainRetrofitService(MallApiService.class)
                .getFreight(requestFreightEntity);
    }

    @Override
    public Observable<InvoiceEntity> getInvoice() {
        return mRepositoryManager.obtainRetrofitService(MallApiService.class)
                .getInvoice();
    }

    /**
     * The payment request body is forwarded as given; nothing in it is checked here.
     */
    @Override
    public Observable<PayOrderEntity> payOrder(RequestPayOrderEntity requestPayOrderEntity) {
        return mRepositoryManager.obtainRetrofitService(MallApiService.class)
                .payOrder(requestPayOrderEntity);
    }

    /**
     * Stock is requested through requestStockInfo, using the same body type as the freight
     * request.
     */
    @Override
    public Observable<StockEntity> checkStockInfo(RequestFreightEntity requestFreightEntity) {
        return mRepositoryManager.obtainRetrofitService(MallApiService.class)
                .requestStockInfo(requestFreightEntity);
    }

    /**
     * The entity is unpacked into six arguments in this order: name, phone, email, invoiceHead,
     * taxnum and invoiceType. A null entity throws NullPointerException as soon as this method is
     * called, before any Observable exists. The service method is spelled modefyInvoice.
     */
    @Override
    public Observable<BaseResponse> modifyInvoice(InvoiceEntity entity) {
        return mRepositoryManager.obtainRetrofitService(MallApiService.class)
                .modefyInvoice(entity.getName(),entity.getPhone(),entity.getEmail(),entity.getInvoiceHead(),entity.getTaxnum(),entity.getInvoiceType());
    }
}
