/*
 * Upload payload for slow-request logs: host, IP and port details, app type and platform,
 * customer, login, device and shop ids, app version, and the log lines.
 */
package com.rennelio.customer.home.bean;

import java.util.List;

/**
 * 上报的慢请求日志 (/monitor/upload)
 */
public class LogUpVO {
    private String hostname;
    private String ip;
    private String appType;
    private String platform;
    private String customerNum;
    private String loginId;
    private String machineNum;
    private String port;
    private String url;
    private String urlRoute;
    private String hostIp;
    private String shopNum;
    private String appVersion;
    private List<String> logs;

    /**
     * Sets every field at once. The class has no getters or setters, so its values leave the
     * object only through reflective field access, such as a JSON serializer.
     */
    public LogUpVO(String hostname, String ip, String appType, String platform, String customerNum, String loginId,
                   String machineNum, String port, String url, String urlRoute, String hostIp, String shopNum,
                   String appVersion, List<String> logs) {
        this.hostname = hostname;
        this.ip = ip;
        this.appType = appType;
        this.platform = platform;
        this.customerNum = customerNum;
        this.loginId = loginId;
        this.machineNum = machineNum;
        this.port = port;
        this.url = url;
        this.urlRoute = urlRoute;
        this.hostIp = hostIp;
        this.shopNum = shopNum;
        this.appVersion = appVersion;
        this.logs = logs;
    }
}
