/*
 * Holds one package name from the report list; it is null until setPackageName runs.
 */
package com.altevel.upgrade.report.bean;

public class PackageReportInfo {
    private String packageName;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
