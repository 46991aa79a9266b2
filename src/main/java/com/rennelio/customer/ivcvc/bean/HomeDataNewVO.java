/*
 * Carries today's ordering figures: turnover and order count as text, and goods sold as an int.
 */
package com.rennelio.customer.ivcvc.bean;

/**
 * 点餐首页今日数据：营业额、商品销量、订单数
 */
public class HomeDataNewVO {
    private String price;
    private int goodnum;
    private String ordernum;

    public String getPrice() {
        return price;
    }

    public int getGoodnum() {
        return goodnum;
    }

    public String getOrdernum() {
        return ordernum;
    }
}
