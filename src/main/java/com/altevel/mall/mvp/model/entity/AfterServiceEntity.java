/*
 * Plain data holder for one after-sale application, with only getters and setters. Nothing is
 * validated or converted, so each value goes out exactly as it was set.
 */
package com.altevel.mall.mvp.model.entity;

/**
 * An after-sale application filled in on a phone, handed on by push and sent to the server as
 * it came.
 */
public class AfterServiceEntity {
    /**
     * Kept as a String, so the number is passed on verbatim.
     */
    private String childTradeNo;
    private int productId;
    /**
     * The quantity applied for; it is not checked against anything here.
     */
    private int count;
    /**
     * An int code whose values are not interpreted in this class.
     */
    private int serviceType;
    private String reason;
    private String phone;
    /**
     * Free text, like reason; this class does not parse it.
     */
    private String backAddr;

    public String getChildTradeNo() {
        return childTradeNo;
    }

    public void setChildTradeNo(String childTradeNo) {
        this.childTradeNo = childTradeNo;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBackAddr() {
        return backAddr;
    }

    public void setBackAddr(String backAddr) {
        this.backAddr = backAddr;
    }
}
