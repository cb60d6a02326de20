package com.altevel.mall.mvp.model.entity;

/**
 * The order placed and the sum to pay.
 */
public class PayOrderEntity extends BaseResponse<PayOrderEntity> {
    private String orderSn;
    private double totalFee;

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public double getTotalFee() {
        return totalFee;
    }
}
