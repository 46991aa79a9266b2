/*
 * Builds the home-screen requests for app and mini-program status, customer and shop linking,
 * statistics and app lists. Requests go to one of two kinds of host. Form POSTs use the
 * application's API base URL. Path-based GETs use fixed hosts and set a route together with a
 * PathBodyTokenBuilder. Several paths are templates whose %s slots String.format fills in argument
 * order. The two mini-program order queries take the customer and shop numbers from
 * AppSessionUtils at call time, so they depend on the current session.
 */
package com.rennelio.customer.home.api;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.application.DlbConstants;
import com.rennelio.customer.http.HttpClient;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.token.PathBodyTokenBuilder;
import com.rennelio.customer.utils.AppSessionUtils;

import java.util.HashMap;

public class HomeApi {

    private final String landingPagePath = "/app/advertisement/to/landingpage";
    private final String activityListPath = "/advertise/activity/activityList";
    private final String messageTopPath = "/v1/message/listTop";
    private final String shopStatisticPath = "/v1/order/shop/statistic";
    private final String orderStatisticPath = "/v1/order/statistic";
    private final String productListPath = "/app/customer/product/list";
    //关联
    private final String customerRelatePath = "/virtualmahcine/customer/relate";
    private final String shopRelatePath = "/virtualmahcine/shop/relate";
    /**
     * In templates with %s, each slot is filled positionally by String.format in the method that
     * uses it. For example, "A1" in this template gives "/v1/check/open/A1".
     */
    private final String checkOpenPath = "/v1/check/open/%s";
    private final String openAppListPath = "/open/app/list";
    private final String openAppStatusPath = "/open/v1/app/customer/status";
    private final String agreementInfoPath = "/customer/agreement/info/%s";
    private final String appAvailablePath = "/app/customer/app/available/%s/%s";
    private final String bankSupportListPath = "/v1/app/pay/bank/support/list";
    //自主开发应用
    private final String selfAppListPath = "/open/selfapp/list";
    private final String selfAppAvailablePath = "/app/customer/selfapp/available/%s/%s";
    private final String wxXcxOpenPath = "/wx/xcx/open/%s";

    private final String wxXcxQueryStatusPath = "/wx/xcx/query/status/%s";

    public void openWxMiniApp(String appNum, ResponseCallback callback) {
        // The tag below is the unformatted template, so every call shares one tag whatever appNum
        // is. The methods that also set a route tag with the formatted path instead.
        String routePath = String.format(wxXcxOpenPath, appNum);
        String url = String.format("%s%s", DlbApplication.getApplication().getAPI_URL(), routePath);
        HttpClient.get()
                .url(url)
                .tag(wxXcxOpenPath)
                .build()
                .execute(callback);
    }

    public void queryWxXcxStatus(String appNum, ResponseCallback callback) {
        String routePath = String.format(wxXcxQueryStatusPath, appNum);
        String url = String.format("%s%s", DlbApplication.getApplication().getAPI_URL(), routePath);
        HttpClient.get()
                .url(url)
                .tag(wxXcxQueryStatusPath)
                .build()
                .execute(callback);
    }

    /**
     * Takes a fixed host rather than the API base URL. It passes the formatted path both as the
     * route and to the PathBodyTokenBuilder flow, so the route must match the path in the URL.
     */
    public void checkOpenStatus(String appNum, ResponseCallback callback) {
        String routePath = String.format(checkOpenPath, appNum);
        String url = String.format("%s%s", "https://voucher.merchant-pay.example", routePath);
        HttpClient.get()
                .url(url)
                .tag(routePath)
                .route(routePath)
                .tokenBuilder(new PathBodyTokenBuilder())
                .build()
                .execute(callback);
    }

    //    /virtualmahcine/customer/relate
    //关联用户
    public void relateCustomer(String customerNum, String virtualMachineNum, ResponseCallback callback) {
        // Sends no appVersion, unlike shopStatistics. The body holds only the two numbers and the
        // device marker.
        HashMap<String, String> map = new HashMap<>();
        map.put("virtualMachineNum", virtualMachineNum);
        map.put("customerNum", customerNum);
        map.put("device", "ANDROID");
        HttpClient.post()
                .url(DlbApplication.getApplication().getAPI_URL() + customerRelatePath)
                .tag(customerRelatePath)
                .params(map)
                .build()
                .execute(callback);
    }

    /**
     * 关联门店
     *
     * @param virtualMachineNum
     */
    public void relateShop(String virtualMachineNum, String role, ResponseCallback callback) {
        // The role string is forwarded unchanged; this class does not check its values.
        HashMap<String, String> map = new HashMap<>();
        map.put("role", role);
        map.put("virtualMachineNum", virtualMachineNum);
        map.put("device", "ANDROID");
        HttpClient.post()
                .url(DlbApplication.getApplication().getAPI_URL() + shopRelatePath)
                .tag(shopRelatePath)
                .params(map)
                .build()
                .execute(callback);
    }

