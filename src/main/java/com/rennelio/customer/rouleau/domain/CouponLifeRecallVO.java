/*
 * Wraps one CouponLifeVO under the key activityInfo, without the grantDayCount extra.
 */
package com.rennelio.customer.rouleau.domain;

import java.io.Serializable;

/**
 * 活动概况的应答
 */
public class CouponLifeRecallVO implements Serializable {
    /**
     * Typed as the base class, so there is no grantDayCount here.
     */
    private CouponLifeVO activityInfo;

    public CouponLifeVO getActivityInfo() {
        return activityInfo;
    }

    public void setActivityInfo(CouponLifeVO activityInfo) {
        this.activityInfo = activityInfo;
    }
}
