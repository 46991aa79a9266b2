package com.rennelio.customer.home.bean;

/**
 * 今日交易统计 (/v1/order/statistic, /v1/order/shop/statistic)
 */
public class TodayDataVO {
    /** 今日收款金额 */
    public String orderAmount;
    /** 今日收款笔数 */
    public String orderCount;
}
