/*
 * Plain Serializable holder for one delivery address, with getters and setters and no checks, so
 * it can be written out whole by Java serialization. The region is held twice: as text in addre
 * and as four ids from province down to town.
 */
package com.altevel.mall.mvp.model.entity;

import java.io.Serializable;

/**
 * A delivery address. addre is the region text (province, city, county, town), detail the rest;
 * url is the link of its edit QR code.
 */
public class Address implements Serializable {
    private int id;
    /**
     * An int flag rather than a boolean; this class does not limit its values.
     */
    private int isDefault;
    private String name;
    private String phone;
    private String addre;
    private String detail;
    private String url;
    /**
     * provinceId, cityId and countyId use the same id fields as Cities.City and Countries.Country,
     * so an address can be matched against those lists.
     */
    private int provinceId;
    private int cityId;
    private int countyId;
    /**
     * The finest region level; neither list class carries this id.
     */
    private int townId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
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

    public String getAddre() {
        return addre;
    }

    public void setAddre(String addre) {
        this.addre = addre;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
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
}
