/*
 * Deal query results reach the screen through showDeals or appendDeals, both of which take
 * DealQueryInfo part lists.
 */
package com.rennelio.customer.rouleau.view;

import com.rennelio.customer.base.view.BaseView;
import com.rennelio.customer.rouleau.domain.DealQueryInfo;

import java.util.List;

/**
 * 储值卡交易查询
 */
public interface DealQueryView extends BaseView {
    void showDeals(List<DealQueryInfo.PartList> partList);

    void appendDeals(List<DealQueryInfo.PartList> partList);
}
