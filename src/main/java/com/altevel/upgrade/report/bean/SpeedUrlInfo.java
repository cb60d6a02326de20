/*
 * Bean carrying one speedUrl string, read and written through a plain getter and setter.
 */
package com.altevel.upgrade.report.bean;

public class SpeedUrlInfo {
    private String speedUrl;

    public String getSpeedUrl() {
        return speedUrl ;
    }

    public void setSpeedUrl(String speedUrl) {
        this.speedUrl = speedUrl;
    }
}
