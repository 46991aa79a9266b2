package com.rennelio.customer.home.bean;

/**
 * 提现完成
 */
public class WithdrawEvent {
}
