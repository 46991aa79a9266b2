/*
 * Response wrapper whose getter returns the shop list items.
 */
package com.rennelio.customer.home.bean;

import java.util.List;

/**
 * 店铺列表 (/shop/list)
 */
public class ShopListVO {
    private List<ShopListItemVO> shoplist;

    public List<ShopListItemVO> getShoplist() {
        return shoplist;
    }
}
