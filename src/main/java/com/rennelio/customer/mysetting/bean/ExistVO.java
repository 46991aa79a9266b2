package com.rennelio.customer.mysetting.bean;

/** Whether a phone number already has an account. */
public class ExistVO {
    private boolean exists;

    public boolean isExists() {
        return exists;
    }
}
