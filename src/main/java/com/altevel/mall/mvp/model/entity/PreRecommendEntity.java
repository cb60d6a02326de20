package com.altevel.mall.mvp.model.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods recommended on one day.
 */
public class PreRecommendEntity extends BaseResponse<List<PreRecommendEntity>> {
    private String time;
    private List<ListBean> list = new ArrayList<>();

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /** The same goods fields as a goods list row. */
    public static class ListBean extends GoodsListEntity.DataListBean {
    }

}
