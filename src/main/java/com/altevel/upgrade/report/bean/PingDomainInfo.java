/*
 * Bean carrying one ping domain string, read and written through a plain getter and setter.
 */
package com.altevel.upgrade.report.bean;

public class PingDomainInfo {
    private String pingDomain;

    public String getPingDomain() {
        return pingDomain;
    }

    public void setPingDomain(String pingDomain) {
        this.pingDomain = pingDomain;
    }
}
