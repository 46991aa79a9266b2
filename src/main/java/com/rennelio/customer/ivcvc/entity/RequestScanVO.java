/*
 * Scan request holding the shop number, an auth code and an order code, all as strings.
 */
package com.rennelio.customer.ivcvc.entity;

public class RequestScanVO extends BaseRequestVO{
    private String shopNum;
    private String authcode;

    private String ordercode;

    /**
     * Unlike the other request types in this package, this no-arg constructor is public, so an
     * empty instance can be made and filled with setters.
     */
    public RequestScanVO() {
    }

    public RequestScanVO(String shopNum, String authcode, String ordercode) {
        this.shopNum = shopNum;
        this.authcode = authcode;
        this.ordercode = ordercode;
    }

    public String getShopNum() {
        return shopNum;
    }

    public void setShopNum(String shopNum) {
        this.shopNum = shopNum;
    }

    public String getAuthcode() {
        return authcode;
    }

    public void setAuthcode(String authcode) {
        this.authcode = authcode;
    }

    public String getOrdercode() {
        return ordercode;
    }

    public void setOrdercode(String ordercode) {
        this.ordercode = ordercode;
    }
}
