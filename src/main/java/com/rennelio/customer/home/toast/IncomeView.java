/*
 * View contract extending BaseView that receives a balance list, an income list that is either
 * shown fresh or appended, an image path passed as a message, and a CustomerVO.
 */
package com.rennelio.customer.home.toast;

import com.rennelio.customer.base.view.BaseView;
import com.rennelio.customer.home.bean.ShopBanlanceListVO;
import com.rennelio.customer.mysetting.bean.CustomerVO;
import com.rennelio.customer.rouleau.domain.IncomeInfo;

import java.util.List;

public interface IncomeView extends BaseView {

    void showBalanceList(ShopBanlanceListVO balanceVO);

    void showIncomeList(List<IncomeInfo.IncomeBean> incomeList);

    void appendIncomeList(List<IncomeInfo.IncomeBean> incomeList);

    void showMessage(String imagePath);

    void showCustomer(CustomerVO customer);
}
