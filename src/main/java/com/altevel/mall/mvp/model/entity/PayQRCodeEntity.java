/*
 * Holds two independent QR code strings, one per payment channel, on top of the inherited response
 * type; either is null until its setter runs.
 */
package com.altevel.mall.mvp.model.entity;

public class PayQRCodeEntity extends BaseResponse<PayQRCodeEntity> {

    private String wxQrCode;
    private String aliQrCode;

    /**
     * wx和ali 二维码
     */
    public String getWxQrCode() {
        return wxQrCode;
    }

    public void setWxQrCode(String wxQrCode) {
        this.wxQrCode = wxQrCode;
    }

    public String getAliQrCode() {
        return aliQrCode;
    }

    public void setAliQrCode(String aliQrCode) {
        this.aliQrCode = aliQrCode;
    }
}
