/*
 * Decoded summary response: the period bounds, then totals and a Detail per pay channel, held in
 * named DetailMap fields.
 */
package com.rennelio.customer.print.bean;

/**
 * Statistics of a period as the H5 summary request answers it: totals and a detail per pay channel.
 */
public class GroupQueryInfoH5 {
    public String startTime;
    public String endTime;
    public Data data;

    /**
     * Money values are boxed Double, so a missing amount reads as null, not zero.
     */
    public static class Amount {
        public Double value;
    }

    public static class Data {
        public int orderCount;
        public Amount orderAmount;
        public int refundOrderCount;
        public Amount refundOrderAmount;
        public int shopDiscountCount;
        public Amount shopDiscountAmount;
        public Amount salesFee;
        public Amount realPay;
        public DetailMap detailMap;
    }

    /**
     * One field per channel key of the response; a channel absent from the response stays null.
     */
    public static class DetailMap {
        public Detail WFT;
        public Detail DLBWX;
        public Detail WFTALIPAY;
        public Detail JD;
        public Detail QQ;
    }

    /**
     * Discount and settle figures arrive as strings, unlike the numeric counts and amounts.
     */
    public static class Detail {
        public int totalCount;
        public int refundCount;
        public Amount totalAmount;
        public Amount refundAmount;
        public Amount totalSalesFee;
        public Amount refundSalesFee;
        public String shopDiscountCount;
        public String shopDiscountAmount;
        public String settleAmount;
    }
}
