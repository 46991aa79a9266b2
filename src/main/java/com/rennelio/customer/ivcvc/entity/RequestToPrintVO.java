/*
 * Print request carrying a single order ID string, supplied through the public constructor because
 * the no-arg one is private.
 */
package com.rennelio.customer.ivcvc.entity;

public class RequestToPrintVO extends BaseRequestVO {

    private String makeOrdersID;

    private RequestToPrintVO() {
    }

    public RequestToPrintVO(String makeOrdersID) {
        this.makeOrdersID = makeOrdersID;
    }

    public String getMakeOrdersID() {
        return makeOrdersID;
    }

    public void setMakeOrdersID(String makeOrdersID) {
        this.makeOrdersID = makeOrdersID;
    }
}
