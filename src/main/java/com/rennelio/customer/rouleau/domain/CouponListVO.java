/*
 * Holds one page of recall activities as CouponVO entries.
 */
package com.rennelio.customer.rouleau.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 召回活动列表 (/v1/voucher/recall/statistic/list/{owner}/{page})
 */
public class CouponListVO implements Serializable {
    /**
     * Typed as ArrayList so it can be handed directly to CouponListAdapter's constructor or
     * setData, which take ArrayList.
     */
    private ArrayList<CouponVO> couponList;

    public ArrayList<CouponVO> getCouponList() {
        return couponList;
    }

    public void setCouponList(ArrayList<CouponVO> couponList) {
        this.couponList = couponList;
    }
}
