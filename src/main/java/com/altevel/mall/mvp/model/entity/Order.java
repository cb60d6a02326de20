/*
 * Carries one order: delivery contact fields, several money amounts, numeric state codes, a qrCode
 * string and a list of Product lines, with getters and setters that store and return values
 * unchanged. It extends BaseResponse parameterized with Order itself, so whatever that base type
 * adds comes along with these fields. No method derives one field from another, so price, payPrice
 * and freight are never reconciled here and keep whatever values were set.
 */
package com.altevel.mall.mvp.model.entity;

import java.io.Serializable;
import java.util.List;

public class Order extends BaseResponse<Order> {

    private String address;
    private String addTime;
    private String orderSn;
    /**
     * freight, price and payPrice are doubles, so totals computed from them are subject to binary
     * rounding, and exact equality tests between such totals can fail by tiny amounts.
     */
    private double freight;
    /**
     * Numeric ids and codes default to zero when never set, and that cannot be told apart from a
     * real zero.
     */
    private int venderId;
    private int userId;
    private int provinceId;
    private String jdTradeNo;
    private int orderState;
    private int payType;
    private String qrCode;
    private String phone;
    private double price;
    private double payPrice;
    private String name;
    private int payStatus;
    /**
     * Null until setProduct runs; getProduct returns the same list object that was set, not a
     * copy.
     */
    private List<Product> product;

    public void setProduct(List<Product> product) {
        this.product = product;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public void setFreight(double freight) {
        this.freight = freight;
    }

    public void setVenderId(int venderId) {
        this.venderId = venderId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public void setJdTradeNo(String jdTradeNo) {
        this.jdTradeNo = jdTradeNo;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setPayPrice(double payPrice) {
        this.payPrice = payPrice;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public List<Product> getProduct() {
        return product;
    }

    public String getAddress() {
        return address;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public double getFreight() {
        return freight;
    }

    public int getVenderId() {
        return venderId;
    }

    public int getUserId() {
        return userId;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public String getJdTradeNo() {
        return jdTradeNo;
    }

    public int getOrderState() {
        return orderState;
    }

    public int getPayType() {
        return payType;
    }

    public String getQrCode() {
        return qrCode;
    }

    public String getPhone() {
        return phone;
    }

    public double getPrice() {
        return price;
    }

    public double getPayPrice() {
        return payPrice;
    }

    public String getName() {
        return name;
    }

    public int getPayStatus() {
        return payStatus;
    }

    /**
     * Serializable but non-static, so serializing an instance also writes its hidden reference to
     * the enclosing Order, and constructing one with new needs an Order instance.
     */
    public class Product implements Serializable {

        /**
         * These fields keep snake_case names, unlike the camelCase imagePath and price, so any
         * name-based mapping must use the same spelling for each field.
         */
        private String child_trade_no;
        private int product_id;
        private String name;
        private int count;
        /**
         * agree_price sits beside price with no link between them; each is set and read on its
         * own.
         */
        private double agree_price;
        private int order_state;
        private String imagePath;
        private double price;

        public void setPrice(double price) {
            this.price = price;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setProduct_id(int product_id) {
            this.product_id = product_id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public double getPrice() {
            return price;
        }

        public String getImagePath() {
            return imagePath;
        }

        public int getProduct_id() {
            return product_id;
        }

        public String getName() {
            return name;
        }

        public int getCount() {
            return count;
        }

        public String getChild_trade_no() {
            return child_trade_no;
        }

        /**
         * child_trade_no, agree_price and order_state get their accessors here, after the others.
         * They behave the same way, storing and returning the value as given.
         */
        public void setChild_trade_no(String child_trade_no) {
            this.child_trade_no = child_trade_no;
        }

        public double getAgree_price() {
            return agree_price;
        }

        public void setAgree_price(double agree_price) {
            this.agree_price = agree_price;
        }

        public int getOrder_state() {
            return order_state;
        }

        public void setOrder_state(int order_state) {
            this.order_state = order_state;
        }
    }
}
