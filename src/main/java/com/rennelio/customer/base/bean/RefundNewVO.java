/*
 * Refund order data: order number, amount, refundable amount and reason, exposed only through
 * getters.
 */
package com.rennelio.customer.base.bean;

/**
 * 退款订单信息
 */
public class RefundNewVO {
    private String orderNum;
    private String amount;
    private String canRefundAmount;
    private String refundResion;

    public String getOrderNum() {
        return orderNum;
    }

    public String getAmount() {
        return amount;
    }

    public String getCanRefundAmount() {
        return canRefundAmount;
    }

    public String getRefundResion() {
        return refundResion;
    }
}
