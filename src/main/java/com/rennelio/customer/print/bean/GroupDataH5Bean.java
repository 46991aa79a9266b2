package com.rennelio.customer.print.bean;

/**
 * One printed row group of the statistics summary (a channel, or a total).
 */
public class GroupDataH5Bean {
    public String name;
    public int count;
    public double money;
    public double fee;
    public int refundCount;
    public double refundMoney;
    public double refundFee;
    public String shopDiscountCount;
    public String shopDiscountAmount;
    public String settleAmount;
}
