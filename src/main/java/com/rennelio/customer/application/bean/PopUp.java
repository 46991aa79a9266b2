/*
 * Event flag telling whether the payment-success prompt should pop up.
 */
package com.rennelio.customer.application.bean;

/**
 * 收款成功提示页开关（EventBus）
 */
public class PopUp {
    public boolean popup;
}
