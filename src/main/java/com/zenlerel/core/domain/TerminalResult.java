/*
 * Holds the two string-to-string maps of a terminal configuration. Each starts as an empty
 * HashMap, so a reader that never sees a setter call gets an empty map rather than null.
 */
package com.zenlerel.core.domain;

import com.zenlerel.core.http.BaseBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 终端配置：{"serverlist":{k:v},"configs":{k:v}}，缺少的部分为空表
 */
public class TerminalResult extends BaseBean {

    private Map<String, String> serverlist = new HashMap<>();
    private Map<String, String> configs = new HashMap<>();

    public Map<String, String> getServerlist() {
        return serverlist;
    }

    /**
     * Passing null here replaces the empty map, and getServerlist then returns null; setConfigs
     * behaves the same way.
     */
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
