/*
 * Submits a food order, sends a scanned payment code and polls the order status until payment
 * succeeds. currentOrderCode and ordering are static, so the code saved by submitOrder on one
 * instance is the one another instance's pollTask queries. Polling runs on the main looper every
 * POLL_INTERVAL ms and re-posts itself after each failed or unsuccessful query while polling is
 * set. A successful query stops polling, clears the shared order state and the cart, and posts an
 * event. Polling does nothing until a successful submitOrder has set currentOrderCode.
 */
package com.rennelio.customer.ivcvc.presenter;

import android.os.Handler;
import android.os.Looper;

import okhttp3.Request;

import com.rennelio.customer.http.ApiResponse;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.ivcvc.bean.EventBusBean;
import com.rennelio.customer.ivcvc.bean.FoodShopCar;
import com.rennelio.customer.ivcvc.bean.PayOrderVO;
import com.rennelio.customer.ivcvc.entity.RequestOrderSubmitVO;
import com.rennelio.customer.ivcvc.entity.RequestScanVO;
import com.rennelio.customer.ivcvc.request.OrderSubmitApi;
import com.rennelio.customer.ivcvc.view.OrderSubmitView;
import com.rennelio.customer.utils.AppSessionUtils;
import com.rennelio.customer.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 提交订单、扫码支付和支付结果轮询。当前订单号在各实例间共用（下单页提交，支付码页轮询）；
 * orderquery答复成功即已支付：清空购物车并发出EventBusBean.eight
 */
public class OrderSubmitPresenter {
    /**
     * Delay in milliseconds between order status queries, i.e. 3 seconds.
     */
    private static final long POLL_INTERVAL = 3000;
    /**
     * Set by submitOrder on success and cleared once a status query succeeds; shared by all
     * instances.
     */
    private static String currentOrderCode;
    /**
     * True from a successful submit until a successful status query.
     */
    private static boolean ordering;

    private OrderSubmitView view;
    private OrderSubmitApi model = new OrderSubmitApi();
    /**
     * Bound to the main looper, so pollTask runs on the main thread whichever thread calls
     * startPolling.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Per instance, unlike the order code: each instance's stopPolling ends only its own loop.
     */
    private boolean polling;

    /**
     * With this constructor view stays null. Every view call below is guarded, so such an instance
     * can still scan and poll.
     */
    public OrderSubmitPresenter() {
    }

    public OrderSubmitPresenter(OrderSubmitView view) {
        this.view = view;
    }

    /** 当前订单来自点餐（尚未支付） */
    public boolean isOrdering() {
        return ordering;
    }

    public void submitOrder(final RequestOrderSubmitVO submitVO) {
        // view is null when the no-argument constructor was used.
        if (view != null) view.showProgress("");
        model.submitOrder(submitVO, new ResponseCallback<PayOrderVO>() {
            @Override
            public void onError(Request call, Exception e) {
                if (view != null) {
                    view.hideProgress();
                    view.showToastInfo("网络连接失败");
                }
            }

            @Override
            public void onResponse(Object response) {
                ApiResponse<PayOrderVO> result = (ApiResponse<PayOrderVO>) response;
                if (view != null) view.hideProgress();
                if (result.isSuccess() && result.getData() != null) {
                    // Saved before the view is notified, so a poll started from onOrderSubmitted
                    // already sees the new code.
                    currentOrderCode = result.getData().getOrderCode();
                    ordering = true;
                    if (view != null) view.onOrderSubmitted(submitVO, result.getData());
                } else if (view != null) {
                    view.showToastInfo(result.getMessage());
                }
            }
        });
    }

    public void scanPay(String shopNum, String authCode, String orderCode) {
        model.scan(new RequestScanVO(shopNum, authCode, orderCode), new ResponseCallback<Object>() {
            @Override
            public void onError(Request call, Exception e) {
                // Uses ToastUtils rather than the view, so this works on an instance without a
                // view.
                ToastUtils.showToast("网络连接失败");
            }

            @Override
            public void onResponse(Object response) {
                ApiResponse<Object> result = (ApiResponse<Object>) response;
                // A successful scan shows nothing; payment completion is left to pollTask.
                if (!result.isSuccess()) {
                    ToastUtils.showToast(result.getMessage());
                }
            }
        });
    }

    public void startPolling() {
        // Removing any pending task first keeps a single loop per instance even if startPolling is
        // called twice.
        handler.removeCallbacks(pollTask);
        polling = true;
        handler.postDelayed(pollTask, POLL_INTERVAL);
    }

    public void stopPolling() {
        polling = false;
        // Only pending posts are removed. A query already in flight sees polling as false in its
        // callback and does not re-post.
        handler.removeCallbacks(pollTask);
    }

    private final Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            // Checked when the delayed post fires, so a stop or a cleared code ends the loop
            // without sending a request.
            if (!polling || currentOrderCode == null) {
                return;
            }
            model.queryOrder(AppSessionUtils.getCurrentShopNumber(), currentOrderCode, new ResponseCallback<Object>() {
                @Override
                public void onError(Request call, Exception e) {
                    // Network errors retry after another interval; the loop goes on until a query
                    // succeeds or stopPolling is called.
                    if (polling) handler.postDelayed(pollTask, POLL_INTERVAL);
                }

                @Override
                public void onResponse(Object response) {
                    if (((ApiResponse<Object>) response).isSuccess()) {
                        // Polling stops first so nothing re-posts, then the shared state is reset
                        // so a later poll on any instance returns at once.
                        stopPolling();
                        ordering = false;
                        currentOrderCode = null;
                        FoodShopCar.getInstance().clearFoodList();
                        // Subscribers receive EventBusBean.eight as the paid signal.
                        EventBus.getDefault().post(new EventBusBean.eight());
                    } else if (polling) {
                        handler.postDelayed(pollTask, POLL_INTERVAL);
                    }
                }
            });
        }
    };
}
