/*
 * Carries one page of a goods list in the same class that wraps it: the response's type parameter
 * is GoodsListEntity itself, so the payload read through getData() is another instance holding the
 * rows, the brand filter and the row count. DataListBean is one goods row, and
 * ProductcollectionBean carries a single picture path.
 */
package com.altevel.mall.mvp.model.entity;

import java.util.List;

/**
 * One page of goods, with the brands that the list can be narrowed to; totalRows counts all
 * pages.
 */
public class GoodsListEntity extends BaseResponse<GoodsListEntity> {
    /**
     * Rows of this page alone; comparing the number of rows loaded so far with totalRows tells
     * whether another page remains.
     */
    private List<DataListBean> dataList;
    private List<String> brandList;
    private int totalRows;
    private ProductcollectionBean productcollection;

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    public List<String> getBrandList() {
        return brandList;
    }

    public int getTotalRows() {
        return totalRows;
    }

    public void setTotalRows(int totalRows) {
        this.totalRows = totalRows;
    }

    public ProductcollectionBean getProductcollection() {
        return productcollection;
    }

    /**
     * One goods row; MyConnectionBean reuses it for collection rows and
     * PreRecommendEntity.ListBean extends it, so a field added or renamed here changes all three
     * lists.
     */
    public static class DataListBean {
        private int sku;
        private String name;
        private String imagePath;
        private double price;
        private double jdPrice;

        public int getSku() {
            return sku;
        }

        public void setSku(int sku) {
            this.sku = sku;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public double getJdPrice() {
            return jdPrice;
        }

        public void setJdPrice(double jdPrice) {
            this.jdPrice = jdPrice;
        }
    }

    /**
     * The background picture of a special page.
     */
    public static class ProductcollectionBean {
        private String imagePath;

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }
    }
}
