/*
 * Implements the address-list Model: each of the four methods obtains MallApiService from the
 * repository manager and returns its Observable for delete, set-default, list or detail directly.
 * Results stay wrapped in BaseResponse, so callers unpack the payload themselves.
 */
package com.altevel.mall.mvp.model;

import com.altevel.common.arch.base.BaseModel;
import com.altevel.common.integration.IRepositoryManager;
import com.altevel.mall.mvp.contract.AddrContract;
import com.altevel.mall.mvp.model.entity.Address;
import com.altevel.mall.mvp.model.entity.BaseResponse;
import com.altevel.mall.mvp.model.entity.DeleteAddrResult;
import com.altevel.mall.mvp.model.service.MallApiService;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

/**
 * 地址列表
 */
public class AddrsModel extends BaseModel implements AddrContract.Model {

    @Inject
    public AddrsModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<BaseResponse<DeleteAddrResult>> deleteAddr(int addr_id) {
        return mRepositoryManager.obtainRetrofitService(MallApiService.class)
                .deleteAddr(addr_id);
    }

    /**
     * Returns an untyped BaseResponse, unlike deleteAddr, whose payload is a DeleteAddrResult.
     */
    @Override
    public Observable<BaseResponse>setAddrAsDefault(int addr_id){
        return mRepositoryManager.obtainRetrofitService(MallApiService.class)
                .setAddrAsDefault(addr_id);
    }

    @Override
    public Observable<BaseResponse<List<Address>>> getAddrs() {
        return mRepositoryManager.obtainRetrofitService(MallApiService.class)
                .getAddrs();
    }

    @Override
    public Observable<BaseResponse<Address>>getAddrDetail(int addr_id){
        return mRepositoryManager.obtainRetrofitService(MallApiService.class)
                .getAddrDetail(addr_id);
    }


}
