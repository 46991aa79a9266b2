package com.rennelio.customer.rouleau.domain;

/**
 * 储值卡产品状态 (/v1/card/kind/isoff/{customerNum})：isOff 产品已到期关闭（不能上下架），
 * ckType 开卡方式（"0" 充送，其他折扣），discount 体验卡折扣
 */
public class CardIsOffVO {
    public boolean isOff;
    public String ckType;
    public double discount;
}
