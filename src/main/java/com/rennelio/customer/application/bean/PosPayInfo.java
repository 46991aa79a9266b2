/*
 * Event flag telling whether a POS payment is in progress.
 */
package com.rennelio.customer.application.bean;

/**
 * 是否正在进行POS收款（EventBus）
 */
public class PosPayInfo {
    public boolean pay;
}
