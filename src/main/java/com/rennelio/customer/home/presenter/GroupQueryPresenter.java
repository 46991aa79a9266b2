/*
 * Queries settlement details for a shop and user over a start and end time and shows them in a
 * GroupQueryView. The constructor stores the view and creates an AccountApi with it, so each
 * presenter has its own client.
 */
package com.rennelio.customer.home.presenter;

import okhttp3.Request;

import com.rennelio.customer.http.ApiResponse;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.home.toast.GroupQueryView;
import com.rennelio.customer.rouleau.api.AccountApi;
import com.rennelio.customer.rouleau.domain.GroupQueryInfo;

public class GroupQueryPresenter {
    private GroupQueryView groupView;
    private AccountApi groupApi;

    public GroupQueryPresenter(GroupQueryView balanceView) {
        this.groupView = balanceView;
        groupApi = new AccountApi();
    }

    public void queryGroup(String shopId,String UserId, String startTime,String endTime){
        groupApi.querySettleDetail(shopId, UserId, startTime, endTime, new ResponseCallback<GroupQueryInfo>() {
            @Override
            public void onError(Request call, Exception e) {
                // This path shows only the fixed connection-failure toast and, unlike onResponse,
                // does not call hideProgress.
                groupView.showToastInfo("网络连接失败");
            }
            @Override
            public void onResponse(Object response) {
                // Progress is hidden before the success check, so the indicator goes away on both
                // successful and unsuccessful responses.
                groupView.hideProgress();
                ApiResponse apiResponse = (ApiResponse) response;
                if (apiResponse.isSuccess()) {
                    GroupQueryInfo groupInfo=(GroupQueryInfo)apiResponse.getData();
                    groupView.showGroupQuery(groupInfo);
                }else{
                    // A server-side failure shows the response's own message as a toast.
                    groupView.showToastInfo(apiResponse.getMessage());
                }
            }
        });
    }
}
