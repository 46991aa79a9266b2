package com.rennelio.customer.base.bean;

/**
 * 每日广告流程结束
 */
public class ThirdEvent {
}
