/*
 * Status query naming a shop number and an order code; the private no-arg constructor means both
 * come through the public constructor.
 */
package com.rennelio.customer.ivcvc.entity;

public class RequestStatusVO extends BaseRequestVO{

    private String shopNum;
    private String ordercode;

    private RequestStatusVO(){}

    public RequestStatusVO(String shopNum, String ordercode) {
        this.shopNum = shopNum;
        this.ordercode = ordercode;
    }

    public String getShopNum() {
        return shopNum;
    }

    public void setShopNum(String shopNum) {
        this.shopNum = shopNum;
    }

    public String getOrdercode() {
        return ordercode;
    }

    public void setOrdercode(String ordercode) {
        this.ordercode = ordercode;
    }
}
