/*
 * Wraps one CouponDetailInfo under the key recallDetail; it is Serializable, so it can be passed
 * between screens.
 */
package com.rennelio.customer.rouleau.domain;

import java.io.Serializable;

/**
 * 召回活动详情的应答 (/v1/voucher/recall/activity/detail/{id})
 */
public class CouponDetailInfoRecallVO implements Serializable {
    /**
     * Null until set, so callers check it before reading any detail field.
     */
    private CouponDetailInfo recallDetail;

    public CouponDetailInfo getRecallDetail() {
        return recallDetail;
    }

    public void setRecallDetail(CouponDetailInfo recallDetail) {
        this.recallDetail = recallDetail;
    }
}
