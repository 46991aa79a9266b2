/*
 * Lists food orders, marks orders as served and cancels unpaid orders, reporting each result to
 * the CompletedOrderView. The list request passes its own arguments back to the view along with
 * the data, so the view can tell which request and which page a result belongs to. The serve and
 * cancel actions share one callback builder that toasts a given success text and asks the view to
 * clear its orders.
 */
package com.rennelio.customer.ivcvc.presenter;

import okhttp3.Request;

import com.rennelio.customer.http.ApiResponse;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.ivcvc.bean.CompletedOrderMainListVO;
import com.rennelio.customer.ivcvc.request.OrderApi;
import com.rennelio.customer.ivcvc.view.CompletedOrderView;

import java.util.Map;

/**
 * 点餐订单管理：订单列表、出餐、取消未付款订单；成功后重新加载列表
 */
public class OrderPresenter {
    private CompletedOrderView view;
    private OrderApi model = new OrderApi();

    public OrderPresenter(CompletedOrderView view) {
        this.view = view;
    }

    /**
     * params, requestType and isPullLoad are final so the callback can hand them back unchanged to
     * showCompletedOrders.
     */
    public void loadOrders(final Map<String, Object> params, final int requestType, final boolean isPullLoad) {
        model.orderList(params, new ResponseCallback<CompletedOrderMainListVO>() {
            @Override
            public void onError(Request call, Exception e) {
                view.showToastInfo("网络连接失败");
            }

            @Override
            public void onResponse(Object response) {
                ApiResponse<CompletedOrderMainListVO> result = (ApiResponse<CompletedOrderMainListVO>) response;
                if (result.isSuccess()) {
                    // The data is passed on as received, so it may be null even on a successful
                    // reply.
                    view.showCompletedOrders(requestType, params, result.getData(), isPullLoad);
                } else {
                    view.showToastInfo(result.getMessage());
                }
            }
        });
    }

    /**
     * 出餐：把制作单号（逗号分隔）交给服务器
     */
    public void submitRefund(String makeOrderIds) {
        // The ids string is passed unchanged to callNum. On success the served text is toasted and
        // the list is cleared.
        model.callNum(makeOrderIds, reloadCallback("出餐成功"));
    }

    /**
     * 取消未付款订单
     */
    public void cancelOrder(String orderCode) {
        model.cancel(orderCode, reloadCallback("订单已取消"));
    }

    /**
     * Builds a fresh callback for each call. okText is the only difference between the serve flow
     * and the cancel flow.
     */
    private ResponseCallback<Object> reloadCallback(final String okText) {
        return new ResponseCallback<Object>() {
            @Override
            public void onError(Request call, Exception e) {
                view.showToastInfo("网络连接失败");
            }

            @Override
            public void onResponse(Object response) {
                ApiResponse<Object> result = (ApiResponse<Object>) response;
                if (result.isSuccess()) {
                    view.showToastInfo(okText);
                    // clearOrders runs only on success, so a failed action leaves the shown list
                    // as it was.
                    view.clearOrders();
                } else {
                    view.showToastInfo(result.getMessage());
                }
            }
        };
    }
}
