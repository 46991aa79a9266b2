/*
 * Single-method contract extending BaseView that receives a boolean enabled flag.
 */
package com.rennelio.customer.mysetting.view;

import com.rennelio.customer.base.view.BaseView;

public interface EnableView extends BaseView {

  public void showEnabled(boolean enable);

}
