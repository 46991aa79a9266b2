/*
 * Holds a page of system messages, each with a title, URL and summary.
 */
package com.rennelio.customer.message.bean;

import java.util.List;

/**
 * 系统消息列表
 */
public class MessageInfo {
    public List<MessageInfoList> messageList;

    public static class MessageInfoList {
        public String title;
        public String url;
        public String summary;
    }
}
