/*
 * Declares the model and view sides of the address add and edit screen. The Model returns RxJava
 * Observables for region lookups, address creation and update, and a QR-code string. The View has
 * one success callback per Model call, each taking the matching BaseResponse.
 */
package com.altevel.mall.mvp.contract;

import com.altevel.common.arch.mvp.IModel;
import com.altevel.common.arch.mvp.IView;
import com.altevel.mall.mvp.model.entity.BaseResponse;
import com.altevel.mall.mvp.model.entity.Cities;
import com.altevel.mall.mvp.model.entity.Countries;
import com.altevel.mall.mvp.model.entity.Provinces;
import com.altevel.mall.mvp.model.entity.Towns;

import io.reactivex.Observable;

public interface AddAddrContract {
    interface View extends IView {
        void getProvincesSuccessed(BaseResponse<Provinces> response);

        void getCitiesSuccessed(BaseResponse<Cities> response);

        void getCountriesSuccessed(BaseResponse<Countries> response);

        void getTownsSuccessed(BaseResponse<Towns> response);

        void addAddrSuccessed(BaseResponse response);

        void updateAddrSuccessed(BaseResponse response);

        void getQrCodeContentSuccess(BaseResponse<String> response);
    }

    interface Model extends IModel {

        Observable<BaseResponse<Provinces>> getProvinces();

        /**
         * Region lookups depend on each other: cities need a province id, and countries need both
         * province and city ids, so callers resolve the levels in that order.
         */
        Observable<BaseResponse<Cities>> getCities(int provinceId);

        Observable<BaseResponse<Countries>> getCountries(int provinceId, int cityId);

        Observable<BaseResponse<Towns>> getTowns(String goodsId);

        Observable<BaseResponse> addAddr(String consignee, String email, int country, int province, int city, int district, String address);

        /**
         * Takes the same fields as addAddr, plus the id of the address to change and an int flag
         * for changing the default address.
         */
        Observable<BaseResponse> updateAddr(int addressId, String consignee, String email, int country, int province, int city, int district, String address,int isChangeDefaultAddress);

        Observable<BaseResponse<String>> getQrCodeContent();

    }
}
