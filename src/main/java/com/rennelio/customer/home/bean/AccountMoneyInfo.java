/*
 * Holds one balance string, read through getBanlance and filled by deserialization.
 */
package com.rennelio.customer.home.bean;

/**
 * 账户余额
 */
public class AccountMoneyInfo {
    private String banlance;

    public String getBanlance() {
        return banlance;
    }
}
