/*
 * Drives the payment screen: it builds the amount text from keypad input, validates it, and then
 * either creates a POS order whose number goes to PosPaymentManager, or submits a scanned auth
 * code as a passive order and polls its status. Polling runs on a Handler with two interleaved
 * message kinds: a tick every pollDelay that counts pollCountdown down from 35, and order queries
 * that repeat until the order succeeds or fails or the countdown runs out. dismissAfter ends a
 * wait by clearing pending messages, resetting the countdown and hiding progress after a delay.
 * The paying flag and the authCodes list persist across calls.
 */
package com.rennelio.customer.home.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import okhttp3.Request;

import cn.zenvavan.driver.WuiClient;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.domain.PermissionVO;
import com.rennelio.customer.domain.ShopInfo;
import com.rennelio.customer.domain.UserInfo;
import com.rennelio.customer.home.api.OrderCreateApi;
import com.rennelio.customer.home.bean.OrderInfo;
import com.rennelio.customer.home.bean.PosDeviceInfo;
import com.rennelio.customer.home.bean.PosOrderInfo;
import com.rennelio.customer.home.toast.ShopView;
import com.rennelio.customer.http.ApiResponse;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.utils.AppUtils;
import com.rennelio.customer.utils.DateUtils2;
import com.rennelio.customer.utils.InstallationId;
import com.rennelio.customer.utils.LoginStorage;
import com.rennelio.customer.utils.PosPaymentManager;
import com.rennelio.customer.utils.PrefsUtils;
import com.rennelio.customer.utils.StorageUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PayPresenter {
    OrderCreateApi payApi;
    ShopView view;
    /**
     * Every auth code submitted through this presenter. It is used to reject repeats and is never
     * cleared here.
     */
    List<String> authCodes;
    /**
     * Parsed from the POS driver's device-info JSON in the constructor. Its snCode is sent with
     * every createOrder request.
     */
    PosDeviceInfo posInfo;

    /**
     * With the 1000 ms tick, 35 ticks give roughly 35 seconds before the order is treated as timed
     * out.
     */
    private final int maxPollCount = 35;
    private int pollDelay = 1000;
    private int pollCountdown = maxPollCount;

    private final int msgHideProgress = 0;
    private final int msgPollOrder = 1;
    private final int msgTimeoutTick = 2;
    /**
     * Set once a result has been shown or waiting was stopped. queryPayStatus checks it to drop
     * further polls, and onBefore of a new passive order clears it.
     */
    boolean paying = false;
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Final step scheduled by dismissAfter.
                case msgHideProgress:
                    view.hideProgress();
                    break;
                // Carries the amount and the order number in its Bundle. It is ignored once the
                // countdown reaches zero, which ends polling.
                case msgPollOrder:
                    if (pollCountdown > 0) {
                        Bundle data = msg.getData();
                        String pay = data.getString("pay_amount");
                        String orderNo = data.getString("pay_serial_no");
                        queryPayStatus(pay, orderNo);
                    }
                    break;
                // Re-posts itself every pollDelay while counts remain. At zero, if progress is
                // still showing, the timeout message stays for three times pollDelay (3000 ms)
                // before progress hides.
                case msgTimeoutTick:
                    if (pollCountdown > 0) {
                        pollCountdown--;
                        handler.sendEmptyMessageDelayed(msgTimeoutTick, pollDelay);
                    } else {
                        if (view.isProgressShowing())
                            dismissAfter("订单超时，请到订单管理查看支付结果", pollDelay * 3);
                    }
                    break;
            }
        }
    };

    public PayPresenter(ShopView view) {
        this.view = view;
        authCodes = new ArrayList<>();
        payApi = new OrderCreateApi();
        // The device info arrives as JSON and Gson maps it onto PosDeviceInfo by field name.
        String deviceInfo = WuiClient.getInstance().getDeviceInfo();
        Gson gson = new Gson();
        posInfo = gson.fromJson(deviceInfo, PosDeviceInfo.class);
    }

    /**
     * The amount text is read through getShopId. Empty or whitespace-only text and text ending in
     * a dot, such as "12.", are rejected, and so are the exact spellings 0, 0.0 and 0.00. Anything
     * else goes to createOrder together with the channel.
     */
    public void submitPayment(String channel) {
        String money = view.getShopId();
        if (money.trim().length() == 0 || money.endsWith(".")) {
            view.showToastInfo("请输入合法金额哦");
        } else if ("0.00".equals(money) || "0.0".equals(money) || "0".equals(money)) {
            view.showToastInfo("请输入大于0的金额");
        } else {
            createOrder(channel, view.getShopId());
        }
    }

    private void launchPaySdk(String tradeNo, String notifyUrl) {
        // The amount goes to the SDK in cents: "12.5" becomes 1250. The product is rounded to
        // the nearest cent.
        double money = Double.valueOf(view.getShopId());
        int t = (int) Math.round(money * 100);
        String amount = String.valueOf(t);
        // The amount is read from the view again rather than taken from the order, so the view
        // must still hold the same amount when the order response arrives.
        PosPaymentManager m = PosPaymentManager.getInstance();
        m.queryPayResult(amount, tradeNo);
    }

    /**
     * Generates a local trade number and creates the order with the device serial. On success it
     * hands the server's order number to launchPaySdk. Failures only hide progress and show a
     * message.
     */
    private void createOrder(final String channel, final String pay) {
        view.showProgress("");
        String orderNo = AppUtils.generateTradeNo();
        payApi.createJalrarixOrder(orderNo, channel, pay, posInfo.snCode, new ResponseCallback<PosOrderInfo>() {
            @Override
            public void onResponse(Object o) {
                view.hideProgress();
                ApiResponse<PosOrderInfo> res = (ApiResponse<PosOrderInfo>) o;
                if (res.isSuccess()) {
                    PosOrderInfo info = res.getData();
                    launchPaySdk(info.orderNum, info.notifyUrl);
                } else {
                    view.showToastInfo(res.getMessage());
                }
            }

            @Override
            public void onError(Request call, Exception e) {
                view.hideProgress();
                view.showToastInfo("网络连接失败");
            }
        });
    }

    /**
     * Removing all pending messages stops both the timeout tick and any queued order query, and
     * the countdown is reset for the next payment. A nonzero delay also sets paying and shows msg
     * through setShopName; for example, a failed status waits 4000 ms before hiding progress. A
     * delay of 0 hides progress at once and leaves paying unchanged.
     */
    private void dismissAfter(String msg, int delay) {
        handler.removeCallbacksAndMessages(null);
        pollCountdown = maxPollCount;
        if (delay != 0) {
            paying = true;
            view.setShopName(msg);
        }
        handler.sendEmptyMessageDelayed(msgHideProgress, delay);
    }

    /**
     * Acts at most once per payment: paying is set before dismissAfter, so repeated calls do
     * nothing until onBefore clears the flag.
     */
    public void stopWaiting() {
        if (!paying) {
            paying = true;
            dismissAfter("", 0);
        }
    }

    private void queryPayStatus(final String pay, final String orderNo) {
        // Because stopWaiting does nothing once paying is true, this branch simply drops the poll.
        if (paying) {
            stopWaiting();
            return;
        }
        payApi.checkOrder(orderNo, new ResponseCallback<String>() {
            @Override
            public void onResponse(Object o) {
                ApiResponse<String> res = (ApiResponse<String>) o;
                if (res.isSuccess()) {
                    // The data is a JSON string. A missing or null status or message is read as
                    // empty, and an empty status falls into the keep-polling branch.
                    String resultString = res.getData();
                    try {
                        JSONObject json = new JSONObject(resultString);
                        String status = "";
                        String reason = "";
                        if (!json.isNull("status"))
                            status = json.getString("status");
                        if (!json.isNull("message"))
                            reason = json.getString("message");
                        // Success hides progress at once. Failure shows the server's reason for
                        // 4000 ms.
                        if (OrderInfo.PAY_SUCCESS.equals(status)) {
                            dismissAfter("", 0);
                        } else if (OrderInfo.PAY_FAIL.equals(status)) {
                            dismissAfter(reason, pollDelay * 4);
                        } else { // keep polling
                            // The next query is scheduled 500 ms later, separately from the
                            // one-second tick. It stops only when dismissAfter removes it or the
                            // countdown reaches zero.
                            Message msg = Message.obtain(handler, msgPollOrder, orderNo);
                            Bundle data = new Bundle();
                            data.putString("pay_amount", pay);
                            data.putString("pay_serial_no", orderNo);
                            msg.setData(data);
                            handler.sendMessageDelayed(msg, 500); // 每隔0.5秒请求一次
                        }
                    } catch (JSONException e) {
                        // Data that is not valid JSON ends the wait with a message shown for 4000
                        // ms.
                        dismissAfter("查询订单支付状态失败，请在订单管理中查询", pollDelay * 4);
                    }
                } else {
                    // Any server failure of the status query also ends the wait and shows the
                    // error for 4000 ms, and network failures below do the same.
                    dismissAfter(res.getMessage(), pollDelay * 4);
                }
            }

            @Override
            public void onError(Request call, Exception e) {
                String msg = String.format("订单状态查询失败：%s", e.getMessage());
                dismissAfter(msg, pollDelay * 4);
            }
        });
    }

    /**
     * Uses the same amount validation as submitPayment, but a valid amount shows the stored
     * current shop instead of creating an order. The view must also be a Context.
     */
    public void confirmAmount() {
        String money = view.getShopId();
        if (money.trim().length() == 0 || money.endsWith(".")) {
            view.showToastInfo("请输入合法金额哦");
        } else if ("0.00".equals(money) || "0.0".equals(money) || "0".equals(money)) {
            view.showToastInfo("请输入大于0的金额");
        } else {
            ShopInfo info = LoginStorage.getCurrentShop((Context) view);
            view.showShopInfo(info);
        }
    }

    /**
     * Authorizes with "admin" prefixed to the user's login id, the stored password and this
     * installation's id. On success it stores the returned machine number under CustomerPayNumber,
     * which submitAuthCode reads in admin mode. Null data leaves the stored value as it was.
     */
    public void loadPayNumber(String shopNum) {
        view.showProgress("");
        UserInfo user = LoginStorage.getCurrentUser(DlbApplication.getApplication());
        String login = "admin" + user.getLoginId();
        String psw = user.getPassword();
        payApi.createAuthorization(shopNum, login, psw, InstallationId.getInstallationId((Context) view),
                new ResponseCallback<PermissionVO>() {
                    @Override
                    public void onResponse(Object o) {
                        view.hideProgress();
                        ApiResponse<PermissionVO> response = (ApiResponse<PermissionVO>) o;
                        if (response.isSuccess()) {
                            PermissionVO vo = response.getData();
                            if (vo != null) {
                                String key = "CustomerPayNumber";
                                PrefsUtils.putStringPref(DlbApplication.getApplication(), key, vo.getMachine().getNum());
                            }
                        } else {
                            view.showToastInfo(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Request call, Exception e) {
                        view.hideProgress();
                        view.showToastInfo("网络连接失败");
                    }
                });
    }

    /**
     * Shows a long toast and returns false when there is no connection; otherwise it returns true.
     */
    public boolean checkNetwork(Context context) {
        //获得网络连接服务
        if (!AppUtils.isNetworkConnected(context)) {
            Toast.makeText(context, "当前网络不可用，请检查网络！", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Synchronized on the presenter so that two scans cannot both pass the duplicate check. A
     * repeated code only shows a hint and writes a log line when no progress is showing. A new
     * code is recorded before the network and shop checks, so it stays rejected even if those
     * checks stop the submission.
     */
    public void submitAuthCode(final String paid, final String code, final String source) {
        synchronized (this) {
            if (authCodes.contains(code)) {
                if (!view.isProgressShowing()) {
                    view.showToastInfo("请更新二维码后再扫描");
                    String logTxt = String.format("取消重复请求，authCode=%s at time=%s", code,
                            DateUtils2.formatDate(new Date()));
                    StorageUtils.appendLogToFile(logTxt, "avoid");
                }
            } else {
                String tradeNo = AppUtils.generateTradeNo();
                authCodes.add(code);
                if (checkNetwork((Context) view)) {
                    String shopNum;
                    // Admins pay to the machine number saved by loadPayNumber, which is empty if
                    // none was saved. Others use the current shop, and if there is no shop the
                    // call ends silently.
                    if (DlbApplication.getIsAdmin()) {
                        String key = "CustomerPayNumber";
                        shopNum = PrefsUtils.getStringPref(DlbApplication.getApplication(), key, "");
                    } else {
                        ShopInfo info = LoginStorage.getCurrentShop((Context) view);
                        if (info == null) {
                            return;
                        }
                        shopNum = info.getShopNum();
                    }
                    // The formatted shop value goes only to the remark report; the order itself
                    // uses the raw shopNum.
                    String shopNum2 = view.formatShopValue(shopNum);
                    String remark = view.getShopName();

                    reportPayment(tradeNo, shopNum2, remark);
                    view.showShopError("");
                    payApi.createPassiveOrder(tradeNo, shopNum, paid, code, new ResponseCallback<String>() {
                        @Override
                        public void onBefore(Request call) {
                            // Runs before the request is sent. It clears leftover messages and
                            // resets the countdown and paying, so state from an earlier payment
                            // cannot end this one.
                            handler.removeCallbacksAndMessages(null);
                            pollCountdown = maxPollCount;
                            paying = false;
                            view.showProgress("等待支付结果");
                        }

                        @Override
                        public void onResponse(Object o) {
                            ApiResponse<String> response = (ApiResponse<String>) o;
                            if (response.isSuccess()) {
                                // For an accepted order, the timeout tick starts now and the first
                                // status query follows one pollDelay later.
                                Message msg = Message.obtain(handler, msgTimeoutTick);
                                msg.sendToTarget();
                                msg = Message.obtain(handler, msgPollOrder, tradeNo);
                                Bundle data = new Bundle();
                                data.putString("pay_amount", paid);
                                data.putString("pay_serial_no", tradeNo);
                                msg.setData(data);
                                handler.sendMessageDelayed(msg, pollDelay);
                            } else {
                                // The plain message is set first, then dismissAfter replaces it
                                // with the prefixed error text and hides progress after 3000 ms.
                                view.setShopName(response.getMessage());
                                //扫码失败
                                dismissAfter(String.format("错误：%s", response.getMessage()), 3000);
                            }
                        }

                        @Override
                        public void onError(Request call, Exception e) {
                            dismissAfter(String.format("错误：%s", "系统错误"), 3000);
                        }
                    });
                }
            }
        }
    }

    /**
     * Edits the amount text one key at a time: key "10" adds a decimal point, key "11" deletes the
     * last character, and any other key string is appended as a digit. The text is capped at 9
     * characters before appending and at two decimals.
     */
    public void onKeyInput(String key) {
        String money = view.getShopId();
        if ("10".equals(key)) {
            // A dot is added only when none exists and the text is shorter than 9 characters.
            // Empty text becomes "0.".
            if (!money.contains(".")) {
                if (money.length() < 9) {
                    money += ".";
                    if (money.indexOf(".") == 0 && money.length() == 1) {
                        money = "0" + money;
                    }
                    view.setShopId(money);
                }
            }
        } else if ("11".equals(key)) {
            // Backspace on empty text leaves it empty.
            if (!"".equals(money)) {
                money = money.substring(0, money.length() - 1);
            }
            view.setShopId(money);
        } else {
            if (money.contains(".")) {
                try {
                    String value = "";
                    String[] arr = money.split("\\.");
                    if (arr.length > 1) {
                        value = arr[1];
                    }
                    // Once two decimals are typed, as in 12.34, further digits are ignored without
                    // a message.
                    if (value.length() >= 2) {
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (money.length() >= 9) {
                view.showToastInfo("输入的消费金额过大!");
            } else {
                money += key;
                // Drops one leading zero unless the dot follows it: "0" plus 5 gives "05" and then
                // "5", while "0." plus 5 stays "0.5".
                if (money.indexOf("0") == 0 && money.length() > 1 && money.indexOf(".") != 1) {
                    money = money.substring(1);
                }
                money = money.trim();
                if (money.indexOf(".") == 0) {
                    money = money.replace(".", "0.");
                }
                view.setShopId(money);
            }
        }
    }

    /**
     * Sends the remark for the trade number without waiting on it. Success is ignored, and only a
     * network error shows a toast.
     */
    private void reportPayment(String tradeNo, String customerNum, String remark) {
        payApi.addAdditionalRemark(tradeNo, customerNum, remark, new ResponseCallback<String>() {
            @Override
            public void onResponse(Object o) {}

            @Override
            public void onError(Request call, Exception e) {
                view.showToastInfo("网络连接失败");
            }
        });
    }
}
