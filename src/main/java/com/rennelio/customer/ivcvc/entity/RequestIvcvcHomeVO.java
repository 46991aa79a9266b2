/*
 * Home request carrying only a store ID string, which the public constructor requires because the
 * no-arg one is private.
 */
package com.rennelio.customer.ivcvc.entity;

public class RequestIvcvcHomeVO extends BaseRequestVO {

    private String storesID;

    private RequestIvcvcHomeVO() {
    }

    public RequestIvcvcHomeVO(String storesID) {
        this.storesID = storesID;
    }

    public String getStoresID() {
        return storesID;
    }

    public void setStoresID(String storesID) {
        this.storesID = storesID;
    }
}
