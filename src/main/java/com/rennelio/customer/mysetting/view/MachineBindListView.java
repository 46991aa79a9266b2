/*
 * Single-method contract extending BaseView that receives MachineNotifyVO.BindList entries;
 * MachineNotifyListView and CustomerBindView declare the same signature.
 */
package com.rennelio.customer.mysetting.view;

import com.rennelio.customer.base.view.BaseView;
import com.rennelio.customer.mysetting.bean.MachineNotifyVO;

import java.util.List;

public interface MachineBindListView extends BaseView {
  void showBindList(List<MachineNotifyVO.BindList> bindLists);
}
