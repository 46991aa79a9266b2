package com.rennelio.customer.mysetting.bean;

/** The merchant's details and settlement bank account. */
public class CustomerVO {
    public String fullName;
    public String province;
    public String city;
    public String industry;
    public String bankName;
    public String bankAccountName;
    public String bankAccountNum;
}
