/*
 * Answers an SMS code check; the result sits one level down in DataBean and is reached through
 * getData().getResult().
 */
package com.altevel.mall.mvp.model.entity;

public class VerfyCodeBean extends BaseResponse<VerfyCodeBean.DataBean> {
    /**
     * result 1: the SMS code is right.
     */
    public static class DataBean {
        private int result;

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }
    }
}
