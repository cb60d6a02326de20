/*
 * Data holder for one upgrade package offered by the server. It records the download URL, size and
 * MD5 for checking the file, release notes, and the target app and system versions. It also
 * carries flags for full versus incremental upgrade, forced upgrade and market change. Each field
 * has a plain getter and setter, and the forced flag also has a boolean view.
 */
package com.altevel.upgrade.http.model;

public class OtaPackage{
    /**
     * 下载地址
     */
    private String cdnUrl;
    /**
     * 服务器接受的版本为全量升级
     */
    private boolean full;
    /**
     * app升级的版本
     */
    private int dstAppIncremental;
    /**
     * 升级更新内容
     */
    private String notes;
    /**
     * 文件检查MD5
     */
    private String filemd5;
    /**
     * 对应的系统版本
     */
    private String version;
    /**
     * 系统升级强制标记，0:非强制升级 1:强制升级
     */
    private int forceup;
    /**
     * 整包版本号(app变化也会变)
     */
    private String dstSystemVersion;
    /**
     * 升级包大小
     */
    private long filelength;
    /**
     * 市场改变的标记 1：是0 ：不是
     */
    private int channel_change;

    public String getCdnUrl() {
        return cdnUrl;
    }

    public void setCdnUrl(String cdnUrl) {
        this.cdnUrl = cdnUrl;
    }

    public boolean isFull() {
        return full;
    }

    public void setFull(boolean full) {
        this.full = full;
    }

    public int getDstAppIncremental() {
        return dstAppIncremental;
    }

    public void setDstAppIncremental(int dstAppIncremental) {
        this.dstAppIncremental = dstAppIncremental;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getFilemd5() {
        return filemd5;
    }

    public void setFilemd5(String filemd5) {
        this.filemd5 = filemd5;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Returns the raw integer flag; isForceup gives its yes-or-no reading.
     */
    public int getForceup() {
        return forceup;
    }

    public void setForceup(int forceup) {
        this.forceup = forceup;
    }

    /**
     * Only exactly 1 gives true, so 0 (the int default of an unset field) and any other value,
     * such as 2, read as not forced.
     */
    public boolean isForceup() {
        return forceup == 1;
    }

    public String getDstSystemVersion() {
        return dstSystemVersion;
    }

    public void setDstSystemVersion(String dstSystemVersion) {
        this.dstSystemVersion = dstSystemVersion;
    }

    /**
     * Kept as a long, so sizes above the int maximum of 2,147,483,647 still fit.
     */
    public long getFilelength() {
        return filelength;
    }

    public void setFilelength(long filelength) {
        this.filelength = filelength;
    }

    /**
     * Raw flag where 1 means the market changed and 0 means it did not; unlike forceup it has no
     * boolean helper.
     */
    public int getChannel_change() {
        return channel_change;
    }

    public void setChannel_change(int channel_change) {
        this.channel_change = channel_change;
    }

    /**
     * Lists all ten fields for logging, with string values wrapped in single quotes and null shown
     * as null.
     */
    @Override
    public String toString() {
        return "OtaPackage{" +
                "cdnUrl='" + cdnUrl + '\'' +
                ", full=" + full +
                ", dstAppIncremental=" + dstAppIncremental +
                ", notes='" + notes + '\'' +
                ", filemd5='" + filemd5 + '\'' +
                ", version='" + version + '\'' +
                ", forceup=" + forceup +
                ", dstSystemVersion='" + dstSystemVersion + '\'' +
                ", filelength=" + filelength +
                ", channel_change=" + channel_change +
                '}';
    }
}
