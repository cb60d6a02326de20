/*
 * Counts consecutive failed results for the domain a subclass reports as current, and asks the
 * subclass to switch domains once the count passes max_count. Subclasses decide which domain is
 * current and how it is exchanged.
 */
package com.zenlerel.core.http;

import android.text.TextUtils;

import com.zenlerel.core.utils.DebugLog;

/**
 *
 * 域名请求计数
 *
 */
public abstract class DomainCounter {

    /**
     * With the default of 5, the exchange happens on the sixth consecutive failure.
     */
    protected int max_count = 5;
    protected int current_count;

    protected abstract boolean checkCurrentDomain(String domain);

    protected abstract void exchangeCurrentDomain();

    protected void processStateCode(int stateCode, String domain) {
        if (!TextUtils.isEmpty(domain) && checkCurrentDomain(domain)) {
            switch (stateCode) {
                // A disconnection neither counts as a failure nor resets the count.
                case ResponseCode.RESPONSE_ERROR_CODE_NETWORK_DISCONNECTION://网络断开
                    break;
                case ResponseCode.RESPONSE_CODE_OK:
                    current_count = 0;
                    DebugLog.d("process State Code stateCode:?; actualDomain:?; current_count:? ", stateCode, domain, current_count);
                    break;
                default:
                    current_count++;
                    DebugLog.d("process State Code stateCode:?; actualDomain:?; current_count:? ", stateCode, domain, current_count);
                    break;
            }

            if (current_count > max_count) {
                exchangeCurrentDomain();
            }
        }
    }

    public void setMaxCount(int max_count) {
        // Zero or negative values are ignored.
        if (max_count > 0)
            this.max_count = max_count;
    }

}
