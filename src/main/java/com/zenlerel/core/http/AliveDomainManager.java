/*
 * Process-wide entry point for dynamic domains: the manager is a lazily created singleton, while
 * its engine and warehouse are static fields shared by all callers. Registering a warehouse
 * creates a DynamicDomainEngine once; after that, request results go to the engine and domain
 * lookups go to the warehouse. Before any registration, results are dropped and lookups return the
 * domain unchanged.
 */
package com.zenlerel.core.http;

import android.text.TextUtils;

/**
 *
 * 管理请求域名存活的数据
 *
 */
public class AliveDomainManager {

    /**
     * volatile so that the double-checked creation below publishes a fully built instance.
     */
    private static volatile AliveDomainManager mAliveDomainManager;
    private static DynamicDomainEngine mDynamicDomainEngine;
    static DomainWarehouse mDomainWarehouse;

    private AliveDomainManager() {
        super();
    }

    static AliveDomainManager getAliveDomainManager() {
        if (mAliveDomainManager == null) {
            synchronized (AliveDomainManager.class) {
                if (mAliveDomainManager == null) {
                    mAliveDomainManager = new AliveDomainManager();
                }
            }
        }
        return mAliveDomainManager;
    }

    static void setDomainWarehouse(DomainWarehouse warehouse) {
        if (warehouse == null) {
            throw new NullPointerException("set domain warehouse is null");
        }
        // The engine is created on the first registration only; later calls replace the warehouse
        // and keep the same engine.
        if (mDynamicDomainEngine == null) {
            synchronized (AliveDomainManager.class) {
                if (mDynamicDomainEngine == null) {
                    mDynamicDomainEngine = new DynamicDomainEngine();
                }
            }
        }
        mDomainWarehouse = warehouse;
    }

    void recordRequestResult(int stateCode, String domain, String actualDomain) {
        if (mDynamicDomainEngine != null) {
            mDynamicDomainEngine.recordRequestResult(stateCode, domain, actualDomain);
        }
    }

    String exchangeDomain(String originalDomain) {
        String domain = null;
        if (mDomainWarehouse != null) {
            domain = mDomainWarehouse.exchangeDomain(originalDomain);
        }
        return TextUtils.isEmpty(domain) ? originalDomain : domain;
    }


}
