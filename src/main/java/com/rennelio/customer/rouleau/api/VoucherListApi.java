/*
 * Fetches open and closed voucher activity lists page by page from the fixed voucher host. Each
 * public method formats customer number and page into a path and hands it to getFromVoucherServer.
 * That helper uses the path as the tag and passes it to a PathBodyTokenBuilder.
 */
package com.rennelio.customer.rouleau.api;

import com.rennelio.customer.http.HttpClient;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.token.PathBodyTokenBuilder;

public class VoucherListApi {

    public void getActivityList(String customerNum, String pageNum, ResponseCallback callback) {
        // ("C100", "1") gives "/v1/list/activity/C100/1".
        String pathBody = String.format("/v1/list/activity/%s/%s", customerNum, pageNum);
        getFromVoucherServer(pathBody, callback);
    }

    public void closeActivityList(String customerNum, String pageNum, ResponseCallback callback) {
        // The same two-segment layout is used under "close", so only the middle path word differs
        // from getActivityList.
        String path = String.format("/v1/list/close/%s/%s", customerNum, pageNum);
        getFromVoucherServer(path, callback);
    }

    private void getFromVoucherServer(String pathBody, ResponseCallback callback) {
        // The full URL is the host plus the path, while the tag and token path use the path alone.
        String url = String.format("%s%s", "https://voucher.payments.example", pathBody);
        HttpClient.get()
                .url(url)
                .tag(pathBody)
                .path(pathBody)
                .tokenBuilder(new PathBodyTokenBuilder())
                .build()
                .execute(callback);
    }

}
