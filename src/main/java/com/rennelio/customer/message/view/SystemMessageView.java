/*
 * showMessages may receive a null list; isMore is false only for the first page.
 */
package com.rennelio.customer.message.view;

import com.rennelio.customer.base.view.BaseView;
import com.rennelio.customer.message.bean.MessageInfo;

import java.util.List;

/**
 * 系统消息列表页
 */
public interface SystemMessageView extends BaseView {
    void showMessages(List<MessageInfo.MessageInfoList> data, boolean isMore);
}
