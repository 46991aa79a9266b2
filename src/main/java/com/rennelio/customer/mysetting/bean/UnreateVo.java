package com.rennelio.customer.mysetting.bean;

/** Result of unbinding a speaker. */
public class UnreateVo {
    public boolean isSuccess;
}
