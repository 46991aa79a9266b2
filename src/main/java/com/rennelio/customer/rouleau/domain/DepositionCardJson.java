package com.rennelio.customer.rouleau.domain;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 储值卡接口的 JSON 正文: 售卡列表查询 (6 个参数)、新建卡种 (7 个)、卡种上下架 (3 个)
 */
public class DepositionCardJson {
    private final Map<String, String> body = new LinkedHashMap<>();

    public DepositionCardJson(String customerNum, String status, String totalFee, String startDate, String endDate, String pageNumber) {
        body.put("customerNum", customerNum);
        body.put("status", status);
        body.put("totalFee", totalFee);
        body.put("startDate", startDate);
        body.put("endDate", endDate);
        body.put("pageNumber", pageNumber);
    }

    public DepositionCardJson(String cardKindName, String cardKindID, String customerNum, String cardPrice, String cardTotal, String expireDay, String expireMonth) {
        body.put("cardKindName", cardKindName);
        body.put("cardKindID", cardKindID);
        body.put("customerNum", customerNum);
        body.put("cardPrice", cardPrice);
        body.put("cardTotal", cardTotal);
        body.put("expireDay", expireDay);
        body.put("expireMonth", expireMonth);
    }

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
