/*
 * Holds one page of instant-reduction activities as a list of ActivityList rows, each with a
 * number, name and status held as text. The outer getter returns the stored list itself, so
 * changes made through it change this object's content.
 */
package com.rennelio.customer.rouleau.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 立减活动列表 (/v1/voucher/activity/reduce/list/{owner}/{page})
 */
public class DlbReduceCoupon implements Serializable {
    private List<ActivityList> activityList;

    public List<ActivityList> getActivityList() {
        return activityList;
    }

    public void setActivityList(List<ActivityList> activityList) {
        this.activityList = activityList;
    }

    /**
     * Static nested class, so rows can be built without an outer instance; unlike the share
     * activity row, it carries no exceedcount or overLimited.
     */
    public static class ActivityList implements Serializable {
        private String activityNum;
        private String name;
        private String status;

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
    }
}
