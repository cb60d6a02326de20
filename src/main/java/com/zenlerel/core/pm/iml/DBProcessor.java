/*
 * Reads, writes and deletes settings through the param content provider by delegating to the
 * ProviderHelper.Params helpers with Params.CONTENT_URI.
 */
package com.zenlerel.core.pm.iml;

import android.content.ContentResolver;
import android.content.Context;

import com.zenlerel.core.pm.architec.PropProcessor;

public class DBProcessor implements PropProcessor{
    private Context context;
    private ContentResolver contentResolver;

    public DBProcessor(Context context){
        this.context = context;
        this.contentResolver = context.getContentResolver();
    }

    @Override
    public boolean isSupport(String prop) {
        // Accepts every name, so in an ordered processor list it must come last or it shadows the
        // processors after it.
        return true;
    }

    @Override
    public boolean setProp(String name, String value) {
        return ProviderHelper.Params.putString(contentResolver,
                ProviderHelper.Params.CONTENT_URI, name, value);
    }

    @Override
    public String getProp(String name) {
        return ProviderHelper.Params.getString(contentResolver,
                ProviderHelper.Params.CONTENT_URI, name);
    }

    /**
     * True only when the provider reports at least one removed row.
     */
    public boolean delete(String name){
        return ProviderHelper.Params.delString(contentResolver,
                ProviderHelper.Params.CONTENT_URI, name);
    }
}
