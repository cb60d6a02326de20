/*
 * Holds a count and a list of TownEntity rows, each with a name and four int ids (provinceId,
 * cityId, countyId and townId). All members only store and return values.
 */
package com.altevel.mall.mvp.model.entity;

import java.util.List;

public class Towns {

    /**
     * totalRows is stored on its own and never derived from data, so it may differ from
     * data.size(). Until set, totalRows is 0 and data is null.
     */
    private int totalRows;

    private List<TownEntity> data;

    public void setTotalRows(int totalRows) {
        this.totalRows = totalRows;
    }

    public void setData(List<TownEntity> data) {
        this.data = data;
    }

    public int getTotalRows() {
        return totalRows;
    }

    public List<TownEntity> getData() {
        return data;
    }

    /**
     * Non-static inner class, so new needs a Towns instance; unset ids read as zero.
     */
    public class TownEntity {


        private int countyId;
        private String name;
        private int cityId;
        private int townId;
        private int provinceId;

        public void setCountyId(int countyId) {
            this.countyId = countyId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public void setTownId(int townId) {
            this.townId = townId;
        }

        public void setProvinceId(int provinceId) {
            this.provinceId = provinceId;
        }

        public int getCountyId() {
            return countyId;
        }

        public String getName() {
            return name;
        }

        public int getCityId() {
            return cityId;
        }

        public int getTownId() {
            return townId;
        }

        public int getProvinceId() {
            return provinceId;
        }
    }
}
