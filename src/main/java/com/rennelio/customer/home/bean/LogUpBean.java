/*
 * Immutable timing record of one request: the action name, the request and response times as
 * longs, and the request body, all set once in the constructor.
 */
package com.rennelio.customer.home.bean;

/**
 * 一次请求的耗时记录
 */
public class LogUpBean {
    private String action;
    private long requestTime;
    private long responseTime;
    private String requestBody;

    /**
     * No setters exist, so each request needs a new instance.
     */
    public LogUpBean(String action, long requestTime, long responseTime, String requestBody) {
        this.action = action;
        this.requestTime = requestTime;
        this.responseTime = responseTime;
        this.requestBody = requestBody;
    }

    public String getAction() {
        return action;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public long getResponseTime() {
        return responseTime;
    }

    public String getRequestBody() {
        return requestBody;
    }
}
