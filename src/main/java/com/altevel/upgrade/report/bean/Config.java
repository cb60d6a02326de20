/*
 * Server-supplied reporting settings: an enable switch that gates every fault report in FMS, plus
 * a retry count and a retry time, each with its own getter and setter.
 */
package com.altevel.upgrade.report.bean;

public class Config {

    private boolean enable;
    private int retry_counts;
    private int retry_time;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public int getRetry_counts() {
        return retry_counts;
    }

    public void setRetry_counts(int retry_counts) {
        this.retry_counts = retry_counts;
    }

    public int getRetry_time() {
        return retry_time;
    }

    public void setRetry_time(int retry_time) {
        this.retry_time = retry_time;
    }
}
