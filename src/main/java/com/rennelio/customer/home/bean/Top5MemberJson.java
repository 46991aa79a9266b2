/*
 * Builds a JSON request body from the shop number, the query date and optional paging values.
 */
package com.rennelio.customer.home.bean;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 会员统计请求的 JSON 正文
 */
public class Top5MemberJson {
    /**
     * LinkedHashMap keeps insertion order, so the keys serialize as shopNum and queryDate, then
     * currentPage and pageSize.
     */
    private final Map<String, String> body = new LinkedHashMap<>();

    public Top5MemberJson(String shopNum, String queryDate) {
        body.put("shopNum", shopNum);
        body.put("queryDate", queryDate);
    }

    public Top5MemberJson(String shopNum, String queryDate, String currentPage, String pageSize) {
        this(shopNum, queryDate);
        body.put("currentPage", currentPage);
        body.put("pageSize", pageSize);
    }

    public String getHomeJson() {
        return new Gson().toJson(body);
    }

    /**
     * Produces exactly the same string as getHomeJson.
     */
    public String getDetail() {
        return new Gson().toJson(body);
    }
}
