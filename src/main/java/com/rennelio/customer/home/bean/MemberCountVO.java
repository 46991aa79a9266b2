/*
 * Holds a member count as a string, with a getter and a setter.
 */
package com.rennelio.customer.home.bean;

/**
 * 会员人数
 */
public class MemberCountVO {
    private String count;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
