/*
 * Wraps the voucher marketing-activity endpoints on the fixed voucher host, with each call
 * reporting back through a ResponseCallback. Creation, customer-list and shop-list bodies come
 * from different RequestMarketInfo constructors paired with matching serializer methods. The
 * statistic body is formatted inline. Detail and finish are GETs with the activity number in the
 * path. Every request passes through getFromVoucherServer or postToVoucherServer, which pass the
 * path as the tag and to a PathBodyTokenBuilder.
 */
package com.rennelio.customer.rouleau.api;

import com.rennelio.customer.http.HttpClient;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.token.PathBodyTokenBuilder;
import com.rennelio.customer.rouleau.domain.RequestMarketInfo;

public class VoucherActivityApi {
    private final String createPath = "/commercial/voucher/activity/create";
    private final String customerListPath = "/commercial/voucher/activity/customer/list";
    /**
     * The %s is the activity number, so "A3" yields "/commercial/voucher/activity/detail/A3".
     */
    private final String detailPath = "/commercial/voucher/activity/detail/%s";
    private final String shopListPath = "/commercial/voucher/activity/shop/list";
    private final String statisticPath = "/commercial/voucher/activity/statistic";
    /**
     * Finishing an activity is sent as a GET with the number in the path, not as a POST.
     */
    private final String finishPath = "/commercial/voucher/activity/finish/%s";


    public void createActivity(String activityName, String customerNum, String publishType, String startTime, String endTime, String activityRemarks, String voucherList, ResponseCallback callback) {
        String path = createPath;
        // The seven-argument constructor must be paired with toCreateMarketJson; voucherList is
        // passed as a single already-built string.
        String body = new RequestMarketInfo(activityName, customerNum, publishType, startTime, endTime, activityRemarks, voucherList).toCreateMarketJson();
        postToVoucherServer(path, body, callback);
    }

    public void getCustomerList(String customerName, String customerPhone, String customerNum, ResponseCallback callback) {
        String path = customerListPath;
        // The three-argument constructor takes name, phone and customer number, in that order, for
        // toMarketItemJson.
        String body = new RequestMarketInfo(customerName, customerPhone, customerNum).toMarketItemJson();
        postToVoucherServer(path, body, callback);
    }

    public void getActivityDetail(String activityNum, ResponseCallback callback) {
        String path = String.format(detailPath, activityNum);
        getFromVoucherServer(path, callback);
    }

    public void getShopList(String customerNum, String pageNum, ResponseCallback callback) {
        String pathBody = shopListPath;
        // The two-argument constructor carries customer number and page for toMarketShopsJson.
        String body = new RequestMarketInfo(customerNum, pageNum).toMarketShopsJson();
        postToVoucherServer(pathBody, body, callback);
    }

    public void getActivityStatistic(String activityNum, ResponseCallback callback) {
        String pathBody = statisticPath;
        // The body is formatted directly, so "A3" produces {"activityNum":"A3"} with the value
        // inserted verbatim.
        String body = String.format("{\"activityNum\":\"%s\"}", activityNum);
        postToVoucherServer(pathBody, body, callback);
    }

    public void finishActivity(String activityNum, ResponseCallback callback) {
        String pathBody = String.format(finishPath, activityNum);
        getFromVoucherServer(pathBody, callback);
    }

    private void getFromVoucherServer(String pathBody, ResponseCallback callback) {
        // A GET carries no body, so only the path is given to the token builder.
        String url = String.format("%s%s", "https://voucher.payments.example", pathBody);
        HttpClient.get()
                .url(url)
                .tag(pathBody)
                .path(pathBody)
                .tokenBuilder(new PathBodyTokenBuilder())
                .build()
                .execute(callback);
    }

    private void postToVoucherServer(String path, String body, ResponseCallback callback) {
        // The host and path are joined with no separator, so every path constant must begin with a
        // slash.
        String url = String.format("%s%s", "https://voucher.payments.example", path);
        HttpClient.postString()
                .url(url)
                .tag(path)
                .path(path)
                .content(body)
                .tokenBuilder(new PathBodyTokenBuilder())
                .build()
                .execute(callback);
    }
}
