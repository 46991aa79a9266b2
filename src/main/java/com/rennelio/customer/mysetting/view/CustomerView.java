/*
 * Single-method contract extending BaseView that receives a CustomerVO; AccountView declares the
 * same signature.
 */
package com.rennelio.customer.mysetting.view;

import com.rennelio.customer.base.view.BaseView;
import com.rennelio.customer.mysetting.bean.CustomerVO;

public interface CustomerView extends BaseView {
  public void showCustomer(CustomerVO amountModel);
}
