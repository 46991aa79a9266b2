/*
 * View contract for the flavor list FlavorPresenter.loadFlavors delivers after caching it.
 */
package com.rennelio.customer.ivcvc.view;

import com.rennelio.customer.base.view.BaseView;
import com.rennelio.customer.ivcvc.bean.FoodFlavor;

import java.util.List;

public interface FlavorView  extends BaseView {
    void showFlavors(List<FoodFlavor> list);
}
