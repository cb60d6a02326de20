/*
 * Upgrade request that carries the inherited device-ID parameter to /v1/device/upgrade on the
 * upgrade domain, typed as OtaPackageResult.
 */
package com.altevel.upgrade.http;

import com.altevel.upgrade.UpgradeUtils;
import com.altevel.upgrade.http.model.OtaPackageResult;

/**
 * OTA升级
 */
public class OtaUpgradeRequest extends BasicRequest<OtaPackageResult> {

    @Override
    protected String QueryUrl() {
        return UpgradeUtils.getUpgradeDomain() + "/v1/device/upgrade";
    }

}
