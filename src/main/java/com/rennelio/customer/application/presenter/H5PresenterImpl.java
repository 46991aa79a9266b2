/*
 * Proxies H5 page requests and turns some of the responses into print events. requestH5 takes the
 * date range from the JSON in apiKey and forwards the request. On success it pushes the body to
 * the page and, for print-related tags, picks a print bean by looking for marker fields in the
 * body. It stamps that bean with the stored dates and posts it on EventBus. posRequestH5 parses an
 * order JSON and starts a POS refund.
 */
package com.rennelio.customer.application.presenter;

import android.content.Context;

import okhttp3.Request;

import com.rennelio.customer.application.model.H5InteractorImpl;
import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.http.ApiResponse;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.home.bean.OrderInfo;
import com.rennelio.customer.home.bean.PosOrderInfo;
import com.rennelio.customer.jsbridge.BridgeDataListener;
import com.rennelio.customer.print.bean.GroupQueryInfoH5;
import com.rennelio.customer.print.bean.H5CardPrintInfo;
import com.rennelio.customer.print.bean.H5PrintOrderListinfo;
import com.rennelio.customer.print.bean.PrintQueryDateInfo;
import com.rennelio.customer.print.constants.PrintTime;
import com.rennelio.customer.utils.PosPaymentManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.greenrobot.eventbus.EventBus;

public class H5PresenterImpl implements com.rennelio.customer.application.view.H5Presenter {
    /**
     * 统计打印需要的数据time 使用
     */
    private String startTime = "", endTime = "";

    @Override
    public void requestH5(Context context, BridgeDataListener notification, String tag, String shopId, String apiKey, String appID, String secret) {
        // apiKey is parsed as JSON holding the print date range. A null result or null dates leave
        // the stored times unchanged.
        PrintTime printTime = new GsonBuilder().create().fromJson(apiKey, PrintTime.class);
        if (printTime != null) {
            if (printTime.getStartDate() != null) {
                startTime = printTime.getStartDate();
            }
            if (printTime.getEndDate() != null) {
                endTime = printTime.getEndDate();

            }
        }
        H5InteractorImpl interaction = new H5InteractorImpl();
        interaction.requestH5(appID, secret, shopId, apiKey, new ResponseCallback<String>() {
            @Override
            public void onError(Request call, Exception e) {
                if (context != null && context instanceof DlbBaseActivity) {
                    ((DlbBaseActivity) context).showToastInfo("");
                }
                notification.push(context, tag, "{\"result\":\"fail\"}");
            }

            @Override
            public void onResponse(Object o) {
                ApiResponse response = (ApiResponse) o;
                if (response.isSuccess()) {
                    // The page is answered before any print handling, so a print parsing error
                    // cannot stop that reply.
                    notification.push(context, tag, response.getBody());
                    Gson gson = new Gson();
                    //H5JS端获取的打印数据
                    if (tag.indexOf("summaryhttpProxy") != -1 || tag.indexOf("orderDetailshttpProxy") != -1 || tag.indexOf("orderhttpProxy") != -1) {
                        // The body is classified by the first marker found in this order. A body
                        // containing both "shopDiscountAmount" and "cardOrderAmount" is treated as
                        // a total print.
                        if (response.getBody().indexOf("shopDiscountAmount") != -1) {
                            //合计打印
                            GroupQueryInfoH5 group = gson.fromJson(response.getBody(), GroupQueryInfoH5.class);
                            group.startTime = startTime;
                            group.endTime = endTime;
                            EventBus.getDefault().post(new PrintQueryDateInfo(group, null));
                        } else if (response.getBody().indexOf("cardOrderAmount") != -1) {
                            //刷卡总数打印
                            H5CardPrintInfo card = gson.fromJson(response.getBody(), H5CardPrintInfo.class);
                            card.startTime = startTime;
                            card.endTime = endTime;
                            EventBus.getDefault().post(new PrintQueryDateInfo(null, card));
                        } else if (response.getBody().indexOf("deskNum") != -1) {
                            //交易记录打印
                            H5PrintOrderListinfo order = gson.fromJson(response.getBody(), H5PrintOrderListinfo.class);
                            order.startTime = startTime;
                            order.endTime = endTime;
                            // The order's data field is posted directly, unlike the other
                            // branches, which wrap their bean in PrintQueryDateInfo.
                            EventBus.getDefault().post(order.data);
                        } else {
                            // With no marker found, an empty PrintQueryDateInfo and an empty
                            // OrderInfo are both posted.
                            EventBus.getDefault().post(new PrintQueryDateInfo(null, null));
                            EventBus.getDefault().post(new OrderInfo());
                        }

                    }
                } else {
                    notification.push(context, tag, response.getBody());
                }
            }
        });
    }

    @Override
    public void posRequestH5(Context context, BridgeDataListener notification, String tag, String appId, String orderNo, String shopId, String amount) {
        // The orderNo argument carries the order as JSON. refundDate chooses a full refund by bank
        // request and trade numbers, while false refunds payAmount against the same numbers.
        PosOrderInfo info = new Gson().fromJson(orderNo, PosOrderInfo.class);
        if (info.refundDate) {
            PosPaymentManager.getInstance().refundOrder(context, info.bankRequestNum, info.bankTradeNum, notification, tag);
        } else {
            PosPaymentManager.getInstance().refundByAmount(context, info.payAmount, info.bankRequestNum, info.bankTradeNum, notification, tag);
        }
    }
}
