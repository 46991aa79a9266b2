/*
 * Contract extending BaseView that receives shop data. It takes a ready ClerkShopAdapter, a single
 * ClerkShopInfo, an integer count, a message string and an enabled flag, and it has a no-argument
 * loading signal.
 */
package com.rennelio.customer.mysetting.view;

import com.rennelio.customer.base.view.BaseView;
import com.rennelio.customer.mysetting.adapter.ClerkShopAdapter;
import com.rennelio.customer.mysetting.bean.ClerkShopInfo;

public interface ClerkShopView extends BaseView {

  /**
   * Receives an adapter object rather than raw data, so the implementer gets whatever data the
   * adapter already holds.
   */
  public void showShopEntry(ClerkShopAdapter clerkShopAdapter);

  public void showShop(ClerkShopInfo clerkShopInfo);

  public void showCount(int count);

  public void showLoading();

  public void showMessage(String message);

  public void showEnabled(boolean enable);
}
