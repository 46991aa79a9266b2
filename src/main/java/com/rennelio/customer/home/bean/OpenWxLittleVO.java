/*
 * A single public flag filled from the response.
 */
package com.rennelio.customer.home.bean;

/**
 * 微信小程序是否已申请
 */
public class OpenWxLittleVO {
    public boolean appliedXcx;
}
