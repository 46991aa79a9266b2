/*
 * Issues the card requests to a fixed member host, each signed with a PathBodyTokenBuilder and
 * answered through the caller's ResponseCallback. Read-style calls send only a path, built from a
 * template when an argument is needed, through requestByPath; openCard serializes its arguments to
 * JSON and posts them through requestWithBody. queryVideo and queryProvinces repeat the
 * requestByPath steps inline.
 */
package com.rennelio.customer.rouleau.api;

import com.rennelio.customer.http.HttpClient;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.token.PathBodyTokenBuilder;
import com.rennelio.customer.rouleau.domain.OpenCardJson;

/**
 * api for card activity
 */
public class CardApi {


    /**
     * 卡的视频接口
     */
    private final String videoPath = "/v1/basic/info/video";

    /**
     * 卡的费用明细
     */
    private final String feePath = "/v1/customer/fee/%s";

    /**
     * 获取省份信息
     */
    private final String provincePath = "/v1/basic/info/province";

    /**
     * 获取地市区信息
     */
    private final String cityPath = "/v1/basic/info/city/%s";


    /**
     * 开通卡
     */
    private final String openPath = "/v1/customer/open";

    /**
     * 获取视频信息
     */
    public void queryVideo(ResponseCallback responseCallback) {
        String url = String.format("%s%s", "https://member.example", videoPath);
        HttpClient.pathRequest()
                .url(url)
                .tag(videoPath)
                .path(videoPath)
                .tokenBuilder(new PathBodyTokenBuilder())
                .build()
                .execute(responseCallback);
    }


    public void queryFee(String customerNum, ResponseCallback responseCallback) {
        // The customer number fills the single %s of feePath, e.g. "C1" gives /v1/customer/fee/C1.
        requestByPath(String.format(feePath, customerNum), responseCallback);
    }

    /**
     * 查询省份信息
     */
    public void queryProvinces(ResponseCallback responseCallback) {
        String url = String.format("%s%s", "https://member.example", provincePath);
        HttpClient.pathRequest()
                .url(url)
                .tag(provincePath)
                .path(provincePath)
                .tokenBuilder(new PathBodyTokenBuilder())
                .build()
                .execute(responseCallback);
    }

    /**
     * 获取地市区信息
     *
     * @param provinceCode
     * @param responseCallback
     */
    public void queryCities(String provinceCode, ResponseCallback responseCallback) {
        // Same pattern with cityPath: province code "P1" gives /v1/basic/info/city/P1.
        requestByPath(String.format(cityPath, provinceCode), responseCallback);
    }


    /**
     * 开通卡
     */
    public void openCard(String customerNum, String fee, String provinceCode, String industry,
                  String cityCode, String cardType, String referralCode, String shopList,
                  String shareStatus, ResponseCallback responseCallback) {
        // The nine arguments go to OpenCardJson in the order received; swapping two String
        // parameters would still compile but would send the values in the wrong fields.
        OpenCardJson openCardJson = new OpenCardJson(customerNum, fee, provinceCode, industry, cityCode, cardType, referralCode, shopList, shareStatus);
        String body = openCardJson.toJson();
        requestWithBody(openPath, body, responseCallback);
    }


    /**
     * The sub-path serves three roles: URL suffix, request tag and the path given to the token
     * builder, so all three always match.
     */
    private void requestByPath(String subUrlPath, ResponseCallback responseCallback) {
        String url = String.format("%s%s", "https://member.example", subUrlPath);
        HttpClient.pathRequest()
                .url(url)
                .tag(subUrlPath)
                .path(subUrlPath)
                .tokenBuilder(new PathBodyTokenBuilder())
                .build()
                .execute(responseCallback);
    }

    /**
     * Like requestByPath, but builds a body request and attaches the JSON string as content; the
     * token builder receives the same path.
     */
    private void requestWithBody(String subUrlPath, String body, ResponseCallback responseCallback) {
        String url = String.format("%s%s", "https://member.example", subUrlPath);
        HttpClient.bodyRequest()
                .url(url)
                .tag(subUrlPath)
                .path(subUrlPath)
                .content(body)
                .tokenBuilder(new PathBodyTokenBuilder())
                .build()
                .execute(responseCallback);
    }
}
