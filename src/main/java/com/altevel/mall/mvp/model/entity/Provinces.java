/*
 * Holds the list of provinces; unlike most answers here it extends no response class, so data is
 * its own field, and each Province pairs the provinceId that the freight and order requests carry
 * with a name.
 */
package com.altevel.mall.mvp.model.entity;

import java.util.List;

public class Provinces {
    private List<Province> data;

    public List<Province> getData() {
        return data;
    }

    public void setData(List<Province> data) {
        this.data = data;
    }

    public static class Province {
        private int provinceId;
        private String name;

        public int getProvinceId() {
            return provinceId;
        }

        public void setProvinceId(int provinceId) {
            this.provinceId = provinceId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
