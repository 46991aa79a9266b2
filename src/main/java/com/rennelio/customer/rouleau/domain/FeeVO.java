/*
 * Two public text fields, read directly; the fee stays unparsed text.
 */
package com.rennelio.customer.rouleau.domain;

/**
 * 储值卡开通服务费 (/v1/customer/fee/{customerNum})：费用与说明文字
 */
public class FeeVO {
    public String fee;
    public String desc;
}
