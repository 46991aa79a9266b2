package com.rennelio.customer.base.dialog;

/**
 * 客服对话相关的数据（目前没有内容，调用方只创建它）
 */
public class DialogModel {
}
