/*
 * Response bean holding an integer error code and an OtaPackage; both are only stored and
 * returned, so callers must check error before reading data.
 */
package com.altevel.upgrade.http.model;

import com.zenlerel.core.http.BaseBean;

/**
 * 升级查询的返回：error 0 时 data 为新升级包，5 或 12 表示没有新版本
 */
public class OtaPackageResult extends BaseBean {
    private int error;
    private OtaPackage data;

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public OtaPackage getData() {
        return data;
    }

    public void setData(OtaPackage data) {
        this.data = data;
    }
}
