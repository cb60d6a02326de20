/*
 * Answers six platform setting names from the param provider, falling back to an alternate key
 * when the primary one is empty. It keeps its own DBProcessor for every read and write. getProp
 * picks a helper by exact name match: five names have a fallback key, while the launcher channel
 * name is accepted but read directly with no fallback. Writes go only to the name given, so this
 * class never writes the fallback keys.
 */
package com.zenlerel.core.pm.iml;

import android.content.Context;
import android.text.TextUtils;

import com.zenlerel.core.pm.architec.PropProcessor;
import com.zenlerel.core.utils.SWUtil;

public class SystemProcessor implements PropProcessor{
    /**
     * Names this processor claims in ParameterManager ahead of DBProcessor; any other name passes
     * to the next processor.
     */
    private final String[] params = new String[]{
            ProviderHelper.Params.PLATFORM_HARDWAREINTERNALMODEL,//硬件内部型号
            ProviderHelper.Params.PLATFORM_MODEL,//硬件型号
            ProviderHelper.Params.PLATFORM_HOT_LINE,//客服热线
            ProviderHelper.Params.PLATFORM_SERVICE_EMAIL,//客服邮箱
            ProviderHelper.Params.PLATFORM_SERVICE_PRODUCER,//工厂名称
            ProviderHelper.Params.PLATFORM_LAUNCHER_CHANNEL//launcher渠道号
    };

    private DBProcessor mDbProcessor;

    public SystemProcessor(Context context){
        mDbProcessor = new DBProcessor(context);
    }

    @Override
    public boolean isSupport(String prop) {
        return SWUtil.contain(params, prop);
    }

    @Override
    public boolean setProp(String name, String value) {
        // Stores the value under the given name only, never under its fallback key.
        return mDbProcessor.setProp(name, value);
    }

    @Override
    public String getProp(String name) {
        // A chain of exact matches; a name that reaches the end of the chain, in practice the
        // launcher channel, is read straight from the provider.
        return TextUtils.equals(name, ProviderHelper.Params.PLATFORM_MODEL)?getProductMode(name):
                TextUtils.equals(name, ProviderHelper.Params.PLATFORM_HARDWAREINTERNALMODEL)?getInsideMode(name):
                        TextUtils.equals(name, ProviderHelper.Params.PLATFORM_HOT_LINE)?getHotLine(name):
                                TextUtils.equals(name, ProviderHelper.Params.PLATFORM_SERVICE_EMAIL)?getServiceEmail(name):
                                        TextUtils.equals(name, ProviderHelper.Params.PLATFORM_SERVICE_PRODUCER)?getServiceProducer(name):
                                         mDbProcessor.getProp(name);
    }

    /**
     * Example: if platform_model is null or empty, business_model is read instead, and its value
     * is returned even if it is also null or empty.
     */
    private String getProductMode(String name){
        String value = mDbProcessor.getProp(name);
        if(TextUtils.isEmpty(value))
            value = mDbProcessor.getProp("business_model");

        return value;
    }

    private String getInsideMode(String name){
        String value = mDbProcessor.getProp(name);
        if(TextUtils.isEmpty(value))
            value = mDbProcessor.getProp("inside_model");

        return value;
    }

    /**
     * Same fallback pattern as getProductMode, with service_num as the alternate key.
     */
    private String getHotLine(String name){
        String value = mDbProcessor.getProp(name);
        if(TextUtils.isEmpty(value))
            value = mDbProcessor.getProp("service_num");

        return value;
    }

    private String getServiceEmail(String name){
        String value = mDbProcessor.getProp(name);
        if(TextUtils.isEmpty(value))
            value = mDbProcessor.getProp("email");

        return value;
    }

    private String getServiceProducer(String name){
        String value = mDbProcessor.getProp(name);
        if(TextUtils.isEmpty(value)){
            value = mDbProcessor.getProp("service_producer");
        }
        return value;
    }
}
