package com.rennelio.customer.mysetting.bean;

/** One province or city of the region picker. */
public class AddressBean {
    public String name;
    public String code;
}
