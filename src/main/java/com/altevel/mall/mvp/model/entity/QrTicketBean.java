package com.altevel.mall.mvp.model.entity;

/**
 * A WeChat sign-in QR ticket and the id that polls its scan.
 */
public class QrTicketBean extends BaseResponse<QrTicketBean> {
    private String qrTicket;
    private String scanId;

    public String getQrTicket() {
        return qrTicket;
    }

    public String getScanId() {
        return scanId;
    }
}
