/*
 * Extends the activity overview with grantDayCount; it is nested under recall in
 * CouponLifeRecallInfo.
 */
package com.rennelio.customer.rouleau.domain;

/**
 * 召回活动概况 (/v1/voucher/recall/activity/{id}): 活动概况加上已发放天数
 */
public class CouponLifeInfo extends CouponLifeVO {
    /**
     * A String like every other field here; it stays null until set.
     */
    private String grantDayCount;

    public String getGrantDayCount() {
        return grantDayCount;
    }

    public void setGrantDayCount(String grantDayCount) {
        this.grantDayCount = grantDayCount;
    }
}
