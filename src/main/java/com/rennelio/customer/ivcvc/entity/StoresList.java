/*
 * Pairs a store number with a store name, both fixed at construction and read through getters.
 */
package com.rennelio.customer.ivcvc.entity;

import java.io.Serializable;

/**
 * 登录点餐系统时上送的门店（编号、名称）
 */
public class StoresList implements Serializable {
    private String shopNum;
    private String shopName;

    public StoresList(String shopNum, String shopName) {
        this.shopNum = shopNum;
        this.shopName = shopName;
    }

    public String getShopNum() {
        return shopNum;
    }

    public String getShopName() {
        return shopName;
    }
}