    /**
     * 数据统计
     *
     * @param shopNum
     * @param beginTime
     * @param endTime
     */
    public void shopStatistics(String shopNum, String beginTime, String endTime, ResponseCallback callback) {
        // The time range is forwarded as the caller formatted it. The shop number narrows the
        // statistics to one shop.
        HashMap<String, String> map = new HashMap<>();
        map.put("endTime", endTime);
        map.put("beginTime", beginTime);
        map.put("shopNum", shopNum);
        map.put("appVersion", DlbConstants.APP_VERSION_VALUE);
        map.put("device", "ANDROID");
        HttpClient.post()
                .url(DlbApplication.getApplication().getAPI_URL() + shopStatisticPath)
                .tag(shopStatisticPath)
                .params(map)
                .build()
                .execute(callback);
    }


    /**
     * 首页数据统计
     *
     * @param beginTime
     * @param endTime
     */
    public void orderStatistics(String beginTime, String endTime, ResponseCallback callback) {
        // Sends only the time range, with no device or version fields.
        HashMap<String, String> map = new HashMap<>();
        map.put("endTime", endTime);
        map.put("beginTime", beginTime);
        HttpClient.post()
                .url(DlbApplication.getApplication().getAPI_URL() + orderStatisticPath)
                .tag(orderStatisticPath)
                .params(map)
                .build()
                .execute(callback);
    }

    /**
     * 已开通并可用应用列表
     *
     * @param customerNum
     * @param callback
     */
    public void listOpenApps(String customerNum, String pageNum, ResponseCallback callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("customerNum", customerNum);
        // Concatenating with "" leaves a string unchanged, but a null pageNum becomes the text
        // "null".
        map.put("pageNum", pageNum + "");
        HttpClient.post()
                .url(DlbApplication.getApplication().getAPI_URL() + openAppListPath)
                .tag(openAppListPath)
                .params(map)
                .build()
                .execute(callback);
    }

    /**
     * 查询用户应用状态
     *
     * @param loginId
     * @param appNum
     * @param callback
     */
    public void getCustomerAppStatus(String loginId, String appNum, ResponseCallback callback) {
        // Identifies the user by loginId here rather than by customer number, unlike the list
        // calls.
        HashMap<String, String> map = new HashMap<>();
        map.put("loginId", loginId);
        map.put("appNum", appNum);
        HttpClient.post()
                .url(DlbApplication.getApplication().getAPI_URL() + openAppStatusPath)
                .tag(openAppStatusPath)
                .params(map)
                .build()
                .execute(callback);
    }

    /**
     * 加载自研应用列表
     *
     * @param customerNum user customer number
     */
    public void listSelfApps(String customerNum, String pageNum, ResponseCallback callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("customerNum", customerNum);
        map.put("pageNum", pageNum + "");
        HttpClient.post()
                .url(DlbApplication.getApplication().getAPI_URL() + selfAppListPath)
                .tag(selfAppListPath)
                .params(map)
                .build()
                .execute(callback);
    }

    /**
     * 根据自研应用编号查询用户可用状态
     *
     * @param customerNum user customer number
     * @param appNum      app number
     */
    public void checkSelfAppAvailable(String customerNum, String appNum, ResponseCallback callback) {
        // Slot order is customer then app. For example, "C1" and "A9" give
        // "/app/customer/selfapp/available/C1/A9" on the fixed host.
        String routePath = String.format(selfAppAvailablePath, customerNum, appNum);
        String url = String.format("%s%s", "https://passport.merchant-pay.example", routePath);
        HttpClient.get()
                .url(url)
                .tag(routePath)
                .route(routePath)
                .tokenBuilder(new PathBodyTokenBuilder())
                .build()
                .execute(callback);
    }

    /**
     * 根据用户编号，应用编号查询可用状态
     *
     * @param customerNum user customer number
     * @param appNum      app number
     */
    public void checkAppAvailable(String customerNum, String appNum, ResponseCallback callback) {
        // Same shape as checkSelfAppAvailable, but it uses the non-self-app template. Swapping the
        // arguments would query a different pair.
        String routePath = String.format(appAvailablePath, customerNum, appNum);
        String url = String.format("%s%s", "https://passport.merchant-pay.example", routePath);
        HttpClient.get()
                .url(url)
                .tag(routePath)
                .route(routePath)
                .tokenBuilder(new PathBodyTokenBuilder())
                .build()
                .execute(callback);
    }

    /**
     * 查询小程序的开通订单
     *
     * @param callback query callback
     */
    public void queryWxOpenOrders(ResponseCallback callback) {
        // The customer number is read from the session when the call is made. If it is null,
        // String.format writes "null" into the path.
        String routePath = String.format("/wx/xcx/open/order/%s", AppSessionUtils.getCurrentCustomerNum());
        sendGetRequest(routePath, callback);
    }

    public void queryWxOpenDetail(ResponseCallback callback) {
        // Both path segments come from the session, customer number first and shop number second.
        String routePath = String.format("/wx/xcx/opendetail/%s/%s", AppSessionUtils.getCurrentCustomerNum(), AppSessionUtils.getCurrentShopNumber());
        sendGetRequest(routePath, callback);
    }

    /**
     * Shared by the two session-based queries. The formatted path is used as the URL suffix, the
     * tag and the route, so each distinct path gets its own tag.
     */
    private void sendGetRequest(String routePath, ResponseCallback callback) {
        String url = String.format("%s%s", "https://customer.merchant-pay.example", routePath);
        HttpClient.get()
                .url(url)
                .tag(routePath)
                .route(routePath)
                .tokenBuilder(new PathBodyTokenBuilder())
                .build()
                .execute(callback);
    }
}
