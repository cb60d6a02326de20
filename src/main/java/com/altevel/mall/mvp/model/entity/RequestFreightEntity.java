/*
 * Request body that OrderDetailPresenter's getFreight and checkStock both take; the four region
 * ids stay 0 until set.
 */
package com.altevel.mall.mvp.model.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * Body of the freight and stock queries: the delivery region and sku -> count.
 */
public class RequestFreightEntity {
    private int provinceId;
    private int cityId;
    private int countyId;
    private int townId;
    /**
     * No setter: callers fill the map through getProductIds().put(sku, count), so putting the same
     * sku again replaces its earlier count instead of adding to it.
     */
    private Map<String, Integer> productIds = new HashMap<>();

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getCountyId() {
        return countyId;
    }

    public void setCountyId(int countyId) {
        this.countyId = countyId;
    }

    public int getTownId() {
        return townId;
    }

    public void setTownId(int townId) {
        this.townId = townId;
    }

    public Map<String, Integer> getProductIds() {
        return productIds;
    }
}
