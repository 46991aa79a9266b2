/*
 * Fetches an order by ID for display, and loadAndPrintOrder also prints a receipt for it.
 * loadAndPrintOrder checks both the view and the printer for null, so an instance built with the
 * no-argument constructor plus setPrinter can print without a screen. That constructor leaves
 * orderApi null until setPrinter creates it, so setPrinter must be called before any load.
 */
package com.rennelio.customer.home.presenter;

import okhttp3.Request;

import com.rennelio.customer.http.ApiResponse;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.home.api.OrderDetailApi;
import com.rennelio.customer.home.bean.OrderInfo;
import com.rennelio.customer.home.toast.OrderView;
import com.rennelio.customer.print.PrintImp;

public class OrderPresenter {
    OrderView view;
    PrintImp printer;
    OrderDetailApi orderApi;

    public OrderPresenter(OrderView view) {
        this.view = view;
        this.orderApi = new OrderDetailApi();
    }

    public OrderPresenter() {
    }

    public void setPrinter(PrintImp printer) {
        // Creates the API here because the no-argument constructor does not. When a view was
        // given, this replaces the existing API object.
        orderApi = new OrderDetailApi();
        this.printer = printer;
    }

    /**
     * Uses the bank-number lookup rather than getOrderDetail. Its success path calls the view
     * without a null check, so it needs an instance built with a view. A rejected reply shows
     * nothing.
     */
    public void loadOrder(String orderId) {
        orderApi.getOrderByBankNum(orderId, new ResponseCallback<OrderInfo>() {
            @Override
            public void onError(Request call, Exception e) {
                if (view != null) {
                    view.showToastInfo("网络连接失败");
                }
            }

            @Override
            public void onResponse(Object response) {
                ApiResponse apiResponse = (ApiResponse) response;
                if (apiResponse.isSuccess()) {
                    OrderInfo data = (OrderInfo) apiResponse.getData();
                    view.showOrderDetail(data);
                }
            }
        });
    }

    public void loadAndPrintOrder(String orderId) {
        orderApi.getOrderDetail(orderId, new ResponseCallback<OrderInfo>() {

            @Override
            public void onError(Request call, Exception e) {
                if (view != null) {
                    view.showToastInfo("网络连接失败");
                }
            }

            @Override
            public void onResponse(Object response) {
                ApiResponse apiResponse = (ApiResponse) response;
                if (apiResponse.isSuccess()) {
                    OrderInfo data = (OrderInfo) apiResponse.getData();
                    if (view != null) {
                        // The view is updated before printing, and printing still happens when
                        // there is no view.
                        view.showOrder(data);
                    }
                    if (printer != null)
                        printer.printReceipt(data);
                } else {
                    if (view != null) {
                        view.showToastInfo(apiResponse.getMsg());
                    }
                }
            }
        });
    }
}
