/*
 * Web page request that the app sends over HTTP, with a callback name.
 */
package com.rennelio.customer.base.bean;

import com.google.gson.JsonObject;

/**
 * 网页经 JS 桥请求原生代发的 HTTP 请求
 */
public class HttpProxy {
    public String callBackName;
    public String url;
    public JsonObject parameter;
    public String request;
    public String tokenVerfication;
    public boolean isPos;
}
