/*
 * Wraps the category list in a response whose data is DataBeanX, an object holding a list of
 * DataBean entries, each a category id, a name and a level.
 */
package com.altevel.mall.mvp.model.entity;

import java.util.List;

public class GoodsTypeEntity extends BaseResponse<GoodsTypeEntity.DataBeanX> {
    /**
     * An extra layer between the response and the list: callers reach the categories through
     * getData().getData(), and either level can be null if the answer lacks it.
     */
    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * catClass is the level: 0, 1 or 2.
         */
        public static class DataBean {
            private int catId;
            private String name;
            private int catClass;

            public int getCatId() {
                return catId;
            }

            public void setCatId(int catId) {
                this.catId = catId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getCatClass() {
                return catClass;
            }

            public void setCatClass(int catClass) {
                this.catClass = catClass;
            }
        }
    }
}
