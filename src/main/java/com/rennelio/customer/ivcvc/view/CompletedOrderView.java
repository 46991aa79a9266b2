/*
 * View contract for completed orders, shown per page with their query params and a simpleList
 * flag, or cleared.
 */
package com.rennelio.customer.ivcvc.view;

import com.rennelio.customer.base.view.BaseView;
import com.rennelio.customer.ivcvc.bean.CompletedOrderMainListVO;

import java.util.Map;

public interface CompletedOrderView extends BaseView {
    void showCompletedOrders(int page, Map<String, Object> params, CompletedOrderMainListVO list, boolean simpleList);
    void clearOrders();
}
