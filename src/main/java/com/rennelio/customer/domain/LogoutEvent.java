package com.rennelio.customer.domain;

/**
 * 退出登录事件（EventBus）
 */
public class LogoutEvent {
}
