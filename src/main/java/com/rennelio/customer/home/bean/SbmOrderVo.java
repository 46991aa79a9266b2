package com.rennelio.customer.home.bean;

/**
 * 返现结算记录 (/wx/red/query/redsettle/list)
 */
public class SbmOrderVo {
    public String canSettleAmount;
    public String settleDate;
    public String statusName;
}
