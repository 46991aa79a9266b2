/*
 * View contract extending BaseView that receives OrderInfo twice over: once as an order list and
 * once as a single order's detail.
 */
package com.rennelio.customer.home.toast;

import com.rennelio.customer.base.view.BaseView;
import com.rennelio.customer.home.bean.OrderInfo;

public interface OrderView extends BaseView {
    void showOrder(OrderInfo orderList);

    void showOrderDetail(OrderInfo orderDetail);
}
