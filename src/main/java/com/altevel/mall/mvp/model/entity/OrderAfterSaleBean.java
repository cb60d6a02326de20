/*
 * Holds one after-sale record as a flat Serializable bean: product and order references, contact
 * and address text, times, a reason and remarks, plus several int codes. Getters and setters only
 * store and return values, so every unset String reads as null and every unset number as zero. The
 * three String constants name after-sale states, while the code fields in the bean are ints.
 */
package com.altevel.mall.mvp.model.entity;

import java.io.Serializable;

/**
 * Implements Serializable with no serialVersionUID, so the JVM computes one from the class shape.
 * Adding or removing fields changes that value and stops previously serialized copies from being
 * read back.
 */
public class OrderAfterSaleBean implements Serializable {


    //  类型正在处理当中
    public static final String TYPE_AFTER_SALING = "1";
    //  类型售后完成
    public static final String TYPE_AFTER_SALE_COMPLETE = "2";
    //  类型售后被取消
    public static final String TYPE_AFTER_SALE_CANCEL = "3";


    /**
     * The int code fields serviceType, status, backType, returnType and serviceNo start at zero,
     * so a record built without them cannot be told apart from one holding code zero.
     */
    private int count;
    private String ctime;
    private String imagePath;
    private String name;
    private String orderSn;
    /**
     * price is a double, so arithmetic on it is subject to binary rounding.
     */
    private double price;
    private int productId;
    private int serviceType;
    private int status;
    private String phone;
    private String childTradeNo;
    private int backType;
    private String reason;
    /**
     * backAddr and returnAddr are two separate address strings, and nothing checks one against the
     * other.
     */
    private String backAddr;
    private String returnAddr;
    /**
     * ctime and utime are plain strings. No parsing or ordering check happens here, so any format
     * the source sends is kept as is.
     */
    private String utime;
    private int returnType;
    private String remarks;
    private String productName;
    private int serviceNo;


    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setChildTradeNo(String childTradeNo) {
        this.childTradeNo = childTradeNo;
    }


    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }


    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }


    public void setUtime(String utime) {
        this.utime = utime;
    }


    public void setCount(int count) {
        this.count = count;
    }

    public void setBackType(int backType) {
        this.backType = backType;
    }


    public void setReturnAddr(String returnAddr) {
        this.returnAddr = returnAddr;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }


    public void setPhone(String phone) {
        this.phone = phone;
    }


    public void setPrice(double price) {
        this.price = price;
    }


    public void setName(String name) {
        this.name = name;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public void setServiceNo(int serviceNo) {
        this.serviceNo = serviceNo;
    }

    public void setBackAddr(String backAddr) {
        this.backAddr = backAddr;
    }

    public void setReturnType(int returnType) {
        this.returnType = returnType;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getChildTradeNo() {
        return childTradeNo;
    }

    public int getServiceType() {
        return serviceType;
    }

    public String getReason() {
        return reason;
    }

    public int getProductId() {
        return productId;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public String getUtime() {
        return utime;
    }

    public int getCount() {
        return count;
    }

    public int getBackType() {
        return backType;
    }

    public String getReturnAddr() {
        return returnAddr;
    }

    public String getProductName() {
        return productName;
    }

    public String getPhone() {
        return phone;
    }

    public double getPrice() {
        return price;
    }

    public String getName() {
        return name;
    }

    public String getCtime() {
        return ctime;
    }

    public int getServiceNo() {
        return serviceNo;
    }

    public String getBackAddr() {
        return backAddr;
    }

    public int getReturnType() {
        return returnType;
    }

    public String getRemarks() {
        return remarks;
    }

    public int getStatus() {
        return status;
    }
}
