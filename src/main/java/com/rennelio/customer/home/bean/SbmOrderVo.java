/*
 * Serializable settlement record with its amounts, withdrawal fee, settle date and status name,
 * all as strings.
 */
package com.rennelio.customer.home.bean;

import java.io.Serializable;

/**
 * 返现结算记录 (/wx/red/query/redsettle/list)
 */
public class SbmOrderVo implements Serializable {
    public String settleAmount;
    public String withdrawFee;
    public String canSettleAmount;
    public String settleDate;
    public String statusName;
}
