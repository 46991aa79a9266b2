/*
 * Serializable order record whose read-only string fields cover the shop, time, payment way and
 * status, operator, amounts and vouchers.
 */
package com.rennelio.customer.home.bean;

import java.io.Serializable;

/**
 * 订单信息 (订单详情, 打印小票; 也作为 EventBus 事件)
 */
public class OrderInfo implements Serializable {
    /** /order/check 返回的支付状态 */
    public static final String PAY_SUCCESS = "SUCCESS";
    /**
     * Counterpart of PAY_SUCCESS for a failed payment.
     */
    public static final String PAY_FAIL = "FAIL";

    private String num;
    /**
     * Starts as "--", so an instance built through its constructor shows a placeholder rather than
     * null until a value is assigned.
     */
    private String status = "--";
    private String shopName;
    private String createTimeValue;
    private String payWay;
    private String payStatusValue;
    private String remark;
    private String operator;
    private String amount;
    private String shopVoucher;
    private String dlbVoucher;
    /**
     * All amount fields are strings, so any arithmetic needs parsing first.
     */
    private String payAmount;

    public String getNum() {
        return num;
    }

    public String getStatus() {
        return status;
    }

    public String getShopName() {
        return shopName;
    }

    public String getCreateTimeValue() {
        return createTimeValue;
    }

    public String getPayWay() {
        return payWay;
    }

    public String getPayStatusValue() {
        return payStatusValue;
    }

    public String getRemark() {
        return remark;
    }

    public String getOperator() {
        return operator;
    }

    public String getAmount() {
        return amount;
    }

    public String getShopVoucher() {
        return shopVoucher;
    }

    public String getDlbVoucher() {
        return dlbVoucher;
    }

    public String getPayAmount() {
        return payAmount;
    }
}
