/*
 * Base for a domain source: subclasses map an original domain to a live one and handle request
 * results, and buildWarehouse registers the instance with AliveDomainManager.
 */
package com.zenlerel.core.http;

/**
 *
 * 域名仓库，连接动态域名
 *
 */
public abstract class DomainWarehouse {

    protected abstract String exchangeDomain(String originalDomain);

    protected void buildWarehouse() {
        AliveDomainManager.setDomainWarehouse(this);
    }

    /**
     * 处理请求结果
     *
     * @param stateCode 状态码
     * @param counter 域名计数器
     * @param domain 域名
     */
    protected void processRequestResult(int stateCode, DomainCounter counter, String domain){
        // With a null counter the result is dropped.
        if(counter!=null) {
            counter.processStateCode(stateCode, domain);
        }
    }

    protected abstract void recordRequestResult(int stateCode, String domain, String actualDomain);
}
