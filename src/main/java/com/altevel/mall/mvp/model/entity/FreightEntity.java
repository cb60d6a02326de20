/*
 * Serves as both envelope and payload, so the amount lies at getData().getFreight().
 */
package com.altevel.mall.mvp.model.entity;

public class FreightEntity extends BaseResponse<FreightEntity> {
    private double freight;

    public double getFreight() {
        return freight;
    }

    public void setFreight(double freight) {
        this.freight = freight;
    }
}
