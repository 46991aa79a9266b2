/*
 * Holds one page of share activities as a list of ActivityList rows. Each row has the same three
 * text fields as a reduce activity row. It adds two primitive fields, exceedcount and overLimited,
 * which read as 0 and false when never set.
 */
package com.rennelio.customer.rouleau.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 分享活动列表 (/v1/voucher/activity/share/list/{owner}/{page})
 */
public class DlbShareCoupon implements Serializable {
    private List<ActivityList> activityList;

    public List<ActivityList> getActivityList() {
        return activityList;
    }

    public void setActivityList(List<ActivityList> activityList) {
        this.activityList = activityList;
    }

    public static class ActivityList implements Serializable {
        private String activityNum;
        private String name;
        private String status;
        /**
         * A primitive int can never be null, so a missing value reads as 0 and cannot be told
         * apart from a real zero.
         */
        private int exceedcount;
        private boolean overLimited;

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

        /**
         * The boolean reader uses the is prefix, following bean conventions for a primitive
         * boolean.
         */
        public boolean isOverLimited() {
            return overLimited;
        }

        public void setOverLimited(boolean overLimited) {
            this.overLimited = overLimited;
        }
    }
}
