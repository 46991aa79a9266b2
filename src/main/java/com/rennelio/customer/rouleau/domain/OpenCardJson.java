/*
 * Builds the open-card request body as an ordered string map and serializes it with Gson. Keys are
 * added in the constructor's parameter order, and LinkedHashMap keeps that order in the JSON.
 */
package com.rennelio.customer.rouleau.domain;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 开通储值卡的 JSON 正文 (/v1/customer/open)，按开通信息预览页提交的顺序：商户号、服务费、省份、行业、城市、
 * 开卡方式（1 折扣 / 0 充送）、推荐码、店铺列表 JSON、是否允许通用（0 允许 / 1 不允许）
 */
public class OpenCardJson {
    private final Map<String, String> body = new LinkedHashMap<>();

    public OpenCardJson(String customerNum, String fee, String provinceCode, String industry, String cityCode,
                        String cardType, String referralCode, String shopList, String shareStatus) {
        body.put("customerNum", customerNum);
        body.put("fee", fee);
        body.put("provinceCode", provinceCode);
        body.put("industry", industry);
        body.put("cityCode", cityCode);
        body.put("cardType", cardType);
        body.put("referralCode", referralCode);
        body.put("shopList", shopList);
        body.put("shareStatus", shareStatus);
    }

    /**
     * Builds a new Gson on each call and returns the same JSON every time, since the map is filled
     * only in the constructor.
     */
    public String toJson() {
        return new Gson().toJson(body);
    }
}
