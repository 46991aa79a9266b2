/*
 * Contract extending BaseView for reading an account name and number as strings and for clearing
 * its fields.
 */
package com.rennelio.customer.mysetting.view;

import com.rennelio.customer.base.view.BaseView;

public interface AccountInfoView  extends BaseView {
   public String getAccountName();
   
   public String getAccountNumber();
   
   public void clearFields();
   
}
