/*
 * Implements the address-editing Model as thin Retrofit pass-throughs: each method gets
 * MallApiService from the injected repository manager and returns its Observable unchanged, with
 * no caching or mapping. Region lookups go province, city, county (named country here) and town,
 * each level passing its parent ids to the service as strings.
 */
package com.altevel.mall.mvp.model;

import com.altevel.common.arch.base.BaseModel;
import com.altevel.common.integration.IRepositoryManager;
import com.altevel.mall.mvp.contract.AddAddrContract;
import com.altevel.mall.mvp.model.entity.BaseResponse;
import com.altevel.mall.mvp.model.entity.Cities;
import com.altevel.mall.mvp.model.entity.Countries;
import com.altevel.mall.mvp.model.entity.Provinces;
import com.altevel.mall.mvp.model.entity.Towns;
import com.altevel.mall.mvp.model.service.MallApiService;

import io.reactivex.Observable;

import javax.inject.Inject;

/**
 * 添加地址
 */
public class AddAddrModel extends BaseModel implements AddAddrContract.Model {

    @Inject
    public AddAddrModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<BaseResponse<Provinces>> getProvinces() {
        // Both service arguments are empty strings, so this request never varies with input.
        return mRepositoryManager.obtainRetrofitService(MallApiService.class)
                .getAllProvinces("", "");
    }

    @Override
    public Observable<BaseResponse<Cities>> getCities(int provinceId) {
        // The int id becomes a string by concatenation, e.g. 12 becomes "12"; the two remaining
        // arguments are sent empty.
        return mRepositoryManager.obtainRetrofitService(MallApiService.class)
                .getAllCities(provinceId + "", "", "");
    }

    @Override
    public Observable<BaseResponse<Countries>> getCountries(int provinceId, int cityId) {
        return mRepositoryManager.obtainRetrofitService(MallApiService.class)
                .getAllCountries(provinceId + "", cityId + "", "", "");
    }

    @Override
    public Observable<BaseResponse<Towns>> getTowns(String countryId) {
        // Unlike the levels above, the county id already arrives as a string and is forwarded
        // alone.
        return mRepositoryManager.obtainRetrofitService(MallApiService.class)
                .getAllTowns(countryId);
    }

    @Override
    public Observable<BaseResponse> addAddr(String nickname, String phoneNum,
                                            int province, int city, int county, int town,
                                            String address) {

        // The final argument is fixed at 0, whereas updateAddr fills that position from its
        // is_default parameter.
        return mRepositoryManager.obtainRetrofitService(MallApiService.class)
                .addAddr(nickname, phoneNum, province, city, county, town, address, 0);
    }

    @Override
    public Observable<BaseResponse<String>> getQrCodeContent() {
        return mRepositoryManager.obtainRetrofitService(MallApiService.class)
                .getAddAddrQrCodeContent();
    }

    @Override
    public Observable<BaseResponse> updateAddr(int addr_id, String nickname, String phoneNum, int province, int city, int county, int town, String address, int is_default) {

        return mRepositoryManager.obtainRetrofitService(MallApiService.class)
                .updateAddr(addr_id, nickname, phoneNum, province, city, county, town, address, is_default);
    }
}
