/*
 * Serializable holder for a shop's stores ID, stores name and shop number, with plain accessors
 * that apply no defaults.
 */
package com.rennelio.customer.ivcvc.bean;

import java.io.Serializable;

public class ShopVO implements Serializable {

    private String StoresID;
    private String StoresName;
    private String ShopNum;

    public String getStoresID() {
        return StoresID;
    }

    public void setStoresID(String StoresID) {
        this.StoresID = StoresID;
    }

    public String getStoresName() {
        return StoresName;
    }

    public void setStoresName(String StoresName) {
        this.StoresName = StoresName;
    }

    public String getShopNum() {
        return ShopNum;
    }

    public void setShopNum(String ShopNum) {
        this.ShopNum = ShopNum;
    }

    @Override
    public String toString() {
        // Reports only the shop number and stores ID, for example "shopNum = 12,storesID = 3".
        // StoresName is left out, and unset values print as null.
        return "shopNum = " + ShopNum + ",storesID = " + StoresID;
    }
}
