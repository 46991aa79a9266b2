/*
 * Detail of a share activity, nested under activityDetail. It holds the name, activity time,
 * minimum consume amount, use days, rule and time, valid days, voucher amount and count, and the
 * shop list.
 */
package com.rennelio.customer.rouleau.domain;

import com.rennelio.customer.domain.ShopInfo;
import java.io.Serializable;
import java.util.List;

/**
 * 分享活动详情 (/v1/voucher/activity/share/detail/{id})
 */
public class CouponShareVO implements Serializable {
    private ActivityDetail activityDetail;

    public ActivityDetail getActivityDetail() {
        return activityDetail;
    }

    public void setActivityDetail(ActivityDetail activityDetail) {
        this.activityDetail = activityDetail;
    }

    /**
     * Static nested class with the same simple name as the one in CouponReduceVO, so importing
     * both requires qualifying the name.
     */
    public static class ActivityDetail implements Serializable {
        private String name;
        private String activityTime;
        private String leastConsumeAmount;
        /**
         * An array of days, unlike the single-String useTime.
         */
        private String[] useDay;
        private String useRule;
        private String useTime;
        private String validDay;
        private String voucherAmount;
        private String voucherNum;
        /**
         * The shops covered; it may be null when never set.
         */
        private List<ShopInfo> shopList;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getActivityTime() {
            return activityTime;
        }

        public void setActivityTime(String activityTime) {
            this.activityTime = activityTime;
        }

        public String getLeastConsumeAmount() {
            return leastConsumeAmount;
        }

        public void setLeastConsumeAmount(String leastConsumeAmount) {
            this.leastConsumeAmount = leastConsumeAmount;
        }

        public String[] getUseDay() {
            return useDay;
        }

        public void setUseDay(String[] useDay) {
            this.useDay = useDay;
        }

        public String getUseRule() {
            return useRule;
        }

        public void setUseRule(String useRule) {
            this.useRule = useRule;
        }

        public String getUseTime() {
            return useTime;
        }

        public void setUseTime(String useTime) {
            this.useTime = useTime;
        }

        public String getValidDay() {
            return validDay;
        }

        public void setValidDay(String validDay) {
            this.validDay = validDay;
        }

        public String getVoucherAmount() {
            return voucherAmount;
        }

        public void setVoucherAmount(String voucherAmount) {
            this.voucherAmount = voucherAmount;
        }

        public String getVoucherNum() {
            return voucherNum;
        }

        public void setVoucherNum(String voucherNum) {
            this.voucherNum = voucherNum;
        }

        public List<ShopInfo> getShopList() {
            return shopList;
        }

        public void setShopList(List<ShopInfo> shopList) {
            this.shopList = shopList;
        }
    }
}
