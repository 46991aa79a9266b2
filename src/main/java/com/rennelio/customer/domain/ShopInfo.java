package com.rennelio.customer.domain;

import java.io.Serializable;

/**
 * 店铺信息（店铺列表接口，本地保存于 login_current_shop.dat / login_userShop.dat）
 */
public class ShopInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String shopNum;
    private String shopName;
    private boolean shopOwner;

    public String getShopNum() {
        return shopNum;
    }

    public void setShopNum(String shopNum) {
        this.shopNum = shopNum;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public boolean isShopOwner() {
        return shopOwner;
    }

    public void setShopOwner(boolean shopOwner) {
        this.shopOwner = shopOwner;
    }
}
