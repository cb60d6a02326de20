/*
 * Holds one page of the collection: the response data is DataBean, whose rows reuse
 * GoodsListEntity.DataListBean, so collection rows and goods rows share one type.
 */
package com.altevel.mall.mvp.model.entity;

import java.util.List;

/**
 * One page of the user's collection; total counts all pages.
 */
public class MyConnectionBean extends BaseResponse<MyConnectionBean.DataBean> {
    public static class DataBean {
        private List<GoodsListEntity.DataListBean> dataList;
        /**
         * Compare with the rows loaded so far to tell whether another page exists.
         */
        private int total;

        public List<GoodsListEntity.DataListBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<GoodsListEntity.DataListBean> dataList) {
            this.dataList = dataList;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}
