/*
 * Wraps the recall statistic response in a single field, so the figures sit under the key
 * recallStatistic rather than at the top level.
 */
package com.rennelio.customer.rouleau.domain;

import java.io.Serializable;

/**
 * 召回活动统计的应答 (/v1/voucher/recall/statistic/{id}[/currentDay])
 */
public class CouponStatisticRecallInfo implements Serializable {
    private CouponStatisticInfo recallStatistic;

    public CouponStatisticInfo getRecallStatistic() {
        return recallStatistic;
    }

    public void setRecallStatistic(CouponStatisticInfo recallStatistic) {
        this.recallStatistic = recallStatistic;
    }
}
