/*
 * View contract receiving the FoodInfo list from ShopPresenter.loadFoods on success.
 */
package com.rennelio.customer.ivcvc.view;

import com.rennelio.customer.base.view.BaseView;
import com.rennelio.customer.ivcvc.bean.FoodInfo;

import java.util.List;

public interface FoodView  extends BaseView{
    public void showFoods(List<FoodInfo> foods);
}
