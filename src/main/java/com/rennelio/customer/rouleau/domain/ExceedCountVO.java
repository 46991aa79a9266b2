/*
 * Holds an activity's number, name and status as text, plus an int exceedcount and a boolean
 * overLimited; the first four fields have getters and setters. overLimited has only a reader named
 * overLimited() and no setter. Within this class it therefore stays false unless reflection-based
 * deserialization fills it.
 */
package com.rennelio.customer.rouleau.domain;

import java.io.Serializable;

/**
 * 活动数上限 (/v1/voucher/.../exceedcount/{owner})
 */
public class ExceedCountVO implements Serializable {
    private String activityNum;
    private String name;
    private String status;
    private int exceedcount;

    public String getActivityNum() {
        return activityNum;
    }

    public void setActivityNum(String activityNum) {
        this.activityNum = activityNum;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getExceedcount() {
        return exceedcount;
    }

    public void setExceedcount(int exceedcount) {
        this.exceedcount = exceedcount;
    }

    private boolean overLimited;

    public boolean overLimited() {
        return overLimited;
    }
}
