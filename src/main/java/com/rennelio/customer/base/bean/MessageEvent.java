/*
 * Plain public string fields for a pushed message, null until set.
 */
package com.rennelio.customer.base.bean;

/**
 * 消息中心推送：标题、链接、摘要（PushSocketClient 发出，ContainerActivity 显示红点和通知）
 */
public class MessageEvent {
    public String title;
    public String url;
    public String summary;
}
