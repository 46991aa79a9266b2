/*
 * Builds a request body as an ordered map of string keys and values and serializes it with Gson.
 * Each constructor fills its own fixed key set, and all three getters return the same
 * serialization. The JSON therefore depends only on which constructor made the object, not on
 * which getter is called.
 */
package com.rennelio.customer.rouleau.domain;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 储值卡接口的 JSON 正文: 售卡列表查询 (6 个参数)、新建卡种 (7 个)、卡种上下架 (3 个)
 */
public class DepositionCardJson {
    /**
     * LinkedHashMap keeps insertion order, so keys appear in the JSON in the order each
     * constructor puts them.
     */
    private final Map<String, String> body = new LinkedHashMap<>();

    public DepositionCardJson(String customerNum, String shopNum, String machineNum, String cardKindId, String startTime, String endTime) {
        body.put("customerNum", customerNum);
        body.put("shopNum", shopNum);
        body.put("machineNum", machineNum);
        body.put("cardKindId", cardKindId);
        body.put("startTime", startTime);
        body.put("endTime", endTime);
    }

    public DepositionCardJson(String name, String cardKindQuota, String salesAmount, String discount, String customerNum, String status, String loginId) {
        body.put("name", name);
        body.put("cardKindQuota", cardKindQuota);
        body.put("salesAmount", salesAmount);
        body.put("discount", discount);
        body.put("customerNum", customerNum);
        body.put("status", status);
        body.put("loginId", loginId);
    }

    /**
     * The overloads differ only by argument count and all take Strings, so swapped arguments
     * compile without error; for example ("7", "c1", "1") gives
     * {"cardKindId":"7","customerNum":"c1","status":"1"}.
     */
    public DepositionCardJson(String cardKindId, String customerNum, String status) {
        body.put("cardKindId", cardKindId);
        body.put("customerNum", customerNum);
        body.put("status", status);
    }

    public String getSellCardList() {
        return new Gson().toJson(body);
    }

    public String getfoundCard() {
        return new Gson().toJson(body);
    }

    public String getUpState() {
        return new Gson().toJson(body);
    }
}
