/*
 * Endpoint for fault reports; the caller adds the rawData field on top of the shared device
 * parameters and reads back a Result.
 */
package com.altevel.upgrade.report;

import android.content.Context;

import com.altevel.upgrade.report.bean.Result;

public class FmsReportRequest extends BaseFmsRequest<Result> {

    private static final String LAUNCHER_UPGRADE_FAIL = "/api/report/add";

    FmsReportRequest(Context context) {
        super(context);
    }

    @Override
    protected String QueryUrl() {
        return "http://fms.example" + LAUNCHER_UPGRADE_FAIL;
    }

}
