package com.rennelio.customer.base.dialog;

/**
 * 问题评价统计（目前没有内容，调用方只创建它）
 */
public class AnalyticsHelper {
}
