package com.altevel.mall.mvp.model.entity;

public class ContactUsBean extends BaseResponse<ContactUsBean.DataBean> {
    /**
     * url is the link shown as the contact QR code.
     */
    public static class DataBean {
        private String hotline;
        private String url;

        public String getHotline() {
            return hotline;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
