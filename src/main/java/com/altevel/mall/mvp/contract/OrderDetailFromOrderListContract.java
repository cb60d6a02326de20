/*
 * Declares the contract for an order opened from the order list. The Model fetches the order and
 * its logistics by order number, cancels the order, and handles after-sale eligibility, service
 * lists, lookup and cancellation. The View has a callback for every Model call except
 * getServiceList.
 */
package com.altevel.mall.mvp.contract;

import com.altevel.common.arch.mvp.IModel;
import com.altevel.common.arch.mvp.IView;
import com.altevel.mall.mvp.model.entity.ApplySaleService;
import com.altevel.mall.mvp.model.entity.BaseResponse;
import com.altevel.mall.mvp.model.entity.CanApplySale;
import com.altevel.mall.mvp.model.entity.LogisticsBean;
import com.altevel.mall.mvp.model.entity.Order;
import com.altevel.mall.mvp.model.entity.OrderAfterSaleBean;

import io.reactivex.Observable;

import java.util.List;

public interface OrderDetailFromOrderListContract {
    interface Model extends IModel {

        Observable<Order> getOrderDetail(String orderSn);

        Observable<LogisticsBean> getOrderLogistics(String orderSn);

        Observable<BaseResponse> cancelOrder(String orderSn);

        /**
         * Eligibility is checked per product, so it needs both the order number and a goods
         * number.
         */
        Observable<BaseResponse<CanApplySale>> isCanApplySale(String orderSn,String goodsSn);

        Observable<BaseResponse<ApplySaleService>> getServiceList(String orderSn,int pageNum,int pageSize);

        Observable<BaseResponse<List<OrderAfterSaleBean>>> getAfterSaleByOrderSn(String userId, String orderSn);

        /**
         * Cancelling an after-sale takes the int record id, not an order number, plus a reason
         * string.
         */
        Observable<BaseResponse<Boolean>> cancelAfterSale(int id,String reason);
    }

    interface View extends IView {
        void getOrderDetailSuccess(BaseResponse<Order> result);

        void getOrderLogisticsSuccess(LogisticsBean result);

        void cancelOrderSuccess(BaseResponse result);

        /**
         * Passes back the Order.Product alongside the eligibility result, tying each answer to the
         * product it was checked for.
         */
        void isCanApplySaleSceeess(Order.Product product, BaseResponse<CanApplySale> canApplySale);

        void getAfterSaleByOrderSnSuccess(BaseResponse<List<OrderAfterSaleBean>> result);

        void cancelAfterSaleSuccess(BaseResponse<Boolean> result);
    }
}
