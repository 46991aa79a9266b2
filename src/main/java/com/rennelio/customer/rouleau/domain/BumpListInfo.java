/*
 * Holds a list of card kinds, each with name, discount, amount and sales amount.
 */
package com.rennelio.customer.rouleau.domain;

import java.util.List;

/**
 * 乐碰卡种列表 (/v1/bump/card/kind/list/)
 */
public class BumpListInfo {
    public List<BumpCardKindListBean> bumpCardKindList;

    /**
     * Every value is a String, so any arithmetic on discount or amounts must parse it first.
     */
    public static class BumpCardKindListBean {
        public String name;
        public String discount;
        public String amount;
        public String salesAmount;
    }
}
