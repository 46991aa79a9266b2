/*
 * Wraps six voucher and shop operations as form posts to paths under the application's API base
 * URL, and returns results only through the caller's ResponseCallback. Each method puts its
 * arguments into a HashMap under fixed field names. It then chains HttpClient.post() with url,
 * tag, params, build and execute, in that order. The class keeps no fields, so any instance can
 * serve any number of calls. Each presenter in this package builds its own instance and passes an
 * anonymous callback that casts the result to ApiResponse.
 */
package com.rennelio.customer.koubei.api;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.http.HttpClient;
import com.rennelio.customer.http.callback.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Stateless request builder. Its methods return nothing, and everything the server sends back
 * reaches the caller through the callback passed as the last argument.
 */
public class KouBeiApi {
    /**
     * 核销
     */
    public void verifyVoucher(String customerNum, String shopNum, String kouBeiShopId, String ticketCode,
                              ResponseCallback callback) {
        // The map keys are the form field names the server receives. Each argument is stored as
        // given, with no trimming or validation.
        Map<String, String> map = new HashMap<>();
        map.put("customerNum", customerNum);
        map.put("shopNum", shopNum);
        map.put("kouBeiShopId", kouBeiShopId);
        map.put("ticketCode", ticketCode);
        // The base URL is read from the application object on every call, so a changed value
        // applies to the next request. The tag repeats the path suffix, which labels each request
        // by its endpoint.
        HttpClient.post().url(DlbApplication.getApplication().getAPI_URL() + "/koubei/voucher/verify")
                .tag("/koubei/voucher/verify").params(map).build().execute(callback);
    }

    /**
     * 撤销
     */
    public void cancelVoucher(String customerNum, String shopNum, String requestBizNo, String ticketCode,
                              String password, String loginId, ResponseCallback callback) {
        // Cancel identifies the operation by requestBizNo and also sends a password and loginId,
        // while verify identifies the shop by kouBeiShopId instead.
        Map<String, String> map = new HashMap<>();
        map.put("customerNum", customerNum);
        map.put("shopNum", shopNum);
        map.put("requestBizNo", requestBizNo);
        map.put("ticketCode", ticketCode);
        map.put("password", password);
        map.put("loginId", loginId);
        HttpClient.post().url(DlbApplication.getApplication().getAPI_URL() + "/koubei/voucher/cancel")
                .tag("/koubei/voucher/cancel").params(map).build().execute(callback);

    }


    /**
     * 口碑核销列表
     */
    public void listVouchers(String customerNum, String shopNum, String kouBeiShopId, String pageNum,
                             String pageSize, String startTime, String endTime, ResponseCallback callback) {
        // Paging and the time window are passed through as strings, with no range or format
        // checks; whatever the caller supplies is what the server sees.
        Map<String, String> map = new HashMap<>();
        map.put("customerNum", customerNum);
        map.put("shopNum", shopNum);
        map.put("kouBeiShopId", kouBeiShopId);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        map.put("startTime", startTime);
        map.put("endTime", endTime);
        HttpClient.post().url(DlbApplication.getApplication().getAPI_URL() + "/koubei/voucher/list")
                .tag("/koubei/voucher/list").params(map).build().execute(callback);
    }

    /**
     * 获取口碑核销详情
     */
    public void getVoucherDetail(String customerNum, String shopNum, String kouBeiShopId, String num,
                                 ResponseCallback callback) {
        // num names the record whose detail is fetched. The list beans in KBVoucherList carry a
        // num field of the same name.
        Map<String, String> map = new HashMap<>();
        map.put("customerNum", customerNum);
        map.put("shopNum", shopNum);
        map.put("kouBeiShopId", kouBeiShopId);
        map.put("num", num);
        HttpClient.post().url(DlbApplication.getApplication().getAPI_URL() + "/koubei/voucher/detail")
                .tag("/koubei/voucher/detail").params(map).build().execute(callback);
    }


    /**
     * The shop list sends only a page number and no page size, unlike listVouchers.
     */
    public void listShops(String customerNum, String shopNum, String pageNum, ResponseCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("customerNum", customerNum);
        map.put("shopNum", shopNum);
        map.put("pageNum", pageNum);
        HttpClient.post().url(DlbApplication.getApplication().getAPI_URL() + "/koubei/shop/list")
                .tag("/koubei/shop/list").params(map).build().execute(callback);
    }

    /**
     * queryVoucher takes ticketCode first, while the other methods start with customerNum, so
     * callers must watch the argument order.
     */
    public void queryVoucher(String ticketCode, String kouBeiShopId, String customerNum,
                             ResponseCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("ticketCode", ticketCode);
        map.put("kouBeiShopId", kouBeiShopId);
        map.put("customerNum", customerNum);
        HttpClient.post().url(DlbApplication.getApplication().getAPI_URL() + "/koubei/voucher/query")
                .tag("/koubei/voucher/query").params(map).build().execute(callback);
    }
}
