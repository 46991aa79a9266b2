/*
 * One shop with its number and its amounts for today and yesterday as strings, filled by
 * deserialization and read through getters.
 */
package com.rennelio.customer.home.bean;

/**
 * 店铺及今日/昨日交易额
 */
public class ShopListItemVO {
    private String name;
    private String shopNum;
    private String todayAmount;
    private String yesterdayAmount;

    public String getName() {
        return name;
    }

    public String getShopNum() {
        return shopNum;
    }

    public String getTodayAmount() {
        return todayAmount;
    }

    public String getYesterdayAmount() {
        return yesterdayAmount;
    }
}
