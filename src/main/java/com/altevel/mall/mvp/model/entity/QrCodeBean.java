package com.altevel.mall.mvp.model.entity;

/**
 * data is the link of the phone search QR code.
 */
public class QrCodeBean extends BaseResponse<String> {
}
