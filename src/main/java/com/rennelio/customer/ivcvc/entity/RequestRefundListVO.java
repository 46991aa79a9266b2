/*
 * Refund request with the shop number, an order ID, a reason and a list of strings naming the
 * goods being refunded.
 */
package com.rennelio.customer.ivcvc.entity;

import java.util.List;

public class RequestRefundListVO extends BaseRequestVO{
    private  String shopNum;
    private  String MakeOrdersID;
    private  String reason;
    private List<String> RefundGoods;

    private RequestRefundListVO(){}

    /**
     * MakeOrdersID and RefundGoods start with capitals, so assigning the lowercase parameters
     * needs no this; the list is stored by reference, so the caller's later edits to it show up
     * here.
     */
    public RequestRefundListVO(String shopNum, String makeOrdersID, String reason, List<String> refundGoods) {
        this.shopNum = shopNum;
        MakeOrdersID = makeOrdersID;
        this.reason = reason;
        RefundGoods = refundGoods;
    }

    public String getShopNum() {
        return shopNum;
    }

    public void setShopNum(String shopNum) {
        this.shopNum = shopNum;
    }

    public String getMakeOrdersID() {
        return MakeOrdersID;
    }

    public void setMakeOrdersID(String makeOrdersID) {
        MakeOrdersID = makeOrdersID;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public List<String> getRefundGoods() {
        return RefundGoods;
    }

    public void setRefundGoods(List<String> refundGoods) {
        RefundGoods = refundGoods;
    }
}
