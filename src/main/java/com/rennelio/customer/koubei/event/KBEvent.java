/*
 * Event holder carrying one shop-list entry in its public shop field.
 */
package com.rennelio.customer.koubei.event;

import com.rennelio.customer.koubei.bean.KBShopList;

public class KBEvent {

    public static class Shop {
        public KBShopList.KouBeiShopInfoList shop;
    }
}
