/*
 * View contract for the XcCustomVO list that ShopPresenter.loadCustomers passes on success.
 */
package com.rennelio.customer.ivcvc.view;

import com.rennelio.customer.base.view.BaseView;
import com.rennelio.customer.ivcvc.bean.XcCustomVO;

import java.util.List;

public interface CustomerView extends BaseView{

    public void showCustomers(List<XcCustomVO> customers);
}
