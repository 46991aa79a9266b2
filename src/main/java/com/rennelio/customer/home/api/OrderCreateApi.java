/*
 * Creates and checks payment orders, adds remarks after payment, sends notifications for jalrarix
 * transactions, and requests an authorization. Most calls are form POSTs to the API base URL. The
 * two passive-order creators instead build their path from the order values and send it to a fixed
 * order host. No state is shared between calls except the constant paths and tags.
 */
package com.rennelio.customer.home.api;

import android.os.Build;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.http.HttpClient;
import com.rennelio.customer.http.callback.ResponseCallback;

import java.util.HashMap;

public class OrderCreateApi {

    /**
     * A fixed tag shared by every createPassiveOrder request, whatever its order values.
     */
    private final String createTag = "orderCreate";
    private final String orderCheckPath = "/order/check";
    //tonken返回接口
    private final String authorizationCreatePath = "/passport/admin/authorization/create";
    /**
     * Six slots, filled in this order: request number, machine number, amount, the constant "POS",
     * the constant "N", trade number. The trailing slash is part of the path.
     */
    private final String jalrarixCreatePath = "/passive/create/jalrarix/%s/%s/%s/%s/%s/%s/";
    private final String additionalCreatePath = "/order/additional/create";
    private final String jalrarixNotifyPath = "/jalrarix/notify";

    public OrderCreateApi() {
    }

    /**
     * jalrarixNotify
     *
     * @param notifyType notifyType
     * @param requestNum requestNum
     * @param cardType cardType
     * @param primaryAccountNumber primaryAccountNumber
     * @param amounOfTransactions amounOfTransactions
     * @param systemTraceAuditNumber systemTraceAuditNumber
     * @param retrievalReferenceNumber retrievalReferenceNumber
     * @param callback callback
     */
    public void notifyJalrarix(String notifyType, String requestNum, String cardType, String primaryAccountNumber,
                              String amounOfTransactions, String systemTraceAuditNumber, String retrievalReferenceNumber, ResponseCallback callback) {

        // All seven values are forwarded as given under the same keys, including the spelling
        // "amounOfTransactions".
        HashMap<String, String> map = new HashMap<>();
        map.put("notifyType", notifyType);
        map.put("requestNum", requestNum);
        map.put("cardType", cardType);
        map.put("primaryAccountNumber", primaryAccountNumber);
        map.put("amounOfTransactions", amounOfTransactions);
        map.put("systemTraceAuditNumber", systemTraceAuditNumber);
        map.put("retrievalReferenceNumber", retrievalReferenceNumber);
        HttpClient.post()
                .url(DlbApplication.getApplication().getAPI_URL() + jalrarixNotifyPath)
                .tag(jalrarixNotifyPath)
                .params(map)
                .build()
                .execute(callback);
    }

    /**
     * jalrarixCreate
     *
     * @param requestNum requestNum
     * @param machineNum machineNum
     * @param amount amount
     * @param tradeNum tradeNum
     * @param callback callback
     */
    public void createJalrarixOrder(String requestNum, String machineNum, String amount, String tradeNum,
                                   ResponseCallback callback) {
        // For example, "R1", "M1", "10.00", "T1" give
        // "/passive/create/jalrarix/R1/M1/10.00/POS/N/T1/". The form map repeats the path values
        // except tradeNum, and the tag is the fixed string "routes".
        String routePath = String.format(jalrarixCreatePath, requestNum, machineNum, amount, "POS", "N", tradeNum);
        String url = String.format("%s%s", "https://order.merchant-pay.example", routePath);
        HashMap<String, String> map = new HashMap<>();
        map.put("amount", amount);
        map.put("machineNum", machineNum);
        map.put("requestNum", requestNum);
        map.put("authCode", "POS");
        map.put("tableNum", "N");
        HttpClient.post()
                .url(url)
                .tag("routes")
                .params(map)
                .build()
                .execute(callback);
    }

