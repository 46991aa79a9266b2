/*
 * Settlement entries reach the screen through showIncomeList or appendIncomeList, both of which
 * take YesterdayIncomeInfo entries.
 */
package com.rennelio.customer.rouleau.view;

import com.rennelio.customer.base.view.BaseView;
import com.rennelio.customer.rouleau.domain.YesterdayIncomeInfo;

import java.util.List;

/**
 * 会员卡昨日入账列表
 */
public interface IncomeView extends BaseView {
    void showIncomeList(List<YesterdayIncomeInfo.SettleListBean> list);

    void appendIncomeList(List<YesterdayIncomeInfo.SettleListBean> list);
}
