/*
 * Contract extending BaseView that receives lists of BankNameInfo through three methods with the
 * same parameter type. Which method is called is the only thing the interface uses to tell them
 * apart.
 */
package com.rennelio.customer.mysetting.view;

import com.rennelio.customer.base.view.BaseView;
import com.rennelio.customer.mysetting.bean.BankNameInfo;

import java.util.List;

public interface BankNameView extends BaseView {

  public void showBankNames(List<BankNameInfo> bankNames);

  public void showBankNamesMore(List<BankNameInfo> bankNames);

  public void showBankNamesAll(List<BankNameInfo> bankNames);
}
