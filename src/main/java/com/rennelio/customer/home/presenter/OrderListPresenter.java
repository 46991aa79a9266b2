/*
 * Loads paged red-packet order details or settlement orders through one API object. Each instance
 * is built for one view type, and the constructor used sets only that view while the other stays
 * null. loadOrderDetails must therefore only be called on an instance built with an
 * SbmOrderDetailsView, and loadOrders only on one built with an SbmOrderView. Neither load method
 * shows a message on failure; both only hide progress.
 */
package com.rennelio.customer.home.presenter;

import okhttp3.Request;

import com.rennelio.customer.http.ApiResponse;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.home.api.RedPacketApi;
import com.rennelio.customer.home.bean.SbmOrderDetailsVo;
import com.rennelio.customer.home.bean.SbmOrderVo;
import com.rennelio.customer.home.toast.SbmOrderDetailsView;
import com.rennelio.customer.home.toast.SbmOrderView;

import java.util.List;

public class OrderListPresenter {
    private SbmOrderDetailsView detailView;
    private SbmOrderView orderView;
    private RedPacketApi api = new RedPacketApi();

    public OrderListPresenter(SbmOrderDetailsView view) {
        this.detailView = view;
    }

    public OrderListPresenter(SbmOrderView view) {
        this.orderView = view;
    }

    public void loadOrderDetails(String from, String to, final String pageNo) {
        detailView.showProgress("");
        api.queryRedOrders(from, to, pageNo, new ResponseCallback<List<SbmOrderDetailsVo>>() {
            @Override
            public void onError(Request call, Exception e) {
                detailView.hideProgress();
            }

            @Override
            public void onResponse(Object response) {
                detailView.hideProgress();
                ApiResponse apiResponse = (ApiResponse) response;
                if (apiResponse.isSuccess()) {
                    // The cast is unchecked, and the list type is taken from the callback's
                    // declared type parameter.
                    List<SbmOrderDetailsVo> vos = (List<SbmOrderDetailsVo>) apiResponse.getData();
                    // Page "1" replaces the shown list and any other page string appends to it, so
                    // "2" adds rows after page one.
                    if ("1".equals(pageNo)) {
                        detailView.showSbmOrderDetails(vos);
                    } else {
                        detailView.appendSbmOrderDetails(vos);
                    }
                }
            }
        });
    }

    public void loadOrders(String from, String to, final String pageNo) {
        orderView.showProgress("");
        api.querySettles(from, to, pageNo, new ResponseCallback<List<SbmOrderVo>>() {
            @Override
            public void onError(Request call, Exception e) {
                orderView.hideProgress();
            }

            @Override
            public void onResponse(Object response) {
                orderView.hideProgress();
                ApiResponse apiResponse = (ApiResponse) response;
                if (apiResponse.isSuccess()) {
                    List<SbmOrderVo> vos = (List<SbmOrderVo>) apiResponse.getData();
                    // Every page replaces the shown orders, because pageNo is not used here to
                    // choose between show and append.
                    orderView.showSbmOrders(vos);
                }
            }
        });
    }
}
