/*
 * Declares the order list contract. The Model pages orders by session id, page number, page size
 * and an int status, and pages after-sale orders without a status. The View receives only the
 * plain order list.
 */
package com.altevel.mall.mvp.contract;

import com.altevel.common.arch.mvp.IModel;
import com.altevel.common.arch.mvp.IView;
import com.altevel.mall.mvp.model.entity.AfterSaleOrder;
import com.altevel.mall.mvp.model.entity.BaseResponse;
import com.altevel.mall.mvp.model.entity.OrderList;

import io.reactivex.Observable;

public interface OrderListContract {

    interface Model extends IModel {
        Observable<OrderList> getOrders(String sessionId, int pageNum, int pageSize, int orderStatus);

        Observable<BaseResponse<AfterSaleOrder>> getAfterSaleOrder(String sessionId , int pageNum, int pageSize);

    }

    interface View extends IView {

        void getOrdersSuccess(OrderList result);
    }
}
