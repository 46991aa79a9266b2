/*
 * Holds a recall activity's per-day grant and use counts as CouponSendUseInfoVO entries under
 * recallStatisticList.
 */
package com.rennelio.customer.rouleau.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 召回活动每日发放与使用 (/v1/voucher/recall/grant/use/daycount/{id})
 */
public class CouponSendUseListVO implements Serializable {
    /**
     * Same element type as statisticList in AllCouponSendUseListVO, but held under a different
     * key.
     */
    private List<CouponSendUseInfoVO> recallStatisticList;

    public List<CouponSendUseInfoVO> getRecallStatisticList() {
        return recallStatisticList;
    }

    public void setRecallStatisticList(List<CouponSendUseInfoVO> recallStatisticList) {
        this.recallStatisticList = recallStatisticList;
    }
}
