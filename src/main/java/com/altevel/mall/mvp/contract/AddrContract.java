/*
 * Declares the address list contract. The Model fetches all addresses, fetches one address by id,
 * and sets or deletes an address by id, each as an Observable of BaseResponse. The View gets one
 * success callback per call.
 */
package com.altevel.mall.mvp.contract;

import com.altevel.common.arch.mvp.IModel;
import com.altevel.common.arch.mvp.IView;
import com.altevel.mall.mvp.model.entity.Address;
import com.altevel.mall.mvp.model.entity.BaseResponse;
import com.altevel.mall.mvp.model.entity.DeleteAddrResult;

import io.reactivex.Observable;

import java.util.List;

public interface AddrContract {

    interface Model extends IModel {

        Observable<BaseResponse<List<Address>>> getAddrs();

        Observable<BaseResponse<Address>> getAddrDetail(int addressId);

        Observable<BaseResponse> setAddrAsDefault(int addressId);

        /**
         * Deletion returns a typed DeleteAddrResult payload, unlike setAddrAsDefault, whose
         * response carries no typed body.
         */
        Observable<BaseResponse<DeleteAddrResult>> deleteAddr(int addressId);

    }

    interface View extends IView {

        void getAddrsSuccess(BaseResponse<List<Address>> addrs);

        void getAddrDetailSuccess(BaseResponse<Address> result);

        void setAddrAsDefaultSuccess(BaseResponse result);

        void deleteAddrSuccess(BaseResponse<DeleteAddrResult> result);
    }
}
