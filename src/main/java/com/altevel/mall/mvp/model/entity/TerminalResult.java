package com.altevel.mall.mvp.model.entity;

import java.util.Map;

/**
 * The TMS terminal config: serverlist names the domains (the mall API under "tcmalldomain"),
 * configs the other settings ("umengKey", "umengSecret", "userProtocol"; see TmsHelper).
 */
public class TerminalResult {
    private Map<String, String> serverlist;
    private Map<String, String> configs;

    public Map<String, String> getServerlist() {
        return serverlist;
    }

    public void setServerlist(Map<String, String> serverlist) {
        this.serverlist = serverlist;
    }

    public Map<String, String> getConfigs() {
        return configs;
    }

    public void setConfigs(Map<String, String> configs) {
        this.configs = configs;
    }
}
