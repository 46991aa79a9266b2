/*
 * A list of shop entries, each pairing a shop number with a days string.
 */
package com.rennelio.customer.rouleau.domain;

import java.util.List;

/**
 * 开通储值卡的店铺列表（Gson 转成 JSON 提交）
 */
public class ShopListVo {
    public List<ShopVo> shopList;

    public static class ShopVo {
        public String shopNum;
        public String days;
    }
}
