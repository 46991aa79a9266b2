package com.rennelio.customer.message.view;

/**
 * 首页的消息视图 (HomeFragment 实现; 目前没有调用它的成员)
 */
public interface MessageView {
}
