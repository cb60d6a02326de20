/*
 * Holds one page of after-sale rows as a list of DataListEntity items plus a totalRows count, with
 * plain getters and setters and no logic. Nothing ties totalRows to the list size, so a caller
 * paging through results must read totalRows rather than count dataList. Unset references such as
 * the list read back as null, and unset numbers read back as zero.
 */
package com.altevel.mall.mvp.model.entity;

import java.util.List;

public class AfterSaleOrder {

    /**
     * Stays null until setDataList is called; the list is stored by reference, so later changes
     * made through the caller's list show up in getDataList.
     */
    private List<DataListEntity> dataList;
    private int totalRows;

    public void setDataList(List<DataListEntity> dataList) {
        this.dataList = dataList;
    }

    public void setTotalRows(int totalRows) {
        this.totalRows = totalRows;
    }

    public List<DataListEntity> getDataList() {
        return dataList;
    }

    public int getTotalRows() {
        return totalRows;
    }

    /**
     * Non-static inner class, so constructing one with new needs an existing AfterSaleOrder
     * instance, as in order.new DataListEntity().
     */
    public class DataListEntity {

        private String childTradeNo;
        private int count;
        private String ctime;
        private String imagePath;
        private String name;
        private String orderSn;

        /**
         * The serviceNo and productName setters come before their fields are declared further
         * down, which Java allows because field order does not affect methods.
         */
        public void setServiceNo(int serviceNo) {
            this.serviceNo = serviceNo;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        /**
         * Price is a double, so amounts computed from it are subject to binary rounding.
         */
        private double price;
        private int serviceNo;
        private int productId;
        private int serviceType;
        private int status;
        private String productName;


        public void setChildTradeNo(String childTradeNo) {
            this.childTradeNo = childTradeNo;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOrderSn(String orderSn) {
            this.orderSn = orderSn;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setProductId(int productId) {
            this.productId = productId;
        }

        public void setServiceType(int serviceType) {
            this.serviceType = serviceType;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getChildTradeNo() {
            return childTradeNo;
        }

        public int getCount() {
            return count;
        }

        public String getCtime() {
            return ctime;
        }

        public String getImagePath() {
            return imagePath;
        }

        public String getName() {
            return name;
        }

        public String getOrderSn() {
            return orderSn;
        }

        public double getPrice() {
            return price;
        }

        public int getProductId() {
            return productId;
        }

        public int getServiceType() {
            return serviceType;
        }

        public int getServiceNo() {
            return serviceNo;
        }

        public String getProductName() {
            return productName;
        }

        public int getStatus() {
            return status;
        }
    }
}
