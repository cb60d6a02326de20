/*
 * Models the help-center answer: the response data is one DataBean holding two lists, the question
 * types with their ids and titles, and intro entries holding text. HelpCenterDetailsBean carries
 * the same intro shape on its own.
 */
package com.altevel.mall.mvp.model.entity;

import java.util.List;

public class HelpCenterBean extends BaseResponse<HelpCenterBean.DataBean> {
    /**
     * The question types, and the text of the first one.
     */
    public static class DataBean {
        /**
         * Each entry's id is the value that tells one question type from another; name is only its
         * label.
         */
        private List<DataListBean> dataList;
        private List<IntroListBean> introList;

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<DataListBean> dataList) {
            this.dataList = dataList;
        }

        /**
         * introList has a getter but no setter, so only a parser fills it.
         */
        public List<IntroListBean> getIntroList() {
            return introList;
        }

        /**
         * A question type and its title.
         */
        public static class DataListBean {
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        public static class IntroListBean {
            private String intro;

            public String getIntro() {
                return intro;
            }

            public void setIntro(String intro) {
                this.intro = intro;
            }
        }
    }
}
