/*
 * Fetches one page of system messages for the owner and passes the list to the SystemMessageView
 * with a flag saying whether to append. The request is a form POST carrying the owner number,
 * page, app number and message type.
 */
package com.rennelio.customer.message.presenter;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.http.ApiResponse;
import com.rennelio.customer.http.HttpClient;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.message.bean.MessageInfo;
import com.rennelio.customer.message.view.SystemMessageView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * 系统消息列表，第一页之后的页追加显示
 */
public class SystemMessagePresenter {
    private final String messageListPath = "/v1/message/listTop";

    private SystemMessageView view;

    public SystemMessagePresenter(SystemMessageView view) {
        this.view = view;
    }

    public void loadMessages(final String page, String appNum, String messageType) {
        Map<String, String> map = new HashMap<>();
        // The customerNum parameter is filled from the application's owner number.
        map.put("customerNum", DlbApplication.getApplication().getOwnerNum());
        map.put("pageNum", page);
        map.put("appNum", appNum);
        map.put("messageType", messageType);
        HttpClient.post().url(DlbApplication.getApplication().getAPI_URL() + messageListPath).tag(messageListPath).params(map).build()
                .execute(new ResponseCallback<MessageInfo>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        view.showToastInfo("网络连接失败");
                    }

                    @Override
                    public void onResponse(Object response) {
                        ApiResponse<MessageInfo> apiResponse = (ApiResponse<MessageInfo>) response;
                        if (apiResponse.isSuccess()) {
                            // Null data gives the view a null list. Page "1" yields isMore false,
                            // and any other page string yields true.
                            view.showMessages(apiResponse.getData() == null ? null : apiResponse.getData().messageList, !"1".equals(page));
                        } else {
                            // The failure text comes from getMsg.
                            view.showToastInfo(apiResponse.getMsg());
                        }
                    }
                });
    }
}
