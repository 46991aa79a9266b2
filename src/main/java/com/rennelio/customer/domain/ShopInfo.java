/*
 * Serializable record of one shop: its number and name, whether the user owns it, and the
 * stored-value card status with its open and close dates. The dates are kept as strings, and every
 * field has a getter and a setter.
 */
package com.rennelio.customer.domain;

import java.io.Serializable;

/**
 * 店铺信息（店铺列表接口，本地保存于 login_current_shop.dat / login_userShop.dat）
 */
public class ShopInfo implements Serializable {
    /**
     * A fixed version id keeps saved copies readable after compatible changes to this class,
     * instead of failing with InvalidClassException when the computed id changes.
     */
    private static final long serialVersionUID = 1L;

    private String shopNum;
    private String shopName;
    private boolean shopOwner;
    /** 储值卡：是否已开通、开通与到期日期 */
    private boolean openCard;
    /**
     * Both dates keep whatever text the shop list response supplies, and no parsing happens here.
     */
    private String cardOpenTime;
    private String cardCloseTime;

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

    public boolean getOpenCard() {
        return openCard;
    }

    public void setOpenCard(boolean openCard) {
        this.openCard = openCard;
    }

    public String getCardOpenTime() {
        return cardOpenTime;
    }

    public void setCardOpenTime(String cardOpenTime) {
        this.cardOpenTime = cardOpenTime;
    }

    public String getCardCloseTime() {
        return cardCloseTime;
    }

    public void setCardCloseTime(String cardCloseTime) {
        this.cardCloseTime = cardCloseTime;
    }
}
