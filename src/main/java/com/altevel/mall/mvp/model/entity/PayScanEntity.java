/*
 * Answers a payment poll; the payload type is this class, so the result is read through
 * getData().getResult().
 */
package com.altevel.mall.mvp.model.entity;

/**
 * result 1: the order is paid.
 */
public class PayScanEntity extends BaseResponse<PayScanEntity> {
    private int result;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
