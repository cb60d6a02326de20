/*
 * Wraps a list of cities, each with its own id, the id of the province it belongs to, and a name.
 */
package com.altevel.mall.mvp.model.entity;

import java.util.List;

public class Cities {
    /**
     * Null until set; nothing here replaces it with an empty list.
     */
    private List<City> data;

    public List<City> getData() {
        return data;
    }

    public void setData(List<City> data) {
        this.data = data;
    }

    public static class City {
        /**
         * Links the city to its parent province; cityId identifies the city itself.
         */
        private int provinceId;
        private int cityId;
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

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
