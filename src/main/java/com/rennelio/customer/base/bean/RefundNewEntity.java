/*
 * Refund request from a web page, with its callback name.
 */
package com.rennelio.customer.base.bean;

import com.google.gson.JsonObject;

/**
 * 网页发起的退款请求
 */
public class RefundNewEntity {
    public String callBackName;
    public String url;
    public JsonObject parameter;
    public String request;
}
