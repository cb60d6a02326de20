/*
 * Request body that OrderDetailPresenter.pay sends to place an order; it repeats the four region
 * ids of RequestFreightEntity and adds the buyer and vender ids, the recipient's name, phone and
 * address detail, the invoice flag and the products. Every field is a plain value with no checks,
 * so an int that is never set goes out as 0.
 */
package com.altevel.mall.mvp.model.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * Body of placing an order: the buyer, the delivery address, invoice 0/1 and sku -> count.
 */
public class RequestPayOrderEntity {
    private int userId;
    private int venderId;
    private int provinceId;
    private int cityId;
    private int countyId;
    private int townId;
    private String name;
    private String phone;
    private String detail;
    private int invoice;
    /**
     * A HashMap keyed by sku id as text: putting the same sku twice keeps only the last count, and
     * setProducts replaces the whole map, so entries added earlier through getProducts() are lost.
     */
    private Map<String, Integer> products = new HashMap<>();

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getVenderId() {
        return venderId;
    }

    public void setVenderId(int venderId) {
        this.venderId = venderId;
    }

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public int getInvoice() {
        return invoice;
    }

    public void setInvoice(int invoice) {
        this.invoice = invoice;
    }

    public Map<String, Integer> getProducts() {
        return products;
    }

    public void setProducts(Map<String, Integer> products) {
        this.products = products;
    }
}
