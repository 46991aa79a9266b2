/*
 * Wraps the basic-info, recommendation and product-opening endpoints as asynchronous HTTP calls
 * that hand their result to a ResponseCallback. The video-info and product-open calls go to the
 * fixed voucher host and pass the request path to a PathBodyTokenBuilder. The recommendation call
 * instead uses the application's configured API_URL and sets no token builder. Opening a product
 * first builds a JSON body and then posts it through postToVoucherServer.
 */
package com.rennelio.customer.rouleau.api;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.http.HttpClient;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.token.PathBodyTokenBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class BasicInfoApi {
    private final String videoInfoPath = "/v1/basic/info/video";
    /**
     * The %s is filled by String.format with the id, so "42" yields "/v1/basic/info/video/42".
     */
    private final String videoInfoDetailPath = "/v1/basic/info/video/%s";
    private final String productOpenPath = "/v1/product/open";
    private final String recommendPath = "/v1/recommend/%s";

    /**
     * 获取视频资料列表
     */
    public void getVideoInfo(ResponseCallback callback) {
        // The same relative path string serves as the URL suffix, the tag and the path, so the
        // three stay consistent.
        HttpClient.get()
                .url("https://voucher.payments.example" + videoInfoPath)
                .tag(videoInfoPath)
                .path(videoInfoPath)
                .tokenBuilder(new PathBodyTokenBuilder())
                .build()
                .execute(callback);
    }

    /**
     * 根据ID获取视频资料
     */
    public void getVideoInfoById(String infoId, ResponseCallback callback) {
        // A null infoId is formatted as the text "null" in the path rather than throwing.
        String path = String.format(videoInfoDetailPath, infoId);
        HttpClient.get()
                .url("https://voucher.payments.example" + path)
                .tag(path)
                .path(path)
                .tokenBuilder(new PathBodyTokenBuilder())
                .build()
                .execute(callback);
    }

    /**
     * 查询推荐信息
     */
    public void getRecommend(String customerNum, ResponseCallback callback) {
        // The customer number becomes the last path segment, so "C100" gives "/v1/recommend/C100".
        String path = String.format(recommendPath, customerNum);
        // Unlike the other calls here, the base URL comes from the application instance and no
        // path or token builder is set.
        HttpClient.get()
                .url(DlbApplication.getApplication().getAPI_URL() + path)
                .tag(path)
                .build()
                .execute(callback);
    }


    /**
     * 开通产品
     */
    public void openProduct(String product, String recommend, ResponseCallback callback) {
        String path = productOpenPath;
        // The body carries only customerNum and, when given, referral.
        String body = buildOpenProductJson(product, recommend);
        postToVoucherServer(path, body, callback);
    }

    private String buildOpenProductJson(String product, String recommend) {

        JSONObject requestParams = new JSONObject();
        try {
            // The product argument is stored under the key "customerNum".
            requestParams.put("customerNum", product);
            // A null recommend leaves the "referral" key out entirely instead of sending a null
            // value.
            if(recommend != null)
                requestParams.put("referral", recommend);
        } catch (JSONException e) {
            // On a JSONException the stack trace is printed and whatever keys were already added
            // are still serialized and sent.
            e.printStackTrace();
        }
        return requestParams.toString();
    }

    private void postToVoucherServer(String path, String body, ResponseCallback callback) {
        // The relative path is appended to the fixed voucher host, and the same path also becomes
        // the request's tag and token path.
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
