/*
 * Detail of a reduce activity, nested under activityDetail. It holds the name, activity time,
 * costSide, giving days and time, minimum consume amount, total and voucher amounts, and the shop
 * list.
 */
package com.rennelio.customer.rouleau.domain;

import com.rennelio.customer.domain.ShopInfo;
import java.io.Serializable;
import java.util.List;

/**
 * 立减活动详情 (/v1/voucher/activity/reduce/detail/{id})
 */
public class CouponReduceVO implements Serializable {
    private ActivityDetail activityDetail;

    public ActivityDetail getActivityDetail() {
        return activityDetail;
    }

    public void setActivityDetail(ActivityDetail activityDetail) {
        this.activityDetail = activityDetail;
    }

    /**
     * Static nested class, so it can be created without an enclosing CouponReduceVO; it is
     * Serializable like its holder.
     */
    public static class ActivityDetail implements Serializable {
        private String name;
        private String activityTime;
        /**
         * Kept as a raw String; no value is mapped here.
         */
        private String costSide;
        /**
         * An array, unlike the single-String givingTime, and it may be null when never set.
         */
        private String[] givingDay;
        private String givingTime;
        private String leastConsumeAmount;
        private String totalAmount;
        private String voucherAmount;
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

        public String getCostSide() {
            return costSide;
        }

        public void setCostSide(String costSide) {
            this.costSide = costSide;
        }

        public String[] getGivingDay() {
            return givingDay;
        }

        public void setGivingDay(String[] givingDay) {
            this.givingDay = givingDay;
        }

        public String getGivingTime() {
            return givingTime;
        }

        public void setGivingTime(String givingTime) {
            this.givingTime = givingTime;
        }

        public String getLeastConsumeAmount() {
            return leastConsumeAmount;
        }

        public void setLeastConsumeAmount(String leastConsumeAmount) {
            this.leastConsumeAmount = leastConsumeAmount;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
        }

        public String getVoucherAmount() {
            return voucherAmount;
        }

        public void setVoucherAmount(String voucherAmount) {
            this.voucherAmount = voucherAmount;
        }

        public List<ShopInfo> getShopList() {
            return shopList;
        }

        public void setShopList(List<ShopInfo> shopList) {
            this.shopList = shopList;
        }
    }
}
