/*
 * Serializable holder for one qualification picture; only type has a setter, and the other fields
 * are read-only here.
 */
package com.rennelio.customer.certification.bean;

import java.io.Serializable;

/** 资质图片：type 图片类型（IDENTITYFRONT 等），remoteUrl 图片地址（未上传为 ""），num 图片编号，upData 已上传过、再传为更新 */
public class AttachVO implements Serializable {
    private String type;
    /**
     * Starts as an empty string, so getRemoteUrl returns "" rather than null until a value is
     * filled in.
     */
    private String remoteUrl = "";
    private String num;
    private boolean upData;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public String getNum() {
        return num;
    }

    public boolean isUpData() {
        return upData;
    }
}
