/*
 * Holds help text: the response data is a list of DataBean entries, each a single intro string,
 * the same shape as HelpCenterBean's IntroListBean.
 */
package com.altevel.mall.mvp.model.entity;

import java.util.List;

public class HelpCenterDetailsBean extends BaseResponse<List<HelpCenterDetailsBean.DataBean>> {
    public static class DataBean {
        private String intro;

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }
    }
}
