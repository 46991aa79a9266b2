/*
 * Queries paginated red-packet order and settlement lists. Each sends form POSTs to the API base
 * URL, tagged with the endpoint path. Paging is driven entirely by the caller's currentPage
 * string; no page size is sent.
 */
package com.rennelio.customer.home.api;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.http.HttpClient;
import com.rennelio.customer.http.callback.ResponseCallback;

import java.util.HashMap;

public class RedPacketApi {

    private final String redOrderListPath = "/wx/red/query/redorder/list";
    private final String redOrderSummaryPath = "/wx/red/query/redorder/summary";
    private final String redSettleListPath = "/wx/red/query/redsettle/list";

    /**
     * 查询红包列表
     *
     * @param customerNum customerNum
     * @param queryDate date
     * @param currentPage 页数
     * @param callback callback
     */
    public void queryRedOrders(String customerNum, String queryDate, String currentPage, ResponseCallback callback) {
        // Customer, date and page are forwarded as strings exactly as given, so the caller sets
        // the date format.
        HashMap<String, String> map = new HashMap<>();
        map.put("customerNum", customerNum);
        map.put("queryDate", queryDate);
        map.put("currentPage", currentPage);
        HttpClient.post()
                .url(DlbApplication.getApplication().getAPI_URL() + redOrderListPath)
                .tag(redOrderListPath)
                .params(map)
                .build()
                .execute(callback);
    }

    /**
     * 查询红包详单列表
     *
     * @param customerNum customerNum
     * @param queryDate date
     * @param currentPage 页数
     * @param callback callback
     */
    public void querySettles(String customerNum, String queryDate, String currentPage, ResponseCallback callback) {
        // Same parameters as queryRedOrders, but sent to the settlement-list path.
        HashMap<String, String> map = new HashMap<>();
        map.put("customerNum", customerNum);
        map.put("queryDate", queryDate);
        map.put("currentPage", currentPage);
        HttpClient.post()
                .url(DlbApplication.getApplication().getAPI_URL() + redSettleListPath)
                .tag(redSettleListPath)
                .params(map)
                .build()
                .execute(callback);
    }

}
