package com.zenlerel.core;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * 核心库的全局上下文持有类：保存应用 Context，并提供唯一的 Volley 请求队列
 */
public class BaseApplication {

    private static Context mContext;
    private static RequestQueue mRequestQueue;

    /**
     * Keeps the application context, so an Activity passed here is not leaked.
     */
    public static void init(Context context, String packageName) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        return mContext;
    }

    /**
     * The queue is made on first use and shared by every request. Null until init has run.
     */
    public static synchronized RequestQueue getRequestQueue() {
        if (mRequestQueue == null && mContext != null) {
            mRequestQueue = Volley.newRequestQueue(mContext);
        }
        return mRequestQueue;
    }
}
