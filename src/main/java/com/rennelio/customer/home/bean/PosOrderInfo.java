/*
 * Public-field record of a card payment: order number, notify URL, refund mode, bank numbers and
 * paid amount.
 */
package com.rennelio.customer.home.bean;

/**
 * POS 刷卡订单
 */
public class PosOrderInfo {
    public String orderNum;
    public String notifyUrl;
    /** H5 退款：true 按原单退款，否则按金额退款 */
    public boolean refundDate;
    public String bankRequestNum;
    public String bankTradeNum;
    public String payAmount;
}
