package com.rennelio.customer.rouleau.domain;

import java.io.Serializable;

/**
 * 召回活动概况 (/v1/voucher/recall/activity/{id})
 */
public class CouponLifeInfo implements Serializable {
    private String amount;
    private String beginTime;
    private String endTime;
    private String createTime;
    private String grantDayCount;
    private String status;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getGrantDayCount() {
        return grantDayCount;
    }

    public void setGrantDayCount(String grantDayCount) {
        this.grantDayCount = grantDayCount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
