/*
 * Immutable event carrying a coupon number, its new status and a type string; the constructor sets
 * all three fields once, and they are only read back through getters.
 */
package com.rennelio.customer.rouleau.event;

/**
 * 活动状态变更（暂停 PAUSE / 恢复 VALID / 结束 EXPIRED）：管理页发出，活动列表刷新
 */
public class CouponStateUpdateEvent {
    private String couponNum;
    private String status;
    private String type;

    public CouponStateUpdateEvent(String couponNum, String status, String type) {
        this.couponNum = couponNum;
        this.status = status;
        this.type = type;
    }

    public String getCouponNum() {
        return couponNum;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }
}
