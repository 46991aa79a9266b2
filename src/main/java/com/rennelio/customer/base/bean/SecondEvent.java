package com.rennelio.customer.base.bean;

/**
 * 首页数据加载后发出：主页面据此请求每日广告
 */
public class SecondEvent {
}
