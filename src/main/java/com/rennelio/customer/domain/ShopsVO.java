/*
 * Serializable wrapper around the list of ShopInfo entries linked to the user, exposed through a
 * getter only.
 */
package com.rennelio.customer.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 用户关联的店铺
 */
public class ShopsVO implements Serializable {
    private List<ShopInfo> shops;

    public List<ShopInfo> getShops() {
        return shops;
    }
}
