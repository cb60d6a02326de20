/*
 * Bean pairing a Config with a list of PackageReportInfo entries. Both fields stay null until
 * their setters run, and the setters keep what they are given.
 */
package com.altevel.upgrade.report.bean;

import com.zenlerel.core.http.BaseBean;

import java.util.List;

/**
 * FMS配置：上报开关和需要上报的应用包名
 */
public class NetworkConfigInfo extends BaseBean {
    private Config config;
    private List<PackageReportInfo> packageReportList;

    public Config getConfig() {
        return config;
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    public List<PackageReportInfo> getPackageReportList() {
        return packageReportList;
    }

    public void setPackageReportList(List<PackageReportInfo> packageReportList) {
        this.packageReportList = packageReportList;
    }
}
