/*
 * Holds one business-circle activity's detail as public text fields; the counts, amount and total
 * days are not parsed here.
 */
package com.rennelio.customer.rouleau.domain;

import java.io.Serializable;

/**
 * 商圈活动详情 (/commercial/voucher/activity/detail/{n})
 */
public class MarketDetailInfo implements Serializable {
    public String activityNum;
    public String amount;
    public String acceptCount;
    public String usedCount;
    public String totalCount;
    public String totalDays;
    public String remark;
}
