/*
 * Contract extending BaseView that receives account data, customer data and a status. Account data
 * comes through two methods, showAccount and showAccountDetail, and both take an AccountListVo.
 */
package com.rennelio.customer.mysetting.view;

import com.rennelio.customer.base.view.BaseView;
import com.rennelio.customer.home.bean.AccountListVo;
import com.rennelio.customer.mysetting.bean.CustomerVO;

public interface AccountView extends BaseView {

  public void showAccount(AccountListVo amountModel);

  public void showCustomer(CustomerVO amountModel);

  /**
   * Takes a code and a message as two separate strings; the interface sets no format for either of
   * them.
   */
  public void showStatus(String infoCode, String infoMsg);

  public void showAccountDetail(AccountListVo amountModel);
}
