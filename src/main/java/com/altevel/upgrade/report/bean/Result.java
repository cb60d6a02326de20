/*
 * Response bean with a single info string, kept and returned unchanged, and null until set.
 */
package com.altevel.upgrade.report.bean;

import com.zenlerel.core.http.BaseBean;

/**
 * FMS上报的返回
 */
public class Result extends BaseBean {
    private String info;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
