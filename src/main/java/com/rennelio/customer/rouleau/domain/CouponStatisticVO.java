/*
 * Holds one activity statistics response. The outer object has a single statisticInfo member, and
 * StatisticInfo carries every figure as a String with plain getters and setters. Nothing is
 * computed here: each getter returns exactly what was set or filled in, and a field that is never
 * filled stays null. Callers that compare or add figures must parse them first.
 */
package com.rennelio.customer.rouleau.domain;

import java.io.Serializable;

/**
 * 活动统计 (/v1/voucher/statistic/{x}/{y})
 */
public class CouponStatisticVO implements Serializable {
    /**
     * Null until it is set or filled from a response, so callers should check it before reading
     * any figure.
     */
    private StatisticInfo statisticInfo;

    public StatisticInfo getStatisticInfo() {
        return statisticInfo;
    }

    public void setStatisticInfo(StatisticInfo statisticInfo) {
        this.statisticInfo = statisticInfo;
    }

    /**
     * Static nested class, so it can be created or deserialized without an outer CouponStatisticVO
     * instance.
     */
    public static class StatisticInfo implements Serializable {
        /**
         * The date is kept as text; no format is checked or parsed here.
         */
        private String date;
        /**
         * Counts and amounts are kept as text, so a value such as 12.50 or an empty string passes
         * through unchanged and must be parsed by the reader.
         */
        private String grantCount;
        private String useCount;
        private String givenCount;
        private String givenAmount;
        /**
         * Each CurrentDay field pairs with the like-named total above, for example givenCount with
         * givenCountCurrentDay. The two are set separately, and nothing keeps them consistent.
         */
        private String givenCountCurrentDay;
        private String givenAmountCurrentDay;
        /**
         * receiveCount, receiveAmount and receiveCountCurrentDay form the receive group. Unlike
         * the given and used groups, it has no current-day amount field.
         */
        private String receiveCount;
        private String receiveAmount;
        private String receiveCountCurrentDay;
        private String shareCount;
        /**
         * usedCount sits beside useCount above; they are separate fields and neither is derived
         * from the other.
         */
        private String usedCount;
        private String usedAmount;
        private String usedCountCurrentDay;
        private String usedAmountCurrentDay;
        /**
         * The rate is stored as given text; it is not computed from useCount or grantCount in this
         * class.
         */
        private String useRate;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getGrantCount() {
            return grantCount;
        }

        public void setGrantCount(String grantCount) {
            this.grantCount = grantCount;
        }

        public String getUseCount() {
            return useCount;
        }

        public void setUseCount(String useCount) {
            this.useCount = useCount;
        }

        public String getGivenCount() {
            return givenCount;
        }

        public void setGivenCount(String givenCount) {
            this.givenCount = givenCount;
        }

        public String getGivenAmount() {
            return givenAmount;
        }

        public void setGivenAmount(String givenAmount) {
            this.givenAmount = givenAmount;
        }

        public String getGivenCountCurrentDay() {
            return givenCountCurrentDay;
        }

        public void setGivenCountCurrentDay(String givenCountCurrentDay) {
            this.givenCountCurrentDay = givenCountCurrentDay;
        }

        public String getGivenAmountCurrentDay() {
            return givenAmountCurrentDay;
        }

        public void setGivenAmountCurrentDay(String givenAmountCurrentDay) {
            this.givenAmountCurrentDay = givenAmountCurrentDay;
        }

        public String getReceiveCount() {
            return receiveCount;
        }

        public void setReceiveCount(String receiveCount) {
            this.receiveCount = receiveCount;
        }

        public String getReceiveAmount() {
            return receiveAmount;
        }

        public void setReceiveAmount(String receiveAmount) {
            this.receiveAmount = receiveAmount;
        }

        public String getReceiveCountCurrentDay() {
            return receiveCountCurrentDay;
        }

        public void setReceiveCountCurrentDay(String receiveCountCurrentDay) {
            this.receiveCountCurrentDay = receiveCountCurrentDay;
        }

        public String getShareCount() {
            return shareCount;
        }

        public void setShareCount(String shareCount) {
            this.shareCount = shareCount;
        }

        public String getUsedCount() {
            return usedCount;
        }

        public void setUsedCount(String usedCount) {
            this.usedCount = usedCount;
        }

        public String getUsedAmount() {
            return usedAmount;
        }

        public void setUsedAmount(String usedAmount) {
            this.usedAmount = usedAmount;
        }

        public String getUsedCountCurrentDay() {
            return usedCountCurrentDay;
        }

        public void setUsedCountCurrentDay(String usedCountCurrentDay) {
            this.usedCountCurrentDay = usedCountCurrentDay;
        }

        public String getUsedAmountCurrentDay() {
            return usedAmountCurrentDay;
        }

        public void setUsedAmountCurrentDay(String usedAmountCurrentDay) {
            this.usedAmountCurrentDay = usedAmountCurrentDay;
        }

        public String getUseRate() {
            return useRate;
        }

        public void setUseRate(String useRate) {
            this.useRate = useRate;
        }
    }
}
