/*
 * Holds a sales detail page: a total amount and a list of SellList rows, all public text fields.
 * SellList is a non-static inner class, so creating one directly needs an enclosing
 * DetailedCardSellInfo instance.
 */
package com.rennelio.customer.rouleau.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 售卡明细 (/v1/card/order/list)：售卡总额与每张卡
 */
public class DetailedCardSellInfo implements Serializable {
    public String totalAmount;
    public List<SellList> list;

    public class SellList implements Serializable {
        public String shopName;
        public String cardName;
        public String cardSN;
        public String cardQuota;
        public String cardBalance;
        public String discount;
        public String gmtCreate;
        public String mobilePhone;
        public String orderAmount;
    }
}
