package com.rennelio.customer.base.bean;

/**
 * 加载框关闭事件
 */
public class EventDialogDismiss {
}
