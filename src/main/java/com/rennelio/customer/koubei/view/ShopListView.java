/*
 * Callback contract through which a loaded shop list is handed to a screen.
 */
package com.rennelio.customer.koubei.view;

import com.rennelio.customer.base.view.BaseView;
import com.rennelio.customer.koubei.bean.KBShopList;

public interface ShopListView extends BaseView {

    void showShopList(KBShopList shopList);
}
