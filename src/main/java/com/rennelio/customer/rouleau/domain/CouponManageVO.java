/*
 * Request body for changing an activity's status: toJsonString serializes the status and
 * activityNum with Gson.
 */
package com.rennelio.customer.rouleau.domain;

import com.google.gson.Gson;
import java.io.Serializable;

/**
 * 活动状态变更 (/v1/voucher/recall/activity/manage)
 */
public class CouponManageVO implements Serializable {
    private String status;
    private String activityNum;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getActivityNum() {
        return activityNum;
    }

    public void setActivityNum(String activityNum) {
        this.activityNum = activityNum;
    }

    /**
     * Both values are set here, so one instance describes one status change.
     */
    public CouponManageVO(String status, String activityNum) {
        this.status = status;
        this.activityNum = activityNum;
    }

    /**
     * A null status or activityNum is left out of the JSON, since Gson skips null fields by
     * default.
     */
    public String toJsonString() {
        return new Gson().toJson(this);
    }
}
