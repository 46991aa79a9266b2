/*
 * Loads member summary counts and paged member lists for a view. Progress is shown before each
 * request and hidden first thing in both the error and response callbacks. A transport failure
 * shows a fixed network-failure toast and a rejected reply shows the server's message.
 */
package com.rennelio.customer.home.presenter;

import okhttp3.Request;

import com.rennelio.customer.http.ApiResponse;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.home.api.MemberCountApi;
import com.rennelio.customer.home.bean.MemberListVO;
import com.rennelio.customer.home.bean.TopMemberCountVO;
import com.rennelio.customer.home.toast.MemberView;

public class MemberPresenter {
    private final MemberCountApi api;
    MemberView view;

    public MemberPresenter(MemberView view) {
        this.view = view;
        api = new MemberCountApi();
    }

    public void loadTopMemberCount(String from, String to) {
        view.showProgress("");
        api.fetchHomeCount(from, to, new ResponseCallback<TopMemberCountVO>() {
            @Override
            public void onError(Request call, Exception e) {
                view.hideProgress();
                view.showToastInfo("网络连接失败");
            }

            @Override
            public void onResponse(Object response) {
                view.hideProgress();
                ApiResponse apiResponse = (ApiResponse) response;
                if (apiResponse.isSuccess()) {
                    TopMemberCountVO data = (TopMemberCountVO) apiResponse.getData();
                    // The counts are forwarded even when they are null.
                    view.showTopMemberCount(data);
                } else {
                    view.showToastInfo(apiResponse.getMsg());
                }
            }
        });
    }

    /**
     * pageNum is a string, and only the exact value "1" is treated specially by the response
     * handler.
     */
    public void loadMemberList(String memberCode, String memberName, String order, final String pageNum) {
        view.showProgress("");
        api.fetchMemberDetail(memberCode, memberName, order, pageNum, new ResponseCallback<MemberListVO>() {
            @Override
            public void onError(Request call, Exception e) {
                view.hideProgress();
                view.showToastInfo("网络连接失败");
                // The list is cleared on a network error as well, so the view keeps no stale
                // members after a failed load.
                view.clearMembers();
            }

            @Override
            public void onResponse(Object response) {
                view.hideProgress();
                // The list is cleared before the success check, so a rejected reply also leaves it
                // empty.
                view.clearMembers();
                ApiResponse apiResponse = (ApiResponse) response;
                if (apiResponse.isSuccess()) {
                    MemberListVO data = (MemberListVO) apiResponse.getData();
                    // The second argument is false only when pageNum is "1"; for example, "2"
                    // gives true.
                    view.showMemberList(data.memberList, !"1".equals(pageNum));
                } else {
                    view.showToastInfo(apiResponse.getMsg());
                }
            }
        });
    }
}
