/*
 * Holds a list of card kinds, each with id, name, quota, sales amount and discount.
 */
package com.rennelio.customer.rouleau.domain;

import java.util.List;

/**
 * 卡种列表 (/v1/card/kind/list/{num}/{UP|DOWN})
 */
public class CardKindInfo {
    public List<CardKindList> cardKindList;

    /**
     * All values are Strings, including the numeric ones, so callers parse them before doing any
     * arithmetic.
     */
    public static class CardKindList {
        public String cardKindId;
        public String name;
        public String cardKindQuota;
        public String salesAmount;
        public String discount;
    }
}
