package com.altevel.mall.adapters;

import com.altevel.mall.mvp.model.entity.LogisticsBean;

import java.util.List;

/**
 * Data source of a LogisticsView: the tracking entries of one package, oldest first.
 */
public interface LogisticsAdapter {

    int getCount();

    List<LogisticsBean.DataBean.OrderTrackBean> getData();
}
