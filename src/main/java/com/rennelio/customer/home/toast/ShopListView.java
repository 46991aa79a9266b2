/*
 * View contract extending BaseView that takes shop list items, either as a replacement list or to
 * append to the current one.
 */
package com.rennelio.customer.home.toast;

import com.rennelio.customer.base.view.BaseView;
import com.rennelio.customer.home.bean.ShopListItemVO;

import java.util.List;

public interface ShopListView extends BaseView {

    void showShopList(List<ShopListItemVO> shopList);

    void appendShopList(List<ShopListItemVO> shopList);
}
