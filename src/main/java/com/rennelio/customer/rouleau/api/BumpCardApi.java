/*
 * Issues the card-summary and card-kind-list requests against the application's configured
 * API_URL, with results delivered to the caller's ResponseCallback. The summary is a GET with the
 * customer number in the path. The kind list is a form POST carrying paging parameters.
 */
package com.rennelio.customer.rouleau.api;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.http.HttpClient;
import com.rennelio.customer.http.callback.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

public class BumpCardApi {
    /**
     * The %s takes the customer number, for example "/v1/bump/listBumpCardSummary/C100".
     */
    final String summaryPath = "/v1/bump/listBumpCardSummary/%s";               //汇总信息接口
    /**
     * The path ends with a slash and is appended as-is, with no parameters placed in the path.
     */
    final String cardKindListPath = "/v1/bump/card/kind/list/";                 //查询卡类型列表
    final String orderStatisticsPath = "/v1/bump/listOrderStatisticsInfo";
    final String productListPath = "/app/customer/product/list";

    public void loadCardSummary(String custmerNum,ResponseCallback responseCallback) {
        String path = String.format(summaryPath, custmerNum);
        HttpClient.get()
                .url(DlbApplication.getApplication().getAPI_URL() + path)
                .tag(path)
                .build()
                .execute(responseCallback);
    }

    public void loadCardKindList(String customerNum,String status,String pageNum,ResponseCallback responseCallback){
        Map<String,String> param = new HashMap<>();
        param.put("customerNum", customerNum);
        param.put("status", status);
        param.put("pageNum", pageNum);
        // The page size is always 20, so callers control only which page is requested.
        param.put("pageSize", "20");

        // Parameters go as a form map rather than a JSON string, and no token builder is set on
        // this request.
        HttpClient.post()
                .url(DlbApplication.getApplication().getAPI_URL() + cardKindListPath)
                .tag(cardKindListPath)
                .params(param)
                .build()
                .execute(responseCallback);
    }

}
