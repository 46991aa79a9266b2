/*
 * Holds the shops of a business-circle activity as a public list of number and name pairs, read
 * directly.
 */
package com.rennelio.customer.rouleau.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 商圈活动门店 (/commercial/voucher/activity/shop/list)
 */
public class MarketShops implements Serializable {
    public List<ShopListBean> shopList;

    public static class ShopListBean implements Serializable {
        public String shopNum;
        public String shopName;
    }
}
