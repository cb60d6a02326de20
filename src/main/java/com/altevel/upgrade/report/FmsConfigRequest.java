/*
 * GET request for the reporting configuration; it carries the shared device parameters from
 * BaseFmsRequest and parses the reply into NetworkConfigInfo.
 */
package com.altevel.upgrade.report;

import android.content.Context;

import com.altevel.upgrade.report.bean.NetworkConfigInfo;

public class FmsConfigRequest extends BaseFmsRequest<NetworkConfigInfo> {

    private static final String FMS_GET_CONFIG = "api/report/getconfig";

    FmsConfigRequest(Context context) {
        super(context);
    }

    @Override
    protected String QueryUrl() {
        return "http://fms.example/" + FMS_GET_CONFIG;
    }

}
