/*
 * Bean holding a single DNS string behind a plain getter and setter.
 */
package com.altevel.upgrade.report.bean;

public class DNSInfo {
    private String dns;

    public String getDns() {
        return dns;
    }

    public void setDns(String dns) {
        this.dns = dns;
    }
}
