/*
 * Fetches a user's orders and after-sale orders page by page from MallApiService. It returns the
 * service Observables unchanged and uncached, so each subscription makes a new request.
 */
package com.altevel.mall.mvp.model;

import com.altevel.common.arch.base.BaseModel;
import com.altevel.common.integration.IRepositoryManager;
import com.altevel.mall.mvp.contract.OrderListContract;
import com.altevel.mall.mvp.model.entity.AfterSaleOrder;
import com.altevel.mall.mvp.model.entity.BaseResponse;
import com.altevel.mall.mvp.model.entity.OrderList;
import com.altevel.mall.mvp.model.service.MallApiService;

import io.reactivex.Observable;

import javax.inject.Inject;

public class OrderListModel extends BaseModel implements OrderListContract.Model {

    @Inject
    public OrderListModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * orderState is forwarded along with userId, page and pageSize without any range check, in the
     * same argument order as the service method.
     */
    @Override
    public Observable<OrderList> getOrders(String userId, int page, int pageSize,int orderState) {
        return mRepositoryManager.obtainRetrofitService(MallApiService.class)
                .getOrders(userId, page, pageSize,orderState);
    }

    /**
     * Uses the same userId, page and pageSize paging but takes no state filter. The result comes
     * wrapped in BaseResponse.
     */
    @Override
    public Observable<BaseResponse<AfterSaleOrder>> getAfterSaleOrder(String userId, int page, int pageSize) {
        return mRepositoryManager.obtainRetrofitService(MallApiService.class)
                .getAfterSaleOrder(userId, page, pageSize);
    }
}
