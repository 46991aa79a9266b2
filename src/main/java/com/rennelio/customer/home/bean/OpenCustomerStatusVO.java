package com.rennelio.customer.home.bean;

/**
 * 用户的应用开通状态 (OPEN 已开通)
 */
public class OpenCustomerStatusVO {
    public String status;
}
