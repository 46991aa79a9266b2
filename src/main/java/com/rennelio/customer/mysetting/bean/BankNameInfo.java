package com.rennelio.customer.mysetting.bean;

/** A bank or a bank branch. */
public class BankNameInfo {
    public String name;
    public String code;
}
