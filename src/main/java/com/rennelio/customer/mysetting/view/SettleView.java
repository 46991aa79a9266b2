/*
 * Contract extending BaseView that receives settlement data as two types, SettleInfoUp and
 * SettleInfo, along with a loading signal and a message string.
 */
package com.rennelio.customer.mysetting.view;

import com.rennelio.customer.base.view.BaseView;
import com.rennelio.customer.mysetting.bean.SettleInfo;
import com.rennelio.customer.mysetting.bean.SettleInfoUp;

public interface SettleView extends BaseView {

  public void showSettleInfoUp(SettleInfoUp settleInfoUp);

  public void showSettleInfo(SettleInfo settleInfo);

  public void showLoading();

  public void showMessage(String message);
}
