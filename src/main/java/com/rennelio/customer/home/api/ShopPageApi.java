/*
 * Requests one page of shops as a form POST to the API base URL. Paging is on, and the caller's
 * int page number and size are sent as decimal strings.
 */
package com.rennelio.customer.home.api;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.application.DlbConstants;
import com.rennelio.customer.http.HttpClient;
import com.rennelio.customer.http.callback.ResponseCallback;

public class ShopPageApi {

    /**
     * queryShopPage
     * @param shopNum shopNum
     * @param pageNum pageNum
     * @param pageSize pageSize
     * @param callback callback
     */
    public void queryShopPage(String shopNum, int pageNum, int pageSize, ResponseCallback callback) {

        // needPage is "true" here, so pageNum and pageSize come from the caller. String.valueOf
        // turns, for example, 2 and 20 into "2" and "20".
        HttpClient.post()
                .url(DlbApplication.getApplication().getAPI_URL() + "/shop/list")
                .tag("/shop/list")
                .addParams("device", "ANDROID")
                .addParams("appVersion", DlbConstants.APP_VERSION_VALUE)
                .addParams("needPage", "true")
                .addParams("pageNum",String.valueOf(pageNum))
                .addParams("pageSize", String.valueOf(pageSize))
                .addParams("shopNum", shopNum)
                .build()
                .execute(callback);
    }
}
