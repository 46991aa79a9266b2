/*
 * Decoded member-card summary: the period bounds plus card sales, card orders, WeChat payments and
 * the resulting fee and settlement totals.
 */
package com.rennelio.customer.print.bean;

/**
 * Member-card summary of a period as the H5 summary request answers it.
 */
public class H5CardPrintInfo {
    public String startTime;
    public String endTime;
    public Data data;

    /**
     * Every count and amount is kept as the String received, so no numeric parsing happens here.
     */
    public static class Data {
        public String cardSaleCount;
        public String saleCardQuota;
        public String cardSaleBalance;
        public String cardOrderCount;
        public String cardOrderAmount;
        public String wxOrderCount;
        public String wxPayAmount;
        public String orderAmount;
        public String saleCardFee;
        public String cardSettleAmount;
        public String wxPayFee;
        public String wxSettleAmount;
        public String totalIncome;
        public String totalFee;
        public String totalSettleAmount;
    }
}
