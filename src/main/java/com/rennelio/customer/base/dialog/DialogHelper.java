package com.rennelio.customer.base.dialog;

/**
 * 客服页的弹框助手（页面只创建它）
 */
public class DialogHelper {
}
