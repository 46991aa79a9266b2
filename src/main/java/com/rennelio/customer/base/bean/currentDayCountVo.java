/*
 * Today's member count, kept as a string.
 */
package com.rennelio.customer.base.bean;

/**
 * 今日会员数
 */
public class currentDayCountVo {
    public String count;
}
