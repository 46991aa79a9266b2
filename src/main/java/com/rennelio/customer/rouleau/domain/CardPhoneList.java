/*
 * Builds the JSON request body for looking up a member's card sales or orders by phone number. The
 * constructor fills four keys, and getCardPhoneList serializes them with Gson each time it is
 * called.
 */
package com.rennelio.customer.rouleau.domain;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 按会员手机号查询售卡 / 订单的 JSON 正文：商户号、店铺号、手机号、页码
 */
public class CardPhoneList {
    /**
     * LinkedHashMap keeps insertion order, so the JSON keys always come out as customerNum,
     * shopNum, mobilePhone, pageNum.
     */
    private final Map<String, String> body = new LinkedHashMap<>();

    public CardPhoneList(String customerNum, String shopNum, String mobilePhone, String pageNum) {
        body.put("customerNum", customerNum);
        body.put("shopNum", shopNum);
        body.put("mobilePhone", mobilePhone);
        body.put("pageNum", pageNum);
    }

    public String getCardPhoneList() {
        return new Gson().toJson(body);
    }
}
