/*
 * Single-method contract extending BaseView that receives one boolean value.
 */
package com.rennelio.customer.mysetting.view;

import com.rennelio.customer.base.view.BaseView;

public interface SwitchView extends BaseView {
  public void showSwitch(boolean data);

}
