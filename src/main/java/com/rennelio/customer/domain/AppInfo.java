/*
 * Serializable version-check record. Setters exist only for versionNum, versionName, download and
 * force, the same four fields AppInfoPos carries. remark, content, hotline and about are only read
 * here and stay null until filled in.
 */
package com.rennelio.customer.domain;

import java.io.Serializable;

/**
 * 服务端的版本信息（检测更新），保存在 remote_appinfo.dat
 */
public class AppInfo implements Serializable {
    private String versionNum;
    private String versionName;
    private String download;
    /**
     * Defaults to false when never set.
     */
    private boolean force;
    private String remark;
    private String content;
    private String hotline;
    private String about;

    public String getVersionNum() {
        return versionNum;
    }

    public void setVersionNum(String versionNum) {
        this.versionNum = versionNum;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getDownload() {
        return download;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public boolean isForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public String getRemark() {
        return remark;
    }

    public String getContent() {
        return content;
    }

    public String getHotline() {
        return hotline;
    }

    public String getAbout() {
        return about;
    }
}
