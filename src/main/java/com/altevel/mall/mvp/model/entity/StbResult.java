/*
 * Holds the channel values for this device; venderId has a setter, while the two channel strings
 * have only getters and so come from parsing.
 */
package com.altevel.mall.mvp.model.entity;

/**
 * The TMS channel of this box.
 */
public class StbResult {
    private String venderId;
    private String umengChannel;
    private String upgradeChannel;

    public String getVenderId() {
        return venderId;
    }

    public void setVenderId(String venderId) {
        this.venderId = venderId;
    }

    public String getUmengChannel() {
        return umengChannel;
    }

    public String getUpgradeChannel() {
        return upgradeChannel;
    }
}
