/*
 * Singleton that drives a card-payment terminal through a PosClient and reports each transaction
 * to the server through OrderCreateApi.notifyJalrarix. init must run before any transaction. It
 * builds the client once from a fixed config map and starts a thread that runs execute with the
 * shared PosCallback, which posts status text to EventBus. queryPayResult runs a purchase and
 * reports it, queueing the report in PosMessageQueue when reporting fails. refundByAmount, which
 * calls sale, and refundOrder, which calls refund, push a JSON success or failure to a JS bridge
 * callback. The reference number of the last purchase is kept for cancelLastOrder.
 */
package com.rennelio.customer.utils;

import android.content.Context;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.home.api.OrderCreateApi;
import com.rennelio.customer.home.bean.PosIsOpenVo;
import com.rennelio.customer.jsbridge.BridgeDataListener;
import com.rennelio.customer.http.ApiResponse;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.jalrarix.b.factory.PosCoreFactory;
import com.jalrarix.payment.card.ConfigKeys;
import com.jalrarix.rpc.EventListener;
import com.jalrarix.rpc.PosClient;

import cn.zenvavan.driver.WuiClient;
import cn.zenvavan.pos.sdk.WuiSdk;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class PosPaymentManager {

    /**
     * This field is null until init has run. Transactions started before then throw inside their
     * worker thread and go to its catch.
     */
    private PosClient posApi;
    private static PosPaymentManager instance;
    private OrderCreateApi refundApi = new OrderCreateApi();
    /**
     * Set from each purchase's reference number. The empty string means no purchase has completed
     * yet, and cancelLastOrder checks for it.
     */
    private String lastOrderNo = "";
    /**
     * One listener instance is shared by execute and by every purchase, sale and refund call, so
     * all status messages arrive in the same place.
     */
    private PosCallback posCallback = new PosCallback();

    /**
     * The instance is created lazily on first call. Its constructor also starts WuiClient
     * initialisation, and only an init error is logged.
     */
    public static PosPaymentManager getInstance() {
        if (instance == null) {
            instance = new PosPaymentManager();
        }
        return instance;
    }

    private PosPaymentManager() {
        WuiClient.getInstance().init(DlbApplication.getApplication(), new WuiSdk.InitCallback() {
            @Override
            public void onInitOk() {
            }

            @Override
            public void onError(String err) {
                LogUtils.logInfo("onError:" + err);
            }

            @Override
            public void onDestroy() {
            }
        });
    }

    public void init() {
        initPos();
    }

    /**
     * The null check makes repeated init calls harmless: the client is built and execute is
     * started only once.
     */
    private void initPos() {
        if (posApi == null) {
            HashMap<String, String> hashMap = new HashMap<String, String>();
            hashMap.put(ConfigKeys.exPrefix + "1100", "cn.zenvavan.cashier");
            hashMap.put(ConfigKeys.exPrefix + "1101",
                    "com.jalrarix.cashiercoreapp.services.CoreAppService");
            hashMap.put(ConfigKeys.exPrefix + "1054", "1");
            hashMap.put(ConfigKeys.exPrefix + "1092", "1");
            posApi = PosCoreFactory.create(DlbApplication.getApplication(), hashMap);
            // execute is run on its own thread so that the caller of init is not held while it
            // runs.
            new Thread() {
                @Override
                public void run() {
                    try {
                        posApi.execute(posCallback);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }

    class PosCallback implements EventListener {
        @Override
        public void onMessage(String status) {
            // Each status string is wrapped in a new PosIsOpenVo and published on the default
            // EventBus.
            PosIsOpenVo posIsOpenVo = new PosIsOpenVo();
            posIsOpenVo.posMessage = status;
            EventBus.getDefault().post(posIsOpenVo);
        }

        /**
         * 状态通知回调
         *
         * @param notify 通知类型
         * @param objs   附加参数
         */
        @Override
        public void onEvent(int notify, Object[] objs) throws Exception {
            switch (notify) {
                // 刷卡提示
                case 203: {
                    JSONObject json = new JSONObject();
                    json.put("layout", "customswingcardlayout");
                    json.put("cancelButton", "back");
                    json.put("generalMsg", "请刷卡，贴卡或者挥卡！");
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * 调用POS交易，并将交易结果上报服务端
     */
    public void queryPayResult(final String order_type, final String order_no) {
        // Runs on the shared thread pool. Any exception, including a failed purchase or a null
        // client, is caught and dropped, so the caller gets no signal.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HashMap<String, String> param = new HashMap<String, String>();
                    param.put("myOrderNo", order_no);
                    PosClient.PurchaseResult result = posApi.purchase(order_type, param, posCallback);
                    String bankCardType = "";
                    // The card type maps to CREDIT_CARD only when the field equals that one label.
                    // Any other value, including a missing one, becomes DEBIT_CARD.
                    if ("贷记卡".equals((String) result.fields.get("bankCardType"))) {
                        bankCardType = "CREDIT_CARD";
                    } else {
                        bankCardType = "DEBIT_CARD";
                    }
                    lastOrderNo = result.referenceNumber;
                    // Reported with transaction type "1", and the purchase's reference number is
                    // passed as the trace-audit argument.
                    submitRefundRecord("1", order_no, bankCardType, result.cardNumber, result.amount, result.voucherNumber, result.referenceNumber);
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * 按金额退款
     */
    public void refundByAmount(final Context context, final String amount, final String order_no, final String systemTraceAudit, final BridgeDataListener listener, final String callback) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // Converts a yuan string to whole cents by rounding. For example, "0.29" times
                    // 100 is 28.999999999999996, which rounds to 29. A non-numeric amount throws,
                    // and the catch pushes the failure JSON.
                    String money = String.valueOf(((int) Math.round(Double.valueOf(amount) * 100)));
                    posApi.sale(systemTraceAudit, money, posCallback);
                    // The server is notified with type "3" only after sale returns normally. The
                    // bridge reply is then decided by the server response.
                    submitRefundResult(context, "3", order_no, listener, callback);
                } catch (Exception e) {
                    listener.push(context, callback, "{\"data\":{\"refund\":\"fail\"},\"result\":\"fail\"}");
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 退款接口
     */
    public void refundOrder(final Context context, final String order_no, final String systemTraceAudit, final BridgeDataListener listener, final String callback) {
        ThreadPoolManager.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                try {
                    HashMap<String, String> param = new HashMap<String, String>();
                    // refund is given the trace-audit number and an empty parameter map. An
                    // exception skips the server notice and pushes the failure JSON instead.
                    posApi.refund(systemTraceAudit, param, posCallback);
                    submitRefundResult(context, "3", order_no, listener, callback);
                } catch (Exception e) {
                    listener.push(context, callback, "{\"data\":{\"refund\":\"fail\"},\"result\":\"fail\"}");
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Copies its arguments into final locals so the callback can re-queue exactly the same report.
     * A network error and an unsuccessful response are both handled by adding it to
     * PosMessageQueue.
     */
    private void submitRefundRecord(String trans_type, String order_no, String bank_card_type, String trans_card_no, String trans_amt, String ticket_no, String systemTraceAudit) {
        final String transType = trans_type;
        final String orderNo = order_no;
        final String bankCardType = bank_card_type;
        final String transCardNo = trans_card_no;
        final String transAmt = trans_amt;
        final String ticketNo = ticket_no;
        final String systemTraceAuditNo = systemTraceAudit;
        refundApi.notifyJalrarix(transType, orderNo, bankCardType, transCardNo, transAmt, ticketNo,
                systemTraceAuditNo, new ResponseCallback<String>() {

                    @Override
                    public void onError(okhttp3.Request call, Exception e) {
                        // 上报失败，存入队列
                        PosMessageQueue.getInstance().addPendingMessage(transType, orderNo, bankCardType, transCardNo, transAmt, ticketNo, systemTraceAuditNo);
                    }

                    @Override
                    public void onResponse(Object response) {
                        ApiResponse orderResp = (ApiResponse) response;
                        if (!orderResp.isSuccess()) {
                            // 上报失败，存入队列
                            PosMessageQueue.getInstance().addPendingMessage(transType, orderNo,
                                    bankCardType, transCardNo, transAmt, ticketNo, systemTraceAuditNo);
                        }
                    }
                });
    }

    /**
     * Sends only the type and order number, with empty strings for the card fields. A transport
     * error is ignored, so in that case nothing is pushed to the bridge callback.
     */
    private void submitRefundResult(final Context context, final String trans_type, final String order_no,
                                    final BridgeDataListener listener, final String callback) {
        final String transType = trans_type;
        final String orderNo = order_no;
        refundApi.notifyJalrarix(transType, orderNo, "", "", "", "", "", new ResponseCallback<String>() {

            @Override
            public void onError(okhttp3.Request call, Exception e) {
            }

            @Override
            public void onResponse(Object response) {
                ApiResponse orderResp = (ApiResponse) response;
                if (orderResp.isSuccess()) {
                    listener.push(context, callback, "{\"data\":{\"refund\":\"success\"},\"result\":\"success\"}");
                } else {
                    listener.push(context, callback, "{\"data\":{\"refund\":\"fail\"},\"result\":\"fail\"}");
                    // On a rejected report, the server message is also shown as a toast, after the
                    // failure JSON has been pushed.
                    ToastUtils.showToast(orderResp.getMessage());
                }
            }
        });
    }

    /**
     * 使用最近一次交易返回的单号调用POS接口
     */
    public void cancelLastOrder() {
        // Does nothing until a purchase has set lastOrderNo. Otherwise it passes that number to
        // logon on the thread pool.
        if (!"".equals(lastOrderNo)) {
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        posApi.logon(lastOrderNo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

}
