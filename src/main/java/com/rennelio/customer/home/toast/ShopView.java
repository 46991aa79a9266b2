/*
 * View contract extending BaseView that shows shop info or an error string. It also holds a shop
 * id and a shop name through getters and setters, and formats a shop value string.
 */
package com.rennelio.customer.home.toast;

import com.rennelio.customer.base.view.BaseView;
import com.rennelio.customer.domain.ShopInfo;

public interface ShopView extends BaseView {

    void showShopInfo(ShopInfo shopInfo);

    void showShopError(String error);

    String getShopId();

    void setShopId(String shopId);

    String getShopName();

    void setShopName(String shopName);

    String formatShopValue(String value);
}
