/*
 * Wraps one CouponLifeInfo under the key recall; it is Serializable for passing between screens.
 */
package com.rennelio.customer.rouleau.domain;

import java.io.Serializable;

/**
 * 召回活动概况的应答
 */
public class CouponLifeRecallInfo implements Serializable {
    /**
     * Typed as the subclass, so grantDayCount is readable without a cast.
     */
    private CouponLifeInfo recall;

    public CouponLifeInfo getRecall() {
        return recall;
    }

    public void setRecall(CouponLifeInfo recall) {
        this.recall = recall;
    }
}
