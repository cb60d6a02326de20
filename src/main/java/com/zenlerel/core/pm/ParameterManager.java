/*
 * Gives the app one process-wide store of named string settings, routing each read and write to
 * the first PropProcessor that accepts the name. startUp builds the single instance, and
 * getInstance must not be called before it. The constructor probes the param content provider:
 * when a query returns a cursor, it installs a SystemProcessor and then a DBProcessor, and watches
 * the provider URI so that each change reaches the registered ParamObservers. Otherwise it
 * installs only a DomainProcessor, which reads a fixed set of names from preferences and refuses
 * writes. onDestroy drops the observers and the content watch.
 */
package com.zenlerel.core.pm;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.zenlerel.core.pm.architec.PropProcessor;
import com.zenlerel.core.pm.iml.DBProcessor;
import com.zenlerel.core.pm.iml.DomainProcessor;
import com.zenlerel.core.pm.iml.ProviderHelper;
import com.zenlerel.core.pm.iml.SystemProcessor;
import com.zenlerel.core.pm.observer.ParamObserver;
import com.zenlerel.core.pm.observer.ParamSubject;
import com.zenlerel.core.utils.DebugLog;

import java.util.ArrayList;

public class ParameterManager {
    /**
     * Set once by startUp and never cleared; every static access goes through it.
     */
    private static ParameterManager mSingleton = null;
    private ArrayList<PropProcessor> mProcessors = new ArrayList();
    private ParamSubject mParamSubject;
    private ContentResolver mContentResolver;
    private DBProcessor mDatabase;
    private ContentObserver mContentObserver;

    /**
     * Once an instance exists, later calls leave it in place, so a context passed on a later call
     * is ignored.
     */
    public static void startUp(Context context) {
        if (mSingleton == null) {
            synchronized(ParameterManager.class) {
                mSingleton = new ParameterManager(context);
            }
        }

    }

    /**
     * The assert only fires when assertions are enabled; with them off, this returns null until
     * startUp has run.
     */
    public static ParameterManager getInstance() {
        assert mSingleton != null;

        return mSingleton;
    }

    /**
     * With the provider present, registerContentObserver builds a Handler on the calling thread's
     * Looper, so this must then run on a thread that has one.
     */
    private ParameterManager(Context context) {
        mContentResolver = context.getContentResolver();
        boolean isProviderExit = this.isContentProviderExit(mContentResolver);
        if (isProviderExit) {
            mParamSubject = new ParamSubject();
            mDatabase = new DBProcessor(context);
            mProcessors.add(new SystemProcessor(context));
            // Order matters: SystemProcessor answers its six platform names first, and
            // DBProcessor, whose isSupport always returns true, takes every other name; putting
            // DBProcessor first would bypass SystemProcessor's fallback keys.
            mProcessors.add(mDatabase);
            this.registerContentObserver();
        } else {
            // Without the provider there is no subject, database or content observer, so observer
            // registration and delete do nothing.
            mProcessors.add(new DomainProcessor(context));
        }

    }

    /**
     * Ignored when the provider was absent at start-up, because mParamSubject is then null.
     */
    public void registerObserver(ParamObserver observer) {
        if (this.mParamSubject != null) {
            this.mParamSubject.registerObserver(observer);
        }

    }

    public void unregisterObserver(ParamObserver observer) {
        if (this.mParamSubject != null) {
            this.mParamSubject.unregisterObserver(observer);
        }

    }

    private void unregisterAll() {
        if (mParamSubject != null) {
            mParamSubject.unregisterAll();
        }

        // Non-null only if the provider existed, since only that branch registers the observer.
        if (mContentObserver != null) {
            mContentResolver.unregisterContentObserver(this.mContentObserver);
        }

    }

    /**
     * Walks the processors in order and uses only the first whose isSupport accepts the name. With
     * the provider, platform_model goes to SystemProcessor and any other name goes to DBProcessor;
     * without it, tmsdomain is read from preferences, while an unlisted name matches nothing and
     * yields an empty string.
     */
    public String getString(String pName){
        String ret = "";
        int i = 0;
        int size = 0;

        for(size = mProcessors.size(); i < size; ++i) {
            if (mProcessors.get(i).isSupport(pName)) {
                ret = mProcessors.get(i).getProp(pName);
                break;
            }
        }

        // Turns a null result into an empty string, so callers never receive null.
        if(TextUtils.isEmpty(ret))
            ret = "";

        DebugLog.i("===get===",pName+"==",ret);

        return ret;
    }

    /**
     * Returns false when no processor accepts the name or when the accepting one refuses, as
     * DomainProcessor always does; only the first match receives the write.
     */
    public boolean putString(String pName, String value) {
        boolean ret = false;
        int i = 0;
        int size = 0;

        for(size = mProcessors.size(); i < size; ++i) {
            if (mProcessors.get(i).isSupport(pName)) {
                ret = mProcessors.get(i).setProp(pName, value);
                break;
            }
        }

        DebugLog.i("===set=== ",pName,"==ret=",ret);

        return ret;
    }

    /**
     * Uses mDatabase, which is set only when the provider existed at start-up; without it nothing
     * is deleted and false is returned.
     */
    public boolean delete(String pName) {
        return mDatabase != null && mDatabase.delete(pName);
    }

    public String getString(String name, String defaultValue) {
        String ret = this.getString(name);
        return !TextUtils.isEmpty(ret) ? ret : defaultValue;
    }

    /**
     * A stored value that is not a valid integer makes Integer.parseInt throw
     * NumberFormatException; only an empty or missing value yields the default.
     */
    public int getInt(String name, int defaultValue) {
        String value = this.getString(name);
        return !TextUtils.isEmpty(value) ? Integer.parseInt(value) : defaultValue;
    }

    /**
     * The default is an int widened to float, so 3 becomes 3.0f; stored text that cannot be parsed
     * throws NumberFormatException.
     */
    public float getFloatValue(String name, int defaultValue) {
        String value = this.getString(name);
        return !TextUtils.isEmpty(value) ? Float.parseFloat(value) : (float)defaultValue;
    }

    public boolean putInt(String name, int value) {
        return this.putString(name, String.valueOf(value));
    }

    public boolean putFloat(String name, float value) {
        return this.putString(name, String.valueOf(value));
    }

    public void onDestroy() {
        this.unregisterAll();
    }

    private void registerContentObserver() {
        // selfChange and the URI are only logged; a change to any row triggers one notifyObservers
        // call.
        this.mContentObserver = new ContentObserver(new Handler()) {
            public void onChange(boolean selfChange, Uri uri) {
                DebugLog.i("..onChange..", uri);
                if (ParameterManager.this.mParamSubject != null) {
                    ParameterManager.this.mParamSubject.notifyObservers();
                }

            }
        };
        // notifyForDescendants is true, so changes on child URIs such as those built by getUriFor
        // also reach this observer.
        this.mContentResolver.registerContentObserver(ProviderHelper.Params.CONTENT_URI, true, this.mContentObserver);
    }

     /**
      * Treats the provider as present only when a query on its content URI returns a cursor; a
      * null resolver, a null cursor, or any exception such as a missing provider or a permission
      * error all count as absent.
      */
     private boolean isContentProviderExit(ContentResolver  contentResolver){
          if(contentResolver == null){
              return false;
          }else{
             try {
                   Cursor cursor = contentResolver
                        .query(ProviderHelper.Params.CONTENT_URI, null, null,
                                null, null);
                   if(cursor != null){
                       return true;
                   }else{
                       return false;
                   }
              } catch (Exception e) {
                   e.printStackTrace();
                   return false;
              }
         }
     }
}
