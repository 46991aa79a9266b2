/*
 * Serializable cashback order with the shop, time, order number, total, WeChat and balance parts,
 * and user income.
 */
package com.rennelio.customer.home.bean;

import java.io.Serializable;

/**
 * 返现订单 (/wx/red/query/redorder/list)
 */
public class SbmOrderDetailsVo implements Serializable {
    public String shopName;
    public String gmtCreate;
    public String orderNum;
    public String amount;
    public String wxPay;
    public String accountBalancePay;
    public String userIncome;
}
