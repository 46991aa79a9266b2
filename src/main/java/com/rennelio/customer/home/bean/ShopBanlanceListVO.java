/*
 * Per-shop balances in which each amount is nested one level down, so it is read as
 * item.banlance.value.
 */
package com.rennelio.customer.home.bean;

import java.util.List;

/**
 * 各店铺的结算余额 (/subaccount/shop/banlance)
 */
public class ShopBanlanceListVO {
    public List<ShopBanlanceListBean> shopBanlanceList;

    public static class ShopBanlanceListBean {
        public String shopName;
        public Banlance banlance;
    }

    public static class Banlance {
        public String value;
    }
}
