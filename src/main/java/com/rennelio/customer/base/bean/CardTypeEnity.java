/*
 * Card type chosen on a web page, kept as a string.
 */
package com.rennelio.customer.base.bean;

/**
 * 网页选择的收款卡类型
 */
public class CardTypeEnity {
    public String cardType;
}
