/*
 * Serializable rules for reporting slow requests: whether reporting is on, where to upload, and a
 * list of per-URL timeouts, each read through its own getter.
 */
package com.rennelio.customer.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 慢请求上报规则 (/monitor/rules), 保存在 log_info.dat
 */
public class LogBean implements Serializable {
    private boolean inUse;
    private String uploadUrl;
    private List<SpecialTimeOut> specialTimeOut;

    public boolean isInUse() {
        return inUse;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public List<SpecialTimeOut> getSpecialTimeOut() {
        return specialTimeOut;
    }

    /**
     * Pairs a request URL with its own timeout threshold.
     */
    public static class SpecialTimeOut implements Serializable {
        private String url;
        private long timeOut;

        public String getUrl() {
            return url;
        }

        public long getTimeOut() {
            return timeOut;
        }
    }
}
