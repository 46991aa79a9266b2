/*
 * Holds the merchant's customer number, user name and login id, all fixed at construction and with
 * no accessors.
 */
package com.rennelio.customer.ivcvc.entity;

import java.io.Serializable;

/**
 * 登录点餐系统时上送的商户（商户号、名称、登录名）
 */
public class Merchant implements Serializable {
    private String customerNum;
    private String userName;
    private String loginId;

    public Merchant(String customerNum, String userName, String loginId) {
        this.customerNum = customerNum;
        this.userName = userName;
        this.loginId = loginId;
    }
}