    /**
     * 获取权限并保存
     *
     * @param commercialNum commercialNum
     * @param loginId loginId
     * @param callback callback
     */
    public void createAuthorization(String commercialNum, String loginId, String password, String phoneCode,
                                    ResponseCallback callback) {
        // appSource and systemType are constants. deviceProducer comes from the manufacturer
        // mapping below.
        HashMap<String, String> map = new HashMap<>();
        map.put("loginId", loginId);
        map.put("password", password);
        map.put("commercialNum", commercialNum);
        map.put("phoneCode", phoneCode);
        map.put("appSource", "JD");
        map.put("systemType", "ANDROID");
        map.put("deviceProducer", getDeviceProducer());
        HttpClient.post()
                .url(DlbApplication.getApplication().getAPI_URL() + authorizationCreatePath)
                .tag(authorizationCreatePath)
                .params(map)
                .build()
                .execute(callback);
    }

    //小米NEW   MI_NEW
    //华为    HUAWEI
    //其他    OTHER
    private String getDeviceProducer() {
        // Matching is exact and case-sensitive: "Xiaomi" maps to MI_NEW and "HUAWEI" stays HUAWEI.
        // Anything else, such as "huawei" or "Redmi", becomes OTHER, and so does null.
        String deviceProducer = Build.MANUFACTURER;
        if (deviceProducer == null) {
            return "OTHER";
        } else {
            switch (deviceProducer) {
                case "Xiaomi":
                    deviceProducer = "MI_NEW";
                    break;
                case "HUAWEI":
                    deviceProducer = "HUAWEI";
                    break;
                default:
                    deviceProducer = "OTHER";
                    break;
            }
        }
        return deviceProducer;
    }

    /**
     * 创建被扫订单
     *
     * @param requestNum 流水号
     * @param machineNum 机器号
     * @param amount 订单金额
     * @param authCode 付款码
     */
    public void createPassiveOrder(String requestNum, String machineNum, String amount, String authCode,
                                   ResponseCallback callback) {
        // Outside admin mode, the caller's machineNum is replaced by the owner number. That value
        // then appears in both the URL and the form params.
        if (!DlbApplication.getIsAdmin()) {
            machineNum = DlbApplication.getApplication().getOwnerNum();
        }

        // Builds "/passive/create/{requestNum}/{machineNum}/{amount}/{authCode}/N" on the fixed
        // order host. Values are appended as given, with no trailing slash.
        StringBuilder url = new StringBuilder();
        url.append("https://order.merchant-pay.example")
                .append("/passive/create/")
                .append(requestNum)
                .append("/")
                .append(machineNum)
                .append("/")
                .append(amount)
                .append("/")
                .append(authCode)
                .append("/")
                .append("N");

        HttpClient.post()
                .url(url.toString())
                .tag(createTag)
                .addParams("requestNum", requestNum)
                .addParams("machineNum", machineNum)
                .addParams("amount", amount)
                .addParams("tableNum", "N")
                .addParams("authCode", authCode)
                .build()
                .execute(callback);
    }

    /**
     * 查询订单状态
     * @param requestNum requestNum
     * @param callback callback
     */
    public void checkOrder(String requestNum, ResponseCallback callback) {
        // Only the request number and device marker are sent; the result comes through the
        // callback.
        HttpClient.post()
                .url(DlbApplication.getApplication().getAPI_URL() + orderCheckPath)
                .tag(orderCheckPath)
                .addParams("requestNum", requestNum)
                .addParams("device", "ANDROID")
                .build()
                .execute(callback);

    }

    /**
     * 支付成功后添加订单备注
     *
     * @param requestNum 订单编号
     * @param remark 需要添加的备注
     */
    public void addAdditionalRemark(String requestNum, String machineNum, String remark, ResponseCallback callback) {
        // A null remark becomes "". The call returns without a request or a callback when the
        // remark is empty or made only of spaces; for example, "   " becomes "" after removing
        // spaces. Only the space character is removed, so a tab-only remark is still sent.
        remark = remark == null ? "" : remark;
        if ("".equals(remark) || remark.length() == 0 || "".equals(remark.replace(" ", ""))) {
            //当前备注为空直接退出
            return;
        }
        HttpClient.post()
                .url(DlbApplication.getApplication().getAPI_URL() + additionalCreatePath)
                .tag(additionalCreatePath)
                .addParams("requestNum", requestNum)
                .addParams("remark", remark)
                .addParams("machineNum", machineNum)
                .build()
                .execute(callback);
    }
}
