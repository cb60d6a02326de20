package com.altevel.mall.config;

import android.text.TextUtils;

import com.altevel.common.system.SystemProperty;
import com.altevel.common.utils.Utils;
import com.altevel.mall.BuildConfig;
import com.altevel.mall.mvp.model.entity.StbResult;
import com.altevel.mall.mvp.model.entity.TerminalResult;

import java.util.Map;

/**
 * The TMS settings of this box, filled by ConfigRepository. Until the TMS answers, the build's own
 * vender id and channels stand, so the first requests are signed with them.
 */
public class TmsHelper {
    private static final TmsHelper INSTANCE = new TmsHelper();

    private String venderId = BuildConfig.VENDER_ID;
    private String umengChannel = BuildConfig.UM_CHANNEL;
    private String upgradeChannel = BuildConfig.UPGRADE_CHANNEL;
    private String umengKey;
    private String umengSecret;
    private String userProtocol;
    private String mallDomain;

    private TmsHelper() {
    }

    public static TmsHelper getInstance() {
        return INSTANCE;
    }

    /**
     * The MAC address without separators.
     */
    public String getDeviceID() {
        return SystemProperty.getDeviceID(Utils.getApp());
    }

    public String getVenderId() {
        return venderId;
    }

    public String getUmengChannel() {
        return umengChannel;
    }

    public String getUpgradeChannel() {
        return upgradeChannel;
    }

    public String getUmengKey() {
        return umengKey;
    }

    public String getUmengSecret() {
        return umengSecret;
    }

    /**
     * The address of the user agreement page.
     */
    public String getUserProtocol() {
        return userProtocol;
    }

    /**
     * The mall API's address, as the TMS serverlist names it under "tcmalldomain".
     */
    public String getMallDomain() {
        return mallDomain;
    }

    void setTerminalResult(TerminalResult result) {
        Map<String, String> serverlist = result.getServerlist();
        if (serverlist != null) {
            mallDomain = serverlist.get("tcmalldomain");
        }
        Map<String, String> configs = result.getConfigs();
        if (configs != null) {
            umengKey = configs.get("umengKey");
            umengSecret = configs.get("umengSecret");
            userProtocol = configs.get("userProtocol");
        }
    }

    /**
     * A value the channel answer leaves empty keeps the build's default.
     */
    void setStbResult(StbResult result) {
        venderId = TextUtils.isEmpty(result.getVenderId()) ? venderId : result.getVenderId();
        umengChannel = TextUtils.isEmpty(result.getUmengChannel()) ? umengChannel : result.getUmengChannel();
        upgradeChannel = TextUtils.isEmpty(result.getUpgradeChannel()) ? upgradeChannel : result.getUpgradeChannel();
    }
}
