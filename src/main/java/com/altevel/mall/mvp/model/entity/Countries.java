/*
 * Wraps a list of Country entries. Each entry carries the ids of every level above it (province
 * and city), its own countyId and a name, so it can be filtered by either parent.
 */
package com.altevel.mall.mvp.model.entity;

import java.util.List;

public class Countries {
    /**
     * Null until set; nothing here replaces it with an empty list.
     */
    private List<Country> data;

    public List<Country> getData() {
        return data;
    }

    public void setData(List<Country> data) {
        this.data = data;
    }

    /**
     * Its provinceId and cityId match the fields of the same names in Cities.City.
     */
    public static class Country {
        private int provinceId;
        private int cityId;
        private int countyId;
        private String name;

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

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
