/*
 * Serves an order detail screen. It forwards order, logistics, after-sale eligibility, cancel and
 * after-sale list requests straight to MallApiService, with no caching. Each method returns the
 * service's Observable, so requests run on subscription and errors reach the subscriber. Only
 * cancelAfterSale reshapes its input, building the request body that the service expects.
 */
package com.altevel.mall.mvp.model;

import com.altevel.common.arch.base.BaseModel;
import com.altevel.common.integration.IRepositoryManager;
import com.altevel.mall.mvp.contract.OrderDetailFromOrderListContract;
import com.altevel.mall.mvp.model.entity.ApplySaleService;
import com.altevel.mall.mvp.model.entity.BaseResponse;
import com.altevel.mall.mvp.model.entity.CanApplySale;
import com.altevel.mall.mvp.model.entity.LogisticsBean;
import com.altevel.mall.mvp.model.entity.Order;
import com.altevel.mall.mvp.model.entity.OrderAfterSaleBean;
import com.altevel.mall.mvp.model.entity.RequestCancelApplySaleEntity;
import com.altevel.mall.mvp.model.service.MallApiService;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class OrderDetailFromListModel extends BaseModel implements OrderDetailFromOrderListContract.Model {
    @Inject
    public OrderDetailFromListModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<Order> getOrderDetail(String orderSn) {
        return mRepositoryManager.obtainRetrofitService(MallApiService.class)
                .getOrderDetail(orderSn);
    }

    @Override
    public Observable<LogisticsBean> getOrderLogistics(String tradeNo) {
        return mRepositoryManager.obtainRetrofitService(MallApiService.class)
                .getOrderLogistics(tradeNo);
    }

    /**
     * Checks after-sale eligibility for one product within an order. Both ids are passed to the
     * service as strings, without any check.
     */
    @Override
    public Observable<BaseResponse<CanApplySale>> isCanApplySale(String jdOrderId, String productId) {
        return mRepositoryManager.obtainRetrofitService(MallApiService.class)
                .isCanApplySale(jdOrderId, productId);
    }

    @Override
    public Observable<BaseResponse> cancelOrder(String orderSn) {
        return mRepositoryManager.obtainRetrofitService(MallApiService.class)
                .cancelOrder(orderSn);
    }

    /**
     * The request body holds a list of service ids, but this method cancels exactly one. A
     * serviceId of 57 becomes the list [57], and approveNotes travels in the same
     * RequestCancelApplySaleEntity.
     */
    @Override
    public Observable<BaseResponse<Boolean>> cancelAfterSale(int serviceId, String approveNotes) {
        ArrayList<Integer> list = new ArrayList<>();
        list.add(serviceId);
        RequestCancelApplySaleEntity entity = new RequestCancelApplySaleEntity();
        entity.setServiceIdList(list);
        entity.setApproveNotes(approveNotes);
        return mRepositoryManager.obtainRetrofitService(MallApiService.class)
                .cancelAfterSale(entity);
    }

    /**
     * The paging values are forwarded exactly as given; a page index of 0 or a negative size is
     * not rejected here.
     */
    @Override
    public Observable<BaseResponse<ApplySaleService>> getServiceList(String jdOrderId, int pageIndex, int pageSize) {
        return mRepositoryManager.obtainRetrofitService(MallApiService.class)
                .getServiceList(jdOrderId, pageIndex, pageSize);
    }

    /**
     * The interface method getAfterSaleByOrderSn maps to the service method
     * listAfterSaleByOrderSn, and type is passed through unchanged.
     */
    @Override
    public Observable<BaseResponse<List<OrderAfterSaleBean>>> getAfterSaleByOrderSn(String orderSn, String type) {
        return mRepositoryManager.obtainRetrofitService(MallApiService.class)
                .listAfterSaleByOrderSn(orderSn, type);
    }
}
