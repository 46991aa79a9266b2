/*
 * Wraps the account and settlement HTTP calls: each public method builds its request, hands it to
 * HttpClient and returns at once, with the result delivered only through the caller's
 * ResponseCallback. Most methods put their arguments into a string map and send a parameter
 * request to the configured API URL from DlbApplication plus a path held in a field, tagging the
 * request with that same path. queryYesterdayIncome differs: it puts its arguments into the path
 * itself, sends to a fixed member host and signs with a PathBodyTokenBuilder. No state changes
 * between calls, so the methods can be called in any order.
 */
package com.rennelio.customer.rouleau.api;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.application.DlbConstants;
import com.rennelio.customer.http.HttpClient;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.token.PathBodyTokenBuilder;
import com.rennelio.customer.rouleau.domain.GroupQueryInfo;
import com.rennelio.customer.rouleau.domain.IncomeInfo;
import com.rennelio.customer.rouleau.domain.YesterdayIncomeInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 账户api
 */

public class AccountApi {

    /**
     * 查询子账户列表
     */
    private String subAccountListPath = "/subaccount/list";

    /**
     * 子账户的结算余额
     */
    private String subAccountBalancePath = "/subaccount/shop/banlance";


    /**
     * 子账户的结算列表
     */
    private String subAccountSettleListPath = "/settle/subaccount/list";

    /**
     * 收入明细
     */
    private String settleListPath = "/settle/list";

    /**
     * 获取客户的余额
     */
    private String accountListPath = "/account/list";


    /**
     * 获取客户的店铺账户列表
     */
    private String accountShopListPath = "/account/shop/list";


    /**
     * 获取订单订单汇总信息
     */
    private String orderSummaryPath = "/order/v1/shop/summary";

    private String bumpSettleListPath = "/v1/bump/settle/list";

    /**
     * 获取收入明细
     */
    private String settleDetailPath = "/v3/order/settle/detail";


    /**
     * 子账户列表
     *
     * @param customerNum
     * @param pageNum
     */
    public void querySubAccountList(String customerNum, String pageNum, ResponseCallback responseCallback) {
        // Both values are passed through as strings and are not checked, so a null goes into the
        // map as given.
        Map<String, String> map = new HashMap<>();
        map.put("customerNum", customerNum);
        map.put("pageNum", pageNum);
        HttpClient.paramRequest()
                .url(DlbApplication.getApplication().getAPI_URL() + subAccountListPath)
                .tag(subAccountListPath)
                .params(map)
                .build()
                .execute(responseCallback);
    }

    /**
     * 获取子账户的收入详情
     */
    public void querySubAccountSettleList(String subCustomerNum, String pageNum, ResponseCallback responseCallback) {
        Map<String, String> map = new HashMap<>();
        map.put("subCustomerNum", subCustomerNum);
        map.put("pageNum", pageNum);
        // productType is sent empty here, unlike querySettleList where the caller supplies it;
        // device and appVersion identify the client to the server.
        map.put("productType", "");
        map.put("device", "ANDROID");
        map.put("appVersion", DlbConstants.APP_VERSION_VALUE);
        // Paging is always on with a fixed size of 25, so the caller can choose only pageNum, not
        // the page size.
        map.put("needPage", "true");
        map.put("pageSize", "25");
        HttpClient.paramRequest()
                .url(DlbApplication.getApplication().getAPI_URL() + subAccountSettleListPath)
                .tag(subAccountSettleListPath)
                .params(map)
                .build()
                .execute(responseCallback);
    }

    /**
     * Same fixed paging of 25 and the same client fields as querySubAccountSettleList, but with no
     * sub-customer number and with the caller's productType.
     */
    public void querySettleList(String productType, String pageNum, ResponseCallback<IncomeInfo> responseCallback) {
        Map<String, String> map = new HashMap<>();
        map.put("needPage", "true");
        map.put("pageNum", pageNum);
        map.put("pageSize", "25");
        map.put("productType", productType);
        map.put("device", "ANDROID");
        map.put("appVersion", DlbConstants.APP_VERSION_VALUE);
        HttpClient.paramRequest()
                .url(DlbApplication.getApplication().getAPI_URL() + settleListPath)
                .tag(settleListPath)
                .params(map)
                .build()
                .execute(responseCallback);
    }

    /**
     * 获取昨日待结算
     *
     * @param customerNum
     */
    public void queryYesterdayIncome(String customerNum, String date, ResponseCallback<YesterdayIncomeInfo> responseCallback) {
        // The customer number and date become path segments, e.g. "C1" and "D" give
        // /v1/customer/settle/list/C1/D; this string is also used as the tag and as the token
        // path.
        String result = String.format("/v1/customer/settle/list/%s/%s", customerNum, date);
        // Prefixes a fixed host instead of the configured API URL, so this call does not follow
        // changes to the application's API URL.
        String settleUrl = String.format("%s%s", "https://member.example", result);
        HttpClient.pathRequest()
                .url(settleUrl)
                .tag(result)
                .path(result)
                .tokenBuilder(new PathBodyTokenBuilder())
                .build()
                .execute(responseCallback);
    }


    /**
     * 获取收入明细
     */
    public void querySettleDetail(String shopNum, String startDate, String endDate, String customerNum, ResponseCallback<GroupQueryInfo> responseCallback) {
        // Sends the shop number, date range and customer number as separate parameters; the dates
        // go out exactly as the caller formatted them.
        Map<String, String> parms = new HashMap<>();
        parms.put("shopNum", shopNum);
        parms.put("endDate", endDate);
        parms.put("startDate", startDate);
        parms.put("customerNum", customerNum);
        parms.put("device", "ANDROID");
        parms.put("appVersion", DlbConstants.APP_VERSION_VALUE);
        HttpClient.paramRequest().url(DlbApplication.getApplication().getAPI_URL() + settleDetailPath).tag(settleDetailPath).params(parms).build().execute
                (responseCallback);
    }

    /**
     * 获取个体信息 代理信息
     *
     * @param customerNum
     * @param responseCallback
     */
    public void queryCustomerInfo(String customerNum, ResponseCallback responseCallback) {
        Map<String, String> parms = new HashMap<>();
        parms.put("customerNum", customerNum);
        parms.put("device", "ANDROID");
        parms.put("appVersion", DlbConstants.APP_VERSION_VALUE);
        // The path literal appears twice, once in the URL and once as the tag; changing one
        // without the other makes them disagree.
        HttpClient.paramRequest().url(DlbApplication.getApplication().getAPI_URL() + "/v1/app/customer/info").tag("/v1/app/customer/info").params
                (parms).build().execute(responseCallback);
    }

    /**
     * 查询子账户的余额|分店的余额
     *
     * @param customerNum
     * @param isCustomer  true:按客户编号查询;false:按子客户编号查询
     */
    public void queryBalance(String customerNum, boolean isCustomer, ResponseCallback responseCallback) {
        Map<String, String> map = new HashMap<>();
        // Exactly one key is sent: customerNum when isCustomer is true, otherwise subCustomerNum,
        // carrying the same value to the same balance path.
        if (isCustomer) {
            map.put("customerNum", customerNum);
        } else {
            map.put("subCustomerNum", customerNum);
        }

        HttpClient.paramRequest()
                .url(DlbApplication.getApplication().getAPI_URL() + subAccountBalancePath)
                .tag(subAccountBalancePath)
                .params(map)
                .build()
                .execute(responseCallback);
    }


}
