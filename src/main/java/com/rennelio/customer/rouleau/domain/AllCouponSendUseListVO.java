/*
 * Holds an activity's per-day grant and use counts as a list of CouponSendUseInfoVO under
 * statisticList.
 */
package com.rennelio.customer.rouleau.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 每日发放与使用 (/v1/voucher/statistic/list/{x}/{y})
 */
public class AllCouponSendUseListVO implements Serializable {
    /**
     * One entry per day; it stays null until it is set.
     */
    private List<CouponSendUseInfoVO> statisticList;

    public List<CouponSendUseInfoVO> getStatisticList() {
        return statisticList;
    }

    public void setStatisticList(List<CouponSendUseInfoVO> statisticList) {
        this.statisticList = statisticList;
    }
}
