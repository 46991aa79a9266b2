/*
 * One callback passes four summary values, all as strings.
 */
package com.rennelio.customer.rouleau.view;

import com.rennelio.customer.base.view.BaseView;

/**
 * 储值卡汇总：卡数、余额、昨日售卡
 */
public interface DepositCardView extends BaseView {
    void showCardSummary(String number, String amount, String yesterdayCount, String yesterdayAmount);
}
