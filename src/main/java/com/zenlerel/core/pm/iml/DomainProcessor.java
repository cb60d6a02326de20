/*
 * Serves a fixed list of service-address and related setting names from the tv_domain shared
 * preferences file, and only for reading. The constructor calls DomainManager.startUp before it
 * opens the preferences; getProp reads nothing but those preferences.
 */
package com.zenlerel.core.pm.iml;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenlerel.core.domain.DomainManager;
import com.zenlerel.core.pm.architec.PropProcessor;
import com.zenlerel.core.utils.SWUtil;

public class DomainProcessor implements PropProcessor{
    /**
     * The only names isSupport accepts, checked with SWUtil.contain; when this is
     * ParameterManager's sole processor, any other name finds no processor.
     */
    private final String[] params = new String[]{
            "tmsdomain",//tms域名
            "bmsdomain",//bms域名
            "cmsdomain",//cms域名
            "imsdomain",//ims域名
            "weatherurl",//weather域名
            "upgradedomain",//自动升级
            "speedtesturl",//speedtest域名
            "bidomain",//bi域名
            "amsdomain",//ams域名
            "user",//user域名
            "pay",//pay域名
            "RecSys",//REsys域名
            "appstore",//appstore域名
            "yunkong",//云控域名
            "emsdomain",//ems域名
            "weatherproxy",//weather代理
            "timeout",//timeout
            "agreementUser",//用户协议
            "agreementVip",//vip协议
            "adredirect"//节目表广告的url跳转
    };


    private SharedPreferences preferences;
    public DomainProcessor(Context context) {
        DomainManager.startUp(context);
        preferences = context.getSharedPreferences("tv_domain", Context.MODE_PRIVATE);
    }

    @Override
    public boolean isSupport(String prop) {
        return SWUtil.contain(params, prop);
    }

    @Override
    public boolean setProp(String name, String value) {
        // Always refuses writes, so ParameterManager.putString returns false for these names.
        return false;
    }

    @Override
    public String getProp(String name) {
        // A name missing from the preferences reads as an empty string.
        return preferences.getString(name, "");
    }
}
