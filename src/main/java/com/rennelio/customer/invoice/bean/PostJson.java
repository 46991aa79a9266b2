/*
 * Wraps one merchant number and turns it into JSON with Gson.
 */
package com.rennelio.customer.invoice.bean;

import com.google.gson.Gson;

/** 开票接口的请求体：{"merNum":商户编号} */
public class PostJson {
    private String merNum;

    public PostJson(String merNum) {
        this.merNum = merNum;
    }

    public String toJson() {
        // Gson leaves out a null merNum, so the body is then an empty object.
        return new Gson().toJson(this);
    }
}
