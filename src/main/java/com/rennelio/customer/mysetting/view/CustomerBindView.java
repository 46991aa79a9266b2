/*
 * Contract extending BaseView that receives a CustomerBinDingVO and a list of
 * MachineNotifyVO.BindList entries. It declares hideLoading, but this interface has no matching
 * method to show loading.
 */
package com.rennelio.customer.mysetting.view;

import com.rennelio.customer.base.view.BaseView;
import com.rennelio.customer.mysetting.bean.CustomerBinDingVO;
import com.rennelio.customer.mysetting.bean.MachineNotifyVO;

import java.util.List;

public interface CustomerBindView extends BaseView {

  public void showBinding(CustomerBinDingVO customerBinDing);

  public void showBindList(List<MachineNotifyVO.BindList> bindLists);

  public void hideLoading();
}
