/*
 * Holds a merchant's card kinds (id and name) together with its shops (number and name) in two
 * separate lists.
 */
package com.rennelio.customer.rouleau.domain;

import java.util.List;

/**
 * 商户的卡种与店铺 (/v1/card/kind/query/{customerNum})
 */
public class CardNameInfo {
    public List<CardKindList> cardKindList;
    public List<ShopInfoList> shopInfoList;

    /**
     * Declared as inner, non-static classes, so each instance holds a reference to an enclosing
     * CardNameInfo.
     */
    public class CardKindList {
        public String cardKindId;
        public String name;
    }

    public class ShopInfoList {
        public String shopNum;
        public String shopName;
    }
}
